package com.vivo.sdkplugin.payment.data;

import com.vivo.unionsdk.network.EntityResponse;

/** The real name and ID card number an account has registered. */
public class RealNameInfo extends EntityResponse {

    private String realName;
    private String idCard;

    public final String getRealName() {
        return realName;
    }

    public final void setRealName(String realName) {
        this.realName = realName;
    }

    public final String getIdCard() {
        return idCard;
    }

    public final void setIdCard(String idCard) {
        this.idCard = idCard;
    }
}
