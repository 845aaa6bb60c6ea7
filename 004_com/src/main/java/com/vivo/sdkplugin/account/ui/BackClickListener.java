/*
 * Handles taps on the register screen's back button and outer layout. It steps back through the
 * page codes that RegisterActivity holds.
 */
package com.vivo.sdkplugin.account.ui;

import android.view.View;

import com.vivo.sdkplugin.account.AccountManager2;

final class BackClickListener
        implements View.OnClickListener {
    final RegisterActivity host;

    BackClickListener(RegisterActivity paramRegisterActivity) {
        host = paramRegisterActivity;
    }

    @Override
    public final void onClick(View paramView) {
        // This uses the same rules as RegisterActivity.onBackPressed. On the phone page it
        // finishes the activity and notifies logout listeners with false. On the email page it
        // goes to the phone page. From the commit page it returns to whichever input page lastPage
        // names.
        if (host.currentPage.equals("1")) {
            host.activity.finish();
            AccountManager2.getInstance().notifyLogoutListeners(false);
        } else if (host.currentPage.equals("2")) {
            host.switchToPhone();
        } else if (host.lastPage.equals("1")) {
            host.switchToPhone();
        } else {
            host.switchToEmail();
        }
    }
}
