/*
 * Drives a single purchase for the calling package. onCreate checks the order, registers this
 * object with PayManager as payment callback and pay-state listener, and may first send the user
 * to real-name authentication at most once a day; initPayFlow then either starts the WeixinPay or
 * AliPay handler at once, when the "frontPayType" entry is 1 or 2, or builds a channel list and
 * asks PAY_CONFIG_URL for the channels. Control comes back through onResume, which resumes after
 * authentication or fires a payment status query, and through onActivityResult, onPayStateChanged
 * and onPaymentResult. Backing out asks for confirmation, and cancelPay reports code -1.
 */
package com.vivo.sdkplugin.payment.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.vivo.sdkplugin.payment.OrderInfo;
import com.vivo.sdkplugin.payment.BasePaymentHandler;
import com.vivo.sdkplugin.payment.PayManager;
import com.vivo.sdkplugin.payment.PayResultListener2;
import com.vivo.sdkplugin.payment.PaymentCallback;
import com.vivo.sdkplugin.payment.alipay.AliPay;
import com.vivo.sdkplugin.payment.model.PayChannel;
import com.vivo.sdkplugin.payment.weixin.WeixinPay;
import com.vivo.sdkplugin.payment.checkout.WeixinCallback;
import com.vivo.sdkplugin.payment.parser.PayQueryRequestCallback;
import com.vivo.sdkplugin.payment.utils.PaymentUtils;
import com.vivo.sdkplugin.payment.cardrecharge.PaymentChannelAdapter;
import com.vivo.unionsdk.parser.PayConfigParser;
import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.SdkPrefs;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.network.NetRequest;
import com.vivo.unionsdk.network.ResponseListener;
import com.vivo.unionsdk.track.ReportHelper;
import com.vivo.unionsdk.ui.BaseActivity;
import com.vivo.unionsdk.ui.CustomDialog;
import com.vivo.unionsdk.ui.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class SinglePaymentActivity extends BaseActivity implements View.OnClickListener, PayResultListener2, PaymentCallback,
        AliPay.CloseListener, WeixinCallback {

    private static final String TAG = "SinglePaymentActivity";

    private TextView mTitleView;
    private TextView mPriceView;
    private TextView mMoreChannelView;
    private TextView mOrderNameView;
    TextView mErrorTextView;
    Button mSubmitButton;
    ListView mChannelList;
    ArrayList mPayChannels;
    View mLoadingLayout;
    View mRetryLayout;
    View mOrderLayout;
    View mChannelLayout;
    PaymentChannelAdapter mChannelAdapter;
    PopupWindow mPopupWindow;

    /**
     * Channel code sent as "payChannel" in status queries: set to 7 or 1 by the front path, or
     * taken from the chosen channel in onClick.
     */
    int mPayType = 0;
    int mFrontPayType = 0;
    // 是否是第一次进入activity
    private boolean mNotFirstFlag = false;
    /**
     * Set when onCreate sends the user to real-name authentication; the next onResume after the
     * first clears it and runs initPayFlow.
     */
    private boolean mRealNameFlag = false;
    /**
     * Gates onPayStateChanged, so no result page opens before a channel has been started.
     */
    private boolean mPayStarted = false;
    /**
     * Set by onClick for pay types 7 and 8; the next onResume then runs showDetectLoading, which
     * clears it.
     */
    private boolean mDetectFlag = false;
    /**
     * Start time of initPayFlow; onResume compares it against a 1000 ms threshold on the front
     * Weixin path.
     */
    private long mResumeTime;

    /**
     * Starts as an empty OrderInfo and is replaced in onCreate by the one PayManager holds for
     * this package.
     */
    OrderInfo mOrderInfo = new OrderInfo();
    /**
     * Kept so the retry click can resend the same pay-config request.
     */
    private HashMap mPayParams;
    LoadingDialog mLoadingDialog;

    public SinglePaymentActivity(Activity activity, Map params) {
        super(activity, params);
    }

    @Override
    protected int getPageType() {
        return 1;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        
        // A rejected order finishes the page before registering with PayManager or reading the
        // order.
        if (!PaymentUtils.detectOrderInfo(activity,
                packageName, params)) {
            finishActivity();
            return;
        }
        
        // Both registrations are undone in onDestroy.
        PayManager.getInstance(activity).registerPaymentCallback(packageName, this);
        PayManager.getInstance(activity).registerPayStateListener(packageName, this);

        mOrderInfo = PayManager.getInstance(activity).getOrderInfo(packageName);

        // 需要实名认证且距上次弹出超过一天时，先跳转实名认证界面
        long lastDialogTime = System.currentTimeMillis()
                - SdkPrefs.getInstance(activity).getLastDlgShowTime(packageName);

        // 86400000 ms is 24 hours: with the last dialog 25 hours ago the gap is 90000000 and the
        // user is redirected, at 23 hours not. The redirect also needs the auth requirement on and
        // real-name not yet recorded.
        if (SdkPrefs.getInstance(activity).isSingleRealNameAuth(packageName)
                && !SdkPrefs.getInstance(activity).isSingleRealName()
                && lastDialogTime > 86400000L) {
            // Reports code "057", then jumps to the authentication page; the trailing 12 equals
            // the requestCode onActivityResult treats as the authentication result.
            ReportHelper.report(activity,
                    "057", "--",
                    packageName, null, reportType);

            // 不实名的，需要实名后才能支付。
            JumpUtils.jumpTo(activity, 28, packageName, null,
                    12);
            // Storing the current time restarts the 24-hour wait, and the return below skips
            // initPayFlow until onResume sees mRealNameFlag.
            SdkPrefs.getInstance(activity).setLastDlgShowTime(packageName,
                    System.currentTimeMillis());
            mRealNameFlag = true;
            return;
        }

        initPayFlow();
    }

    private void initPayFlow() {

        mResumeTime = System.currentTimeMillis();
        String payType = params.get("frontPayType");
        // A value such as "2" gives 2; null or empty gives 0, which builds the channel-list screen
        // instead of starting a channel directly.
        if (!TextUtils.isEmpty(payType)) {
            mFrontPayType = Integer.parseInt(payType);
        } else {
            mFrontPayType = 0;
        }
        if (mFrontPayType != 0) {
            mPayStarted = true;
            mOrderInfo.setSignKey("1");
            // Front type 1 starts the WeixinPay handler for code 7, front type 2 the AliPay
            // handler for code 1, and createPayChannel must return those classes for the casts to
            // hold. Any other nonzero value marks the payment started but starts nothing and sets
            // no layout.
            if (mFrontPayType == 1) {
                mPayType = 7;
                WeixinPay payChannel = (WeixinPay) PaymentUtils
                        .createPayChannel(7, activity, mOrderInfo);
                payChannel.setCallback(this);
                payChannel.pay(packageName);
                mDetectFlag = false;
            } else if (mFrontPayType == 2) {
                mPayType = 1;
                AliPay payChannel = (AliPay)PaymentUtils
                        .createPayChannel(1, activity, mOrderInfo);
                payChannel.setCallback(this);
                payChannel.pay(packageName);
            }
        } else {
            setContentLayout("vivo_single_payment_layout");
            mTitleView = (TextView) findViewByName("vivo_pay_title_text_view");
            mPriceView = (TextView) findViewByName("vivo_payment_order_price");
            mSubmitButton = (Button) findViewByName("vivo_payment_btn_submit");
            mMoreChannelView = (TextView) findViewByName("vivo_payment_more_channel");
            mOrderNameView = (TextView) findViewByName("vivo_payment_order_name");
            mChannelList = (ListView) findViewByName("vivo_payment_channel_list");
            mLoadingLayout = findViewByName("vivo_payment_request_loading_layout");
            mRetryLayout = findViewByName("vivo_payment_channel_retry_layout");
            mErrorTextView = (TextView) findViewByName("vivo_payment_error_text");
            mOrderLayout = findViewByName("vivo_payment_order_layout");
            mChannelLayout = findViewByName("vivo_payment_channel_layout");

            // Only the loading area shows and submit stays disabled here; the pay-config response
            // is handled by payCallback.
            mLoadingLayout.setVisibility(View.VISIBLE);
            mRetryLayout.setVisibility(View.GONE);
            mRetryLayout.setOnClickListener(this);
            mOrderLayout.setVisibility(View.GONE);
            mChannelLayout.setVisibility(View.GONE);
            mSubmitButton.setEnabled(false);

            mSubmitButton.setOnClickListener(this);
            mMoreChannelView.setOnClickListener(this);

            mTitleView.setText(ResourceUtil.getString("vivo_payment_single_title_text"));
            String priceText = ResourceUtil.getString("vivo_payment_single_price_unit", new Object[] {mOrderInfo.getOrderAmount()});

            SpannableStringBuilder ss = new SpannableStringBuilder(priceText);
            // The span covers the first getOrderAmount().length() characters, so for "6.00" it
            // colours characters 0 to 3, which lines up with the amount only when the formatted
            // price text starts with it.
            ForegroundColorSpan span = new ForegroundColorSpan(
                    ResourceUtil.getColor("vivo_payment_order_price_text_color"));

            // 把span中截取字段设置对应颜色
            ss.setSpan(span, 0,
                    mOrderInfo.getOrderAmount().length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            mPriceView.setText(ss);

            mOrderNameView.setText(mOrderInfo.getOrderName());
            mSubmitButton.setText(ResourceUtil.getString("vivo_payment_single_submit_btn_text", new Object[] {mOrderInfo.getOrderAmount()}));
            
            // Inflated without a parent because it becomes the content of the popup that
            // TitleRightPopupListener builds under the title layout.
            final View layout = ResourceUtil.getLayout(
                    "vivo_payment_title_right_layout", null /*parentView*/);
            final TextView feedbackButton = (TextView) ResourceUtil.findView("vivo_feedback_btn",
                    layout);
            final TextView freePayButton = (TextView) ResourceUtil.findView("vivo_free_payment_btn",
                    layout);
            final View titleLayout = findViewByName("vivo_payment_title_layout");
            feedbackButton.setBackgroundResource(ResourceUtil.getResourceId("vivo_ques_btn", "drawable"));
            feedbackButton.setOnClickListener(new FeedbackClickListener(this));
            freePayButton.setVisibility(View.GONE);
            ImageView rightImg = (ImageView)findViewByName("vivo_pay_title_right_btn");
            rightImg.setOnClickListener(new TitleRightPopupListener(this, layout, titleLayout));
            
            // The config request carries the order signature, amount and number with signMethod
            // "MD5" on top of the base params.
            mPayParams = PaymentUtils.buildParams(activity, packageName);
            mPayParams.put("signMethod", "MD5");
            mPayParams.put("signature", mOrderInfo.getSignature());
            mPayParams.put("orderAmount", mOrderInfo.getOrderAmount());
            mPayParams.put("orderNumber", mOrderInfo.getOrderNumber());

            NetRequest.request(activity,
                    1,
                    Constants.PAY_CONFIG_URL,
                    mPayParams,
                    payCallback,
                    new PayConfigParser(activity, packageName, null));    
        }
    }

    /**
     * Field initialisers run before the constructor body, so payCallback and queryCallback are set
     * before onCreate uses them even though they are declared below.
     */
    private ResponseListener payCallback = new PayParamsListener(this);

    @Override
    public final void onPaymentResult(final String state) {
        // Any state finishes the page; the value itself is not read.
        finishActivity();
    }

    @Override
    protected void onResume() {
        super.onResume();

        LogUtil.info(TAG, "onResume, mIsNotFirstFlag = "
                + mNotFirstFlag + " mRealNameFlag = "
                + mRealNameFlag + " mFrontPayType = " + mFrontPayType);

        // The first onResume after onCreate only sets mNotFirstFlag, so this branch fires on the
        // return from the authentication page and starts the pay flow once.
        if (mNotFirstFlag && mRealNameFlag) {
            mRealNameFlag = false;
            initPayFlow();
            return;
        }

        // On the front Weixin path a resume more than 1000 ms after initPayFlow runs a status
        // query: returning at 1500 ms queries, at 800 ms it does not.
        if (mNotFirstFlag && mFrontPayType == 1
                && (System.currentTimeMillis() - mResumeTime > 1000)) {
            LogUtil.debug(TAG, "onResume, cancelPay and finish activity");
            showDetectLoading();
            mDetectFlag = false;
        }

        if (!mNotFirstFlag) {
            mNotFirstFlag = true;
        }

        LogUtil.debug(TAG, "onResume, mPayType = " + mPayType
                + " mDetectFlag = " + mDetectFlag);

        if (mDetectFlag) {
            showDetectLoading();
        }
        // A selected index above 1 is reset to the first channel, e.g. 2 becomes 0, while 0 and 1
        // are kept; the list is then redrawn.
        if (mChannelAdapter != null) {
            if (PaymentUtils.getSelectedIndex(mPayChannels) > 1) {
                PaymentUtils.selectPayItem(mPayChannels, 0);
            }
            mChannelAdapter.notifyDataSetChanged();
        }
    }
  
    /**
     * Opens a new non-cancelable dialog on each call and, only when PayManager holds order info,
     * queries DETECT_URL with the order fields and mPayType as payChannel; the response goes to
     * queryCallback.
     */
    private void showDetectLoading() {
        mLoadingDialog = new LoadingDialog(activity);
        mLoadingDialog.setMessage(ResourceUtil.getString("vivo_payment_detect_loading_text"));
        mLoadingDialog.setCanceledOnTouchOutside(false);
        mLoadingDialog.setCancelable(false);
        mLoadingDialog.show();
        OrderInfo info = PayManager.getInstance(activity).getOrderInfo(packageName);
        HashMap params = PaymentUtils.buildSignParams(activity, packageName);
        if (info != null) {
            params.put("orderNumber", info.getOrderNumber());
            params.put("orderAmount", info.getOrderAmount());
            params.put("signature", info.getSignature());
            params.put("payChannel", String.valueOf(mPayType));

            NetRequest.request(activity,
                    1,
                    Constants.DETECT_URL,
                    params,
                    queryCallback,
                    new PayQueryRequestCallback(activity));
        }
        // Cleared in every case, so one flag set by onClick yields one query.
        mDetectFlag = false;
    }

    private ResponseListener queryCallback = new PayDetectListener(this);

    @Override
    public final void onPayStateChanged() {
        // Once a payment has started, opens the result page (target 19) with the order fields and
        // mPayType as payChannel.
        if (mPayStarted) {
            OrderInfo info = PayManager.getInstance(activity).getOrderInfo(packageName);
            HashMap params = PaymentUtils.buildSignParams(activity, packageName);
            params.put("orderNumber", info.getOrderNumber());
            params.put("orderAmount", info.getOrderAmount());
            params.put("signature", info.getSignature());
            params.put("payChannel", String.valueOf(mPayType));
            JumpUtils.jumpTo(activity, 19, packageName, params);
        }
    }

    public final void onPayCancel() {
        // Reports the cancel result before finishing, the same order onPayUnavailable uses.
        cancelPay();
        finishActivity();
    }

    @Override
    public final void onClick(View v) {
        // Submit: types 4 and 5 open other pages and return without starting a payment; every
        // other type starts a handler and marks the payment started, and 7 and 8 also arm the
        // status query for the next resume.
        if (v.getId() == mSubmitButton.getId()) {
            mPayType = ((PayChannel) mPayChannels.get(mChannelAdapter.getSelectedPosition()))
                    .getPayType();
            if (mPayType == 4) {
                JumpUtils.jumpTo(activity, 15, packageName, params);
                return;
            } else if (mPayType == 5) {
                JumpUtils.jumpTo(activity, 20, packageName, params);
                return;
            } else if (mPayType == 7 || mPayType == 8) {
                mDetectFlag = true;
            }

            BasePaymentHandler payChannel = PaymentUtils.createPayChannel(mPayType, activity, mOrderInfo);
            payChannel.pay(packageName);
            mPayStarted = true;
         
            // Report "072" joins the first listed channel's type and the chosen one, e.g. first 7
            // and chosen 1 give "7*#*1".
            ReportHelper.report(activity, "072",
                    ((PayChannel) mPayChannels.get(0)).getPayType() + "*#*" + String.valueOf(mPayType),
                    packageName, null, reportType);
        } else if (v.getId() == mMoreChannelView.getId()) {
            // The launch params map is changed in place, so "mPayPosition" stays in it for later
            // jumps that pass params.
            params.put("mPayPosition", String.valueOf(mChannelAdapter.getSelectedPosition()));
            JumpUtils.jumpTo(activity, 13, packageName, params);
        } else if (v.getId() == mRetryLayout.getId()) {
            // Retry shows the loading area again and resends the saved mPayParams.
            mLoadingLayout.setVisibility(View.VISIBLE);
            mRetryLayout.setVisibility(View.GONE);

            NetRequest.request(activity, 1, Constants.PAY_CONFIG_URL, mPayParams, payCallback,
                    new PayConfigParser(activity, packageName, null));
        }
    }

    @Override
    public final boolean onBackPressed() {
        // Returns true so the back press is consumed here; the buttons are handled by
        // CancelPayListener and CancelDismissListener, and code "073" records mPayType.
        final CustomDialog dialog = new CustomDialog(activity);
        dialog.setTitle(ResourceUtil.getString("vivo_pay_cancel_dlg_title"));
        dialog.setMessage(ResourceUtil.getString("vivo_pay_cancel_dlg_content"));
        dialog.setStyle(1);
        dialog.setPositiveButton(ResourceUtil.getString("vivo_pay_cancel_dlg_ok"),
                new CancelPayListener(this, dialog));
        dialog.setNegativeButton(ResourceUtil.getString("vivo_pay_cancel_dlg_cancel"),
                new CancelDismissListener(this, dialog));
        dialog.show();

        ReportHelper.report(activity, "073", String.valueOf(mPayType), packageName, null, reportType);
        return true;
    }
    
    /**
     * 取消支付，返回支付结果
     */
    final void cancelPay() {
        LogUtil.info(TAG, "cancelPay, return single pay result");
        // Hands PayManager result code -1 with the localised cancel text for this package.
        PayManager.getInstance(activity).returnPaymentResult(
                packageName,
                -1,
                ResourceUtil.getString("vivo_pay_cancel"));
    }

    public final void onPayUnavailable() {
        // Same as onPayCancel: report the cancel result, then finish.
        LogUtil.debug(TAG, "onWeixinIsNotInstalled, cancelPay and finish activity");
        cancelPay();
        finishActivity();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Without data nothing changes, neither the authentication flag nor the pay state.
        if (data == null) { 
            return;
        }
        // Request code 12 is the authentication result; it only records the real-name flag and
        // never reaches the pay checks below.
        if (12 == requestCode) { // 防沉迷
            boolean isAuth = data.getBooleanExtra("isAuth", true); // 默认值为true
            SdkPrefs.getInstance(activity).setSingleRealName(isAuth);
            return;
        }

        // Compared ignoring case. "fail" sets -401 and "cancel" sets -400; any other value, or none,
        // changes nothing.
        String result = data.getStringExtra("pay_result");
        if (result == null) {
            return;
        }
        // Success notifies PayManager's pay-state listeners for this package, which include this
        // activity as registered in onCreate.
        if (result.equalsIgnoreCase("success")) {
            PayManager.getInstance(activity).notifyPayStateListeners(packageName);
            return;
        }

        if (result.equalsIgnoreCase("fail")) {
            PayManager.getInstance(activity).setState(-401);
            return;
        }

        if (result.equalsIgnoreCase("cancel")) {
            PayManager.getInstance(activity).setState(-400);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PayManager.getInstance(activity).unregisterPayStateListener(packageName, this);
        PayManager.getInstance(activity).unregisterPaymentCallback(packageName, this);
    }
    
}
