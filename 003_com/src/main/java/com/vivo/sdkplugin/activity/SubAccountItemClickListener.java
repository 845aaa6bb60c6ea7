/*
 * Opens the edit screen for a tapped sub-account. With no connection it shows dialog 100;
 * otherwise it stores the chosen item, hides parentLayout and starts SubAccountEditCommitActivity
 * for a result.
 */
package com.vivo.sdkplugin.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.net.NetworkUtilities;

final class SubAccountItemClickListener implements AdapterView.OnItemClickListener {
    private SubAccountEditActivity activity;

    SubAccountItemClickListener(SubAccountEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VivoLog.e("SubAccountEditActivity", "--------sub list: " + " " + activity.subAccountList.size() + " position: " +  position);
        // Connection type 0 stops here, before anything is selected or opened.
        if(NetworkUtilities.getConnectionType(activity) == 0) {
            activity.showDialog(100);
            return;
        }
        activity.subAccount = activity.subAccountList.get(position);
        activity.parentLayout.setVisibility(View.INVISIBLE);
        Intent intent = new Intent(activity.context, SubAccountEditCommitActivity.class);
        // The position and the sub-account go as extras, and request code 0 identifies the result
        // when it returns.
        intent.putExtra("position", position);
        intent.putExtra("subAccount", activity.subAccount);
        activity.startActivityForResult(intent, 0);
    }

}
