package com.vivo.sdkplugin.activity;

import android.view.View;

import com.vivo.sdkplugin.PopupMenu;

final class AccountMenuClickListener implements View.OnClickListener {
    AccountMenuClickListener(LoginActivity loginactivity) {
        this.activity = loginactivity;
    }

    /**
     * A new PopupMenu is built on every click and replaces the old reference. Both listeners are
     * attached before showHistoryPopup runs.
     */
    public final void onClick(View view) {
    	activity.historyPopup = new PopupMenu(activity,activity.accountInput);
    	activity.historyPopup.getPopupWindow().setOnDismissListener(new AccountMenuDismissListener(this));
    	activity.historyPopup.setOnItemSelectedListener(new AccountMenuItemSelectedListener(this));
        activity.showHistoryPopup();
    }

    /**
     * Package-private so the menu listeners can reach the activity through owner.activity.
     */
    LoginActivity activity;
}
