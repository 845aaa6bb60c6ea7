/*
 * Receives the personal-data reply for a PersonalHeaderPresenter. On success it copies the diamond
 * balance, diamond amount and password flag into the presenter, then calls bind(null) on it.
 */
package com.vivo.assist;

import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.assist.hjrequest.PersonalDataResult;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.network.EntityResponse;
import com.vivo.unionsdk.network.ResponseListener;
import com.vivo.unionsdk.network.ResponseResult;

 final class PersonalDataCallback2 implements ResponseListener {
    final PersonalHeaderPresenter owner;

    PersonalDataCallback2(PersonalHeaderPresenter personalHeaderPresenter) {
        this.owner = personalHeaderPresenter;
    }

    @Override
    public final void onError(ResponseResult t) {
        // Any transport failure shows the same generic "get data failed" toast; no server text is
        // used here.
        Toast.makeText(this.owner.context, ResourceUtil.getString("vivo_persional_get_data_failed"), Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onSuccess(EntityResponse t) {
        // A reply of any other type is ignored without a message.
        if (t instanceof PersonalDataResult) {
            PersonalDataResult result = (PersonalDataResult) t;
            if (result.isSuccess()) {
                this.owner.diamondBalance = result.getDiamondBalance();
                this.owner.diamondAmount = result.getDiamondAmount();
                this.owner.hasPassword = result.hasPassword();
                this.owner.bind(null);
                return;
            }
            // A reply flagged unsuccessful toasts only when the server sent a non-empty message.
            // Otherwise the presenter keeps its old values silently.
            String msg = result.getMessage();
            if (!TextUtils.isEmpty(msg)) {
                Toast.makeText(this.owner.context, msg, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
