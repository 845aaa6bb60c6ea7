package com.vivo.sdkplugin.activity;

import android.widget.PopupWindow;

import com.vivo.sdkplugin.Utils.VivoLog;

final class AccountMenuDismissListener implements PopupWindow.OnDismissListener {


AccountMenuDismissListener(AccountMenuClickListener accountmenuclicklistener) {
	super();
	owner = accountmenuclicklistener;
}

/**
 * Runs on any dismissal, including the one onItemSelected triggers, so access$5200(false) and
 * onAccountMenuDismissed follow every menu action.
 */
public void onDismiss() {
    VivoLog.e("*************onDismiss**************");
    LoginActivity.access$5200(owner.activity, false);
    owner.activity.onAccountMenuDismissed();
}

private AccountMenuClickListener owner;
}
