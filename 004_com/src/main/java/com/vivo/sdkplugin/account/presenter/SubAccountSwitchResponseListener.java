/*
 * Completes a sub-account switch request for SubAccListPresenter. A failure shows an error toast,
 * and a success hands the parsed user to callbacks.onSwitchSuccess. Both outcomes close the stored
 * loading dialog while the activity is alive.
 */
package com.vivo.sdkplugin.account.presenter;

import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.unionsdk.network.EntityResponse;
import com.vivo.unionsdk.network.ResponseListener;
import com.vivo.unionsdk.network.ResponseResult;

final class SubAccountSwitchResponseListener implements ResponseListener {

    final UserInfo userInfo;
    final SubAccListPresenter presenter;

    SubAccountSwitchResponseListener(SubAccListPresenter subAccListPresenter, UserInfo userInfo) {
        this.presenter = subAccListPresenter;
        this.userInfo = userInfo;
    }

    @Override
    public void onFailure(ResponseResult result) {
        // A non-empty error message on the user takes priority over the message in the response
        // result.
        if (TextUtils.isEmpty(this.userInfo.getErrorMsg())) {
            Toast.makeText(this.presenter.context, result.getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this.presenter.context, this.userInfo.getErrorMsg(), Toast.LENGTH_SHORT).show();
        }
        if (this.presenter.loadingDialog != null && !this.presenter.activity.isFinishing()) {
            this.presenter.loadingDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(EntityResponse response) {
        // The data is the same UserInfo that the parser updated with the new token and message.
        UserInfo userInfo = (UserInfo) response.getData();
        if (this.presenter.loadingDialog != null && !this.presenter.activity.isFinishing()) {
            this.presenter.loadingDialog.dismiss();
        }
        // With no callbacks set, the dialog closes but the switch is not reported anywhere.
        if (this.presenter.callbacks != null) {
            this.presenter.callbacks.onSwitchSuccess(userInfo);
        }
    }
}
