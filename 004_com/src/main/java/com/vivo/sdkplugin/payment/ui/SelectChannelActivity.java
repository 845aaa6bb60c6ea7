/*
 * Shows a payment screen where the user picks a pay channel for one order, identified by transNo.
 * onCreate either takes the channel list from PayChannelManager for a plain order, or, for a
 * recharge, sends a signed request whose reply arrives in onDataLoadSucceeded or onDataLoadFailed.
 * onClick sends the chosen channel to a jump target, a free-pay flow or a pay channel, and sets
 * flags that later callbacks read. onPayStateChanged and onResume use those flags to jump on or to
 * query the order result. The screen registers with PayManager under transNo in onCreate and
 * unregisters in onDestroy.
 */
package com.vivo.sdkplugin.payment.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.vivo.sdkplugin.account.TempUpdateDialog;
import com.vivo.sdkplugin.payment.OrderInfo;
import com.vivo.sdkplugin.payment.PayChannelManager;
import com.vivo.sdkplugin.payment.PayManager;
import com.vivo.sdkplugin.payment.PayResultListener2;
import com.vivo.sdkplugin.payment.PaymentCallback;
import com.vivo.sdkplugin.payment.cardrecharge.PaymentChannelAdapter;
import com.vivo.sdkplugin.payment.model.PayChannel;
import com.vivo.sdkplugin.payment.model.PayInfo;
import com.vivo.sdkplugin.payment.parser.PayQueryRequestCallback;
import com.vivo.sdkplugin.payment.parser.PaymentResponseParser;
import com.vivo.sdkplugin.payment.utils.PaymentUtils;
import com.vivo.sdkplugin.payment.utils.SignUtils;
import com.vivo.unionsdk.AccountStore;
import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.SdkPrefs;
import com.vivo.unionsdk.SdkUtils;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.network.EntityResponse;
import com.vivo.unionsdk.network.NetRequest;
import com.vivo.unionsdk.network.ResponseListener;
import com.vivo.unionsdk.network.ResponseResult;
import com.vivo.unionsdk.track.ReportHelper;
import com.vivo.unionsdk.ui.BaseActivity;
import com.vivo.unionsdk.ui.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 选择支付渠道Activity
 */
@SuppressWarnings("rawtypes")
public final class SelectChannelActivity extends BaseActivity implements OnClickListener, PayResultListener2, PaymentCallback, ResponseListener {

    public SelectChannelActivity(Activity activity, Map params) {
        super(activity, params);
    }

    private static final String TAG = "SelectChannelActivity";

    private TextView titleView;
    private ListView channelList;
    TextView submitButton;
    private TextView moreChannelButton;
    private ImageView backButton;
    private View channelLayout;
    private View loadingLayout;
    private View retryLayout;

    private TextView errorText;

    /**
     * Set once the channel list is in the adapter; onResume re-enables the submit button only
     * after this.
     */
    private boolean dataLoaded = false;

    /**
     * Stays false until the first onResume, so that first call does not re-enable the button.
     */
    private boolean resumed = false;

    OrderInfo orderInfo = new OrderInfo();
    private ArrayList channels;
    private PaymentChannelAdapter channelAdapter;

    private HashMap requestParams;

    /**
     * rechargeSubmitted is set only by the mode-0 pay path and is never cleared; paySubmitted is
     * cleared on each submit click. onPayStateChanged reads both.
     */
    private boolean rechargeSubmitted = false;
    private boolean paySubmitted = false;

    PopupWindow popupWindow;

    private long remindPrice; // 用户使用小额免密时剩余的待充值金额
    /**
     * Pay type of the last submitted channel; onResume's detect query and onPayStateChanged send
     * it as payChannel.
     */
    private int payType;
    /**
     * Sign state: onDataLoadSucceeded maps a signed account to 1 and an unsigned one to 2. Only 1
     * allows the free-pay confirm branch in onClick.
     */
    private int signStatus;

    private boolean detectFlag = false; // 是否调用订单结果查询
    private boolean freePayStarted; // 是否启动小额免密或开通服务流程(true则启动，不需要回到cp页面)
    private boolean payEnabled; // 是否允许走免密流程
    LoadingDialog loadingDialog;

