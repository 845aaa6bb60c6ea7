/*
 * Shows the outcome of a payment and hands it back to the game. initViews puts the page in a
 * waiting state, sends a result query to a URL picked from the game type, recharge flag and pay
 * channel, and starts a countdown thread that re-queries through the handler after 10, 20, 30 and
 * 60 seconds. The first parsed answer reaches handleResult through refreshCallback, which clears
 * polling to stop further retries and fills the page and the resultCode and resultMessage fields.
 * onClick then dispatches those fields to PayManager or hands a remind price back to the host
 * activity, and closes the page. A separate game notice query decides whether a subscribe checkbox
 * appears.
 */
package com.vivo.sdkplugin.payment.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmerel.payment.util.Vw;
import com.vivo.sdkplugin.payment.OrderInfo;
import com.vivo.sdkplugin.payment.PayChannelManager;
import com.vivo.sdkplugin.payment.PayManager;
import com.vivo.sdkplugin.payment.entity.GameNoticeEntity;
import com.vivo.sdkplugin.payment.entity.PayResultEntity;
import com.vivo.sdkplugin.payment.parser.GameNoticeParser;
import com.vivo.sdkplugin.payment.parser.PayReportParser;
import com.vivo.sdkplugin.payment.parser.PayResultParser;
import com.vivo.sdkplugin.payment.utils.PaymentUtils;
import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.DeviceUtils;
import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.SdkPrefs;
import com.vivo.unionsdk.SdkUtils;
import com.vivo.unionsdk.AccountStore;
import com.vivo.unionsdk.network.EntityResponse;
import com.vivo.unionsdk.network.NetRequest;
import com.vivo.unionsdk.network.ResponseListener;
import com.vivo.unionsdk.network.ResponseResult;
import com.vivo.unionsdk.track.ReportHelper;
import com.vivo.unionsdk.ui.BaseActivity;
import com.vivo.unionsdk.ui.CustomDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 交易结果提示页<br>
 * 提示响应平台的充值结果<br>
 */
public final class PayResultView extends BaseActivity implements OnClickListener, ResponseListener {

    /**
     * Views are looked up by resource name in initViews; handleResult later rewrites their text,
     * colors and visibility once a query answer arrives.
     */
    TextView layoutTitle;
    private ImageView titleBack;
    TextView title;
    private TextView customServiceText;
    TextView content;
    TextView userBalance;
    ImageView resultIcon;
    LinearLayout gameNoticeLayout;
    ImageView gameIcon;
    TextView gameName;
    private CheckBox gameNoticeCheckBox;
    Button primaryButton;
    Button secondaryButton;

    TextView discountContent;

    /**
     * Seconds left in the current wait; set by startCountdown and counted down by countdownTask on
     * its own thread, one per second.
     */
    int countdownSeconds = 0;
    /**
     * Index of the retry step, 0 to 4: steps 0 to 3 pick the 10, 20, 30 and 60 second waits, and
     * at 4 startCountdown starts no more threads. countdownTask raises it just before it posts to
     * the handler.
     */
    int countdownStep = 0;
    /**
     * The thread running the current wait; handleResult interrupts it and drops the reference.
     */
    Thread countdownThread;
    /**
     * Cleared by handleResult when an answer arrives and read by both the countdown thread and the
     * handler, so it is volatile to make the main thread's write visible to the countdown thread.
     */
    volatile boolean polling = true;

    /** 游戏提醒标志 */
    boolean gameNoticeFlag = false;
    /** 交易结果 */
    boolean result = false;

    /**
     * True when the game type is 1; only then is the game notice setting queried, and only for
     * non-recharge orders.
     */
    private boolean vcoinMode = false;

    /**
     * Query URL chosen once in initViews and reused unchanged by every retry from the handler.
     */
    String requestUrl = null;
    /** 支付结果代码 */
    int resultCode = 0;
    /** 支付结果信息 */
    String resultMessage = null;
    /** 支付订单数据 */
    OrderInfo payOrder;
    /** 支付结果数据对象 */
    PayResultEntity payResultData;

    public PayResultView(Activity activity, Map<String, String> payParams) {
        super(activity, payParams);
    }

