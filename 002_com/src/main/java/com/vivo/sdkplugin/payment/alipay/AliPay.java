package com.vivo.sdkplugin.payment.alipay;

import android.app.Activity;

import com.vivo.sdkplugin.payment.BasePaymentHandler;
import com.vivo.sdkplugin.payment.OrderInfo;
import com.vivo.sdkplugin.payment.model.PayResponse2;
import com.vivo.sdkplugin.payment.parser.BaseResponseParser;
import com.vivo.unionsdk.request.LoadResult;

/**
 * Alipay payment (channel 1): the order placed answers the Alipay order string (needInfo or
 * adtInitParam), which AliPayTask hands to Alipay off the main thread.
 */
public final class AliPay extends BasePaymentHandler {

    /** Told when the user cancels in Alipay. */
    public interface CloseListener {
        void onPayCancel();
    }

    CloseListener closeListener;

    public AliPay(Activity activity, OrderInfo orderInfo) {
        super(activity, orderInfo, new BaseResponseParser(activity), 1);
    }

    public final void setCallback(CloseListener listener) {
        this.closeListener = listener;
    }

    @Override
    protected final void handlePayData(LoadResult loadResult) {
        new AliPayTask(this).execute(new String[] {((PayResponse2) loadResult).getExtraInfo()});
    }
}
