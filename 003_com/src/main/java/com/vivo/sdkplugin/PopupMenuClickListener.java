/*
 * Routes a tap on a popup-menu row to the menu's itemSelectedListener, passing whether the delete
 * button was hit and the row position; with no listener set, the tap is ignored.
 */
package com.vivo.sdkplugin;

import android.view.View;
import android.view.View.OnClickListener;

final class PopupMenuClickListener implements OnClickListener {

	private PopupMenu menu;

	PopupMenuClickListener(PopupMenu menu) {
		this.menu = menu;
	}

	@Override
	public void onClick(View v) {
		if (this.menu.itemSelectedListener != null) {
			boolean delHis = v.getTag(this.menu.getIdByName("del_his_account_btn")) != null;
			int position = (Integer) v.getTag();
			this.menu.itemSelectedListener.onItemSelected(delHis, position);
		}
	}

}
