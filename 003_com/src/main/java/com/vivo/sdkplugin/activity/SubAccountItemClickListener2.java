/*
 * Reacts to a tap on a sub-account row. When getConnectionType returns 0, it shows dialog 100 and
 * stops. Otherwise it sets the default-account flag from the position and stores the tapped row as
 * currentSubAccount. The footer row opens the add flow; any other row shows dialog 4.
 */
package com.vivo.sdkplugin.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.adapter.SubAccount;
import com.vivo.sdkplugin.net.NetworkUtilities;

final class SubAccountItemClickListener2 implements AdapterView.OnItemClickListener {
	
	private SubAccountActivity activity;
	
	SubAccountItemClickListener2(SubAccountActivity activity){
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, final View view,
			int position, long id) {
		
		VivoLog.e("SubAccountActivity", "--------sub list:  "+activity.subAccounts.size()+" position: "+position);
		
		if (NetworkUtilities.getConnectionType(activity) == 0) {
			activity
			.showDialogIfAlive(100);
			return;
		}
		// Only position 0 counts as the default account. Because this runs before the footer
		// check, a footer tap at any other position also sets the flag to false.
		if (position == 0) {
			activity.accountManager.setIsDefaultAccount(true);
		} else {
			activity.accountManager.setIsDefaultAccount(false);
		}
		activity.currentSubAccount = (SubAccount) activity.subAccounts.get(position);
		
		
		// 最后一条
		if (activity.currentSubAccount.isFootView()) {
			if(!activity.accountManager.getVisitor()){
				// 添加
				Intent intent = new Intent(activity,SubAccountAddCommitActivity.class);
				// subCount passes the size of dataList to the add screen, under request code 2.
				intent.putExtra("subCount", activity.dataList.size());
				activity.parentLayout.setVisibility(View.INVISIBLE);
				activity.startActivityForResult(intent,
						2);
			}else{
				  // Visitors get the temporary notice dialog instead of the add screen.
				  activity.showTempNoticeDialog();
			}
		} else {
			// 切换
			activity
					.showDialogIfAlive(4);
		}

	}

}
