/*
 * Reacts to the reply to the supplementary-info request that FindInfoCommitListener sends. It
 * shows the server message as a toast, closes the loading dialog unless the activity is finishing,
 * and notifies AccountManager2's login listeners with the account value from the presenter's
 * params.
 */
package com.vivo.sdkplugin.account.presenter;

import android.widget.Toast;

import com.vivo.sdkplugin.account.AccountManager2;
import com.vivo.unionsdk.network.EntityResponse;
import com.vivo.unionsdk.network.ResponseListener;
import com.vivo.unionsdk.network.ResponseResult;

/* 补充信息回调监听 */
final class FindInfoCallback implements ResponseListener {
    FindInfoCallback(FindInfoPresenter p) {
        this.presenter = p;
    }

    @Override
    public void onFail(ResponseResult response) {
        Toast.makeText(this.presenter.activity, response.getMessage(), Toast.LENGTH_SHORT).show();
        if (this.presenter.loadingDialog != null && !this.presenter.activity.isFinishing()) {
            this.presenter.loadingDialog.dismiss();
        }
        // Listeners are notified on failure as well as on success; params is read at reply time,
        // so it must still hold the account entry then.
        AccountManager2.getInstance().notifyLoginListeners((String) this.presenter.params.get("account"));
    }

    @Override
    public void onSuccess(EntityResponse entity) {
        AccountManager2.getInstance().notifyLoginListeners((String) this.presenter.params.get("account"));
        // The data is the msg string that FindInfoRequest.parseData put into the response.
        String s = (String) entity.getData();
        Toast.makeText(this.presenter.activity, s, Toast.LENGTH_SHORT).show();
        if (this.presenter.loadingDialog != null && !this.presenter.activity.isFinishing()) {
            this.presenter.loadingDialog.dismiss();
        }
    }

    private final FindInfoPresenter presenter;

}
