package com.vivo.assist;

import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.assist.hjrequest.AccountDataResult;
import com.vivo.sdkplugin.account.AccountManager2;
import com.vivo.unionsdk.ResourceUtils;
import com.vivo.unionsdk.request.DataListener;
import com.vivo.unionsdk.request.LoadResult;
import com.vivo.unionsdk.request.RequestError;

/**
 * Stores the phone, e-mail and security questions of the user info answer under the owner's
 * account; the account manager then tells the owner to rebind. A failure is toasted.
 */
final class AccountRequestListener implements DataListener {
    final VerifyDialog owner;

    AccountRequestListener(VerifyDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onFailure(RequestError error) {
        String msg = error.getServerErrorMsg();
        if (TextUtils.isEmpty(msg)) {
            msg = ResourceUtils.getString("vivo_persional_get_data_failed");
        }
        Toast.makeText(owner.activity, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onResponse(LoadResult result) {
        if (owner.account != null && result instanceof AccountDataResult) {
            AccountDataResult data = (AccountDataResult) result;
            String openId = owner.account.getOpenId();
            AccountManager2.getInstance().updatePhoneNum(openId, data.getPhoneInfo());
            AccountManager2.getInstance().updateEmail(openId, data.getEmailInfo());
            AccountManager2.getInstance().updateExtraList(openId, data.getSecurityInfo());
        }
    }
}
