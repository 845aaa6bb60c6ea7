/*
 * Base for payment handlers. pay() picks a server URL from the game type, the order's recharge
 * flag and the pay mode, then builds the parameters. It shows a loading dialog that cannot be
 * cancelled and queues the request with this object as listener. On success, the recharge number
 * and amount are copied into the order, the order is stored in PayManager under the client
 * package, and the result goes to the subclass's handlePayData. On failure, a toast is shown and
 * error code -6 is reported through PayManager. clientPkg is set only by pay(), so the other
 * methods need pay() to have run first.
 */
package com.vivo.sdkplugin.payment;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.evmerel.payment.util.Vw;
import com.vivo.sdkplugin.payment.model.PayResponse2;
import com.vivo.sdkplugin.payment.utils.PaymentUtils;
import com.vivo.sdkplugin.payment.dialog.Signer;
import com.vivo.unionsdk.ApkUtil;
import com.vivo.unionsdk.Log2;
import com.vivo.unionsdk.ResourceUtils;
import com.vivo.unionsdk.SdkCore;
import com.vivo.unionsdk.UrlUtils2;
import com.vivo.unionsdk.request.DataListener;
import com.vivo.unionsdk.request.LoadResult;
import com.vivo.unionsdk.request.RequestError;
import com.vivo.unionsdk.request.RequestQueues;
import com.vivo.unionsdk.request.ResponseParser;
import com.vivo.unionsdk.ui.LoadingDialog;

import java.util.HashMap;

public abstract class BasePaymentHandler implements DataListener {
    public Activity activity;
    protected OrderInfo orderInfo;
    /**
     * Pay mode codes used here: 3 has its own URL for game type 0, 4 and 5 take the card URLs and
     * card fields, and 6 on the online branch skips the request; the value is also sent as
     * orderFrom and as payChannel.
     */
    protected int payMode;
    protected ResponseParser requestListener;
    protected LoadingDialog loadingDialog;
    protected String clientPkg;

    public BasePaymentHandler(Activity activity, OrderInfo orderInfo, ResponseParser requestListener, int payMode) {
        this.activity = activity;
        this.orderInfo = orderInfo;
        this.requestListener = requestListener;
        this.payMode = payMode;
    }

    public final void pay(String clientPkgName) {
        this.clientPkg = clientPkgName;
        // buildParams reads clientPkg, so it must run after the assignment above.
        HashMap params = this.buildParams();
        String url = null;
        // There are three branches: game type 0, a recharge order (isPaid), and otherwise online.
        // Example: type 1, not paid, payMode 4 gives ONLINE_CARD_PAY_URL.
        if (SdkCore.getGameType(this.activity, this.clientPkg) == 0) { // 单机游戏
            if (this.payMode == 3) {
                url = UrlUtils2.SINGLE_MODE3_PAY_URL;
            } else {
                if (this.payMode != 4 && this.payMode != 5) {
                    url = UrlUtils2.SINGLE_PAY_URL;
                } else {
                    url = UrlUtils2.SINGLE_CARD_PAY_URL;
                }
            }
        } else if (orderInfo.isPaid()) {

            if (this.payMode != 4 && this.payMode != 5) {
                url = UrlUtils2.PAID_PAY_URL;
            } else {
                url = UrlUtils2.PAID_CARD_PAY_URL;
            }

            // The recharge path drops the map from buildParams and starts from
            // PaymentUtils.buildPayParams, so only the fields added below are added on top of it.
            params = PaymentUtils.buildPayParams(activity, orderInfo, payMode, clientPkg);
            if (this.payMode != 4 && this.payMode != 5) {
                params.put("payType", String.valueOf(orderInfo.getPayType()));
                params.put("rechargeAmount", orderInfo.getRechargeAmount());
            } else {
                // selectAmount is sent only when non-empty; the card number, password and type are
                // always put.
                if (!TextUtils.isEmpty(this.orderInfo.getSelectAmount())) {
                    params.put("selectAmount", this.orderInfo.getSelectAmount());
                }
                params.put("cardNumber", this.orderInfo.getCardNumber());
                params.put("cardPasswd", this.orderInfo.getCardPasswd());
                params.put("cardType", this.orderInfo.getCardType());
            }
            if (ApkUtil.isOrigin(activity)) {
                params.put("origin", "1");
            } else {
                params.put("origin", "0");
            }
            // yid is computed from the parameters so far and the order's session token, and it is
            // put before xid so the map given to Vw.sign already holds it.
            params.put("yid", Signer.sign(params, orderInfo.getSessionToken()));
            String xid = Vw.sign(url, params);
            params.put("xid", xid);

        } else {
            if (this.payMode != 4 && this.payMode != 5) {
                if (payMode == 6) {
                    // Pay mode 6 on the online path calls handlePayData(null) with no dialog and
                    // no request, so subclasses must accept a null result.
                    this.handlePayData(null);
                    return;
                } else {
                    url = UrlUtils2.ONLINE_PAY_URL;
                }
            } else {
                url = UrlUtils2.ONLINE_CARD_PAY_URL;
            }
        }

        // The dialog ignores touches outside it and the back key, so it stays until one of the
        // data callbacks dismisses it.
        this.loadingDialog = new LoadingDialog(activity);
        loadingDialog.setMessage(ResourceUtils.getString("vivo_payment_loading_text"));
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        Log2.trace("Payment", "pay, url = " + url);
        RequestQueues.addRequestToQueue(activity, 1, url, params, this, requestListener);
    }

