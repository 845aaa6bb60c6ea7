/*
 * Handles the sub-account panel's actions for SubAccountActivity. A switch hides the content,
 * shows a dialog and posts a task that finishes the login two seconds later. A temporary account
 * gets a plain loading dialog and LoginToastTask; any other account gets the shared switchDialog
 * and SwitchDismissTask. Add, retry and cancel forward to the activity's upgrade dialog,
 * sub-account reload and tips page.
 */
package com.vivo.sdkplugin.account.ui;

import android.os.Handler;
import android.view.View;

import com.vivo.sdkplugin.account.AccountHelpers;
import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.sdkplugin.account.presenter.SubAccountCallbacks;
import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.ui.LoadingDialog;
import com.vivo.unionsdk.ui.LoadingDialog2;

final class SubAccountListener implements SubAccountCallbacks {

    final SubAccountActivity outer;

    SubAccountListener(SubAccountActivity outer) {
        this.outer = outer;
    }

    @Override
    public final void onCountChanged(int i) {
        // A temporary account cannot add sub-accounts, so it is offered the upgrade instead.
        if (outer.userInfo.isTempAccount()) {
            onAddAccount();
        } else {
            outer.showAddPage(i);
        }
    }

    @Override
    public final void onSwitchSuccess(UserInfo userInfo) {
        LogUtil.info("SubAccountActivity", "subChange(), -----userInfo: " + userInfo);
        // The content stays hidden until the switch completes or SwitchCancelListener shows it
        // again.
        outer.contentLayout.setVisibility(View.INVISIBLE);
        if (userInfo.isTempAccount()) {
            final LoadingDialog loadingDialog = new LoadingDialog(outer.activity);
            loadingDialog.setMessage(ResourceUtil.getString("vivo_temp_login_text"));
            if (null != outer.activity && !outer.activity.isFinishing()) {
                loadingDialog.show();
            }
            // The delayed task runs on the calling thread's looper and is posted even when the
            // dialog was not shown.
            new Handler().postDelayed(new LoginToastTask(this, userInfo, loadingDialog), 2000L);
            return;
        }
        // Kept on the activity so SwitchCancelListener, SwitchDismissTask and VerifyJumpCallback
        // all reach the same dialog.
        outer.switchDialog = new LoadingDialog2(outer.activity, outer.jumpCallback);
        // The title is the prefix text, then the masked account, a '/', and the nickname.
        outer.switchDialog.setTitleText(ResourceUtil.getString("vivo_login_now_prefix") + AccountHelpers.maskAccount(userInfo.getAccount()) + "/" + userInfo.getNickname());
        outer.switchDialog.prepare();
        outer.switchDialog.setOnCancelListener(new SwitchCancelListener(this));
        if(null != outer.activity && !outer.activity.isFinishing()) {
        	LogUtil.debug("SubAccountActivity", "subChange, switchDialog, context = " + outer.activity);
        	outer.switchDialog.show();
        }
        new Handler().postDelayed(new SwitchDismissTask(this, userInfo), 2000L);
    }

    @Override
    public final void onAddAccount() {
        outer.contentLayout.setVisibility(View.INVISIBLE);
        outer.showTempUpdateDialog();
    }

    @Override
    public final void onRetry() {
        outer.loadSubAccounts();
    }

    @Override
    public final void onCancel() {
        outer.showTipsPage();
    }

}
