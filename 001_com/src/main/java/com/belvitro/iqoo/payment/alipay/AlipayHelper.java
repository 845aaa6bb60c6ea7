/*
 * Gives PaymentHelper's hooks fixed answers for this payment path: the app always counts as
 * installed, and the assets name, package name and update-check result are all null.
 */
package com.belvitro.iqoo.payment.alipay;

import android.app.Activity;
import android.content.Context;

import com.belvitro.iqoo.payment.payment.PaymentHelper;

public class AlipayHelper extends PaymentHelper {
    public AlipayHelper(Activity activity) {
        super(activity);
    }

    @Override
    protected boolean isMobileInstallApp(Context context) {
        return true;
    }

    @Override
    protected String getAssetsName() {
        return null;
    }

    @Override
    protected String getAppPackageName() {
        return null;
    }

    @Override
    protected String detectForUpdate(String version) {
        return null;
    }
}