    /**
     * Builds the waiting state and starts polling; it runs the base setup first, and ends early,
     * closing the page, when PayManager holds no order for this game.
     */
    @Override
    protected void initViews() {
        super.initViews();
        setContentLayout("vivo_payment_result_layout");

        vcoinMode = AccountStore.getGameType(mActivity, mGamePkgName) == 1;

        layoutTitle = (TextView) findViewByName("vivo_payment_result_layout_title");
        titleBack = (ImageView) findViewByName("vivo_payment_result_title_back");
        title = (TextView) findViewByName("vivo_payment_result_title");
        customServiceText = (TextView) findViewByName("vivo_payment_custom_service");
        content = (TextView) findViewByName("vivo_payment_result_content");
        userBalance = (TextView) findViewByName("vivo_payment_result_user_balance");
        resultIcon = (ImageView) findViewByName("vivo_payment_result_icon");
        gameNoticeLayout = (LinearLayout) findViewByName("vivo_payment_game_notice_layout");
        gameIcon = (ImageView) findViewByName("vivo_payment_game_icon");
        gameName = (TextView) findViewByName("vivo_payment_game_name");
        gameNoticeCheckBox = (CheckBox) findViewByName("vivo_payment_game_notice_btn");
        primaryButton = (Button) findViewByName("vivo_payment_result_btn1");
        secondaryButton = (Button) findViewByName("vivo_payment_result_btn2");
        discountContent = (TextView) findViewByName("vivo_payment_result_dicount_content");

        // 提示“交易处理中”
        resultIcon.setBackgroundResource(ResourceUtil.getId("vivo_payment_result_wait", "drawable"));
        title.setText(ResourceUtil.getString("vivo_payment_result_handling_text"));

        // The layout title defaults to the vcoin text; game type 0 switches it to the single-game
        // title, and recharge orders switch it again further down where the URL is chosen.
        layoutTitle.setText(ResourceUtil.getString("vivo_vcoin_title"));
        if (AccountStore.getGameType(mActivity, mGamePkgName) == 0) {
            layoutTitle.setText(ResourceUtil.getString("vivo_payment_result_single_title"));
        }

        titleBack.setVisibility(View.GONE);
        primaryButton.setVisibility(View.VISIBLE);
        // 查询结果返回前，一级按钮无法点击，随着拉取到的结果，来判断是否可以点击
        primaryButton.setBackgroundResource(ResourceUtil.getId("vivo_submit_btn_disable", "drawable"));
        // Taps are blocked until handleResult makes the button clickable and sets this page as its
        // listener; no listener is set here at all.
        primaryButton.setClickable(false);
        primaryButton.setTextColor(mActivity.getResources().getColor(android.R.color.white));

        customServiceText.setText(SdkPrefs.getInstance(mActivity).getCustomerServiceInfo());

        // The order is looked up by game package; getCommonParams, reportPayResult and
        // handleResult all read it, so nothing below may run without it.
        payOrder = PayManager.getInstance(mActivity).getOrderInfo(mGamePkgName);

        // Closing here also skips startCountdown, so no retry thread is ever started when there is
        // no order.
        if (payOrder == null) {
            closePage();
            return;
        }

        // 非充值订单，查询游戏提醒设置
        if (vcoinMode && !payOrder.isRecharge()) {
            // The signature is computed over the common params before signature and signMethod are
            // added, so those two keys are not part of the signed set. The answer arrives in this
            // page's own onLoadFailed or onDataLoadSucceeded.
            HashMap<String, String> signParams = getCommonParams();
            String signature = Vw.sign(Constants.GAME_NOTICE_URL, signParams);
            signParams.put("signature", signature);
            signParams.put("signMethod", "MD5");
            NetRequest.request(mActivity, 1, Constants.GAME_NOTICE_URL, signParams, this, new GameNoticeParser(
                    mActivity));
        }

        // Game type 0 always uses the single-pay query; any other type picks by recharge flag, and
        // payChannel 6 then overrides both with the channel query. Example: type 1, non-recharge,
        // channel 6 gives QUERY_CHANNEL_PAY_RESULT_URL.
        if (AccountStore.getGameType(mActivity, mGamePkgName) == 0) {
            requestUrl = Constants.QUERY_SINGLE_PAY_RESULT_URL;
        } else {
            if (payOrder.isRecharge()) {
                layoutTitle.setText(ResourceUtil.getString("vivo_payment_vcoin_recharge"));
                requestUrl = Constants.QUERY_RECHARGE_RESULT_URL;
            } else {
                requestUrl = Constants.QUERY_PAY_RESULT_URL;
            }

            // payChannel is compared as a string here, while onClick and handleResult parse the
            // same value as an int.
            String payType = mPayParams.get("payChannel");
            if (payType.equals("6")) {
                requestUrl = Constants.QUERY_CHANNEL_PAY_RESULT_URL;
            }
        }

        // sdkVersion is written into mPayParams itself, so the first query and every retry from
        // the handler send it.
        mPayParams.put("sdkVersion", SdkUtils.getSdkVersion(mActivity));

        // A new Throwable is passed only so the log records the current call stack; nothing is
        // thrown.
        LogUtil.debugTrace("PayResultActivity", "onCreate, requestData detectUrl", new Throwable());
        // refreshCallback, not this page, receives the answer, which keeps result queries apart
        // from the game notice query that uses this page as its listener.
        NetRequest.request(mActivity, 1, requestUrl, mPayParams, refreshCallback,
                new PayResultParser(mActivity));

        // Starts step 0, the 10 second wait; the query above and the countdown run side by side.
        startCountdown();
    }

