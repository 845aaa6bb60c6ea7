package com.vivo.sdkplugin.account.presenter;

import android.widget.Toast;

import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.network.EntityResponse;
import com.vivo.unionsdk.network.ResponseListener;
import com.vivo.unionsdk.network.ResponseResult;

/**
 * Handles the add-sub-account response; both outcomes dismiss the loading dialog and call
 * onSubAccountAddFinished, and they differ only in the toast.
 */
final class SubAddCallback implements ResponseListener {
    final SubAccountAddPresenter presenter;

    SubAddCallback(SubAccountAddPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onFailure(ResponseResult responseResult) {
        // The failure toast uses the server's error message.
        Toast.makeText(this.presenter.context, responseResult.getErrorMessage(), Toast.LENGTH_SHORT).show();
        // Dismiss is skipped when there is no dialog or the activity is finishing.
        if (!(this.presenter.loadingDialog == null || this.presenter.activity.isFinishing())) {
            this.presenter.loadingDialog.dismiss();
        }
        if (this.presenter.callback != null) {
            this.presenter.callback.onSubAccountAddFinished();
        }
    }

    @Override
    public final void onSuccess(EntityResponse entityResponse) {
        // The success toast appends the submitted nickname; the entity, which SubAddRequest sets
        // to null, is not read.
        Toast.makeText(this.presenter.context, ResourceUtil.getString("vivo_sub_create_success") + this.presenter.nickname, Toast.LENGTH_SHORT).show();
        if (!(this.presenter.loadingDialog == null || this.presenter.activity.isFinishing())) {
            this.presenter.loadingDialog.dismiss();
        }
        if (this.presenter.callback != null) {
            this.presenter.callback.onSubAccountAddFinished();
        }
    }
}
