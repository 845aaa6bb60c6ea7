/*
 * Shows the payment dialog for one game order and turns its outcome into a result for the calling
 * activity. onCreate takes the OrderInfo from the launching intent, or builds one and checks it
 * through PaymentActivityController, binds the views, then starts InitDataTask and PaytipsTask
 * with name/value pairs built from the order and the device. The user's choice leads to doPayment,
 * which either opens a card, game-card or recharge-choice screen for a result, or runs a PaymentGW
 * that is given the PayResultHandler. Results from those screens come back through
 * onActivityResult and handlePayResult, which either refresh the balance, ticket and button state,
 * or end the activity; every ending path here reports to VivoPaymentManager before finishing. The
 * orderInfo, balance and ticket fields are shared state that these steps read and overwrite in
 * turn.
 */
package com.evmerel.payment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.payment.action.ChannelAdapter;
import com.evmerel.payment.model.DeviceInfo;
import com.evmerel.payment.model.OrderInfo;
import com.evmerel.payment.payment.PaymentGW;
import com.evmerel.payment.payment.VivoPaymentManager;
import com.evmerel.payment.provider.PaymentUsageUtils;
import com.evmerel.payment.util.Constants;
import com.evmerel.payment.util.ResourceUtil;
import com.evmerel.payment.util.UtilTool;
import com.vivo.sdkplugin.TempNoticeDialog;
import com.vivo.sdkplugin.TempNoticeDialog.CancelClickListener;
import com.vivo.sdkplugin.TempNoticeDialog.PositiveClickListener;
import com.vivo.sdkplugin.Utils.VivoMakeDiffUtil;
import com.vivo.sdkplugin.accounts.BBKAccountManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import com.belvitro.iqoo.payment.BaseActivity;

public class PaymentActivity extends BaseActivity {
    /** Per game package: whether a payment has reached its result (set by the login screen and PaymentHandler). */
    public static java.util.Map sParams = new java.util.HashMap();

    Context context;
    /**
     * Built in onCreate; it validates a locally created order and uploads the event message before
     * the network requests start.
     */
    private PaymentActivityController controller;
    private TextView orderTitle;
    private TextView orderPrice;
    TextView vcoinBalanceView;
    private TextView selectTicketAmount;
    protected ProgressDialog rogressDialog;
    /**
     * Non-null only after doPayment has started a V-coin payment; cancelPayment uses it, together
     * with paymentType, to tell the gateway the payment was cancelled.
     */
    PaymentGW paymentGW;
    /**
     * Replaced in onCreate by the intent extra, and again in handlePayResult by the order returned
     * from a sub-screen, so the other methods always read the latest copy.
     */
    OrderInfo orderInfo = new OrderInfo();
    /**
     * Compared case-insensitively against the channel name strings in doPayment; a value matching
     * none of them makes doPayment do nothing.
     */
    String paymentType;
    private TextView myTicket;
    private TextView labelTitle;
    RelativeLayout layoutTips;
    TextView tipsContent;
    private ImageView tipsCancel;
    LinearLayout payChannelLayout;
    private TextView moreChannel;
    RelativeLayout ticketLayout;
    private CheckBox ticketCheckBox;
    /**
     * Kept as a decimal string and parsed with Long.valueOf wherever the remaining amount is
     * computed, so it must stay numeric; handlePayResult refreshes it from orderInfo.getBlance().
     */
    String balance = "0";
    /**
     * Copies of the last non-empty ticket selection read back from a sub-screen; handlePayResult
     * writes them only when a code or a non-zero amount came back.
     */
    String ticketAmountBackup = "0";
    String ticketCodeBackup = null;
    /**
     * String form of the selected ticket amount; doPayment subtracts it from the price, so like
     * balance it must parse as a long.
     */
    String ticketAmount = "0";
    String ticketCode = null;
    LinearLayout loadingLayout;
    LinearLayout retryLayout;
    LinearLayout dialogLayout;
    private LinearLayout orderContentLayout;
    RelativeLayout contentLayout;
    TextView errorText;
    Button submitButton;
    ListView channelList;
    private VivoPaymentManager paymentManager;
    ArrayList infoList;
    BBKAccountManager accountManager;
    ChannelAdapter channelAdapter;
    Resources resources;
    /**
     * Zero means no channel was chosen, and saveChannelType then stores nothing; non-zero values
     * follow the codes mapped in getPayTypeName.
     */
    int payChannelType = 0;
    /**
     * Passed to PaymentGW.payment in doPayment so the V-coin gateway can deliver its outcome back
     * to this activity.
     */
    Handler handler = new PayResultHandler(this);
    /**
     * Both listeners are handed to the TempNoticeDialog that onCreate shows for visitor accounts.
     */
    private PositiveClickListener positiveClickListener = new VisitorRegisterListener(this);
    private CancelClickListener cancelClickListener = new PaymentCancelListener(this);

