/*
 * Runs the screen for an online order: it shows the price, the account balance, an optional ticket
 * and a tiered discount, then sends the submit tap either to a balance-only payment or to a
 * recharge through a chosen channel. onCreate checks the order, registers this object with
 * PayManager and may divert to a real-name step first; otherwise preparePay2 builds the view,
 * fills the signed request map mMap and starts loading pay channels and tips. Each PayInfo result
 * is drawn by handleResult, which recomputes mDisCount, mRemindPrice, mIsShowFreePay and the two
 * visible channel rows. Ticket changes call handleResult again, and onClick reads the fields it
 * leaves behind. The static helpers at the end let other classes reach private steps such as
 * handleResult and showTip.
 */
package com.vivo.sdkplugin.payment.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.vivo.sdkplugin.account.TempUpdateDialog;
import com.vivo.sdkplugin.payment.OrderInfo;
import com.vivo.sdkplugin.payment.PayChannelCallback;
import com.vivo.sdkplugin.payment.PayChannelManager;
import com.vivo.sdkplugin.payment.PayManager;
import com.vivo.sdkplugin.payment.PaymentCallback;
import com.vivo.sdkplugin.payment.PayResultListener;
import com.vivo.sdkplugin.payment.PayResultListener2;
import com.vivo.sdkplugin.payment.cardrecharge.PaymentChannelAdapter;
import com.vivo.sdkplugin.payment.model.DiscountItem;
import com.vivo.sdkplugin.payment.model.PayChannel;
import com.vivo.sdkplugin.payment.model.PayInfo;
import com.vivo.sdkplugin.payment.parser.PayTipsParser;
import com.vivo.sdkplugin.payment.utils.PaymentUtils;
import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.SdkPrefs;
import com.vivo.unionsdk.AccountStore;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.network.NetRequest;
import com.vivo.unionsdk.network.ResponseListener;
import com.vivo.unionsdk.track.ReportHelper;
import com.vivo.unionsdk.ui.BaseActivity;
import com.vivo.unionsdk.ui.CustomDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class OnlinePaymentActivity extends BaseActivity
        implements View.OnClickListener, AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener,
        PayResultListener, PayResultListener2, PaymentCallback {

    /**
     * One day in milliseconds (24 × 3600 × 1000 = 86,400,000). The tips request in preparePay2
     * only goes out when more time than this has passed since the tip was last closed.
     */
    private static final Long ONE_DAY_MILLIS = 24 * 3600 * 1000L;
    /**
     * Channels from the latest PayInfo, or prepareChannels when there is no discount. onClick and
     * onItemClick index into it by adapter position, so its first two entries must match the rows
     * shown.
     */
    private ArrayList mPayLists;
    /**
     * Discount tiers read by getTimeDelta. When it is null, no discount applies.
     */
    ArrayList mDiscountList;
    TextView submitButton;
    private TextView mTvTitle;
    private CheckBox mCheckTicket;
    private TextView mTicketAmount;
    private View mTotalAmountLayout;
    private TextView mTvPrice;
    private TextView mBalaceText;
    private View mChannelLayout;
    private View mTicketLayout;
    private TextView mMyTicket;
    private TextView mChangeType;
    TextView mExchangeAmount;
    private ListView mChannelListView;
    View mTipsLayout;
    private View mBenefitLayout;
    private ImageView mIvClose;
    private TextView mTvTips;
    View titleLayout;
    View mLoadingLayout;
    View mRetryLayout;
    private PaymentChannelAdapter mChannelAdapter;
    /**
     * mTicketAmount2 and mTicketCode hold the ticket that is applied now ("0" and "" when the box
     * is unchecked). mSelectedTicketAmount and mTicketCode2 hold the last ticket picked, so
     * checking the box again can restore it.
     */
    String mTicketAmount2;
    String mTicketCode;
    String mSelectedTicketAmount;
    String mTicketCode2;
    /**
     * Discount for the order price minus the applied ticket, as set by the last handleResult call.
     */
    private long mDisCount;
    /**
     * Amount still to be recharged. It is only assigned in the insufficient-balance branch of
     * handleResult, so otherwise it keeps its earlier value.
     */
    private long mRemindPrice;
    OrderInfo mOrderInfo = new OrderInfo();
    /**
     * Set when onCreate sends the user to the real-name step instead of building the screen.
     * onRestart uses it, together with mHasSaveTime, to run preparePay2 later.
     */
    private boolean mRealNameFlag = false;
    /**
     * Stays false through the first onRestart and becomes true there. A pending real-name flag
     * therefore triggers preparePay2 only from the second onRestart onward.
     */
    private boolean mHasSaveTime = false;
    /**
     * Pending tip text. handleResult shows it when it is non-empty, and closing the tip clears it.
     */
    String mRestTips;
    PayInfo mPayInfo;
    private TextView mOrderNameTextView;
    private HashMap mMap;
    int mPayType;
    boolean channelsAvailable = false;
    /**
     * Static map from package to Boolean, shared by every instance in the process. Once a package
     * maps to true, onCreate skips the real-name step for it.
     */
    public static final HashMap mRealNameNotShow = new HashMap();
    /**
     * True only while onClick has started a free-pay path. onPayStateChanged acts only when it is
     * set.
     */
    private boolean mIsPayingNow = false;
    /**
     * Channel list that replaces the PayInfo channels whenever mDisCount is not positive.
     */
    ArrayList prepareChannels = new ArrayList();
    /**
     * Makes the free-pay counter logic in handleResult run only on the first insufficient-balance
     * redraw of this activity.
     */
    private boolean mFirstRequestSuccess = true;
    private boolean mIsFreePayChecked;
    PopupWindow popupWindow;
    int popupOffset;
    /**
     * Whether free pay is already signed. It is updated from the result of request 101 in
     * onActivityResult.
     */
    boolean mIsSignFreePay;
    private boolean mIsShowFreePay;
    boolean mIsSignFreePaySwitchOpen;
    private PayChannelCallback callback = new PayChannelLoadCallback(this);
    /**
     * Mirror of the ticket checkbox, true by default. It is sent to the ticket screen as
     * "isChecked".
     */
    private boolean isChecked = true;
    private ResponseListener callback2 = new AccountRequestCallback(this);
    View.OnClickListener successListener = new AccountLoginListener(this);
    View.OnClickListener failListener = new AccountFailListener(this);

    public OnlinePaymentActivity(Activity context, Map onlinePayMap) {
        super(context, onlinePayMap);
    }

    /**
     * Returns the discount for a price, not a time. Each tier whose totalCount is at or below the
     * price overwrites the result, so the last matching tier in list order wins. Example: tiers
     * (1000→50, 5000→300) give 300 for 6000, 50 for 3000 and 0 for 500.
     */
    private long getTimeDelta(long price) {
        long discount = 0L;
        if (this.mDiscountList == null) {
            return 0L;
        }
        int count = this.mDiscountList.size();
        for (int i = 0; i < count; ++i) {
            DiscountItem obj = (DiscountItem) this.mDiscountList.get(i);
            long totalCount = obj.getTotalCount();
            if (price >= totalCount) {
                discount = obj.getDiscount();
            }
            LogUtil.d("OnlinePaymentActivity", "detectDiscount, totalCount = " + totalCount + " discount = " + discount);
        }
        return discount;
    }

    @Override
    public final void onPaymentResult(String desc) {
        // Closes the screen on any result; desc is not used.
        finish();
    }

    @Override
    public final void onPayStateChanged() {
        // Acts only when this screen started a free-pay path. It sends the order fields together
        // with mRemindPrice as rechargeOrderAmount and the current discount.
        if (mIsPayingNow) {
            HashMap signParams = PaymentUtils.buildSignParams(mContext, mPackage);
            signParams.put("signature", mOrderInfo.getSignature());
            signParams.put("appId", mOrderInfo.getAppId());
            String openId = mOrderInfo.getOpenId();
            if (!TextUtils.isEmpty(openId)) {
                signParams.put("uid", openId);
            }
            signParams.put("payChannel", String.valueOf(mPayType));
            signParams.put("orderNumber", mOrderInfo.getOrderNumber());
            signParams.put("orderAmount", mOrderInfo.getOrderAmount());
            signParams.put("rechargeOrderNumber", mOrderInfo.getRechargeOrderNumber());
            signParams.put("rechargeOrderAmount", String.valueOf(mRemindPrice));
            signParams.put("discount", String.valueOf(mOrderInfo.getDiscount()));
            JumpUtils.jumpTo(mContext, 19, mPackage, signParams);
        }
    }

    @Override
    public final void onClick(View clickView) {
        // Records the close time, so the tips request in preparePay2 is skipped for the next day.
        if (clickView.getId() == mIvClose.getId()) {
            SdkPrefs.getInstance(mContext).setLastPayTipsTime(System.currentTimeMillis());
            mRestTips = null;
            mTipsLayout.setVisibility(View.INVISIBLE);
        } else if (clickView.getId() == submitButton.getId()) {
            // Clears any earlier free-pay state, then blocks the submit button for one second so a
            // double tap cannot start two payments.
            mIsPayingNow = false;
            submitButton.setEnabled(false);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    submitButton.setEnabled(true);
                }
            }, 1000L);
            // Empty strings count as 0. A non-numeric value throws NumberFormatException.
            long ticketCode = 0L;
            if (!TextUtils.isEmpty(this.mTicketAmount2)) {
                ticketCode = Long.parseLong(this.mTicketAmount2);
            }
            long balance = 0L;
            if (!TextUtils.isEmpty(this.mPayInfo.getBalance())) {
                balance = Long.parseLong(this.mPayInfo.getBalance());
            }
            long price = 0L;
            if (!TextUtils.isEmpty(this.mOrderInfo.getOrderAmount())) {
                price = Long.parseLong(this.mOrderInfo.getOrderAmount());
            }
            LogUtil.i("OnlinePaymentActivity", "mPayType = " + this.mPayType + " mRemindPrice = " +
                    this.mRemindPrice + " ticketAmount" + ticketCode + " balance" + balance + " price = " + price);
            // The first ticket code stored in prefs is compared with the chosen one to decide
            // whether the ticket changed.
            String ticketCode2 = SdkPrefs.getInstance(mContext).getFirstTicketCode();
            LogUtil.i("OnlinePaymentActivity", "onClick, ticketCode = " + ticketCode2 +
                    " mTicketCode = " + this.mTicketCode);
            this.mOrderInfo.setTicketAmount(this.mTicketAmount2);
            this.mOrderInfo.setTicketCode(this.mTicketCode);
            // The ticket is marked changed when the chosen code is non-empty and differs from the
            // stored code, or when no code is chosen but one is stored. Example: stored "A" with
            // chosen "B" or "" gives "1"; both empty, or both "A", leaves it unset.
            if (!(!TextUtils.isEmpty(this.mTicketCode) && !this.mTicketCode.equals(ticketCode2)) &&
                    (!(TextUtils.isEmpty(this.mTicketCode) && !TextUtils.isEmpty(ticketCode2)))) {
            } else {
                this.mOrderInfo.setTicketChanged("1");
            }
            // A recharge is needed when the price after discount exceeds balance plus ticket.
            // Example: price 1000, discount 50, balance 300, ticket 200 gives 950 > 500, so this
            // branch runs. Otherwise the else branch pays from the balance alone.
            if (price - this.mDisCount > balance + ticketCode) {
                // The selected row index maps into mPayLists. A pay type of 0 falls back to the
                // first channel's type.
                this.mPayType = ((PayChannel) this.mPayLists.get(this.mChannelAdapter.getSelectedPosition())).getPayType();
                if (this.mPayType == 0) {
                    this.mPayType = ((PayChannel) this.mPayLists.get(0)).getPayType();
                }
                LogUtil.i("OnlinePaymentActivity", "mPayType = " + this.mPayType + " position = "
                        + this.mChannelAdapter.getSelectedPosition());
                // extraParams carries the pricing and ticket values to whatever screen the jump
                // opens.
                this.extraParams.put("remindPrice", String.valueOf(this.mRemindPrice));
                this.extraParams.put("mPayType", String.valueOf(this.mPayType));
                this.extraParams.put("ticketCode", this.mTicketAmount2);
                this.extraParams.put("ticketAmount", this.mTicketCode);
                // Reports the first channel's type and the chosen type joined by "*#*".
                ReportHelper.report(mContext, "072",
                        ((PayChannel) this.mPayLists.get(0)).getPayType()
                                + "*#*" + String.valueOf(this.mPayType),
                        mPackage, this.mOrderInfo.getOpenId(), appKey);
                // Types 4 and 5 each jump to their own target. All other types go through the
                // free-pay or ordinary recharge logic below.
                if (this.mPayType == 4) {
                    JumpUtils.jumpTo(mContext, 15, mPackage, this.extraParams);
                } else if (mPayType == 5) {
                    JumpUtils.jumpTo(mContext, 20, mPackage, this.extraParams);
                } else {
                    LogUtil.d("OnlinePaymentActivity", "onClick, isFreePayChecked = "
                            + this.mChannelAdapter.isFreePayChecked());
                    // Sign-and-pay path. It needs type 1, the free-pay box checked, a remaining
                    // amount within the single-payment limit, no signing yet, and the option
                    // shown. It sets pay mode 1 and pays directly through channel 1.
                    if (mPayType == 1 && this.mChannelAdapter.isFreePayChecked() &&
                            mRemindPrice <= mPayInfo.getSingleAmount() && !mIsSignFreePay && mIsShowFreePay) {
                        mIsPayingNow = true;
                        mOrderInfo.setPayMode(1);
                        mOrderInfo.setFreePayUid(mOrderInfo.getOpenId());
                        mOrderInfo.setRechargeAmount(String.valueOf(mRemindPrice));
                        PaymentUtils.createPayChannel(1, mContext, mOrderInfo)
                                .pay(mPackage);
                    } else {
                        LogUtil.d("OnlinePaymentActivity", "onClick, " +
                                "mIsSignFreePay = " + mIsSignFreePay + " mRemindPrice = " + mRemindPrice +
                                " getSingleAmount = " + mPayInfo.getSingleAmount());
                        // Already signed and within the limit: a confirm dialog handles the
                        // payment. mIsPayingNow lets onPayStateChanged continue afterwards.
                        if (mPayType == 1 && mIsSignFreePay && mRemindPrice <= mPayInfo.getSingleAmount()) {
                            mIsPayingNow = true;
                            PaymentUtils.showFreePayConfirmDialog(mContext,
                                    mPackage, mRemindPrice, mOrderInfo);
                        } else {
                            // Ordinary recharge in pay mode 0.
                            mOrderInfo.setPayMode(0);
                            JumpUtils.jumpTo(mContext, 14, mPackage, this.extraParams);
                        }
                    }
                    // Reports how the free-pay box moved from its server default to its state now,
                    // with one code per combination. The per-package dialog flag is cleared first
                    // and set again only when the box was unchecked both by default and now.
                    if (mPayType == 1 && mIsShowFreePay) {
                        mIsFreePayChecked = this.mPayInfo.isFreePayChecked();
                        boolean isFreePayCheckedNow = this.mChannelAdapter.isFreePayChecked();
                        String openId = mOrderInfo.getOpenId();
                        SdkPrefs.getInstance(mContext).setAliPayDialogPop(mPackage, false);
                        if (mIsFreePayChecked && isFreePayCheckedNow) {
                            ReportHelper.report(mContext, "096", "0*#*1",
                                    mPackage, openId, appKey);
                        } else if (mIsFreePayChecked && !isFreePayCheckedNow) {
                            ReportHelper.report(mContext, "096", "1*#*0",
                                    mPackage, openId, appKey);
                        } else if (!mIsFreePayChecked && isFreePayCheckedNow) {
                            ReportHelper.report(mContext, "096", "1*#*1",
                                    mPackage, openId, appKey);
                        } else {
                            ReportHelper.report(mContext, "096", "0*#*0",
                                    mPackage, openId, appKey);
                            SdkPrefs.getInstance(mContext).setAliPayDialogPop(mPackage, true);
                        }
                    }
                }
            } else {
                // Balance plus ticket covers the order. The updated order is stored in PayManager
                // before paying through channel 6.
                this.mOrderInfo.setPayMode(0);
                PayManager.getInstance(mContext).putOrderInfo(mPackage, this.mOrderInfo);
                PaymentUtils.createPayChannel(6, mContext, this.mOrderInfo).pay(mPackage);
            }
        } else if (clickView.getId() == mMyTicket.getId()) {
            // The ticket screen receives the checkbox state and the ticket code applied now.
            this.mMap.put("isChecked", String.valueOf(this.isChecked));
            this.mMap.put("ticketCode", this.mTicketCode);
            JumpUtils.jumpTo(mContext, 16, mPackage, this.mMap);
        } else if (clickView.getId() == mChangeType.getId()) {
            // Opens the full channel list with request code 101, whose result onActivityResult
            // handles. "isSign" is sent as "1" when signed and "2" otherwise.
            mIsPayingNow = false;
            this.extraParams.put("remindPrice", String.valueOf(this.mRemindPrice));
            this.extraParams.put("disCount", String.valueOf(this.mDisCount));
            this.extraParams.put("ticketCode", this.mTicketAmount2);
            this.extraParams.put("ticketAmount", this.mTicketCode);
            this.extraParams.put("mPayPosition", String.valueOf(this.mChannelAdapter.getSelectedPosition()));
            this.extraParams.put("mIsFreePayChecked", String.valueOf(mPayInfo.isFreePayChecked()));
            this.extraParams.put("mIsFreePayCheckedNow", String.valueOf(mChannelAdapter.isFreePayChecked()));
            this.extraParams.put("isSign", this.mIsSignFreePay ? "1" : "2");
            String ticketCode3 = SdkPrefs.getInstance(mContext).getFirstTicketCode();
            LogUtil.i("OnlinePaymentActivity", "onClick, ticketCode = " + ticketCode3 +
                    " mTicketCode = " + this.mTicketCode);
            // Same ticket-changed rule as for submit.
            if (!(!TextUtils.isEmpty(this.mTicketCode) && !this.mTicketCode.equals(ticketCode3)) &&
                    (!(TextUtils.isEmpty(this.mTicketCode) && !TextUtils.isEmpty(ticketCode3)))) {
            } else {
                this.mOrderInfo.setTicketChanged("1");
            }
            this.mOrderInfo.setTicketAmount(this.mTicketAmount2);
            this.mOrderInfo.setTicketCode(this.mTicketCode);
            JumpUtils.jumpTo(mContext, 13, mPackage, this.extraParams, 101);
        } else if (clickView.getId() == mRetryLayout.getId()) {
            // Reloads channels with the same mMap and callback, and shows loading until a result
            // arrives.
            PayChannelManager.getInstance().loadPayChannels(mContext.getApplicationContext(),
                    mMap, callback);
            mLoadingLayout.setVisibility(View.VISIBLE);
            mRetryLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // position indexes mPayLists directly, which works because the adapter holds that list's
        // first two items in the same order.
        LogUtil.d("OnlinePaymentActivity", "onItemClick, position = " + position +
                " mPaytype = " + ((PayChannel) this.mPayLists.get(position)).getPayType());
        this.mPayType = ((PayChannel) this.mPayLists.get(position)).getPayType();
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        LogUtil.d("OnlinePaymentActivity", "onCheckedChanged, isChecked = " + isChecked);
        this.isChecked = isChecked;
        if (this.isChecked) {
            this.mTicketAmount2 = this.mSelectedTicketAmount;
            this.mTicketCode = this.mTicketCode2;
        } else {
            this.mTicketAmount2 = "0";
            this.mTicketCode = "";
        }
        handleResult(mPayInfo);
    }

    @Override
    public final void onTicketSelected(int position, String ticketCode, String ticketAmount) {
        LogUtil.d("OnlinePaymentActivity", "onSelectItem, position = " + position +
                " ticketCode = " + ticketCode + " ticketAmount = " + ticketAmount);
        if (position == -1) {
            isChecked = false;
            mCheckTicket.setChecked(false);
        } else {
            this.mSelectedTicketAmount = ticketAmount;
            this.mTicketCode2 = ticketCode;
            this.mTicketCode = this.mTicketCode2;
            this.mTicketAmount2 = this.mSelectedTicketAmount;

            mCheckTicket.setChecked(true);
        }
        handleResult(mPayInfo);
    }

    @Override
    protected final int getActivityType() {
        return 1;
    }

    @Override
    protected final void onCreate() {
        // An order that fails detectOrderInfo closes the screen before anything is registered.
        super.onCreate();

        if (!PaymentUtils.detectOrderInfo(mContext, mPackage, extraParams)) {
            finish();
            return;
        }

        // Registers the three listener roles that onDestroy unregisters.
        PayManager.getInstance(mContext).registerPayStateListener(mPackage, this);
        PayManager.getInstance(mContext).registerPaymentCallback(mPackage, this);
        PayManager.getInstance(mContext).registerPayResultListener(mPackage, this);

        // Replaces the placeholder OrderInfo with the one PayManager holds for this package.
        mOrderInfo = PayManager.getInstance(mContext).getOrderInfo(mPackage);

        Boolean realNameNotShow = (Boolean) mRealNameNotShow.get(mPackage);
        if (null == realNameNotShow) {
            realNameNotShow = false;
        }

        String openId = mOrderInfo.getOpenId();
        boolean isRealNameAuth = SdkPrefs.getInstance(mContext).isOnlineRealNameAuth(openId);
        boolean isAlreadyRealNameAuth = SdkPrefs.getInstance(this.mContext).isOnlineAlreadyRealNameAuth(openId);
        LogUtil.i("OnlinePaymentActivity", "onCreate, openId = " + openId +
                " isRealNameAuth = " + isRealNameAuth + " isNotNeedShow = " + realNameNotShow);
        // The real-name step runs only when it is required, not suppressed for this package, not
        // already done, and the pay mode is 1. The screen is not built then; onRestart builds it
        // later.
        if (isRealNameAuth && !realNameNotShow && !isAlreadyRealNameAuth) {
            if (AccountStore.getPayMode(mContext, mPackage) == 1) {
                ReportHelper.report(mContext, "057", "--",
                        mPackage, openId, appKey);
                JumpUtils.jumpTo(mContext, 28, mPackage, extraParams);
                mRealNameNotShow.put(mPackage, true);
                mRealNameFlag = true;
                return;
            }
        }
        LogUtil.d("OnlinePaymentActivity", "onCreate, preparePay");
        preparePay2();
    }

    private void preparePay2() {
        // Sets up the loading state: order and channel areas are hidden and submit stays disabled
        // until handleResult fills them.
        setContentLayout("vivo_online_payment_layout");
        mLoadingLayout = findView("vivo_payment_request_loading_layout");
        mRetryLayout = findView("vivo_payment_channel_retry_layout");
        titleLayout = findView("vivo_payment_title_layout");
        mTotalAmountLayout = findView("vivo_payment_order_layout");
        mTvPrice = (TextView) findView("vivo_payment_order_price");
        mTicketAmount = (TextView) findView("vivo_payment_ticket_amount");
        mOrderNameTextView = (TextView) findView("vivo_payment_order_name");
        mBalaceText = (TextView) findView("vivo_payment_order_balance");
        mChannelLayout = findView("vivo_payment_channel_layout");
        mTicketLayout = findView("vivo_payment_ticket_layout");
        mTvTitle = (TextView) findView("vivo_pay_title_text_view");
        mBenefitLayout = findView("vivo_pay_benefit_layout");
        submitButton = (TextView) findView("vivo_payment_btn_submit");
        mCheckTicket = (CheckBox) findView("vivo_payment_ticket_checkbox");
        mMyTicket = (TextView) findView("vivo_payment_my_ticket");
        mTvTips = (TextView) findView("vivo_payment_tips_content");
        mIvClose = (ImageView) findView("vivo_payment_tips_cancel");
        mTipsLayout = findView("vivo_payment_activity_tips");
        mChangeType = (TextView) findView("vivo_payment_more_channel");
        mChannelListView = (ListView) findView("vivo_payment_channel_list");
        mExchangeAmount = (TextView) findView("vivo_payment_error_text");

        // Popup content for the title button is inflated without a parent and handed to
        // TitleRightClickListener.
        View mRestPopWindow = ResourceUtil.inflateLayout("vivo_payment_title_right_layout", null);
        TextView mBtnFeedBack = (TextView) ResourceUtil.findViewByName("vivo_feedback_btn", mRestPopWindow);
        TextView mBtnAliPay = (TextView) ResourceUtil.findViewByName("vivo_free_payment_btn", mRestPopWindow);

        mBtnFeedBack.setOnClickListener(new FeedbackClickListener(this));
        mBtnAliPay.setOnClickListener(new FreePayClickListener(this));

        ImageView mIvTitlePopMoreSettings = (ImageView) findView("vivo_pay_title_right_btn");
        popupOffset = ResourceUtil.getDimensionPixelSize("vivo_pay_title_right_pop_window_offset");

        // A temporary account or pay mode 2 gets a single-entry popup: the free-pay button is
        // hidden and a different offset is used.
        final boolean singleChannel = this.mOrderInfo.isTempAccount();
        if (AccountStore.getPayMode(mContext, mPackage) == 2 || singleChannel) {
            mBtnFeedBack.setBackgroundResource(ResourceUtil.getResourceId("vivo_ques_btn", "drawable"));
            mBtnAliPay.setVisibility(View.GONE);
            popupOffset = ResourceUtil.getDimensionPixelSize("vivo_pay_title_right_single_pop_window_offset");
        }

        mIvTitlePopMoreSettings.setOnClickListener(new TitleRightClickListener(this, mRestPopWindow));

        mLoadingLayout.setVisibility(View.VISIBLE);
        mRetryLayout.setVisibility(View.GONE);
        mTotalAmountLayout.setVisibility(View.GONE);
        mChannelLayout.setVisibility(View.GONE);
        submitButton.setEnabled(false);

        mIvClose.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        mCheckTicket.setOnCheckedChangeListener(this);
        mMyTicket.setOnClickListener(this);
        mChangeType.setOnClickListener(this);
        mRetryLayout.setOnClickListener(this);

        // With no openId, result -3 is returned and the screen closes before any request starts.
        String openId = mOrderInfo.getOpenId();
        LogUtil.d("OnlinePaymentActivity", "prepare, openID = " + openId);
        if (TextUtils.isEmpty(openId)) {
            LogUtil.i("OnlinePaymentActivity", "onCreate, openId is null, return PayResult");
            PayManager.getInstance(mContext).returnPaymentResult(mPackage, -3,
                    ResourceUtil.getString("vivo_pay_invalid_param"));
            finish();
            return;
        }

        String extuid = this.mOrderInfo.getExtUid();
        // A temporary account sees the update dialog, but loading still continues.
        if (this.mOrderInfo.isTempAccount()) {
            new TempUpdateDialog(this.mContext, 3, this.successListener, this.failListener, this.mPackage).show();
        }

        // mMap is reused for the channel request, the tips request, the ticket screen and retries.
        // Each copied extraParams value is null when absent.
        this.mMap = PaymentUtils.buildSignParams(this.mContext, this.mPackage);
        this.mMap.put("appId", this.mOrderInfo.getAppId());
        this.mMap.put("signature", this.mOrderInfo.getSignature());
        this.mMap.put("orderNumber", this.mOrderInfo.getOrderNumber());
        this.mMap.put("orderAmount", this.mOrderInfo.getOrderAmount());
        this.mMap.put("uid", openId);
        this.mMap.put("test", "0");
        if (!TextUtils.isEmpty(extuid)) {
            this.mMap.put("extuid", extuid);
        }
        this.mMap.put("blance", this.extraParams.get("blance"));
        this.mMap.put("vip", this.extraParams.get("vip"));
        this.mMap.put("level", this.extraParams.get("level"));
        this.mMap.put("party", this.extraParams.get("party"));
        this.mMap.put("roleId", this.extraParams.get("roleId"));
        this.mMap.put("roleName", this.extraParams.get("roleName"));
        this.mMap.put("serverName", this.extraParams.get("serverName"));
        this.mMap.put("extInfo", this.extraParams.get("extInfo"));

        PayChannelManager.getInstance().loadPayChannels(this.mContext.getApplicationContext(), this.mMap, this.callback);

        // Example: a tip closed 10 hours ago is still within the day, so no request is made and
        // the tips bar stays hidden.
        if (System.currentTimeMillis() - SdkPrefs.getInstance(this.mContext).getLastPayTipsTime() > ONE_DAY_MILLIS) {
            NetRequest.startRequest(this.mContext, 1, Constants.PAY_TIPS_URL, this.mMap, this.callback2,
                    new PayTipsParser(this.mContext));
            return;
        }
        this.mTipsLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    protected final void onRestart() {
        super.onRestart();

        LogUtil.d("OnlinePaymentActivity", "onRestart, mRealNameFlag = " + this.mRealNameFlag);

        // Resumes the postponed setup after the real-name step, subject to the mHasSaveTime rule.
        if (this.mHasSaveTime && this.mRealNameFlag) {
            this.mRealNameFlag = false;
            LogUtil.d("OnlinePaymentActivity", "onRestart, mRealNameFlag = " + this.mRealNameFlag + " preparePay()");
            preparePay2();
        }
        if (!this.mHasSaveTime) {
            this.mHasSaveTime = true;
        }
        // Only two rows are visible, so a selection past index 1 is moved back to the first item
        // before redrawing.
        if (this.mChannelAdapter != null) {
            if (PaymentUtils.getSelectedIndex(this.mPayLists) > 1) {
                PaymentUtils.selectPayItem(this.mPayLists, 0);
            }
            this.mChannelAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Redraws everything from one PayInfo result, in this order: price and balance, discount,
     * branch on whether balance plus ticket covers the order, ticket row, and channel rows. It can
     * run many times, each time rebuilding the adapter.
     */
    private void handleResult(PayInfo result) {
        long balance = 0L;
        long price = 0L;
        LogUtil.d("OnlinePaymentActivity", "handleResult");
        this.mLoadingLayout.setVisibility(View.GONE);
        this.mRetryLayout.setVisibility(View.GONE);
        this.mTotalAmountLayout.setVisibility(View.VISIBLE);
        this.mChannelLayout.setVisibility(View.VISIBLE);
        this.titleLayout.setVisibility(View.VISIBLE);
        this.submitButton.setEnabled(true);
        this.mOrderNameTextView.setText(this.mOrderInfo.getProductName());

        if (!TextUtils.isEmpty(this.mOrderInfo.getOrderAmount())) {
            price = Long.parseLong(this.mOrderInfo.getOrderAmount());
        }
        String formattedPrice = PaymentUtils.formatAmount(price);
        String priceText = formattedPrice + ResourceUtil.getString("vivo_payment_v_coin");
        SpannableStringBuilder finalPriceText = new SpannableStringBuilder(priceText);
        finalPriceText.setSpan(new ForegroundColorSpan(
                ResourceUtil.getColor("vivo_payment_order_price_text_color")),
                0, formattedPrice.length(), 34);
        if (!TextUtils.isEmpty(result.getBalance())) {
            balance = Long.parseLong(result.getBalance());
        }
        this.mTvPrice.setText(finalPriceText);
        this.mBalaceText.setText(ResourceUtil.formatString("vivo_payment_balance", PaymentUtils.formatAmount(balance)));

        long amount = 0L;
        if (!TextUtils.isEmpty(this.mTicketAmount2)) {
            amount = Long.parseLong(this.mTicketAmount2);
        }
        // The discount tier is picked on the price after the ticket. Example: price 1000 with
        // ticket 200 looks up 800.
        this.mDisCount = getTimeDelta(price - amount);
        this.mOrderInfo.setDiscount(this.mDisCount);
        LogUtil.d("OnlinePaymentActivity", "handleResult, mDisCount = " + this.mDisCount + " price = " + (price - amount));

        // Covered case. Example: price 1000, discount 50, ticket 200, balance 800 gives 1000 ≥
        // 750, so channels are hidden and submit confirms 750.
        if ((balance + amount) >= (price - this.mDisCount)) {
            this.mChannelLayout.setVisibility(View.GONE);
            this.mTvTitle.setText(ResourceUtil.getString("vivo_vcoin_title"));
            if (price - this.mDisCount - amount > 0L) {
                this.submitButton.setText(ResourceUtil.formatString("vivo_payment_submit_btn_comfirm",
                        new Object[]{PaymentUtils.formatAmount(price - this.mDisCount - amount)}));
            } else {
                this.submitButton.setText(ResourceUtil.formatString("vivo_payment_submit_btn_comfirm", new Object[]{0}));
            }
            // The margin of the discount row flips from bottom to top depending on whether a
            // ticket row will also show.
            if (this.mDisCount != 0L) {
                ((TextView) findView("vivo_pay_benefit_des_count"))
                        .setText(ResourceUtil.formatString("vivo_pay_benefit_des_count_text",
                                new Object[]{PaymentUtils.formatAmount(this.mDisCount)}));
                this.mBenefitLayout.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(this.mTicketCode2)) {
                    LinearLayout.LayoutParams linearlayout = new LinearLayout.LayoutParams(-2, -2);
                    linearlayout.setMargins(0, 0, 0,
                            ResourceUtil.getDimensionPixelSize("vivo_pay_reduction_margin"));
                    this.mBenefitLayout.setLayoutParams(linearlayout);
                } else {
                    LinearLayout.LayoutParams linearlayout = new LinearLayout.LayoutParams(-2, -2);
                    linearlayout.setMargins(0,
                            ResourceUtil.getDimensionPixelSize("vivo_pay_reduction_margin"),
                            0, 0);
                    this.mBenefitLayout.setLayoutParams(linearlayout);
                }
            } else if (TextUtils.isEmpty(this.mTicketCode2)) {
                this.mBenefitLayout.setVisibility(View.INVISIBLE);
            } else {
                this.mBenefitLayout.setVisibility(View.GONE);
            }
        } else {
            this.mBenefitLayout.setVisibility(View.GONE);
            this.mChannelLayout.setVisibility(View.VISIBLE);
            this.mTvTitle.setText(ResourceUtil.getString("vivo_payment_balance_not_enough"));
            // mRemindPrice is only assigned when mDisCount is zero or positive. Example: price
            // 1000, ticket 0, balance 300, discount 50 gives 650.
            if (this.mDisCount == 0L) {
                this.mRemindPrice = price - amount - balance;
                this.submitButton.setText(ResourceUtil.formatString("vivo_payment_submit_btn_recharge",
                        new Object[]{PaymentUtils.formatAmount(this.mRemindPrice)}));
            } else if (this.mDisCount > 0L) {
                this.mRemindPrice = price - amount - balance - this.mDisCount;
                String price2 = ResourceUtil.formatString("vivo_payment_submit_btn_recharge",
                        new Object[]{PaymentUtils.formatAmount(this.mRemindPrice)});
                this.submitButton.setText(price2);
            }

            // Once per activity: when this account's checked count has reached the limit and free
            // pay is not forced, the default is unchecked. The count then increases while the
            // default stays checked, and is cleared otherwise. Example: limit 3 with count 3 gives
            // unchecked and a cleared count.
            if (this.mFirstRequestSuccess) {
                String openId = this.mOrderInfo.getOpenId();
                int freePayCheckedTime = SdkPrefs.getInstance(this.mContext).getFreePayCheckedTime(openId);
                int freePayCheckCount = SdkPrefs.getInstance(this.mContext).getFreePayCheckCount();
                if (freePayCheckedTime >= freePayCheckCount && !result.isFreePayForced()) {
                    result.setFreePayChecked(false);
                }
                if (!result.isFreePayForced() && result.isFreePayChecked()) {
                    freePayCheckedTime = SdkPrefs.getInstance(this.mContext).getFreePayCheckedTime(openId);
                    SdkPrefs.getInstance(this.mContext).setFreePayCheckedTime(openId, freePayCheckedTime + 1);
                } else {
                    SdkPrefs.getInstance(this.mContext).clearFreePayCheckedTime(openId);
                }
                this.mFirstRequestSuccess = false;
            }
        }

        // The ticket row shows only after a ticket has been picked, and it displays
        // mSelectedTicketAmount, which must parse as a number.
        String ticketCode = this.mTicketCode2;
        LogUtil.d("OnlinePaymentActivity", "handleResult, ticketCode = " + ticketCode);
        if (TextUtils.isEmpty(ticketCode)) {
            this.mTicketLayout.setVisibility(View.GONE);
        } else {
            this.mTicketLayout.setVisibility(View.VISIBLE);
            this.mTicketAmount.setText(
                    ResourceUtil.formatString("vivo_payment_ticket_amount",
                            new Object[]{PaymentUtils.formatAmount(Long.parseLong(this.mSelectedTicketAmount))}));
        }

        this.mPayLists = result.getPayChannels();

        // Free pay is offered only if the app check passes, the single limit covers the amount
        // still due after balance, ticket and discount, free pay is not yet signed, and the switch
        // is open.
        this.mIsShowFreePay = PaymentUtils.isAlipayInstalled(this.mContext)
                && result.getSingleAmount() >= price - balance - amount - this.mDisCount
                && !this.mIsSignFreePay && this.mIsSignFreePaySwitchOpen;
        LogUtil.d("OnlinePaymentActivity", "handleResult, isShowFreePay = " + this.mIsShowFreePay +
                " mIsSignFreePay = " + this.mIsSignFreePay + " needPayAmount = " + (price - balance - amount) +
                " singleAmount = " + result.getSingleAmount() + " mIsSignFreePaySwitchOpen = "
                + this.mIsSignFreePaySwitchOpen);
        // With a discount, each channel is labeled with it; without one, the list becomes
        // prepareChannels.
        if (this.mDisCount > 0L) {
            PaymentUtils.setItemsText(this.mPayLists,
                    ResourceUtil.formatString("vivo_pay_benefit_des_count_text",
                            new Object[]{PaymentUtils.formatAmount(this.mDisCount)}));
        } else {
            this.mPayLists = this.prepareChannels;
        }
        if (this.mIsShowFreePay) {
            PaymentUtils.updateFirstItem(this.mPayLists, result.isFreePayChecked());
        } else {
            PaymentUtils.resetFirstItem(this.mPayLists);
        }
        // The final list is stored in PayChannelManager under this package.
        PayChannelManager.getInstance().putPayChannels(this.mPackage, this.mPayLists);

        // Only the first two channels become rows. A new adapter starts at position 0 on every
        // redraw, so the selection resets.
        ArrayList channelListVar = new ArrayList();
        final int count = this.mPayLists.size();
        if (count > 0) {
            channelListVar.add(this.mPayLists.get(0));
        }
        if (count >= 2) {
            channelListVar.add(this.mPayLists.get(1));
        }
        this.mChannelAdapter = new PaymentChannelAdapter(channelListVar, 0);
        this.mChannelListView.setAdapter(this.mChannelAdapter);
        this.channelsAvailable = true;
        // A tip that arrived before the channels is shown now.
        if (!TextUtils.isEmpty(this.mRestTips)) {
            showTip(this.mRestTips);
        }
    }

    @Override
    public final boolean onBackPressed() {
        // Back is always consumed: the user must confirm cancelling in the dialog, and the current
        // pay type is reported.
        final CustomDialog dlg = new CustomDialog(this.mContext);
        dlg.setTitleText(ResourceUtil.getString("vivo_pay_cancel_dlg_title"));
        dlg.setMessageText(ResourceUtil.getString("vivo_pay_cancel_dlg_content"));
        dlg.setButtonStyle(1);
        dlg.setPositiveButton(ResourceUtil.getString("vivo_pay_cancel_dlg_ok"), new CancelOkListener(this, dlg));
        dlg.setNegativeButton(ResourceUtil.getString("vivo_pay_cancel_dlg_cancel"), new CancelDismissListener(this, dlg));
        dlg.show();
        ReportHelper.report(this.mContext, "073", String.valueOf(this.mPayType),
                this.mPackage, this.mOrderInfo.getOpenId(), this.appKey);
        return true;
    }

    private void showTip(String tips) {
        // Resetting the stored time to 0 makes the next preparePay2 request tips again unless the
        // user closes this one.
        SdkPrefs.getInstance(this.mContext).setLastPayTipsTime(0);
        this.mTipsLayout.setVisibility(View.VISIBLE);
        this.mTvTips.setText(tips);
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();

        // Also runs when onCreate closed early without registering.
        PayManager.getInstance(mContext).unregisterPaymentCallback(mPackage, this);
        PayManager.getInstance(mContext).unregisterPayStateListener(mPackage, this);
        PayManager.getInstance(mContext).unregisterPayResultListener(mPackage, this);
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result from the channel list opened with request code 101. The signed state is updated
        // and the screen redrawn once PayInfo exists.
        if (requestCode == 101 && data != null) {
            this.mIsSignFreePay = data.getBooleanExtra("isSign", false);
            if (this.mPayInfo != null) {
                handleResult(this.mPayInfo);
            }
        } else if (data != null && data.getStringExtra("pay_result") != null) {
            // Other results are acted on only with a "pay_result" string. Values other than
            // success, fail and cancel are ignored.
            String result = data.getStringExtra("pay_result");
            if (result.equalsIgnoreCase("success")) {
                PayManager.getInstance(mContext).notifyPayStateListeners(mPackage);
            } else if (result.equalsIgnoreCase("fail")) {
                PayManager.getInstance(mContext).setState(-401);
            } else if (result.equalsIgnoreCase("cancel")) {
                PayManager.getInstance(mContext).setState(-400);
            }
        }
    }

    // Creates a field-by-field copy of each pay channel in the list.
    static ArrayList copyPayChannels(ArrayList list) {
        // Only these seven fields carry over, so changing a copy leaves the original list
        // untouched. An empty list gives an empty list.
        ArrayList copies = new ArrayList();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            PayChannel copy = new PayChannel();
            copy.setName(((PayChannel) list.get(i)).getName());
            copy.setRecommended(((PayChannel) list.get(i)).isRecommended());
            copy.setDescription(((PayChannel) list.get(i)).getDescription());
            copy.setIconUrl(((PayChannel) list.get(i)).getIconUrl());
            copy.setSelected(((PayChannel) list.get(i)).isSelected());
            copy.setFreePayChecked(((PayChannel) list.get(i)).isFreePayChecked());
            copy.setPayType(((PayChannel) list.get(i)).getPayType());
            copies.add(copy);
        }
        return copies;
    }

    // Asks for the payment password when there is a positive balance.
    static void showPasswordDialog(OnlinePaymentActivity activity) {
        // An empty or non-positive balance shows nothing. The dialog cannot be dismissed by the
        // back key, so one of its two buttons must be pressed.
        String balance = activity.mPayInfo.getBalance();
        if (!TextUtils.isEmpty(balance) && Long.parseLong(balance) > 0L) {
            CustomDialog dlg = new CustomDialog(activity.mContext);
            View contentView = dlg.setCustomLayout("vivo_payment_online_pwd_dialog");
            TextView tipsView = (TextView) contentView.findViewById(
                    ResourceUtil.getResourceId("vivo_payment_pwd_dialog_text", "id"));
            EditText pwdEdit = (EditText) contentView.findViewById(
                    ResourceUtil.getResourceId("vivo_payment_pwd_edit", "id"));
            dlg.setTitleText(ResourceUtil.getString("vivo_payment_pwd_dialog_title"));
            dlg.setButtonStyle(1);
            dlg.setCancelable(false);
            dlg.setPositiveButton(ResourceUtil.getString("vivo_payment_pwd_dialog_ok"),
                    new PasswordConfirmListener(activity, pwdEdit, tipsView, dlg));
            dlg.setNegativeButton(ResourceUtil.getString("vivo_payment_pwd_dialog_cancel"),
                    new PasswordCancelListener(activity, dlg));
            dlg.show();
        }
    }

    /** Redraws the channel rows, e.g. after the free-pay flags changed. */
    final void refreshPayChannels() {
        // Does nothing before the first handleResult has created the adapter.
        if (this.mChannelAdapter != null) {
            this.mChannelAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Static entry to handleResult. It does not store result in mPayInfo, and result must not be
     * null.
     */
    static void applyPayInfo(OnlinePaymentActivity activity, PayInfo result) {
        activity.handleResult(result);
    }

    /**
     * Reports cancellation with code -1 without closing the screen.
     */
    static void cancelPay(OnlinePaymentActivity activity) {
        LogUtil.i("OnlinePaymentActivity", "cancelPay, return online pay result");
        PayManager.getInstance(activity.mContext).returnPaymentResult(activity.mPackage, -1,
                ResourceUtil.getString("vivo_pay_cancel"));
    }

    /**
     * Shows the tip right away without storing it in mRestTips, so a later redraw does not show it
     * again.
     */
    static void showRestTips(OnlinePaymentActivity activity, String tips) {
        activity.showTip(tips);
    }
}