    /**
     * Failure of the game notice query: the subscribe option stays hidden for the rest of the
     * page.
     */
    @Override
    public void onLoadFailed(ResponseResult error) {
        // pay no request game notice
        gameNoticeLayout.setVisibility(View.GONE);
    }

    /**
     * Answer to the game notice query. It may arrive before or after the pay result, so each path
     * checks the other's state: here the layout is shown only if result is already true, and
     * handleResult shows it if gameNoticeFlag is already set.
     */
    @Override
    public void onDataLoadSucceeded(EntityResponse response) {
        // pay get game notice
        gameNoticeLayout.setVisibility(View.GONE);

        GameNoticeEntity gameNotice = (GameNoticeEntity) response;
        // Follow defaults to 1, meaning no notice, when the server sends none; only 0 enables the
        // notice.
        int fllow = 1;

        if (null != gameNotice.getFollow()) {
            fllow = gameNotice.getFollow();
        }
        LogUtil.debug("PayResultActivity", "onDataLoadSucceeded, gameNotice, follow = " + fllow);
        // 提示设置0：可提示 1：不提示可提示 默认1 不提示
        if (fllow == 0) {
            // The flag is kept even while result is still false, so a later success in
            // handleResult can show the layout.
            gameNoticeFlag = true;
            // 秒充不提示
            if (result && !payOrder.isRecharge()) {
                // Example: the pay success arrives first and sets result true, then follow 0
                // arrives, so the game name and icon are filled here.
                gameNoticeLayout.setVisibility(View.VISIBLE);

                gameName.setText(getGameName());
                gameIcon.setImageDrawable(getGameIcon());
            }
        }
    }

    /**
     * Sets the wait for the current step and starts a new countdown thread. Trace: step 0 gives
     * 10s, the thread raises the step to 1 and posts, the handler re-queries and calls back here
     * for 20s, then 30s, then 60s; after that wait the step is 4, the switch sets nothing and no
     * thread starts. So there is one first query plus four retries at most.
     */
    void startCountdown() {
        // 拉单重试：依次等待10s 20s 30s 60s后重拉
        switch (countdownStep) {
        case 0:
            // refresh after 10 seconds
            countdownSeconds = 10;
            break;
        case 1:
            // refresh after 20 seconds
            countdownSeconds = 20;
            break;
        case 2:
            // refresh after 30 seconds
            countdownSeconds = 30;
            break;
        case 3:
            // refresh after 60 seconds
            countdownSeconds = 60;
            break;
        default:
            break;
        }
        
        // Both checks are needed: polling turns false once an answer arrives, and step 4 ends the
        // retry chain.
        if (polling && countdownStep < 4) {
            countdownThread = new Thread(countdownTask);
            countdownThread.start();
        }
    }

    /**
     * Handles both result buttons; whichever was tapped, the page closes at the end. Listeners are
     * set only in handleResult, so this runs only after an answer has arrived.
     */
    @Override
    public void onClick(View v) {
        LogUtil.debug("PayResultActivity", "onClick, backBtn is back, dispatch result");
        if (v.getId() == primaryButton.getId()) {
            // 订阅游戏提醒
            if (gameNoticeLayout.getVisibility() == View.VISIBLE && gameNoticeCheckBox.isChecked()) {
                // Subscribes only when the notice layout is showing and the box is ticked; the
                // subscribe answer is only logged, and the result is dispatched right after the
                // call without checking it.
                HashMap<String, String> signParams = getCommonParams();
                
                String signature = Vw.sign(Constants.SUBSCRIBE_GAME_NOTICE_URL, signParams);
                signParams.put("signature", signature);
                signParams.put("signMethod", "MD5");

                // 订阅游戏
                NetRequest.request(mActivity, 1, Constants.SUBSCRIBE_GAME_NOTICE_URL, signParams, new ResponseListener() {

                    @Override
                    public void onLoadFailed(ResponseResult error) {
                        LogUtil.debug("PayResultActivity", "onLoadFailed, post to server failed");
                    }

                    @Override
                    public void onDataLoadSucceeded(EntityResponse response) {
                        LogUtil.debug("PayResultActivity", "onDataLoadSucceeded, post to server success");
                    }
                }, new GameNoticeSubscribeParser(this, mActivity));
            }

            // Hands the code and message set by handleResult to PayManager: 0 for success, -5 for
            // code 203, -4 for timeout and -2 for failure.
            PayManager.getInstance(mActivity).dispatchPaymentResult(mGamePkgName, resultCode, resultMessage);
        } else if (v.getId() == secondaryButton.getId()) {
            // The secondary button gets a listener only for code 203 (continue) and failure
            // (retry), so payResultData has already been set by refreshCallback when this runs.
            int payType = Integer.parseInt(mPayParams.get("payChannel"));
            mPayParams.put("mPayType", String.valueOf(payType));

            LogUtil.info("PayResultActivity", "onClick, mSubmitBtn2, payType = " + payType);

            // Channels 1, 2, 7 and 8 return RESULT_CANCELED to the host activity with a
            // remindPrice extra; other channels set no result and just close.
            switch (payType) {
            case 1:
            case 2:
            case 7:
            case 8:
                Intent returnIntent = new Intent();
                // The server's remind price wins; when it is null or empty, rechargeOrderAmount
                // from the request params is sent instead.
                String remindPrice = payResultData.getRemindPrice();
                if (TextUtils.isEmpty(remindPrice)) {
                    returnIntent.putExtra("remindPrice", mPayParams.get("rechargeOrderAmount"));
                } else {
                    returnIntent.putExtra("remindPrice", remindPrice);
                }
                mActivity.setResult(Activity.RESULT_CANCELED, returnIntent);
                break;
            default:

                break;

            }
        }
        // Runs after either button, and for any other view id as well.
        closePage();
    }

