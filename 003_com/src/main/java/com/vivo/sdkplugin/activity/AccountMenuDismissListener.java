package com.vivo.sdkplugin.activity;

import android.widget.PopupWindow;

import com.vivo.sdkplugin.Utils.VivoLog;

final class AccountMenuDismissListener implements PopupWindow.OnDismissListener {


AccountMenuDismissListener(AccountMenuClickListener accountmenuclicklistener) {
	super();
	owner = accountmenuclicklistener;
}

/**
 * Runs on any dismissal, including the one onItemSelected triggers, so historyShowing = false and
 * updateHistoryButton follow every menu action.
 */
public void onDismiss() {
    VivoLog.e("*************onDismiss**************");
    owner.activity.historyShowing = false;
    owner.activity.updateHistoryButton();
}

private AccountMenuClickListener owner;
}