    protected abstract void handlePayData(LoadResult result);

    @Override
    public final void onDataLoadSucceeded(LoadResult result) {
        Log2.trace("Payment", "onDataLoadSucceeded");
        this.dismissLoading();
        PayResponse2 payResponse2 = (PayResponse2) result;
        orderInfo.setRechargeAmount(payResponse2.getRechargeAmount());
        orderInfo.setCouponCode(payResponse2.getRechargeNumber());

        // PayManager's result dispatch looks this entry up; without it, the dispatch finds no
        // order for the package and returns early.
        PayManager.getInstance(activity).putOrderInfo(clientPkg, orderInfo);
        Log2.trace("Payment", "onDataLoadSucceeded, rechargeNumber = " + payResponse2.getRechargeNumber() + " rechargeAmount = " + orderInfo.getRechargeAmount());
        this.handlePayData(result);
    }

    @Override
    public final void onDataLoadFailed(RequestError error) {
        Log2.trace("Payment", "onDataLoadFailed");
        this.dismissLoading();
        String msg = error.getServerErrorMsg();
        if (TextUtils.isEmpty(msg)) {
            msg = ResourceUtils.getString("vivo_pay_loading_failed");
        }

        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        // The toast shows the server's message, but listeners and the client get the generic
        // system-error string with code -6.
        reportPayError(ResourceUtils.getString("vivo_pay_sys_error"));
    }

    protected final void reportPayError(String msg) {
        PayManager manager = PayManager.getInstance(activity);
        // PayManager treats any code other than 0 and -1 as a failure, so -6 reaches the client as
        // a failure command.
        manager.dispatchPaymentResult(this.clientPkg, -6, msg);
    }

    public final void closePayment() {
        PayManager manager = PayManager.getInstance(activity);
        manager.notifyPayStateListeners(this.clientPkg);
    }

    protected final HashMap buildParams() {
        HashMap params = PaymentUtils.buildSignParams(this.activity, this.clientPkg);
        // Card fields are named by game type. Types 1 and 2 send selectAmount, cardNumber,
        // cardPasswd and cardType; type 0 sends cardAmt, cardNo, cardPwd and frpid; any other type
        // sends none.
        if (payMode == 4 || payMode == 5) {
            if (SdkCore.getGameType(activity, clientPkg) == 1 || SdkCore.getGameType(activity, clientPkg) == 2) {
                params.put("selectAmount", orderInfo.getSelectAmount());
                params.put("cardNumber", orderInfo.getCardNumber());
                params.put("cardPasswd", orderInfo.getCardPasswd());
                params.put("cardType", orderInfo.getCardType());
            } else {
                if (SdkCore.getGameType(activity, clientPkg) == 0) {
                    params.put("cardAmt", orderInfo.getSelectAmount());
                    params.put("cardNo", orderInfo.getCardNumber());
                    params.put("cardPwd", orderInfo.getCardPasswd());
                    params.put("frpid", orderInfo.getCardType());
                }
            }
        }
        params.put("payTypeFront", orderInfo.getPayTypeFront());
        params.put("orderFrom", String.valueOf(payMode));
        params.put("signature", orderInfo.getSignature());
        params.put("vivoOrder", orderInfo.getOrderNumber());
        params.put("orderAmount", orderInfo.getOrderAmount());
        params.put("uid", orderInfo.getUid());

        // Any game type other than 0 also gets the order, ticket, recharge, pay type and discount
        // fields, with the pay mode repeated as payChannel.
        if (SdkCore.getGameType(activity, clientPkg) != 0) {
            params.put("appId", orderInfo.getAppId());
            params.put("orderNumber", orderInfo.getOrderNumber());
            params.put("payChannel", String.valueOf(payMode));

            params.put("ticketCode", orderInfo.getTicketCode());
            params.put("ticketAmount", orderInfo.getTicketAmountValue());
            params.put("ticketHasChanged", orderInfo.getTicketHasChanged());
            params.put("rechargeAmount", orderInfo.getRechargeAmount());
            params.put("payType", String.valueOf(orderInfo.getPayType()));
            params.put("discount", String.valueOf(orderInfo.getDiscount()));
        }
        return params;
    }

    private void dismissLoading() {
        // Dismissal is skipped while the activity is finishing or before pay() has created a
        // dialog.
        if (Build.VERSION.SDK_INT >= 17) {
            boolean finishing = activity.isFinishing();
            if (finishing || loadingDialog == null) {
                return;
            }

            loadingDialog.dismiss();
        } else if (!activity.isFinishing() && loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