    /**
     * 
     * @return 所有支付过程中通用的请求参数
     */
    private HashMap<String, String> getCommonParams() {
        // Builds fresh base params for the game notice requests; it reads payOrder, so it is only
        // called after the null check in initViews.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("version", "1.0");
        params.put("imei", DeviceUtils.getImei(mActivity));
        params.put("model", Build.MODEL);
        params.put("appId", payOrder.getAppId());
        
        params.put("gamePackageName", mGamePkgName);
        params.put("packageName", mActivity.getPackageName());

        // uid is left out entirely when the order has none or an empty one, rather than sent as an
        // empty value.
        String uid = payOrder.getUid();
        if (!TextUtils.isEmpty(uid)) {
            params.put("uid", uid);
        }
        return params;
    }

    /**
     * 上报支付结果对应的订单号
     */
    void reportPayResult() {
        // Reports the order numbers after a 200 or 203 answer in the non-single branch of
        // handleResult; the order's stored signature is sent as is, and reportCallback only logs
        // the outcome.
        HashMap<String, String> params = PaymentUtils.buildSignParams(mActivity, mGamePkgName);
        params.put("signature", payOrder.getSignature());
        params.put("orderNumber", payOrder.getOrderNumber());
        params.put("rechargeOrderNumber", payOrder.getRechargeOrderNumber());
        NetRequest.request(mActivity, 1, Constants.PAY_RESULT_REPORT_URL, params, reportCallback,
                new PayReportParser(mActivity));
    }

    /**
     * Receives every result query, from initViews and from each retry. A failure only logs, so
     * polling goes on to the next step; any parsed answer stops polling in handleResult, whatever
     * its code.
     */
    ResponseListener refreshCallback = new ResponseListener() {
        @Override
        public void onLoadFailed(ResponseResult error) {
            LogUtil.debug("PayResultActivity", "refreshCallback, onLoadFailed");
        }

        @Override
        public void onDataLoadSucceeded(EntityResponse response) {
            LogUtil.debug("PayResultActivity", "refreshCallback, onDataLoadSucceeded");

            // Stored before handleResult so the secondary button can read the remind price later.
            payResultData = (PayResultEntity) response;
            handleResult(payResultData);
        }

    };

