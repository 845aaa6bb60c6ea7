/*
 * Shows an amount-entry page for paying or topping up through one payment channel, chosen by the
 * mPayType param, and starts and follows that payment. initViews loads the order that PayManager
 * holds for the calling package, wires the input, the amount grid and the buttons, and registers
 * this page with PayManager for payment results and pay-state changes; onDestroy removes both
 * registrations. A submit, or a non-recharge order that arrives with a remind price, goes to
 * payWithAmount, which builds a channel handler and starts it. For channels 7 and 8 a flag makes
 * onRestartDetect query the order over the network when the user comes back. A pay-state change
 * opens page 19 with request code 1001, whose result refills the amount input.
 */
package com.vivo.sdkplugin.payment.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.vivo.sdkplugin.payment.OrderInfo;
import com.vivo.sdkplugin.payment.BasePaymentHandler;
import com.vivo.sdkplugin.payment.PayManager;
import com.vivo.sdkplugin.payment.PayResultListener2;
import com.vivo.sdkplugin.payment.PaymentCallback;
import com.vivo.sdkplugin.payment.cardrecharge.RechargeGridAdapter;
import com.vivo.sdkplugin.payment.parser.PayQueryRequestCallback;
import com.vivo.sdkplugin.payment.checkout.QQPayCallback;
import com.vivo.sdkplugin.payment.qqpay.QQPay;
import com.vivo.sdkplugin.payment.utils.PaymentUtils;
import com.vivo.sdkplugin.payment.utils.SignUtils;
import com.evmerel.payment.util.Vw;
import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.SdkPrefs;
import com.vivo.unionsdk.AccountStore;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.track.ReportHelper;
import com.vivo.unionsdk.network.NetRequest;
import com.vivo.unionsdk.network.ResponseListener;
import com.vivo.unionsdk.ui.BaseActivity;
import com.vivo.unionsdk.ui.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

