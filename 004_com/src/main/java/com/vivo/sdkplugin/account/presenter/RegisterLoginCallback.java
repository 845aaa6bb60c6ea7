/*
 * Finishes a registration commit after the sub-account request by closing the loading dialog and
 * passing the outcome to the presenter's callback.
 */
package com.vivo.sdkplugin.account.presenter;

import android.view.View;

import java.util.ArrayList;

import com.vivo.sdkplugin.account.LoginCallback2;
import com.vivo.sdkplugin.account.UserInfo;

final class RegisterLoginCallback implements LoginCallback2 {
    final RegisterCommitPresenter presenter;

    RegisterLoginCallback(RegisterCommitPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onLoginSuccess(UserInfo userInfo, ArrayList arrayList) {
        if (!(this.presenter.loadingDialog == null || this.presenter.activity.isFinishing())) {
            this.presenter.loadingDialog.dismiss();
        }
        // Success reports true with the returned UserInfo and leaves the form hidden.
        this.presenter.callback.onCommitResult(userInfo, true);
    }

    @Override
    public final void onLoginFailed(String str, UserInfo userInfo) {
        // On failure the form is shown again so the user can retry.
        this.presenter.totalLayout.setVisibility(View.VISIBLE);
        if (!(this.presenter.loadingDialog == null || this.presenter.activity.isFinishing())) {
            this.presenter.loadingDialog.dismiss();
        }
        if (this.presenter.callback != null) {
            // A status of "1" is still reported as success although the login failed; any other
            // status reports false.
            if ("1".equals(userInfo.getStatus())) {
                this.presenter.callback.onCommitResult(userInfo, true);
            } else {
                this.presenter.callback.onCommitResult(userInfo, false);
            }
        }
    }
}