    /**
     * X offset for the title pop-up menu, replaced by the single-button offset when the free-pay
     * button is hidden.
     */
    int popOffset;

    @Override
    protected void onCreate() {
        super.onCreate();
        setContentLayout("vivo_payment_select_channel_layout");

        // 存在isRecharge参数时进行订单检查
        String isRecharge = params.get("isRecharge");
        // When the params carry isRecharge, the order must pass detectOrderInfo before anything is
        // built; on failure the screen closes at once.
        if (!TextUtils.isEmpty(isRecharge)) {
            boolean detectResult = PaymentUtils.detectOrderInfo(activity, transNo, params);
            if (!detectResult) {
                finish();
                return;
            }
        }

        orderInfo = PayManager.getInstance(activity).getOrderInfo(transNo);
        // Every later step reads orderInfo, so a missing order for transNo ends the screen here.
        if (orderInfo == null) {
            LogUtil.debug(TAG, "onCreate, mOrderInfo == null");
            finish();
            return;
        }

        if (!orderInfo.isRecharge()) {
            channels = PayChannelManager.getInstance().getSinglePayChannels(activity, transNo);

            // Integer.parseInt throws on a null or non-numeric value, so a plain order's params
            // must carry a numeric mPayPosition.
            int selectPosition = Integer.parseInt(params.get("mPayPosition"));
            LogUtil.info(TAG, "onCreate, selectPosition = " + selectPosition);
            PaymentUtils.selectPayItem(channels, selectPosition);
            AccountStore.refresh();
            // In a non-zero mode the amount still to pay, the sign state and the free-pay tick
            // come from the params, with 0, 1 and false when absent.
            if (AccountStore.getMode(activity, transNo) != 0) {
                remindPrice = SdkUtils.getLong(params.get("remindPrice"), 0);
                signStatus = SdkUtils.getInt(params.get("isSign"), 1);
                PaymentUtils.updateItemChecked(channels,
                        SdkUtils.getBoolean(params.get("mIsFreePayCheckedNow"), false));
            }

            // Only plain orders register for pay state changes, so only they get onPayStateChanged
            // after a success result in onActivityResult.
            PayManager.getInstance(activity).registerPayStateListener(transNo, this);

            dataLoaded = true;
        } else {
            // 充值需要向服务器请求渠道列表
            requestParams = PaymentUtils.buildParams(activity, transNo);
            requestParams.put("appId", orderInfo.getAppId());
            requestParams.put("token", orderInfo.getToken());
            requestParams.put("uid", orderInfo.getUid());
            // 生成signature
            String signature = SignUtils.sign(requestParams, orderInfo.getSignKey());
            requestParams.put("yid", signature);

            // This activity is the response listener, so the reply comes back through
            // onDataLoadSucceeded or onDataLoadFailed. The same requestParams are reused by the
            // retry click.
            NetRequest.request(activity, 1, Constants.CHANNEL_LIST_URL, requestParams,
                    this, new PaymentResponseParser(activity));

            // The dialog gets the back and retry listener fields, which are already set by field
            // initialisers when onCreate runs.
            if (orderInfo.isTempUpdate()) {
                new TempUpdateDialog(activity, 3,
                                backClickListener, retryClickListener, transNo).show();
            }

        }

        // Registered in both paths; onPaymentResult then closes the screen for any result on this
        // transNo.
        PayManager.getInstance(activity).registerPaymentCallback(transNo, this);

        // 初始化控件
        titleView = (TextView) findViewByName("vivo_payment_select_channel_title");
        channelList = (ListView) findViewByName("vivo_payment_channel_list");
        submitButton = (TextView) findViewByName("vivo_payment_btn_submit");
        moreChannelButton = (TextView) findViewByName("vivo_payment_more_channel");
        backButton = (ImageView) findViewByName("vivo_payment_select_channel_back_button");

        channelLayout = findViewByName("vivo_payment_channel_layout");
        loadingLayout = findViewByName("vivo_payment_request_loading_layout");
        retryLayout = findViewByName("vivo_payment_channel_retry_layout");
        errorText = (TextView) findViewByName("vivo_payment_error_text");

        // A recharge starts on the loading view with submit disabled until onDataLoadSucceeded
        // fills the list.
        if (orderInfo.isRecharge()) {
            loadingLayout.setVisibility(View.VISIBLE);
            retryLayout.setVisibility(View.GONE);
            channelLayout.setVisibility(View.GONE);

            submitButton.setEnabled(false);
            submitButton.setText(ResourceUtil.getString("vivo_payment_recharge_btn"));
            titleView.setText(ResourceUtil.getString("vivo_payment_recharge_channel_title"));
        } else {
            loadingLayout.setVisibility(View.GONE);

            titleView.setText(ResourceUtil.getString("vivo_payment_select_channel_title"));
            channelAdapter = new PaymentChannelAdapter(channels, 1);
            channelList.setAdapter(channelAdapter);
            AccountStore.refresh();
            // In a non-zero mode the button shows remindPrice, the amount left to pay; otherwise
            // it shows the full order amount.
            if (AccountStore.getMode(activity, transNo) != 0) {
                submitButton.setText(ResourceUtil.getString("vivo_payment_submit_btn_recharge",
                        PaymentUtils.formatAmount(remindPrice)));
            } else {
                submitButton.setText(ResourceUtil.getString("vivo_payment_single_submit_btn_text",
                        PayManager.getInstance(activity).getOrderInfo(transNo).getAmount()));
            }

        }

        View titleLayout = findViewByName("vivo_payment_select_channel_title_layout");
        View title = ResourceUtil.inflate("vivo_payment_title_right_layout", (ViewGroup) null);
        TextView questopnair = (TextView) ResourceUtil.findView("vivo_feedback_btn", title);
        TextView freepayStatus = (TextView) ResourceUtil.findView("vivo_free_payment_btn", title);
        questopnair.setOnClickListener(new FeedbackClickListener(this));

        freepayStatus.setOnClickListener(new FreePayClickListener(this));

        // 显示弹窗
        ImageView imageView = (ImageView) findViewByName("vivo_pay_title_right_btn");
        popOffset = ResourceUtil.getInteger("vivo_pay_title_right_pop_window_offset");

        boolean tempUpdate = orderInfo.isTempUpdate();

        // Modes 0 and 2, and temp-update orders, get only the feedback button, so the free-pay
        // entry is hidden and the narrower pop-up offset is used.
        if (AccountStore.getMode(activity, transNo) == 2
                || tempUpdate || AccountStore.getMode(activity, transNo) == 0) {
            questopnair.setBackgroundResource(ResourceUtil.getIdentifier("vivo_ques_btn", "drawable"));
            freepayStatus.setVisibility(View.GONE);
            popOffset = ResourceUtil.getInteger("vivo_pay_title_right_single_pop_window_offset");
        }

        imageView.setVisibility(View.VISIBLE);
        imageView.setOnClickListener(new TitleMenuClickListener(this, title, titleLayout));

        submitButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        moreChannelButton.setVisibility(View.GONE);
        retryLayout.setOnClickListener(this);

        // Only mode 2 depends on the system pay switch; every other mode allows the free-pay flow.
        if (AccountStore.getMode(activity, transNo) == 2) {
            if (!SdkPrefs.getInstance(activity).isSysPaySwitch()) {
                payEnabled = false;
            } else {
                payEnabled = true;
            }
        } else {
            payEnabled = true;
        }

        // Mode 1 with a temp-update order counts as unsigned, overriding the isSign value read
        // from the params above.
        if (AccountStore.getMode(activity, transNo) == 1 &&
                orderInfo.isTempUpdate()) {
            signStatus = 2;
        }
    }

