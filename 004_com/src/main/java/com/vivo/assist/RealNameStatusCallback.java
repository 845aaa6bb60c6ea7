/*
 * Handles the real-name lookup reply. It stores the name and ID-card values on the
 * PersonalHeaderPresenter, where RealNameSubmitListener later reads them, and sets the ID
 * description text to filled or unfilled.
 */
package com.vivo.assist;

import android.text.TextUtils;

import com.vivo.sdkplugin.payment.data.RealNameInfo;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.network.EntityResponse;
import com.vivo.unionsdk.network.ResponseListener;
import com.vivo.unionsdk.network.ResponseResult;

 final class RealNameStatusCallback implements ResponseListener {
    final PersonalHeaderPresenter owner;

    RealNameStatusCallback(PersonalHeaderPresenter personalHeaderPresenter) {
        this.owner = personalHeaderPresenter;
    }

    @Override
    public final void onError(ResponseResult t) {
        // On failure the text shows unfilled, but realName and userId on the owner keep whatever
        // they held before.
        this.owner.idDescView.setText(ResourceUtil.getString("vivo_persional_item_unfilled"));
    }

    @Override
    public final void onSuccess(EntityResponse t) {
        RealNameInfo resultEntity = (RealNameInfo) t;
        this.owner.realName = resultEntity.getRealName();
        this.owner.userId = resultEntity.getIdCard();
        // Both values must be non-empty to count as filled; a name without an ID card shows
        // unfilled.
        if (TextUtils.isEmpty(this.owner.realName) || TextUtils.isEmpty(this.owner.userId)) {
            this.owner.idDescView.setText(ResourceUtil.getString("vivo_persional_item_unfilled"));
        } else {
            this.owner.idDescView.setText(ResourceUtil.getString("vivo_persional_item_filled"));
        }
    }
}