    /**
     * Bound to the looper of the thread that constructed this page; each message from
     * countdownTask triggers one retry query and then schedules the next step from here rather
     * than from the countdown thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // An answer may arrive after countdownTask has already posted; this check drops that
            // stale retry.
            if (!polling) {
                return;
            }
            // 倒计时结束后重新拉单
            LogUtil.debug("PayResultActivity", "handleMessage, requestData, step = " + countdownStep);
            NetRequest.request(mActivity, 1, requestUrl, mPayParams,
                    refreshCallback, new PayResultParser(mActivity));
            startCountdown();
        }
    };

    /**
     * Counts countdownSeconds down to 0 in 1 second sleeps, then raises the step and posts one
     * empty message to the handler.
     */
    private Runnable countdownTask = new Runnable() {

        @Override
        public void run() {
            // When handleResult interrupts the thread, the sleep throws, the catch only logs, and
            // the loop exits on the polling check; the step is then left unchanged and nothing is
            // posted.
            while (countdownSeconds > 0 && polling) {
                try {
                    /** 间隔为1秒 */
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                countdownSeconds = countdownSeconds - 1;
            }

            // The step is raised here, before posting, so the handler's call to startCountdown
            // picks the next wait. Example: after the 10s wait the step goes from 0 to 1 and the
            // next wait is 20s.
            if (polling && countdownStep < 4) {
                countdownStep++;// 步骤加一
                handler.sendEmptyMessage(0);
            }
        }
    };

    /**
     * Logs either outcome and changes no state.
     */
    ResponseListener noticeCallback = new ResponseListener() {

        @Override
        public void onLoadFailed(ResponseResult error) {
            LogUtil.debug("PayResultActivity", "noticeCallback, onLoadFailed");
        }

        @Override
        public void onDataLoadSucceeded(EntityResponse response) {
            LogUtil.debug("PayResultActivity", "noticeCallback, onDataLoadSucceeded");
        }
    };

    /**
     * Answer to reportPayResult; it is only logged, so a failed report does not change what the
     * page shows.
     */
    private ResponseListener reportCallback = new ResponseListener() {

        @Override
        public void onLoadFailed(ResponseResult error) {
            LogUtil.debug("PayResultActivity", "reportCallback, onLoadFailed");
        }

        @Override
        public void onDataLoadSucceeded(EntityResponse response) {
            LogUtil.debug("PayResultActivity", "reportCallback, onDataLoadSucceeded");
        }
    };

    /**
     * Forces portrait, calling setRequestedOrientation only when the activity is not already
     * portrait.
     */
    @Override
    protected void lockPortrait() {
        if (mActivity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Always reports this page as cancelable.
     */
    @Override
    public boolean isCancelable() {
        return true;
    }

    /**
     * Loads the icon of the game package through PackageManager; returns null when that package is
     * not found, which leaves the icon view empty.
     */
    Drawable getGameIcon() {
        Drawable drawable = null;

        try {
            drawable = mActivity.getPackageManager().getApplicationInfo(mGamePkgName, 0).loadIcon(mActivity.getPackageManager());
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return drawable;
    }

    /**
     * Same lookup as getGameIcon, for the app label cast to String; null when the package is not
     * found.
     */
    String getGameName() {
        String gameName = null;

        try {
            gameName = (String) mActivity.getPackageManager().getApplicationInfo(mGamePkgName, 0).loadLabel(mActivity.getPackageManager());
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return gameName;
    }

    /**
     * 根据拉单结果刷新界面
     */
    private void handleResult(PayResultEntity data) {
        // Any answer ends polling first: the flag stops the handler and the countdown loop, and
        // the interrupt wakes the sleeping countdown thread so it exits at once.
        polling = false;
        if (countdownThread != null) {
            countdownThread.interrupt();
            countdownThread = null;
        }
        String code = data.getResultCode();
        String rechargeAmount = data.getRechargeAmount();
        // A recharge amount other than empty or "0" is copied into the order; the free-pay check
        // below reads it back through the order.
        if (!TextUtils.isEmpty(rechargeAmount) && !rechargeAmount.equals("0")) {
            payOrder.setRechargeAmount(rechargeAmount);
        }
        LogUtil.info("PayResultActivity", "handleResult, resultCode = " + code);
        // Non-zero game types handle 200, 203 and 201 here and treat any other code as failure;
        // game type 0 skips to the single-game part, which handles 200 and 201 and treats the rest
        // as failure.
        if (AccountStore.getGameType(mActivity, mGamePkgName) != 0) {
            // Success: report the order, then pick the content text by which amounts are present.
            // An amount counts as present when it is not empty and not "0".
            if (code.equals("200")) {
                reportPayResult();
                // Recharge orders show only the recharged amount.
                if (payOrder.isRecharge()) {
                    title.setText(ResourceUtil.getString("vivo_payment_recharge_succ_tip"));
                    content.setText(ResourceUtil.formatString("vivo_payment_recharge_succ_content",
                            PaymentUtils.formatAmount(Long.parseLong(data.getRechargeAmount()))));
                } else {
                    // Non-recharge content has four cases. Example: ticket "300", recharge "0",
                    // deduct "200" gives the deduct-and-ticket text with formatAmount(200) and
                    // formatAmount(300); ticket "0", recharge "500" gives the no-ticket text with
                    // the recharge and deduct amounts.
                    String ticketAmount = data.getTicketAmount();
                    if (!TextUtils.isEmpty(ticketAmount) && !ticketAmount.equals("0")) {
                        if (!TextUtils.isEmpty(rechargeAmount) && !rechargeAmount.equals("0")) {
                            title.setText(ResourceUtil.getString("vivo_payment_result_pay_successful"));
                            content.setText(ResourceUtil.formatString("vivo_payment_rechange_pay_succ_content1",
                                    PaymentUtils.formatAmount(Long.parseLong(data.getRechargeAmount())),
                                    PaymentUtils.formatAmount(Long.parseLong(data.getDeductAmount())),
                                    PaymentUtils.formatAmount(Long.parseLong(data.getTicketAmount()))));
                        } else {
                            title.setText(ResourceUtil.getString("vivo_pay_success"));
                            String deductAmount = data.getDeductAmount();
                            LogUtil.debug("PayResultActivity", "handleResult, deductAmount = " + deductAmount);
                            if (!TextUtils.isEmpty(deductAmount) && !deductAmount.equals("0")) {
                                content.setText(ResourceUtil.formatString("vivo_payment_rechange_pay_succ_content",
                                        PaymentUtils.formatAmount(Long.parseLong(data.getDeductAmount())),
                                        PaymentUtils.formatAmount(Long.parseLong(data.getTicketAmount()))));
                            } else {
                                content.setText(ResourceUtil.formatString("vivo_payment_pay_succ_content_only_ticket",
                                        PaymentUtils.formatAmount(Long.parseLong(data.getTicketAmount()))));
                            }
                        }
                    } else if (!TextUtils.isEmpty(rechargeAmount) && !rechargeAmount.equals("0")) {
                        title.setText(ResourceUtil.getString("vivo_payment_result_pay_successful"));
                        content.setText(ResourceUtil.formatString("vivo_payment_pay_succ_content_no_ticket1",
                                PaymentUtils.formatAmount(Long.parseLong(rechargeAmount)),
                                PaymentUtils.formatAmount(Long.parseLong(data.getDeductAmount()))));
                    } else {
                        title.setText(ResourceUtil.getString("vivo_pay_success"));
                        content.setText(ResourceUtil.formatString("vivo_payment_pay_succ_content_no_ticket",
                                PaymentUtils.formatAmount(Long.parseLong(data.getDeductAmount()))));
                    }
                }
                // The discount line is only made visible here; a zero discount leaves it as the
                // layout set it.
                long discountAmount = data.getDiscountAmount();
                if (discountAmount != 0L) {
                    discountContent.setVisibility(View.VISIBLE);
                    discountContent.setText(ResourceUtil.formatString("vivo_pay_result_des_count_text",
                            PaymentUtils.formatAmount(discountAmount)));
                }
                // The primary button is made clickable and given this page as listener here; the
                // secondary button is hidden since success offers no retry.
                primaryButton.setText(ResourceUtil.getString("vivo_payment_result_success_back"));
                userBalance.setText(ResourceUtil.formatString("vivo_payment_result_user_balance",
                        PaymentUtils.formatAmount(Long.parseLong(data.getBalance()))));
                userBalance.setVisibility(View.VISIBLE);
                primaryButton.setClickable(true);
                primaryButton.setTextColor(mActivity.getResources().getColor(android.R.color.white));
                primaryButton.setBackgroundResource(ResourceUtil.getId("vivo_payment_submit_btn_bg", "drawable"));
                primaryButton.setOnClickListener(this);
                secondaryButton.setVisibility(View.GONE);
                resultIcon.setBackgroundResource(ResourceUtil.getId("vivo_payment_result_succ", "drawable"));
                // Shows the notice layout when the game notice answer already arrived with follow
                // 0; if it comes later, onDataLoadSucceeded does this, because result is set true
                // just below.
                LogUtil.debug("PayResultActivity", "handleResult, mGameNoticeFlag = " + gameNoticeFlag);
                // 秒充不提示
                if (gameNoticeFlag && !payOrder.isRecharge()) {
                    gameNoticeLayout.setVisibility(View.VISIBLE);
                    gameName.setText(getGameName());
                    gameIcon.setImageDrawable(getGameIcon());
                }
                // result is set true only on this path; onDataLoadSucceeded checks it.
                result = true;
                resultCode = 0;
                resultMessage = ResourceUtil.getString("vivo_pay_success");
                // Channel 6 is never stored as the last used channel; every other channel is.
                int payChannel = Integer.parseInt(mPayParams.get("payChannel"));
                if (payChannel != 6) {
                    SdkPrefs.getInstance(mActivity).setLastPayChannel(payChannel);
                }
                // The free-pay prompt is only considered for channel 1 and for game types other
                // than 2.
                if (payChannel == 1) {
                    boolean isRecharge = payOrder.isRecharge();
                    if (AccountStore.getGameType(mActivity, mGamePkgName) != 2) {
                        boolean isPayedSwitch = SdkPrefs.getInstance(mActivity).isPayedSwitchOpen();
                        boolean isAlreadyPoped = SdkPrefs.getInstance(mActivity).isPayedSwitchOpenFor(payOrder.getUid());
                        boolean isNeedPop = SdkPrefs.getInstance(mActivity).isAliPayDialogPop(mGamePkgName);
                        if (isRecharge && PaymentUtils.parseAmount(payOrder.getRechargeAmount())
                                <= SdkPrefs.getInstance(mActivity).getFreePaySingleAmount() && isNeedPop) {
                            isNeedPop = true;
                        }
                        LogUtil.debug("PayResultActivity", "isPayedSwitch = " + isPayedSwitch + " isAlreadyPoped = "
                                + isAlreadyPoped + " isNeedPop = " + isNeedPop);
                        // 提示开通免密支付
                        if (isPayedSwitch && !isAlreadyPoped && isNeedPop && !payOrder.isFreePay()) {
                            // The uid is marked before the dialog shows, so the prompt appears at
                            // most once per uid even if dismissed. Showing it needs the switch on,
                            // no earlier mark for this uid, the per-game pop flag, and an order
                            // that is not already free-pay.
                            SdkPrefs.getInstance(mActivity).markPayedSwitchOpen(payOrder.getUid());
                            CustomDialog dialog = new CustomDialog(mActivity);
                            dialog.setTitleText(ResourceUtil.getString("vivo_free_pay_dialog_tips_title"));
                            dialog.setContentStyle(1);
                            dialog.setMessageText(ResourceUtil.formatString("vivo_free_pay_dialog_tips_text",
                                    PaymentUtils.formatAmount(SdkPrefs.getInstance(mActivity).getFreePaySingleAmount())));
                            dialog.setNegativeButton(ResourceUtil.getString("vivo_free_pay_dialog_cancel"),
                                    new FreePayCancelListener(this, dialog));
                            dialog.setPositiveButton(ResourceUtil.getString("vivo_free_pay_dialog_ok"),
                                    new FreePayConfirmListener(this, dialog, isRecharge));
                            dialog.show();
                            // Recharge orders report with their own event id and return here;
                            // other orders report with the other id and reach the return below.
                            if (isRecharge) {
                                ReportHelper.report(mActivity, "094", "--", mGamePkgName, payOrder.getUid(), 1);
                                return;
                            }
                            ReportHelper.report(mActivity, "092", "--", mGamePkgName, payOrder.getUid(), 1);
                        }
                    }
                }
                // Returning here keeps the 203, timeout and failure code below from running after
                // success.
                return;
            }
            // Code 203 is reported like a success but shown with a continue option, and resultCode
            // is -5. The content line is only filled when a recharge amount and a remind price are
            // present.
            if (code.equals("203")) {
                reportPayResult();
                title.setText(ResourceUtil.getString("vivo_payment_result_pay_fail_tip"));
                if (!TextUtils.isEmpty(rechargeAmount) && !TextUtils.isEmpty(data.getRemindPrice())) {
                    content.setText(ResourceUtil.formatString("vivo_payment_result_fail_content",
                            PaymentUtils.formatAmount(Long.parseLong(data.getRechargeAmount())),
                            PaymentUtils.formatAmount(Long.parseLong(data.getRemindPrice()))));
                }
                // The balance line is always shown for 203, and payChannel is stored as last used
                // unless it is 6, as on success.
                userBalance.setText(ResourceUtil.formatString("vivo_payment_result_user_balance",
                        PaymentUtils.formatAmount(Long.parseLong(data.getBalance()))));
                userBalance.setVisibility(View.VISIBLE);
                resultIcon.setBackgroundResource(ResourceUtil.getId("vivo_payment_result_continue", "drawable"));
                primaryButton.setClickable(true);
                primaryButton.setText(ResourceUtil.getString("vivo_payment_result_success_back"));
                primaryButton.setTextColor(ResourceUtil.getColor("vivo_payment_result_failed_btn_color"));
                primaryButton.setBackgroundResource(ResourceUtil.getId("vivo_pay_btn_back_game", "drawable"));
                primaryButton.setOnClickListener(this);
                secondaryButton.setTextColor(mActivity.getResources().getColor(android.R.color.white));
                secondaryButton.setText(ResourceUtil.getString("vivo_payment_result_btn_continue"));
                secondaryButton.setVisibility(View.VISIBLE);
                secondaryButton.setOnClickListener(this);
                resultCode = -5;
                resultMessage = ResourceUtil.getString("vivo_payment_result_pay_fail_tip");
                int payChannel = Integer.parseInt(mPayParams.get("payChannel"));
                if (payChannel != 6) {
                    SdkPrefs.getInstance(mActivity).setLastPayChannel(payChannel);
                }
                return;
            }
            // Timeout: no report is sent and no channel is stored; only the back button remains,
            // with resultCode -4.
            if (code.equals("201")) {
                title.setText(ResourceUtil.getString("vivo_payment_result_result_time_out"));
                userBalance.setVisibility(View.GONE);
                primaryButton.setTextColor(mActivity.getResources().getColor(android.R.color.white));
                primaryButton.setText(ResourceUtil.getString("vivo_payment_result_success_back"));
                primaryButton.setClickable(true);
                primaryButton.setBackgroundResource(ResourceUtil.getId("vivo_payment_submit_btn_bg", "drawable"));
                primaryButton.setOnClickListener(this);
                secondaryButton.setVisibility(View.GONE);
                content.setText(ResourceUtil.getString("vivo_payment_result_time_out_content"));
                resultCode = -4;
                resultMessage = ResourceUtil.getString("vivo_payment_result_result_time_out");
                return;
            }
            // Failure for any other code: the layout title becomes the name of the pay channel,
            // and the message passed back to the game is the server's own result message.
            int payChannel = Integer.parseInt(mPayParams.get("payChannel"));
            layoutTitle.setText(PaymentUtils.getPayTypeName(payChannel));
            // Channel 6 gets the plain pay failed title; other channels get the failure title.
            if (payChannel == 6) {
                title.setText(ResourceUtil.getString("vivo_pay_failed"));
            } else {
                title.setText(ResourceUtil.getString("vivo_payment_result_failure"));
            }
            content.setText(ResourceUtil.getString("vivo_payment_result_failure_retry"));
            userBalance.setVisibility(View.GONE);
            primaryButton.setTextColor(ResourceUtil.getColor("vivo_payment_result_failed_btn_color"));
            primaryButton.setText(ResourceUtil.getString("vivo_payment_result_success_back"));
            primaryButton.setBackgroundResource(ResourceUtil.getId("vivo_pay_btn_back_game", "drawable"));
            primaryButton.setClickable(true);
            primaryButton.setOnClickListener(this);
            secondaryButton.setTextColor(mActivity.getResources().getColor(android.R.color.white));
            secondaryButton.setText(ResourceUtil.getString("vivo_payment_result_btn_retry"));
            secondaryButton.setVisibility(View.VISIBLE);
            secondaryButton.setOnClickListener(this);
            resultIcon.setBackgroundResource(ResourceUtil.getId("vivo_payment_result_fail", "drawable"));
            resultCode = -2;
            resultMessage = data.getResultMessage();
            return;
        }
        // 单机游戏
        if (code.equals("200")) {
            // Single-game success: the content includes the card amount only when the answer marks
            // a card payment and that amount is not empty and not "0.00"; price and card amount
            // are passed as the strings the server sent, unlike the parsed amounts above.
            title.setText(ResourceUtil.getString("vivo_pay_success"));
            String cardAmount = data.getCardAmount();
            String price = data.getPrice();
            if (data.isCardPay() && !TextUtils.isEmpty(cardAmount) && !cardAmount.equals("0.00")) {
                content.setText(ResourceUtil.formatString("vivo_payment_single_czk_result_title", price, cardAmount));
            } else {
                content.setText(ResourceUtil.formatString("vivo_payment_single_result_title", price));
            }
            // The balance line is hidden; unlike the timeout case, the secondary button is left as
            // it is.
            userBalance.setVisibility(View.GONE);
            primaryButton.setText(ResourceUtil.getString("vivo_payment_single_result_btn"));
            primaryButton.setClickable(true);
            primaryButton.setTextColor(mActivity.getResources().getColor(android.R.color.white));
            primaryButton.setBackgroundResource(ResourceUtil.getId("vivo_payment_submit_btn_bg", "drawable"));
            primaryButton.setOnClickListener(this);
            resultIcon.setBackgroundResource(ResourceUtil.getId("vivo_payment_result_succ", "drawable"));
            resultCode = 0;
            resultMessage = ResourceUtil.getString("vivo_pay_success");
            // Unlike the non-single branch, channel 6 is stored here too, and the single pay
            // channel for this game is updated.
            int payChannel = Integer.parseInt(mPayParams.get("payChannel"));
            SdkPrefs.getInstance(mActivity).setLastPayChannel(payChannel);
            PayChannelManager.getInstance().updateSinglePayChannel(mGamePkgName, payChannel);
            return;
        }
        // Single-game timeout matches the non-single one: back button only, secondary hidden,
        // resultCode -4.
        if (code.equals("201")) {
            title.setText(ResourceUtil.getString("vivo_payment_result_result_time_out"));
            userBalance.setVisibility(View.GONE);
            primaryButton.setTextColor(mActivity.getResources().getColor(android.R.color.white));
            primaryButton.setText(ResourceUtil.getString("vivo_payment_result_success_back"));
            primaryButton.setClickable(true);
            primaryButton.setOnClickListener(this);
            primaryButton.setBackgroundResource(ResourceUtil.getId("vivo_payment_submit_btn_bg", "drawable"));
            secondaryButton.setVisibility(View.GONE);
            content.setText(ResourceUtil.getString("vivo_payment_result_time_out_content"));
            resultCode = -4;
            resultMessage = ResourceUtil.getString("vivo_payment_result_result_time_out");
            return;
        }
        // Any other single-game code is a failure; the secondary button is not set up here, so
        // only the back button has a listener, and resultCode -2 goes back with the server's
        // message.
        title.setText(ResourceUtil.getString("vivo_pay_failed"));
        content.setText(ResourceUtil.getString("vivo_payment_result_failure_retry"));
        userBalance.setVisibility(View.GONE);
        primaryButton.setTextColor(ResourceUtil.getColor("vivo_payment_result_failed_btn_color"));
        primaryButton.setText(ResourceUtil.getString("vivo_payment_result_success_back"));
        primaryButton.setBackgroundResource(ResourceUtil.getId("vivo_pay_btn_back_game", "drawable"));
        primaryButton.setClickable(true);
        primaryButton.setOnClickListener(this);
        resultIcon.setBackgroundResource(ResourceUtil.getId("vivo_payment_result_fail", "drawable"));
        resultCode = -2;
        resultMessage = data.getResultMessage();
    }
}