    /**
     * Order of steps matters: views must be bound before failForPay or the requests run, and a
     * failed condition check ends the activity with code 1000 before any event upload or network
     * request.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView so the orientation rule is applied before the layout is
        // inflated.
        VivoMakeDiffUtil.setOritation(this);
        setContentView(ResourceUtil.getLayoutId(getApplication(), "bbk_activity_payment"));
        context = this;
        resources = context.getResources();
        controller = new PaymentActivityController(this);
        paymentManager = VivoPaymentManager.getInstance(context);
        accountManager = new BBKAccountManager(context);

        // A missing extra yields null, which sends control to the local order creation below.
        orderInfo = getIntent().getParcelableExtra("orderInfo");

        boolean succeed = true;

        //没有传入订单信息时，新建订单并检查支付条件
        if (orderInfo == null) {
            orderInfo = new OrderInfo();
            // Only a locally created order is checked here; an order passed in the intent is
            // assumed valid, and succeed stays true.
            succeed = controller.detectPayConditions(orderInfo);
        }

        dialogLayout = (LinearLayout) findViewById(ResourceUtil.getId(getApplication(), "layout_dlg"));
        orderContentLayout = (LinearLayout) findViewById(ResourceUtil.getId(getApplication(), "layout_order_content"));
        contentLayout = (RelativeLayout) findViewById(ResourceUtil.getId(getApplication(), "layout_content"));
        loadingLayout = (LinearLayout) findViewById(ResourceUtil.getId(getApplication(), "loading_layout"));
        retryLayout = (LinearLayout) findViewById(ResourceUtil.getId(getApplication(), "retry_layout"));
        errorText = (TextView) findViewById(ResourceUtil.getId(getApplication(), "error_text"));
        submitButton = (Button) findViewById(ResourceUtil.getId(getApplication(), "btn_submit"));
        orderTitle = (TextView) findViewById(ResourceUtil.getId(getApplication(), "order_title"));
        orderPrice = (TextView) findViewById(ResourceUtil.getId(getApplication(), "order_price"));
        vcoinBalanceView = (TextView) findViewById(ResourceUtil.getId(getApplication(), "bbk_order_vcoin_balance"));
        ticketLayout = (RelativeLayout) findViewById(ResourceUtil.getId(getApplication(), "layout_ticket"));
        layoutTips = (RelativeLayout) findViewById(ResourceUtil.getId(getApplication(), "layout_tips"));
        tipsContent = (TextView) findViewById(ResourceUtil.getId(getApplication(), "tips_content"));
        tipsCancel = (ImageView) findViewById(ResourceUtil.getId(getApplication(), "tips_cancel"));
        ticketCheckBox = (CheckBox) findViewById(ResourceUtil.getId(getApplication(), "checkbox_ticket"));
        payChannelLayout = (LinearLayout) findViewById(ResourceUtil.getId(getApplication(), "layout_pay_channel"));
        moreChannel = (TextView) findViewById(ResourceUtil.getId(getApplication(), "layout_more_channel"));
        labelTitle = (TextView) findViewById(ResourceUtil.getId(getApplication(), "label_title"));
        myTicket = (TextView) findViewById(ResourceUtil.getId(getApplication(), "layout_my_ticket"));
        channelList = (ListView) findViewById(ResourceUtil.getId(getApplication(), "channel_list"));

        // Every view lookup goes through ResourceUtil by name, so a renamed layout id makes
        // findViewById return null and these listener calls throw.
        submitButton.setOnClickListener(new PayButtonClickListener(this));
        ticketCheckBox.setOnCheckedChangeListener(new TicketCheckListener(this));
        myTicket.setOnClickListener(new TicketEntryClickListener(this));
        moreChannel.setOnClickListener(new MoreChannelClickListener(this));
        retryLayout.setOnClickListener(new InitialPayPairsClickListener(this));
        tipsCancel.setOnClickListener(new PaytipsCloseListener(this));

        // In landscape, setMargins takes left, top, right, bottom: left and right both use
        // bbk_dlg_margin_left_right, top uses the landscape top margin, and bottom is 0, whatever
        // the local variable names suggest.
        if (resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 设置充值订单金额布局
            RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) orderContentLayout.getLayoutParams();
            int leftAndright_marginTop = resources.getDimensionPixelSize(ResourceUtil.getDimenId(context, "bbk_dlg_margin_left_right"));
            int top_marginTop = resources.getDimensionPixelSize(ResourceUtil.getDimenId(context, "bbk_order_content_marginTop_landscape"));
            int bottom_marginBottom = resources.getDimensionPixelSize(ResourceUtil.getDimenId(context, "bbk_dlg_margin_left_right"));
            int right_marginTop = 0;
            layoutParam.setMargins(leftAndright_marginTop, top_marginTop, bottom_marginBottom, right_marginTop);
            orderContentLayout.setLayoutParams(layoutParam);

            // 设置更多支付方式按钮布局
            LinearLayout.LayoutParams moreParam = (LinearLayout.LayoutParams) moreChannel.getLayoutParams();
            int top_marginTop_more = resources.getDimensionPixelSize(ResourceUtil.getDimenId(context, "bbk_more_channel_marginTop_landscape"));
            moreParam.setMargins(0, top_marginTop_more, 0, 0);
            moreChannel.setLayoutParams(moreParam);
        }

        // Reached even when the check below failed, so the title and price come from whatever
        // order was built, which may be an empty one.
        Log.d("PaymentActivity", "orderInfo.getProductName()=" + orderInfo.getProductName());
        orderTitle.setText(orderInfo.getProductName());// 显示订单title
        orderPrice.setText(UtilTool.isRightMoveTwoBit(orderInfo.getPrice()));// 显示订单金额

        selectTicketAmount = (TextView) findViewById(ResourceUtil.getId(getApplication(), "select_ticket_amount"));

        infoList = new ArrayList();
        // Failure is reported only after the views exist, because failForPay reads orderInfo and
        // finishes through setResult.
        if (!succeed) {
            failForPay("1000", getString(ResourceUtil.getStringId(getApplication(), "bbk_pay_invalid_param")));
            return;
        }

        controller.uploadEventMsg(this);

        //游客
        if (orderInfo != null && orderInfo.getVisitor().equals("1")) {
            TempNoticeDialog dg = new TempNoticeDialog(context, 3, positiveClickListener, cancelClickListener);
            dg.show();
        }

        // Both methods log and rethrow; if a request cannot be started the activity ends with
        // 4000 and the system-error message.
        try {
            initialPayPairs(orderInfo);
            getTips(orderInfo);
        } catch (Exception e) {
            e.printStackTrace();
            failForPay("4000", getString(ResourceUtil.getStringId(getApplication(), "bbk_pay_sys_error")));
            return;
        }

        // Cleared only after both requests have started; an exception above returns first and
        // leaves the flag unchanged.
        OrderInfo.mIsRecharge = false;

    }

    /**
     * Runs for every sub-screen result; the fade-in re-shows the dialog layout before the result
     * decides whether the activity stays open.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        //启动结果通知动画
        Animation mAnimation = AnimationUtils.loadAnimation(context, ResourceUtil.getAnimId(context, "bbk_fade_in"));
        dialogLayout.setVisibility(LinearLayout.VISIBLE);
        dialogLayout.startAnimation(mAnimation);

        if (OrderInfo.logOnOff) {
            Log.d("PaymentActivity", "onActivityResult， requestCode=" + requestCode + ", resultCode=" + resultCode);
        }
        // For request code 2001 a cancelled result only logs, which keeps the dialog open; any
        // other result code, or any other request, goes to handlePayResult.
        if (requestCode == 2001) {
            if (resultCode == Activity.RESULT_CANCELED) {
                Log.d("PaymentActivity", "cancel from select more channel");
            } else {
                handlePayResult(requestCode, resultCode, data);
            }

        } else {
            handlePayResult(requestCode, resultCode, data);
        }
    }

    /**
     * With data present, the order is taken from the pay_result bundle if there is one, otherwise
     * from the orderInfo extra. A pay_result string of success, fail or cancel ends the activity;
     * no bundle means the user came back from a sub-screen, so the balance and ticket state are
     * refreshed. With no data, the result code stored on the current order decides.
     */
    private void handlePayResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            Bundle payResult = data.getBundleExtra("pay_result");
            if (payResult == null) {
                this.orderInfo = ((OrderInfo) data.getParcelableExtra("orderInfo"));
            } else {
                this.orderInfo = ((OrderInfo) payResult.getParcelable("orderInfo"));
            }
            Log.d("PaymentActivity", "pay_result=" + payResult);
            // Results for TicketActivity's request code never end the payment; they only feed the
            // ticket refresh further down.
            if (TicketActivity.mBackResult != requestCode) {
                if (payResult != null) {
                    // An unmatched pay_result value, for example "pending", matches none of the
                    // three branches and leaves the activity open without refreshing anything.
                    if (payResult.getString("pay_result").equalsIgnoreCase("success")) {

                        //保存用户所选充值渠道
                        if (requestCode != 2001) {
                            // Request 2001 does not store the channel, so only a channel picked in
                            // this dialog becomes the remembered default.
                            saveChannelType(payChannelType);
                        }

                        String pay_msg = getString(ResourceUtil.getStringId(getApplication(), "bbk_pay_succ"));
                        Bundle back = new Bundle();
                        back.putString("transNo", orderInfo.getTransNo());
                        back.putString("result_code", "9000");
                        back.putString("pay_msg", pay_msg);
                        back.putBoolean("pay_result", true);
                        paymentManager.payResult(orderInfo.getTransNo(), true, "9000", pay_msg, orderInfo.getPackageN());
                        // -1 is Activity.RESULT_OK; failForPay passes 0, RESULT_CANCELED, for
                        // every failure.
                        returnPayResult(-1, back);
                    } else if (payResult.getString("pay_result").equalsIgnoreCase("fail")) {

                        //保存用户所选充值渠道
                        if (requestCode != 2001) {
                            saveChannelType(payChannelType);
                        }

                        getString(ResourceUtil.getStringId(getApplication(), "bbk_pay_fail"));
                        // A failed payment ends with result code 4000 but uses the message stored
                        // under 4006.
                        failForPay("4000", Constants.getErrorMsg("4006"));
                    } else if (payResult.getString("pay_result").equalsIgnoreCase("cancel")) {
                        getString(ResourceUtil.getStringId(getApplication(), "bbk_pay_cancel"));
                        // A cancel in a sub-screen is reported with 6001, the same code
                        // cancelPayment uses for the back key, and with the 4006 message.
                        failForPay("6001", Constants.getErrorMsg("4006"));
                    }
                } else {
                    // Without a result bundle, the balance string and its label are rebuilt from
                    // the order the sub-screen returned, so the recharge amount in updatePayButton
                    // uses the new value.
                    balance = orderInfo.getBlance() + "";
                    String strCustom = resources.getString(ResourceUtil.getStringId(context, "bbk_vcoin_balance"));
                    strCustom = String.format(strCustom, UtilTool.isRightMoveTwoBit(orderInfo.getBlance()));
                    vcoinBalanceView.setText(strCustom);
                }
            }