public final class RechargeActivity extends BaseActivity implements OnClickListener, OnItemClickListener,
        PayResultListener2, PaymentCallback, QQPayCallback {
    /**
     * Left package-private, like submitButton and detectDialog, so other classes of this package
     * can reach it.
     */
    EditText amountInput;
    private String[] amountOptions;
    private GridView amountGrid;
    private ImageView backButton;
    Button submitButton;
    private OrderInfo orderInfo;
    private int payType;
    /**
     * Set in initViews. It is false only when the account status is 2 and the system pay switch is
     * off, and only the free-pay branch of onClick reads it.
     */
    private boolean directPayAllowed = false;
    /**
     * Holds the current amount as a whole-number string. It starts from params, each valid submit
     * replaces it, and non-recharge requests send it as rechargeOrderAmount.
     */
    private String remindPrice;
    private TextView titleLeft;
    private TextView titleRight;
    LoadingDialog detectDialog;
    /**
     * payWithAmount raises this for channels 7 and 8. onPayUnavailable lowers it, and
     * onRestartDetect lowers it after sending its query, so each such payment is queried at most
     * once on return.
     */
    private boolean detectFlag = false;
    /**
     * Listener for the status query that onRestartDetect sends.
     */
    private ResponseListener payCallback = new PayRequestCallback(this);

    public RechargeActivity(Activity activity, Map<String, String> params) {
        super(activity, params);
    }

    @Override
    protected final void initViews() {
        super.initViews();
        setLayout("vivo_payment_recharge_layout");
        getRootView().setBackgroundDrawable(new ColorDrawable(-1));
        // mPayType must be present and a decimal integer; otherwise parseInt throws before any
        // view is set up.
        this.payType = Integer.parseInt(this.params.get("mPayType"));
        this.remindPrice = this.params.get("remindPrice");
        this.orderInfo = PayManager.getInstance(this.activity).getOrderInfo(this.packageName);
        // With no stored order, the page closes before any listener is wired or any registration
        // is made.
        if (this.orderInfo == null) {
            LogUtil.info("RechargeActivity", "onCreate, mOrderInfo == null");
            finishActivity();
            return;
        }
        this.titleLeft = (TextView) findViewByName("vivo_payment_title_left_text");
        this.titleRight = (TextView) findViewByName("vivo_payment_title_right_text");
        this.amountInput = (EditText) findViewByName("vivo_payment_recharge_amount");
        this.submitButton = (Button) findViewByName("vivo_payment_btn_submit");
        this.amountGrid = (GridView) findViewByName("vivo_payment_recharge_amount_grid_view");
        this.backButton = (ImageView) findViewByName("vivo_payment_recharge_back");
        TextView tips = (TextView) findViewByName("vivo_payment_recharge_tips_text");
        if (this.orderInfo.isRecharge()) {
            this.titleLeft.setText(ResourceUtil.getString("vivo_payment_vcoin_recharge"));
            tips.setText(ResourceUtil.getString("vivo_payment_recharge_tips_msgs"));
        } else {
            this.titleLeft.setText(ResourceUtil.getString("vivo_payment_vcoin_pay"));
            if (!TextUtils.isEmpty(this.remindPrice)) {
                // remindPrice must parse as a long here.
                this.amountInput.setText(PaymentUtils.formatAmount(Long.parseLong(this.remindPrice)));
            }
        }
        this.titleRight.setText(PaymentUtils.getPayTypeName(Integer.parseInt(this.params.get("mPayType"))));
        this.amountInput.addTextChangedListener(new AmountTextWatcher(this));
        this.submitButton.setOnClickListener(this);
        // Submit starts disabled; onPageResume and enableSubmit turn it back on.
        this.submitButton.setEnabled(false);
        this.backButton.setOnClickListener(this);
        this.amountOptions = ResourceUtil.getStringArray("vivo_payment_recharge_amount");
        this.amountGrid.setAdapter(new RechargeGridAdapter(this.amountOptions));
        this.amountGrid.setOnItemClickListener(this);
        // Both registrations are keyed by packageName.
        PayManager.getInstance(this.activity).registerPaymentCallback(this.packageName, (PaymentCallback) this);
        PayManager.getInstance(this.activity).registerPayStateListener(this.packageName, (PayResultListener2) this);
        LogUtil.debug("RechargeActivity", "mPayType = " + this.payType + " mRemindPrice = " + this.remindPrice);
        if (!this.orderInfo.isRecharge() && !TextUtils.isEmpty(this.remindPrice)) {
            // Non-recharge orders with a remind price start paying right away, without waiting for submit.
            payWithAmount(this.remindPrice);
        }
        ReportHelper.report(this.activity, "amount_show", String.valueOf(this.payType), this.packageName, this.orderInfo.getUid(), this.packageName);
        // For example, status 2 with the switch off gives false, while status 1, or status 2 with
        // the switch on, gives true.
        if (AccountStore.getStatus(this.activity, this.packageName) != 2 || SdkPrefs.getInstance(this.activity).isSysPaySwitch()) {
            this.directPayAllowed = true;
        } else {
            this.directPayAllowed = false;
        }
    }

    private void payWithAmount(String amount) {
        // Channel 2 rejects a non-empty amount below 100 with a toast: "50" stops here, while
        // "100" goes on. For channel 2 a non-empty amount must parse as a long. An empty amount
        // skips this check.
        if (!(this.payType != 2 || TextUtils.isEmpty(amount) || Long.parseLong(amount) >= 100)) {
            Toast.makeText(this.activity, ResourceUtil.getString("vivo_payment_recharge_uppay_amount_tips"), Toast.LENGTH_SHORT).show();
            return;
        } else if (this.payType == 7 || this.payType == 8) {
            this.detectFlag = true;
            LogUtil.info("RechargeActivity", "pay, mDetectFlag = " + this.detectFlag);
        }
        this.orderInfo.setAmount(String.valueOf(amount));
        BasePaymentHandler payChannel = PaymentUtils.createPayChannel(this.payType, this.activity, this.orderInfo);
        // A null handler means no payment starts and nothing is shown.
        if (payChannel != null) {
            // A channel-8 handler is cast to QQPay so that its onPayUnavailable can clear
            // detectFlag; a handler of any other class here would throw ClassCastException.
            if (this.payType == 8) {
                ((QQPay) payChannel).setCallback(this);
            }
            payChannel.pay(this.packageName);
        }
    }

    /** QQ could not pay: there is no order to query when the user comes back. */
    @Override
    public final void onPayUnavailable() {
        this.detectFlag = false;
    }

    public final void enableSubmit() {
        this.submitButton.setEnabled(true);
    }

    @Override
    public final void onPaymentResult(String result) {
        LogUtil.info("RechargeActivity", "onPaymentResult, activity finish");
        // Any payment result closes the page.
        finishActivity();
    }

    @Override
    public final void onPayStateChanged() {
        HashMap<String, String> indata;
        // The order is read again from PayManager instead of the field, and isRecharge is called
        // on it directly, so an order must still be stored.
        OrderInfo mOrderInfo = PayManager.getInstance(this.activity).getOrderInfo(this.packageName);
        if (mOrderInfo.isRecharge()) {
            indata = PaymentUtils.buildPayParams(this.activity, mOrderInfo, this.payType, this.packageName);
            indata.put("rechargeOrderAmount", mOrderInfo.getRechargeAmount());
            indata.put("rechargeOrderNumber", mOrderInfo.getRechargeOrderNumber());
            // yid signs the map before xid and payChannel are added, and xid is computed over the
            // map that already holds yid. payChannel goes in after both, so neither signature
            // covers it.
            indata.put("yid", SignUtils.sign(indata, mOrderInfo.getSignSource()));
            indata.put("xid", Vw.sign(Constants.XID_KEY, indata));
            indata.put("payChannel", String.valueOf(this.payType));
            JumpUtils.jumpTo(this.activity, 19, this.packageName, indata, 1001);
            return;
        }
        indata = PaymentUtils.buildSignParams(this.activity, this.packageName);
        indata.put("signature", mOrderInfo.getSignature());
        indata.put("appId", mOrderInfo.getAppId());
        // uid comes from the order loaded in initViews, not the reloaded one, and is sent only
        // when it is non-empty.
        String uid = this.orderInfo.getUid();
        if (!TextUtils.isEmpty(uid)) {
            indata.put("uid", uid);
        }
        indata.put("payChannel", String.valueOf(this.payType));
        indata.put("orderNumber", mOrderInfo.getOrderNumber());
        indata.put("orderAmount", mOrderInfo.getOrderAmount());
        indata.put("rechargeOrderNumber", mOrderInfo.getRechargeOrderNumber());
        indata.put("rechargeOrderAmount", this.remindPrice);
        // Request code 1001 routes the opened page's result to the first branch of
        // onActivityResult.
        JumpUtils.jumpTo(this.activity, 19, this.packageName, indata, 1001);
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == this.submitButton.getId()) {
            String amountString = this.amountInput.getText().toString();
            // Blank input, or input that parses to 0, is refused with a toast.
            if (TextUtils.isEmpty(amountString.trim()) || PaymentUtils.parseAmount(amountString) == 0) {
                Toast.makeText(this.activity, ResourceUtil.getString("vivo_payment_recharge_amount_tips"), Toast.LENGTH_SHORT)
                        .show();
                return;
            }
            if (this.payType == 2) {
                // Channel 2 also needs at least 1.0 as typed; Double.valueOf throws on text it
                // cannot parse.
                double amount = Double.valueOf(amountString).doubleValue();
                if (amount < 1.0d) {
                    Toast.makeText(this.activity, ResourceUtil.getString("vivo_payment_recharge_uppay_amount_tips"), Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
            }
            long amountNumber = PaymentUtils.parseAmount(amountString);
            this.remindPrice = String.valueOf(amountNumber);
            // Amounts above the free-pay single limit always pay normally with status 0. At or
            // below the limit, free pay needs a recharge order, isSign "1", channel 1 and
            // directPayAllowed. For example, with a limit of 500 on a signed channel-1 recharge
            // order, 300 opens the confirm dialog with status 2 and 600 pays normally. isSign must
            // be present whenever a recharge order reaches this test.
            if (amountNumber > SdkPrefs.getInstance(this.activity).getFreePaySingleAmount()) {
                this.orderInfo.setStatus(0);
                payWithAmount(this.remindPrice);
                this.amountInput.clearFocus();
                this.submitButton.setEnabled(false);
                // Submit stays off while SubmitDelayTask is posted to run one second later on the
                // current thread's looper.
                new Handler().postDelayed(new SubmitDelayTask(this), 1000);
            } else if (this.orderInfo.isRecharge() && this.params.get("isSign").equals("1") && this.payType == 1 && this.directPayAllowed) {
                this.orderInfo.setStatus(2);
                PaymentUtils.showFreePayConfirmDialog(this.activity, this.packageName, amountNumber, this.orderInfo);
            } else {
                this.orderInfo.setStatus(0);
                payWithAmount(this.remindPrice);
                this.amountInput.clearFocus();
                this.submitButton.setEnabled(false);
                new Handler().postDelayed(new SubmitDelayTask(this), 1000);
            }
            // This is reported for every submit that passed validation, whichever branch ran.
            ReportHelper.report(this.activity, "amount_submit", "1", this.packageName, this.orderInfo.getUid(), this.packageName);
            return;
        } else if (view.getId() == this.backButton.getId()) {
            ReportHelper.report(this.activity, "amount_cancel", "1", this.packageName, this.orderInfo.getUid(), this.packageName);
            finishActivity();
            return;
        } else {
            return;
        }
    }

    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String amount;
        LogUtil.debug("RechargeActivity", "onItemClick, position = " + position + " listLength = " + this.amountOptions.length);
        // A position past the end of the options leaves the input unchanged.
        if (this.amountOptions != null && this.amountOptions.length > position) {
            amount = this.amountOptions[position];
            // The last two characters of the chosen option are dropped; an option of 5 characters,
            // for example, fills in its first 3. Each option must be at least 2 characters long.
            this.amountInput.setText(amount.substring(0, amount.length() - 2));
        }
    }

    @Override
    protected final void onPageResume() {
        super.onPageResume();
        // Coming back to the page always re-enables submit.
        this.submitButton.setEnabled(true);
    }

    @Override
    protected final void onRestartDetect() {
        super.onRestartDetect();
        LogUtil.info("RechargeActivity", "onRestart, mDetectFlag = " + this.detectFlag);
        // The loading dialog cannot be cancelled by touch or by back, so it stays until
        // detectDialog is dismissed.
        if (this.detectFlag) {
            this.detectDialog = new LoadingDialog(this.activity);
            this.detectDialog.setMessage(ResourceUtil.getString("vivo_payment_detect_loading_text"));
            this.detectDialog.setCanceledOnTouchOutside(false);
            this.detectDialog.setCancelable(false);
            this.detectDialog.show();
            HashMap<String, String> inData;
            OrderInfo mOrderInfo = PayManager.getInstance(this.activity).getOrderInfo(this.packageName);
            // The parameters and the signing order are the same as in onPayStateChanged, but here
            // they go as a network query to RECHARGE_REQUEST or PAY_REQUEST, with payCallback as
            // listener.
            if (mOrderInfo.isRecharge()) {
                inData = PaymentUtils.buildPayParams(this.activity, mOrderInfo, this.payType, this.packageName);
                inData.put("rechargeOrderAmount", mOrderInfo.getRechargeAmount());
                inData.put("rechargeOrderNumber", mOrderInfo.getRechargeOrderNumber());
                inData.put("yid", SignUtils.sign(inData, mOrderInfo.getSignSource()));
                inData.put("xid", Vw.sign(Constants.XID_KEY, inData));
                inData.put("payChannel", String.valueOf(this.payType));
                NetRequest.request(this.activity, 1, Constants.RECHARGE_REQUEST, inData, this.payCallback,
                        new PayQueryRequestCallback(this.activity));
            } else {
                inData = PaymentUtils.buildSignParams(this.activity, this.packageName);
                inData.put("signature", mOrderInfo.getSignature());
                inData.put("appId", mOrderInfo.getAppId());
                String uid = this.orderInfo.getUid();
                if (!TextUtils.isEmpty(uid)) {
                    inData.put("uid", uid);
                }
                inData.put("payChannel", String.valueOf(this.payType));
                inData.put("orderNumber", mOrderInfo.getOrderNumber());
                inData.put("orderAmount", mOrderInfo.getOrderAmount());
                inData.put("rechargeOrderNumber", mOrderInfo.getRechargeOrderNumber());
                inData.put("rechargeOrderAmount", this.remindPrice);
                NetRequest.request(this.activity, 1, Constants.PAY_REQUEST, inData, this.payCallback,
                        new PayQueryRequestCallback(this.activity));
            }
            // The flag is cleared after the query is sent, so a later restart does not query
            // again.
            this.detectFlag = false;
            this.detectFlag = false;
        }
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            // 1001 is the code used by onPayStateChanged. Its result carries remindPrice, which
            // must parse as a long and is shown formatted in the input.
            if (requestCode == 1001) {
                String rechargePrice = data.getStringExtra("remindPrice");
                this.amountInput.setText(PaymentUtils.formatAmount(Long.parseLong(rechargePrice)));
                return;
            }
            String result = data.getStringExtra("pay_result");
            // Only success, fail and cancel are acted on; any other value, or none, is ignored.
            if (result == null) {
                return;
            }
            // The match ignores case: success notifies pay-state listeners, while fail and cancel
            // set states -401 and -400.
            if (result.equalsIgnoreCase("success")) {
                PayManager.getInstance(this.activity).notifyPayStateListeners(this.packageName);
            } else if (result.equalsIgnoreCase("fail")) {
                PayManager.getInstance(this.activity).setState(-401);
            } else if (result.equalsIgnoreCase("cancel")) {
                PayManager.getInstance(this.activity).setState(-400);
            }
        }
    }

    @Override
    protected final void lockPortrait() {
        // 1 is Android's portrait orientation; it is requested only when not already set.
        if (this.activity.getRequestedOrientation() != 1) {
            this.activity.setRequestedOrientation(1);
        }
    }

    @Override
    public final boolean onBackPressed() {
        // Back sends the same amount_cancel report as the back button before the default handling
        // runs.
        ReportHelper.report(this.activity, "amount_cancel", "1", this.packageName, this.orderInfo.getUid(), this.packageName);
        return super.onBackPressed();
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
        // These removals also run when initViews returned early without registering.
        PayManager.getInstance(this.activity).unregisterPaymentCallback(this.packageName, (PaymentCallback) this);
        PayManager.getInstance(this.activity).unregisterPayStateListener(this.packageName, (PayResultListener2) this);
    }
}