    @Override
    protected int getLayoutId() {
        return 1;
    }

    @Override
    public void onDataLoadFailed(ResponseResult e) {
        LogUtil.debug(TAG, "onDataLoadFailed");
        loadingLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.VISIBLE);

        String message = e.getMessage();
        // Code 0 replaces the server message with the generic load-failed text.
        if (e.getCode() == 0) {
            message = ResourceUtil.getString("vivo_pay_loading_failed");
        }
        errorText.setText(message);
    }

    @Override
    public void onDataLoadSucceeded(EntityResponse e) {
        LogUtil.debug(TAG, "onDataLoadSucceeded");
        // The cast relies on PaymentResponseParser, passed with the request, producing a PayInfo.
        PayInfo payInfo = (PayInfo) e;
        channels = payInfo.getChannels();
        loadingLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
        channelLayout.setVisibility(View.VISIBLE);

        channelAdapter = new PaymentChannelAdapter(channels, 1);
        channelList.setAdapter(channelAdapter);
        submitButton.setEnabled(true);

        dataLoaded = true;

        // The stored single amount is the limit onClick compares remindPrice against for free pay.
        SdkPrefs.getInstance(activity).setFreePaySingleAmount(payInfo.getFreePayAmount());

        signStatus = payInfo.isSign() ? 1 : 2;
    }

    @Override
    public void onPayStateChanged() {
        // The selected channel is read from the adapter's current position, not from payType.
        if (rechargeSubmitted) {
            OrderInfo orderInfo = PayManager.getInstance(activity).getOrderInfo(
                    transNo);
            HashMap signPairs = PaymentUtils.buildSignParams(activity, transNo);
            signPairs.put("orderNumber", orderInfo.getOrderNumber());
            signPairs.put("orderAmount", orderInfo.getAmount());
            signPairs.put("signature", orderInfo.getSignature());
            signPairs.put("payChannel", String.valueOf(((PayChannel) channels.get(channelAdapter
                    .getSelectedPosition())).getPayType()));

            JumpUtils.jumpTo(activity, 19, transNo, signPairs);
        }

        // If both flags are set, both branches run and two jumps to target 19 are made.
        if (paySubmitted) {
            HashMap appCallPairs = PaymentUtils.buildSignParams(activity, transNo);
            appCallPairs.put("signature", orderInfo.getSignature());
            appCallPairs.put("appId", orderInfo.getAppId());

            String uid = orderInfo.getUid();
            if (!TextUtils.isEmpty(uid)) {
                appCallPairs.put("uid", uid);
            }
            appCallPairs.put("payChannel", String.valueOf(payType));
            appCallPairs.put("orderNumber", orderInfo.getOrderNumber());
            appCallPairs.put("orderAmount", orderInfo.getAmount());
            appCallPairs.put("rechargeOrderNumber", orderInfo.getRechargeOrderNumber());
            // Only remindPrice, the amount still to pay in free-pay mode, goes out as the recharge
            // amount.
            appCallPairs.put("rechargeOrderAmount", String.valueOf(remindPrice));
            appCallPairs.put("discount", String.valueOf(orderInfo.getDiscount()));
            JumpUtils.jumpTo(activity, 19, transNo, appCallPairs);
        }
    }

    @Override
    public void onPaymentResult(String txt) {
        // Any result text closes the screen; the text is not inspected.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables a submit button left disabled by a click that opened another screen. The
        // first resume is skipped via the resumed flag.
        if (resumed && dataLoaded) {
            submitButton.setEnabled(true);
        }
        if (!resumed) {
            resumed = true;
        }

        LogUtil.debug(TAG, "onResume, mPayType = " + payType + " mDetectFlag = " + detectFlag);
        // detectFlag is set only by a mode-0 click on pay types 7 or 8. The loading dialog cannot
        // be cancelled, and clearing the flag allows one query per click.
        if (detectFlag) {
            loadingDialog = new LoadingDialog(activity);
            loadingDialog.setMessage(ResourceUtil.getString("vivo_payment_detect_loading_text"));
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setCancelable(false);
            loadingDialog.show();

            OrderInfo orderInfo = PayManager.getInstance(activity).getOrderInfo(
                    transNo);
            HashMap detectParams = PaymentUtils.buildSignParams(activity, transNo);
            detectParams.put("orderNumber", orderInfo.getOrderNumber());
            detectParams.put("orderAmount", orderInfo.getAmount());
            detectParams.put("signature", orderInfo.getSignature());
            detectParams.put("payChannel", String.valueOf(payType));

            // Replies go to dataListener rather than to this activity, keeping them apart from the
            // channel-list callbacks.
            NetRequest.request(activity, 1, Constants.DETECT_ORDER_URL, detectParams,
                    dataListener, new PayQueryRequestCallback(activity));
            detectFlag = false;
        }
    }

    /**
     * Receives the order detect reply started in onResume.
     */
    private ResponseListener dataListener = new DetectResultListener(this);

    @Override
    public void onClick(View v) {

        if (v.getId() == backButton.getId()) {
            finish();
        } else if (v.getId() == submitButton.getId()) {

            // The button is disabled for 1000 ms to block repeat taps; onResume may re-enable it
            // sooner.
            paySubmitted = false;
            submitButton.setEnabled(false);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 1秒后恢复支付按钮的可操作性
                    submitButton.setEnabled(true);
                }
            }, 1000);

            int payChannelIndex = channelAdapter.getSelectedPosition();
            PayChannel channel = (PayChannel) channels.get(payChannelIndex);
            int selectedType = channel.getPayType();
            payType = selectedType;
            // payType and params both carry the chosen type, so jump targets receive it as
            // mPayType.
            params.put("mPayType", String.valueOf(selectedType));
            LogUtil.info(TAG, "onClick, payType = " + payType);
            String uid = orderInfo.getUid();

            if (AccountStore.getMode(activity, transNo) != 0) {
                ReportHelper.report(activity, "payorder_click_recharge", String.valueOf(selectedType),
                        transNo, uid, packageName);
            }

            // Types 4 and 5 go to their own jump targets (15 and 20) before any mode check.
            if (selectedType == 4) {
                JumpUtils.jumpTo(activity, 15, transNo, params);
            } else if (selectedType == 5) {
                JumpUtils.jumpTo(activity, 20, transNo, params);
            } else {
                AccountStore.refresh();
                // 已开通小额免密发起支付的时候需要区分是否满足免密条件，若满足则走免密流程，不满足则调起收银台
                if (AccountStore.getMode(activity, transNo) != 0) {
                    LogUtil.debug(TAG, "onClick, mRemindPrice = " + remindPrice + " singleAmount = "
                            + SdkPrefs.getInstance(activity).getFreePaySingleAmount()
                            + " payType = " + selectedType
                            + " isRecharge = " + orderInfo.isRecharge());
                    // Example: remindPrice 500, single amount 1000, type 1, plain order,
                    // signStatus 1 and payEnabled: the confirm dialog opens and the screen stays
                    // open. With signStatus 2 but the adapter's free-pay tick on, the next branch
                    // pays through channel 1 with rechargeMode 1. Otherwise the cashier jump with
                    // target 14 is used.
                    if (!orderInfo.isRecharge() && selectedType == 1
                            && remindPrice <= SdkPrefs.getInstance(activity).getFreePaySingleAmount()
                            && signStatus == 1 && payEnabled) {
                        // 满足小额判断条件并且已开通的话，调用支付窗口准备支付
                        PaymentUtils.showFreePayConfirmDialog(activity, transNo, remindPrice, orderInfo);
                        freePayStarted = true; // 走免密流程时不finish该界面
                        paySubmitted = true;
                    } else if (!orderInfo.isRecharge() && selectedType == 1
                            && remindPrice <= SdkPrefs.getInstance(activity).getFreePaySingleAmount()
                            && channelAdapter.isFreePayChecked() && payEnabled) {
                        orderInfo.setRechargeMode(1);
                        orderInfo.setRechargeAmount(String.valueOf(remindPrice));
                        PaymentUtils.createPayChannel(1, activity, orderInfo).pay(transNo);
                        freePayStarted = true;
                        paySubmitted = true;
                    } else {
                        orderInfo.setRechargeMode(0);
                        params.put("isSign", String.valueOf(signStatus));
                        JumpUtils.jumpTo(activity, 14, transNo, params);
                    }

                    // The reports below run after whichever branch was taken above, using payType,
                    // which was just set to the clicked type.
                    if (payType == 1) {
                        boolean isFreePayBtnChecked = SdkUtils.getBoolean(
                                params.get("mIsFreePayChecked"), false);
                        boolean isRealChecked = channelAdapter.isFreePayChecked();
                        LogUtil.debug(TAG, "onClick, isFreePayBtnChecked = "
                                + isFreePayBtnChecked + " isRealChecked = " + isRealChecked);
                        SdkPrefs.getInstance(activity).setAliPayDialogPop(transNo, false);

                        // 区分上报免密渠道支付和开通免密支付
                        if (signStatus == 1) {
                            return;
                        }

                        // The four combinations of the params tick and the adapter tick each send
                        // a distinct 096 value. Only the neither-ticked case sets the dialog-pop
                        // flag back to true.
                        if (isFreePayBtnChecked && isRealChecked) {
                            ReportHelper.report(activity, "096", "0*#*1", transNo, uid, packageName);
                        } else if (isFreePayBtnChecked && !isRealChecked) {
                            ReportHelper.report(activity, "096", "1*#*0", transNo, uid, packageName);
                        } else if (!isFreePayBtnChecked && isRealChecked) {
                            ReportHelper.report(activity, "096", "1*#*1", transNo, uid, packageName);
                        } else {
                            ReportHelper.report(activity, "096", "0*#*0", transNo, uid, packageName);
                            SdkPrefs.getInstance(activity).setAliPayDialogPop(transNo, true);
                        }
                    }
                } else {
                    if (selectedType == 7 ||
                            selectedType == 8) {
                        detectFlag = true;
                    }
                    // This local order is a fresh PayManager lookup that shadows the field; it
                    // takes its uid from the field's order before paying.
                    OrderInfo orderInfo = PayManager.getInstance(activity).getOrderInfo(transNo);
                    orderInfo.setUid(uid);
                    PaymentUtils.createPayChannel(selectedType, activity, orderInfo).pay(transNo);
                    rechargeSubmitted = true;
                }
            }

            AccountStore.refresh();
            // Non-zero-mode plain orders close after submit unless a free-pay flow started.
            // freePayStarted is never cleared, so once set it keeps the screen open for later
            // clicks too.
            if (AccountStore.getMode(activity, transNo) != 0 &&
                    !orderInfo.isRecharge() && !freePayStarted) {
                finish();
            }
        } else if (v.getId() == retryLayout.getId()) { // 监听重试点击事件
            // Retry resends the channel-list request with the signed params built in onCreate's
            // recharge path, which is also the only path that issues it.
            loadingLayout.setVisibility(View.VISIBLE);
            retryLayout.setVisibility(View.GONE);
            channelLayout.setVisibility(View.GONE);

            submitButton.setEnabled(false);

            NetRequest.request(activity, 1, Constants.CHANNEL_LIST_URL,
                    requestParams, this, new PaymentResponseParser(activity));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 签约页面返回的结果
        if (requestCode == 101 && null != data) {
            boolean isSign = data.getBooleanExtra("isSign", false);
            Intent intent = new Intent();
            LogUtil.debug(TAG, "onActivityResult, isSign = " + isSign);
            intent.putExtra("isSign",
                    isSign);
            activity.setResult(Activity.RESULT_CANCELED, intent);
            finish();
            return;
        }
        // Intent为空则不进行结果处理
        if (data != null && data.getStringExtra("pay_result") != null) {
            String result = data.getStringExtra("pay_result");
            // Matching ignores case. Success notifies pay state listeners, which reach
            // onPayStateChanged here; fail sets -401, cancel sets -400, and other values are
            // ignored.
            if (result.equalsIgnoreCase("success")) {
                PayManager.getInstance(activity).notifyPayStateListeners(transNo);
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
    }

    /**
     * Passed to TempUpdateDialog in onCreate for its back and retry buttons.
     */
    OnClickListener backClickListener = new BackClickListener(this);
    OnClickListener retryClickListener = new RetryClickListener(this);

    @Override
    public boolean handleBackPressed() {
        // A recharge left by back reports result -1 with no text before the default back handling.
        if (orderInfo.isRecharge()) {
            PayManager.getInstance(activity).dispatchPaymentResult(transNo,
                    -1, null);
        }
        return super.handleBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 充值流程需要将订单信息删除掉
        if (orderInfo != null && orderInfo.isRecharge()) {
            PayManager.getInstance(activity).removeOrderInfo(transNo);
        }

        // Both unregister calls run even when onCreate finished before registering.
        PayManager.getInstance(activity).unregisterPayStateListener(transNo, this);
        PayManager.getInstance(activity).unregisterPaymentCallback(transNo, this);
    }
}