            // This test compares the result code, not the request code, against
            // RechargeChoiceActivity.mRechargeResult; when they match, the ticket state is left as
            // it was.
            if (payResult == null && RechargeChoiceActivity.mRechargeResult != resultCode) {
                ticketCode = orderInfo.getTicketCode();
                ticketAmount = String.valueOf(orderInfo.getTicketAmount());
                Log.d("PaymentActivity", "ticket_amount=" + ticketAmount);

                // An empty code together with amount "0" means no ticket was chosen, and the order
                // is reset to that state. Any other pair is kept and copied into the backup
                // fields, for example code "A1" with amount "500".
                if ((ticketCode.equals("")) && (ticketAmount.equals("0"))) {
                    orderInfo.setTicketCode("");
                    orderInfo.setTicketAmount(Long.valueOf(0L));
                } else {
                    ticketAmountBackup = ticketAmount;
                    ticketCodeBackup = ticketCode;
                    orderInfo.setTicketCode(ticketCode);
                    orderInfo.setTicketAmount(Long.valueOf(ticketAmount));
                    String str = UtilTool.isRightMoveTwoBit(Long.valueOf(ticketAmount).longValue()) + getResources().getString(ResourceUtil.getStringId(getApplication(), "bbk_vcoin_title"));
                }
                // Read back from the order so the string field matches the stored Long exactly
                // before the checkbox and the button are redrawn.
                ticketAmount = orderInfo.getTicketAmount() + "";
                Log.d("PaymentActivity", "ticket_amount===================="
                        + orderInfo.getPrice() + ",orderInfo.getBlance()="
                        + orderInfo.getBlance() + ",orderInfo.getTicketAmount()="
                        + orderInfo.getTicketAmount());

                // The checkbox is updated first, then the button, which uses the ticket amount
                // just stored on the order.
                updateTicketChkBox();
                updatePayButton();

            }
        } else {
            // A non-null result code on the current order means a payment already ran; any value
            // but "9000" fails with code 4006.
            if (TicketActivity.mBackResult != requestCode
                    && orderInfo.getResult_code() != null) {
                if ("9000".equals(orderInfo.getResult_code())) {
                    //保存用户所选充值渠道
                    if (requestCode != 2001) {
                        saveChannelType(payChannelType);
                    }

                    Bundle back = new Bundle();
                    back.putString("transNo", orderInfo.getTransNo());
                    back.putString("result_code", "9000");
                    back.putString("pay_msg", getString(ResourceUtil.getStringId(getApplication(), "bbk_pay_succ")));
                    back.putBoolean("pay_result", true);
                    paymentManager.payResult(orderInfo.getTransNo(), true, "9000", getString(ResourceUtil.getStringId(getApplication(), "bbk_pay_succ")), orderInfo.getPackageN());
                    returnPayResult(-1, back);
                } else {
                    failForPay("4006", Constants.getErrorMsg("4006"));
                }
                // The code is cleared before returning so a later callback without data does not
                // replay the same outcome.
                orderInfo.setResult_code(null);
                return;
            }
            // With no stored result code, only the balance label is refreshed and the activity
            // stays open.
            balance = orderInfo.getBlance() + "";
            String strCustom = resources.getString(ResourceUtil.getStringId(context, "bbk_vcoin_balance"));
            strCustom = String.format(strCustom, UtilTool.isRightMoveTwoBit(orderInfo.getBlance()));
            vcoinBalanceView.setText(strCustom);
        }
    }

    /**
     * 保存用户所选择的充值渠道
     * 如果用户没有选择，即paytype==0,不作处理
     * */

    private void saveChannelType(int payType) {
        Log.d("PaymentActivity", "saveChannelType, paytype=" + payType);
        if (payType != 0) {
            accountManager.setLastSelectPayChannel(payType);
        }
    }

    /**
     * Every failure path ends here: the outcome is reported to VivoPaymentManager with success
     * false, then returned to the caller as RESULT_CANCELED, and the activity finishes.
     */
    public void failForPay(String resultCode, String msg) {
        Log.d("PaymentActivity", "failForPay pay_msg=" + msg + ",rescode=" + resultCode);
        Bundle back = new Bundle();
        back.putString("transNo", orderInfo.getTransNo());
        back.putString("result_code", resultCode);
        back.putBoolean("pay_result", false);
        back.putString("pay_msg", msg);
        paymentManager.payResult(orderInfo.getTransNo(), false, resultCode, msg, orderInfo.getPackageN());
        returnPayResult(0, back);
    }

    /**
     * The result bundle is nested under the pay_info extra; finish right after setResult makes
     * this activity's own result the one the caller receives.
     */
    private void returnPayResult(int result, Bundle back) {
        Log.d("PaymentActivity", "returnPayResult result_code=" + result);
        Intent intent = new Intent();
        intent.putExtra("pay_info", back);
        setResult(result, intent);
        finish();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the activity never closes without a result; it
        // always finishes through cancelPayment and failForPay.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            cancelPayment();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    final void cancelPayment() {
        if (OrderInfo.logOnOff) {
            Log.d("PaymentActivity", "alipay pay failed,what=" + this.orderInfo + ",payment_type=" + this.paymentType + ",paymentGW=" + this.paymentGW);
        }
        // Only a payment already started through PaymentGW is told about the cancel; card and
        // recharge screens are handled by their own results.
        if ((this.paymentType != null) && (this.paymentGW != null)) {
            this.paymentGW.failPayment(this.orderInfo, getString(ResourceUtil.getStringId(getApplication(), "bbk_pay_cancel")));
        }

        // The usage record is written before failForPay finishes the activity.
        PaymentUsageUtils.saveUsageData(this, "payorder_cancel", "1");
        failForPay("6001", getString(ResourceUtil.getStringId(getApplication(), "bbk_pay_cancel")));
    }

    /**
     * 更新弹框下方的按钮
     */
    final void updatePayButton() {
        //如果余额加点券足够支付，更新弹框内容，隐藏pay_channel_layout
        if (orderInfo.getBlance() + orderInfo.getTicketAmount() >= orderInfo.getPrice()) {
            payChannelLayout.setVisibility(LinearLayout.GONE);

            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) submitButton.getLayoutParams();// 得到一个布局参数
            int left1 = 0;
            int top1 = resources.getDimensionPixelSize(ResourceUtil.getDimenId(context, "bbk_submitbtn_margin_top1"));// 上边距
            int right1 = 0;// 右边距
            int bottom1 = resources.getDimensionPixelSize(ResourceUtil.getDimenId(context, "bbk_submitbtn_margin_bottom1"));// 下边距
            param.setMargins(left1, top1, right1, bottom1);

            submitButton.setLayoutParams(param);

            labelTitle.setText(context.getResources().getString(ResourceUtil.getStringId(context, "bbk_paytype_title")));

            submitButton.setText(context.getResources().getString(ResourceUtil.getStringId(context, "bbk_pay_next_step")));
        } else {
            payChannelLayout.setVisibility(LinearLayout.VISIBLE);

            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) submitButton.getLayoutParams();// 得到一个布局参数
            int left2 = 0;
            int top2;
            int bottom2;
            //横屏时
            if (resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                top2 = resources.getDimensionPixelSize(ResourceUtil.getDimenId(context, "bbk_submitbtn_margin_top3"));// 上边距
                bottom2 = resources.getDimensionPixelSize(ResourceUtil.getDimenId(context, "bbk_submitbtn_margin_bottom3"));// 下边距
            } else {
                top2 = resources.getDimensionPixelSize(ResourceUtil.getDimenId(context, "bbk_submitbtn_margin_top2"));// 上边距
                bottom2 = resources.getDimensionPixelSize(ResourceUtil.getDimenId(context, "bbk_submitbtn_margin_bottom2"));// 下边距
            }


            int right2 = 0;// 右边距
            param.setMargins(left2, top2, right2, bottom2);

            submitButton.setLayoutParams(param);

            labelTitle.setText(context.getResources().getString(ResourceUtil.getStringId(context, "bbk_pay_recharge_title")));

            String submiteStr = context.getResources().getString(ResourceUtil.getStringId(context, "bbk_recharge_and_pay"));
            //计算需要充值多少
            long recharge = orderInfo.getPrice() - orderInfo.getTicketAmount() - Long.valueOf(balance);
            submiteStr = String.format(submiteStr, String.valueOf(UtilTool.isRightMoveTwoBit(recharge)));
            submitButton.setText(submiteStr);

        }
    }

    /**
     * 更新“选取点券抵消金额”的选择框
     */
    public void updateTicketChkBox() {
        // An empty or null ticket code unchecks the box; a CompoundButton fires its registered
        // OnCheckedChangeListener, here TicketCheckListener, whenever setChecked actually changes
        // the state.
        if (TextUtils.isEmpty(orderInfo.getTicketCode())) {
            ticketCheckBox.setChecked(false);
        } else {
            ticketCheckBox.setChecked(true);
            String str = context.getString(ResourceUtil.getStringId(getApplication(), "bbk_ticket_amount"));
            // The amount label changes only when a ticket is set, so after unchecking it keeps its
            // previous text.
            str = String.format(str, UtilTool.isRightMoveTwoBit(Long.valueOf(orderInfo.getTicketAmount()).longValue()));
            selectTicketAmount.setText(str);
        }
    }

    /**
     * Builds the 23 request parameters in a fixed slot order and hands them to InitDataTask, which
     * runs asynchronously. The local result is never assigned, so the method returns null;
     * onCreate ignores the return value. Any exception while reading the order or device info is
     * logged and rethrown.
     */
    public JSONObject initialPayPairs(OrderInfo mOrderInfo) {

        JSONObject result = null;
        try {
            DeviceInfo info = new DeviceInfo(this);

            // The array size must match the highest index filled, 22; adding a parameter means
            // growing it, or the new assignment throws ArrayIndexOutOfBoundsException.
            NameValuePair nameValuePairs[] = new NameValuePair[23];

            nameValuePairs[0] = (new BasicNameValuePair("version", "2.0.6"));
            nameValuePairs[1] = (new BasicNameValuePair("signMethod",
                    "MD5"));
            nameValuePairs[2] = (new BasicNameValuePair("signature", mOrderInfo.getSignature()));
            nameValuePairs[3] = (new BasicNameValuePair("model", info.getDeviceModel()));
            nameValuePairs[4] = (new BasicNameValuePair("imei", info.getDeviceId()));
            nameValuePairs[5] = (new BasicNameValuePair("sdkVersion", info.getVersionNeme()));
            nameValuePairs[6] = (new BasicNameValuePair("appId", mOrderInfo.getAppId()));
            nameValuePairs[7] = (new BasicNameValuePair("packageName", mOrderInfo.getPackageN()));
            nameValuePairs[8] = (new BasicNameValuePair("uid", mOrderInfo.getUserId()));
            nameValuePairs[9] = (new BasicNameValuePair("orderNumber", mOrderInfo.getTransNo()));
            nameValuePairs[10] = (new BasicNameValuePair("orderAmount", mOrderInfo.getPrice() + ""));
            Log.d("PaymentActivity", "price=" + mOrderInfo.getPrice());
            nameValuePairs[11] = (new BasicNameValuePair("blance", mOrderInfo.getGameBlance()));
            nameValuePairs[12] = (new BasicNameValuePair("vip", mOrderInfo.getVip()));
            nameValuePairs[13] = (new BasicNameValuePair("level", mOrderInfo.getLevel() + ""));
            nameValuePairs[14] = (new BasicNameValuePair("party", mOrderInfo.getParty()));
            nameValuePairs[15] = (new BasicNameValuePair("roleId", mOrderInfo.getRoleId()));
            nameValuePairs[16] = (new BasicNameValuePair("roleName", mOrderInfo.getRoleName()));
            nameValuePairs[17] = (new BasicNameValuePair("serverName", mOrderInfo.getServerName()));
            nameValuePairs[18] = (new BasicNameValuePair("extInfo", mOrderInfo.getExtInfo()));
            nameValuePairs[19] = (new BasicNameValuePair("visitor", mOrderInfo.getVisitor()));
            nameValuePairs[20] = (new BasicNameValuePair("extuid", mOrderInfo.getExtuserId()));
            nameValuePairs[21] = (new BasicNameValuePair("origin", VivoMakeDiffUtil.getValOrigin(context)));
            // Use mode "00" sends test=0; any other mode, including an empty string, sends test=1.
            // A null mode throws here.
            if (mOrderInfo.getUseMode().equals("00")) {
                nameValuePairs[22] = (new BasicNameValuePair("test", "0"));
            } else {
                nameValuePairs[22] = (new BasicNameValuePair("test", "1"));
            }

            // Logging is gated by the static OrderInfo.logOnOff flag, and every parameter,
            // including the device id, is written at error level.
            if(OrderInfo.logOnOff) {
                for (int i = 0; i < nameValuePairs.length; i++) {
                    Log.e("PaymentActivity", "---------------nameValuePairs" + i + "=" + nameValuePairs[i]);
                }
            }

            InitDataTask vvt = new InitDataTask(this);
            vvt.execute(nameValuePairs);
        } catch (Exception e) {
            Log.e("PaymentActivity", "send initial payment failed,error=" + e.getMessage());
            e.printStackTrace();
            throw e;
        }

        return result;
    }

    /**
     * Asks for payment tips at most once per day after the user closed them: the close time comes
     * from BBKAccountManager and is compared with the clock. Math.abs means a stored time in the
     * future also counts by its distance from now.
     */
    public void getTips(OrderInfo mOrderInfo) {

        try {
            //一天内关闭过支付提示，不再拉取
            long lastCloseTime = accountManager.getPaytipsLastCloseTime();
            long curSystemTime = System.currentTimeMillis();

            long interval = Math.abs(curSystemTime - lastCloseTime);

            // 86,400,000 ms is 24 hours. Closed 10 hours ago gives 36,000,000, so no request;
            // closed 25 hours ago gives 90,000,000, and PaytipsTask is started.
            if(interval > 86400000L) {

                //拉取支付提示数据
                DeviceInfo info = new DeviceInfo(this);

                // Eight parameters: the tips request carries no signature, order number or role
                // data, only device, app, user and amount.
                NameValuePair nameValuePairs[] = new NameValuePair[8];

                nameValuePairs[0] = (new BasicNameValuePair("version", "2.0.6"));
                nameValuePairs[1] = (new BasicNameValuePair("model", info.getDeviceModel()));
                nameValuePairs[2] = (new BasicNameValuePair("imei", info.getDeviceId()));
                nameValuePairs[3] = (new BasicNameValuePair("sdkVersion", info.getVersionNeme()));
                nameValuePairs[4] = (new BasicNameValuePair("appId", mOrderInfo.getAppId()));
                nameValuePairs[5] = (new BasicNameValuePair("packageName", mOrderInfo.getPackageN()));
                nameValuePairs[6] = (new BasicNameValuePair("uid", mOrderInfo.getUserId()));
                nameValuePairs[7] = (new BasicNameValuePair("orderAmount", String.valueOf(mOrderInfo.getPrice())));

                if (OrderInfo.logOnOff) {
                    for (int i = 0; i < nameValuePairs.length; i++) {
                        Log.e("PaymentActivity", "---------------nameValuePairs" + i + "=" + nameValuePairs[i]);
                    }
                }

                PaytipsTask vvt = new PaytipsTask(this);
                vvt.execute(nameValuePairs);
            } else {
                //有效期内展示过，不再拉取
                Log.d("PaymentActivity", "lastCloseTime=" + lastCloseTime);
            }
        } catch (Exception e) {
            Log.e("PaymentActivity", "getTips failed,error=" + e.getMessage());
            e.printStackTrace();
            throw e;
        }

    }

    /**
     * 根据所选支付方式发起支付
     */
    void doPayment() {
        // Any exception while choosing or starting a channel ends the activity with code 4000 and
        // the system-error message.
        try {
            if (OrderInfo.logOnOff) {
                Log.d("PaymentActivity", "doPayment payment_type=" + paymentType + ",getTicketAmount=" + orderInfo.getTicketAmount() + ",getPrice=" + orderInfo.getPrice());
            }
            //统计非V币的充值渠道点击
            if (paymentType != null && !getString(ResourceUtil.getStringId(getApplication(), "bbk_vcoin_title")).equalsIgnoreCase(paymentType)) {
                PaymentUsageUtils.saveUsageData(this, "payorder_click_recharge", PaymentUsageUtils.getPayTypeByName(this, paymentType));
            }
            //点券与本地保存的不一致时标记为已变更
            if (orderInfo.getTicketCode().equals(UtilTool.getShprefsTicketCode(this))) {
                orderInfo.setTicketHasChanged("0");
            } else {
                orderInfo.setTicketHasChanged("1");
            }
            // Card and game card share request code 4, and handlePayResult does not tell them
            // apart; the game-card screen is told so only through the gamecard extra.
            if (getString(ResourceUtil.getStringId(getApplication(), "bbk_card")).equalsIgnoreCase(paymentType)) {
                Intent intent = new Intent(this, CardActivity.class);
                intent.putExtra("orderInfo", orderInfo);
                startActivityForResult(intent, 4);
                return;
            }
            if (getString(ResourceUtil.getStringId(getApplication(), "bbk_game_card")).equalsIgnoreCase(paymentType)) {
                Intent intent = new Intent(this, JCardActivity.class);
                intent.putExtra("gamecard", true);
                intent.putExtra("orderInfo", orderInfo);
                startActivityForResult(intent, 4);
                return;
            }
            // These four external channels all go through RechargeChoiceActivity, which is started
            // with its mRechargeResult as the request code.
            if (getString(ResourceUtil.getStringId(getApplication(), "bbk_uppay")).equalsIgnoreCase(paymentType)
                    || getString(ResourceUtil.getStringId(getApplication(), "bbk_alipay")).equalsIgnoreCase(paymentType)
                    || getString(ResourceUtil.getStringId(getApplication(), "bbk_tencent")).equalsIgnoreCase(paymentType)
                    || getString(ResourceUtil.getStringId(getApplication(), "bbk_weixin")).equalsIgnoreCase(paymentType)) {
                Intent intent = new Intent(this, RechargeChoiceActivity.class);
                //扣除点券和余额后还需充值的金额
                long remainder = orderInfo.getPrice() - Long.valueOf(ticketAmount) - Long.valueOf(balance);
                orderInfo.setRemainderBlance(remainder);
                orderInfo.setRemainderBlanceY(remainder);
                orderInfo.setBlance(Long.valueOf(balance));
                if (OrderInfo.logOnOff) {
                    Log.d("PaymentActivity", "doPayment ticketAmount=" + ticketAmount + ",remainder_blance=" + remainder + ",orderInfo=" + orderInfo + ",Long.valueOf(blance)=" + Long.valueOf(balance));
                }
                intent.putExtra("orderInfo", orderInfo);
                intent.putExtra("payment_type", paymentType);
                intent.putExtra("test", 11);
                startActivityForResult(intent, RechargeChoiceActivity.mRechargeResult);
                return;
            }
            // Only the V-coin name reaches the gateway; a null or unknown paymentType matches none
            // of the checks above, since equalsIgnoreCase(null) is false, and the method returns
            // without doing anything.
            if (!getString(ResourceUtil.getStringId(getApplication(), "bbk_vcoin_title")).equalsIgnoreCase(paymentType)) {
                return;
            }
            // A new gateway is created for each attempt, and the field keeps it for cancelPayment.
            paymentGW = new PaymentGW(this, paymentType);
            paymentGW.payment(this, handler, orderInfo);
        } catch (Exception e) {
            Log.e("PaymentActivity", "occur exception in starting payment", e);
            e.printStackTrace();
            failForPay("4000", getString(ResourceUtil.getStringId(getApplication(), "bbk_pay_sys_error")));
        }
    }

    /**
     * 根据支付渠道类型取得渠道名称
     */
    String getPayTypeName(int payType) {
        String name = null;
        switch (payType) {
            case 1:
                name = context.getString(ResourceUtil.getStringId(getApplication(), "bbk_alipay"));
                break;
            case 2:
                name = context.getString(ResourceUtil.getStringId(getApplication(), "bbk_uppay"));
                break;
            case 4:
                name = context.getString(ResourceUtil.getStringId(getApplication(), "bbk_card"));
                break;
            case 5:
                name = context.getString(ResourceUtil.getStringId(getApplication(), "bbk_game_card"));
                break;
            case 7:
                name = context.getString(ResourceUtil.getStringId(getApplication(), "bbk_weixin"));
                break;
            case 8:
                name = context.getString(ResourceUtil.getStringId(getApplication(), "bbk_tencent"));
                break;
            default:
                Log.e("PaymentActivity", "unsupport type");
                break;
        }
        return name;
    }


    /**
     * Renders payment channel rows from a list of HashMaps with the keys ItemImage, ItemText, type
     * and desc. The list passed to the constructor is kept by reference, so callers change it and
     * then call notifyDataSetChanged.
     */
    public static class InfoAdapter extends BaseAdapter {

        private ArrayList data = new ArrayList();
        private PaymentActivity activity;
        private Context context;

        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        public InfoAdapter(PaymentActivity activity, Context context, ArrayList data) {
            super();
            this.activity = activity;
            this.context = context;
            this.data = data;
        }

        public int getCount() {
            return data.size();
        }


        /**
         * Throws IndexOutOfBoundsException for a position outside the list, the same as getView.
         */
        public Object getItem(int position) {
            Log.d("PaymentActivity", "getItem=" + data.get(position) + ",position=" + position);
            return data.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses a recycled row through its InfoViewHolder tag and inflates bbk_select_item only
         * when there is none. Every branch sets the fields it shows, because a recycled row keeps
         * the previous row's values.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            InfoViewHolder holder;

            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(ResourceUtil.getLayoutId(activity.getApplication(), "bbk_select_item"), null);
                holder = new InfoViewHolder(this);
                holder.titleView = (TextView) convertView.findViewById(ResourceUtil.getId(activity.getApplication(), "ItemText"));
                holder.iconView = ((ImageView) convertView.findViewById(ResourceUtil.getId(activity.getApplication(), "ItemImage")));
                holder.subtitleView = (TextView) convertView.findViewById(ResourceUtil.getId(activity.getApplication(), "mChannelType"));
                holder.amountView = (TextView) convertView.findViewById(ResourceUtil.getId(activity.getApplication(), "mChannelDesc"));
                holder.arrowView = ((ImageView) convertView.findViewById(ResourceUtil.getId(activity.getApplication(), "mCTypeBackground")));
                holder.rootLayout = (RelativeLayout) convertView.findViewById(ResourceUtil.getId(activity.getApplication(), "BackgroundId"));
                convertView.setTag(holder);
            } else {
                holder = (InfoViewHolder) convertView.getTag();
            }

            // A row with no ItemImage is a disabled blank placeholder, with its icon hidden but
            // still taking up space.
            if (((HashMap) data.get(position)).get("ItemImage") != null) {
                holder.rootLayout.setEnabled(true);
                holder.titleView.setText(((HashMap) data.get(position)).get("ItemText") + "");
                holder.iconView
                        .setVisibility(View.VISIBLE);
                // ItemImage may hold any object whose string form is an integer drawable id;
                // anything else throws NumberFormatException.
                holder.iconView.setImageResource(Integer
                        .valueOf(((HashMap) data.get(position)).get("ItemImage")
                                + ""));


                //如果是总的列表，type=0,没有子类型arrow
                //如果是子类列表不为0，tag为立减，红包，活动
                int type = 0;
                if (((HashMap) data.get(position)).get("type") != null) {
                    type = (Integer) ((HashMap) data.get(position)).get("type");
                }

                // Type 1 is a price reduction, 2 a red packet and 3 an activity tag; a type above
                // 3 shows the subtitle and arrow but sets no subtitle text. A missing type counts
                // as 0, the top-level list, with no subtitle and no arrow.
                if (type > 0) {
                    holder.subtitleView.setVisibility(View.VISIBLE);
                    holder.arrowView.setVisibility(View.VISIBLE);
                    if (type == 1) {
                        holder.subtitleView.setText(context.getResources().getString(ResourceUtil.getStringId(activity.getApplication(), "bbk_caction_type_reduce")));
                    } else if (type == 2) {
                        holder.subtitleView.setText(context.getResources().getString(ResourceUtil.getStringId(activity.getApplication(), "bbk_caction_type_red_package")));
                    } else if (type == 3) {
                        holder.subtitleView.setText(context.getResources().getString(ResourceUtil.getStringId(activity.getApplication(), "bbk_caction_type_action")));
                    }

                    String desc = (String) ((HashMap) data.get(position)).get("desc");
                    // A null or blank desc leaves the amount text unchanged, so a recycled row may
                    // keep the previous row's description.
                    if (desc != null && !desc.trim().equals("")) {
                        holder.amountView.setText(desc);
                    }
                } else {
                    holder.subtitleView.setVisibility(View.GONE);
                    holder.arrowView.setVisibility(View.GONE);
                    holder.amountView.setText("");
                }


            } else {
                holder.iconView.setVisibility(View.INVISIBLE);
                holder.rootLayout.setEnabled(false);
                holder.titleView.setText("");
                holder.amountView.setText("");
            }

            int drawid = 0;
            // The background depends only on position: rows 3 and 4 share one drawable, and from
            // row 6 on drawid stays 0, which removes the background.
            switch (position) {
                case 0:
                    drawid = ResourceUtil.getDrawableId(activity.getApplication(), "bbk_background_icon1");
                    break;
                case 1:
                    drawid = ResourceUtil.getDrawableId(activity.getApplication(), "bbk_background_icon2");
                    break;
                case 2:
                    drawid = ResourceUtil.getDrawableId(activity.getApplication(), "bbk_background_icon3");
                    break;
                case 3:
                    drawid = ResourceUtil.getDrawableId(activity.getApplication(), "bbk_background_icon31");
                    break;
                case 4:
                    drawid = ResourceUtil.getDrawableId(activity.getApplication(), "bbk_background_icon31");
                    break;
                case 5:
                    drawid = ResourceUtil.getDrawableId(activity.getApplication(), "bbk_background_icon33");
                    break;
            }

            holder.rootLayout.setBackgroundResource(drawid);
            return convertView;
        }
    }


}
