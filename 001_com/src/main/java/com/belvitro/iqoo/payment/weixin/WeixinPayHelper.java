/*
 * Plugs WeChat payment into the PaymentHelper base with fixed answers: the assets name,
 * update-check result and package name are all null, and isMobileInstallApp reports true for any
 * context.
 */
package com.belvitro.iqoo.payment.weixin;

import android.app.Activity;
import android.content.Context;

import com.belvitro.iqoo.payment.payment.PaymentHelper;

/**
 * 微信支付助手
 */
public class WeixinPayHelper extends PaymentHelper {
    @Override
    protected String getAssetsName() {
        return null;
    }

    @Override
    protected boolean isMobileInstallApp(Context con) {
        return true;
    }

    @Override
    protected String detectForUpdate(String url) {
        return null;
    }

    @Override
    protected String getAppPackageName() {
        return null;
    }

    public WeixinPayHelper(Activity mContext) {
        super(mContext);
    }
}
