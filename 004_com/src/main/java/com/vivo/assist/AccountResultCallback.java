/*
 * Handles the network reply to an account security request made by the presenter. On failure it
 * shows any error text both through the presenter and as a toast, then shows the presenter's
 * dialog again and hides the loading state. On success it hides loading, toasts any returned
 * message, stores the new password when the mode is 1 or 3 and a password was given, and then
 * jumps to page 21 for mode 2 or to page 18 otherwise. That page 18 jump carries pageType "1" for
 * mode 1 and "4" for every other mode.
 */
package com.vivo.assist;

import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.sdkplugin.account.AccountManager2;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.network.EntityResponse;
import com.vivo.unionsdk.network.ResponseListener;
import com.vivo.unionsdk.network.ResponseResult;

import java.util.HashMap;

final class AccountResultCallback implements ResponseListener {
    final AccountSecurityPresenter presenter;
    private String password;

    /**
     * The password is kept so onSuccess can save it; a null or empty value skips the save.
     */
    public AccountResultCallback(AccountSecurityPresenter presenter, String pwd) {
        this.presenter = presenter;
        this.password = null;
        this.password = pwd;
    }

    @Override
    public final void onFailure(ResponseResult response) {
        String errmsg = response.getErrorMsg();
        if (!TextUtils.isEmpty(errmsg)) {
            AccountSecurityPresenter.showError(this.presenter, errmsg);
            Toast.makeText(this.presenter.activity, errmsg, Toast.LENGTH_SHORT).show();
        }
        // The dialog is shown again even when the error message is empty, so the user can retry.
        this.presenter.dialog.show();
        AccountSecurityPresenter.dismissLoading(this.presenter);
    }

    @Override
    public final void onSuccess(EntityResponse response) {
        AccountSecurityPresenter.dismissLoading(this.presenter);
        String msg = (String) response.getParsedData();
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this.presenter.activity, msg, Toast.LENGTH_SHORT).show();
        }
        // Only modes 1 and 3 change the stored password; for example, mode 3 with "abc" saves it,
        // while mode 2 never does.
        if (this.presenter.account != null && (this.presenter.mode == 1 || this.presenter.mode == 3) && !TextUtils.isEmpty(this.password)) {
            AccountManager2.getInstance().updatePassword(this.presenter.account.getAccountName(), this.password);
        }
        if (this.presenter.mode == 2) JumpUtils.jumpTo(this.presenter.activity, 21, this.presenter.packageName, null);
        else {
            HashMap<String, String> params;
            if (this.presenter.mode == 1) {
                params = new HashMap<String, String>();
                params.put("pageType", "1");
                JumpUtils.jumpTo(this.presenter.activity, 18, this.presenter.packageName, params);
            } else {
                params = new HashMap<String, String>();
                params.put("pageType", "4");
                JumpUtils.jumpTo(this.presenter.activity, 18, this.presenter.packageName, params);
            }
        }
    }
}
