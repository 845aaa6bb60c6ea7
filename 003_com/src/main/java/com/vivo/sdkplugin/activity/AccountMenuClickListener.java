package com.vivo.sdkplugin.activity;

import android.view.View;

import com.vivo.sdkplugin.PopupMenu;

final class AccountMenuClickListener implements View.OnClickListener {
    AccountMenuClickListener(LoginActivity loginactivity) {
        this.activity = loginactivity;
    }

    /**
     * A new PopupMenu is built on every click and replaces the old reference. Both listeners are
     * attached before access$3600 runs.
     */
    public final void onClick(View view) {
    	activity.accountPopupMenu = new PopupMenu(activity,activity.accountMenuAnchor);
    	activity.accountPopupMenu.getPopupWindow().setOnDismissListener(new AccountMenuDismissListener(this));
    	activity.accountPopupMenu.setOnItemSelectedListener(new AccountMenuItemSelectedListener(this));
        LoginActivity.access$3600(activity);
    }

    /**
     * Package-private so the menu listeners can reach the activity through owner.activity.
     */
    LoginActivity activity;
}
