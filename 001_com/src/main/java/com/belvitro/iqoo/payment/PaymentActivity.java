/*
 * Shows the order and up to five payment channels, remembers the last channel used, and returns a
 * pay_info result bundle to the caller. onCreate validates the order through
 * PaymentActivityController and fills the rows from the controller's ordered channel list.
 * startPayment saves the choice and then either launches CardActivity for card payments or hands
 * off to PaymentGW with paymentHandler. Results come back through onActivityResult and end in
 * returnPayResult, which finishes the activity; failures and cancels go through failForPay.
 * paymentInProgress and lastClickTime guard against repeated starts.
 */
package com.belvitro.iqoo.payment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmerel.payment.payment.VivoPaymentManager;
import com.belvitro.iqoo.payment.model.OrderInfo;
import com.belvitro.iqoo.payment.payment.PaymentGW;
import com.belvitro.iqoo.payment.util.Constants;
import com.belvitro.iqoo.payment.util.ResourceGetter;
import com.vivo.sdkplugin.Utils.VivoCkApkUpdateManager;
import com.vivo.sdkplugin.Utils.VivoMakeDiffUtil;

import java.text.DecimalFormat;
import java.util.Timer;

public class PaymentActivity extends BaseActivity
{
    /**
     * Created in onCreate; it holds the shared channel order and the stored last choice.
     */
    PaymentActivityController controller;
    private TextView orderTitle;
    private TextView orderPrice;
    private View payLayoutFirst;
    private View payLayoutSec;
    private View payLayoutThird;
    private View payLayoutFour;
    private View payLayoutFive;
    TextView payTypeFirst;
    TextView payTypeSec;
    TextView payTypeThird;
    TextView payTypeFour;
    TextView payTypeFive;
    private ImageView payIconFirst;
    private ImageView payIconSec;
    private ImageView payIconThird;
    private ImageView payIconFour;
    private ImageView payIconFive;
    OrderInfo orderInfo;
    PaymentGW paymentGateway;
    /**
     * Label of the selected channel. It is compared against string resources to choose the card
     * path.
     */
    String payType;
    VivoPaymentManager paymentManager;
    Context context;
    /**
     * Created in the constructor, so it exists before onCreate runs; it is passed to PaymentGW and
     * also schedules the lock release.
     */
    Handler paymentHandler;
    private VivoCkApkUpdateManager.OnCheckUpdateListener updateCheckListener;
    
    /**
     * Set by startPayment to block a second start; releasePaymentLock clears it.
     */
    boolean paymentInProgress;
    /**
     * Stays false unless the payment_params bundle sets useWeixinPay. While it is false, any row
     * whose label equals the bbk_weixin string is hidden.
     */
    private boolean weixinPayEnabled;
    /**
     * Time in ms of the last click checked by isClickAllowed. The initial 0 lets the first click
     * through.
     */
    long lastClickTime;
    
    public PaymentActivity()
    {
        this.orderInfo = new OrderInfo();
        this.paymentInProgress = false;
        this.lastClickTime = 0L;
        this.weixinPayEnabled = false;
        this.updateCheckListener = new UpdateDialogListener(this);
        this.paymentHandler = new PaymentResultHandler(this);
    }
    
    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        Log.d("PaymentActivity", "onCreate");
        this.setContentView(ResourceGetter.getLayoutResource(this.getApplication(), "bbk_activity_payment_s"));
        this.context = this;
        this.controller = new PaymentActivityController(this);
        this.paymentManager = VivoPaymentManager.getInstance((Context)this);
        // An exception inside the check also yields false. The activity then reports code 1000 and
        // finishes without building the channel rows.
        if (!this.controller.detectPayConditions(this.orderInfo)) {
            this.failForPay("1000", this.getString(ResourceGetter.getStringResource(this.getApplication(), "bbk_pay_invalid_param")));
        }
        else {
            final Intent intent = this.getIntent();
            final Bundle bundleExtra = intent.getBundleExtra("payment_params");
            // A missing payment_params bundle leaves the flag at its default of false.
            if (bundleExtra != null) {
                this.weixinPayEnabled = bundleExtra.getBoolean("useWeixinPay");
            }
            this.showTitleMessage(ResourceGetter.getStringResource(this.getApplication(), "bbk_paytype_title_s"));
            this.showTitleLeftButton(ResourceGetter.getStringResource(this.getApplication(), "bbk_back"));
            this.onTitleLeftButtonPressed(new CancelClickListener(this));
            this.orderTitle = (TextView)this.findViewById(ResourceGetter.getIdResource(this.getApplication(), "order_title"));
            this.orderPrice = (TextView)this.findViewById(ResourceGetter.getIdResource(this.getApplication(), "order_price"));
            this.payTypeFirst = (TextView)this.findViewById(ResourceGetter.getIdResource(this.getApplication(), "pay_type_first"));
            this.payTypeSec = (TextView)this.findViewById(ResourceGetter.getIdResource(this.getApplication(), "pay_type_sec"));
            this.payTypeThird = (TextView)this.findViewById(ResourceGetter.getIdResource(this.getApplication(), "pay_type_third"));
            this.payTypeFour = (TextView)this.findViewById(ResourceGetter.getIdResource(this.getApplication(), "pay_type_four"));
            this.payTypeFive = (TextView)this.findViewById(ResourceGetter.getIdResource(this.getApplication(), "pay_type_five"));
            this.payIconFirst = (ImageView)this.findViewById(ResourceGetter.getIdResource(this.getApplication(), "pay_icon_first"));
            this.payIconSec = (ImageView)this.findViewById(ResourceGetter.getIdResource(this.getApplication(), "pay_icon_sec"));
            this.payIconThird = (ImageView)this.findViewById(ResourceGetter.getIdResource(this.getApplication(), "pay_icon_third"));
            this.payIconFour = (ImageView)this.findViewById(ResourceGetter.getIdResource(this.getApplication(), "pay_icon_four"));
            this.payIconFive = (ImageView)this.findViewById(ResourceGetter.getIdResource(this.getApplication(), "pay_icon_five"));
            this.payLayoutFirst = this.findViewById(ResourceGetter.getIdResource(this.getApplication(), "pay_layout_first"));
            this.payLayoutFirst.setOnClickListener((View.OnClickListener)new FirstFieldClickListener(this));
            this.payLayoutSec = this.findViewById(ResourceGetter.getIdResource(this.getApplication(), "pay_layout_sec"));
            this.payLayoutSec.setOnClickListener((View.OnClickListener)new SecondFieldClickListener(this));
            this.payLayoutThird = this.findViewById(ResourceGetter.getIdResource(this.getApplication(), "pay_layout_third"));
            this.payLayoutThird.setOnClickListener((View.OnClickListener)new ThirdFieldClickListener(this));
            this.payLayoutFour = this.findViewById(ResourceGetter.getIdResource(this.getApplication(), "pay_layout_four"));
            this.payLayoutFour.setOnClickListener((View.OnClickListener)new FourthFieldClickListener(this));
            this.payLayoutFive = this.findViewById(ResourceGetter.getIdResource(this.getApplication(), "pay_layout_five"));
            this.payLayoutFive.setOnClickListener((View.OnClickListener)new FifthFieldClickListener(this));
            final DecimalFormat decimalFormat = new DecimalFormat("#0.00");
            // A saved choice is moved to the front of the controller's list, so it fills the first
            // row; with nothing saved, the first channel becomes the default. Example: list
            // A,B,C,D,E with C saved becomes C,A,B,D,E.
            this.payType = this.controller.loadPaymentType();
            if (this.payType != null) {
                this.controller.updateSelectItem(this.payType, 1);
            }
            else {
                this.payType = this.controller.getPayType(0);
            }
            // The gateway is built for the initial choice; startPayment rebuilds it for whichever
            // type is selected at that point.
            this.paymentGateway = new PaymentGW(this, this.payType);
            final String string = this.getString(ResourceGetter.getStringResource(this.getApplication(), "bbk_weixin"));
            // getPayType indexes the array directly, so the five rows need the channel list to
            // have at least five entries.
            final String payType = this.controller.getPayType(0);
            this.payTypeFirst.setText((CharSequence)payType);
            this.payIconFirst.setImageResource(this.controller.getPayIconId(payType, 0));
            // Hiding only changes visibility; the row's text and icon have already been set.
            if (!this.weixinPayEnabled && string.equals(payType)) {
                this.payLayoutFirst.setVisibility(View.GONE);
            }
            final String payType2 = this.controller.getPayType(1);
            this.payTypeSec.setText((CharSequence)payType2);
            this.payIconSec.setImageResource(this.controller.getPayIconId(payType2, 1));
            if (!this.weixinPayEnabled && string.equals(payType2)) {
                this.payLayoutSec.setVisibility(View.GONE);
            }
            final String payType3 = this.controller.getPayType(2);
            this.payTypeThird.setText((CharSequence)payType3);
            this.payIconThird.setImageResource(this.controller.getPayIconId(payType3, 2));
            if (!this.weixinPayEnabled && string.equals(payType3)) {
                this.payLayoutThird.setVisibility(View.GONE);
            }
            final String payType4 = this.controller.getPayType(3);
            this.payTypeFour.setText((CharSequence)payType4);
            this.payIconFour.setImageResource(this.controller.getPayIconId(payType4, 3));
            if (!this.weixinPayEnabled && string.equals(payType4)) {
                this.payLayoutFour.setVisibility(View.GONE);
            }
            final String payType5 = this.controller.getPayType(4);
            this.payTypeFive.setText((CharSequence)payType5);
            this.payIconFive.setImageResource(this.controller.getPayIconId(payType5, 4));
            if (!this.weixinPayEnabled && string.equals(payType5)) {
                this.payLayoutFive.setVisibility(View.GONE);
            }
            this.orderTitle.setText((CharSequence)this.orderInfo.getProductName());
            // Prices show two decimals, e.g. 5 shows as 5.00 and 0.5 as 0.50.
            this.orderPrice.setText((CharSequence)decimalFormat.format(this.orderInfo.getPrice()));
        }
        Log.d("PaymentActivity1", "payment onCreate");
        // Runs on both branches, including after failForPay has already called finish().
        VivoMakeDiffUtil.checkUpdate(this, this.updateCheckListener);
    }
    
    public boolean onKeyDown(final int n, final KeyEvent keyEvent) {
        // Key code 4 is KEYCODE_BACK. Back is consumed and handled as a user cancel with code
        // 6001, instead of the default finish with no result.
        if (n == 4) {
            this.cancelPayment();
            return true;
        }
        return super.onKeyDown(n, keyEvent);
    }
    
    /**
     * Only the "pay_result" string is read; request and result codes are ignored. A null intent or
     * extra, or a value other than success, fail or cancel, leaves this activity open with no result.
     */
    protected void onActivityResult(final int n, final int n2, final Intent intent) {
        if (intent != null && intent.getStringExtra("pay_result") != null) {
            final String string = intent.getStringExtra("pay_result");
            Log.d("PaymentActivity", "paytype[" + this.payType + "] result=" + string);
            final Bundle bundle = new Bundle();
            // Matching ignores case. Success reports code 9000 to paymentManager and returns
            // RESULT_OK (-1) with the transNo, the message and true in the bundle.
            if (string.equalsIgnoreCase("success")) {
                final String string2 = this.getString(ResourceGetter.getStringResource(this.getApplication(), "bbk_pay_succ"));
                bundle.putString("transNo", this.orderInfo.getTransNo());
                bundle.putString("result_code", "9000");
                bundle.putString("pay_msg", string2);
                bundle.putBoolean("pay_result", true);
                this.paymentManager.singlePayResult(this.orderInfo.getTransNo(), true, "9000", string2, this.orderInfo.getPackageN());
                this.returnPayResult(-1, bundle);
            }
            else if (string.equalsIgnoreCase("fail")) {
                this.getString(ResourceGetter.getStringResource(this.getApplication(), "bbk_pay_fail"));
                this.failForPay("6002", Constants.getErrorMsg("4006"));
            }
            else if (string.equalsIgnoreCase("cancel")) {
                this.getString(ResourceGetter.getStringResource(this.getApplication(), "bbk_pay_cancel"));
                this.failForPay("6002", Constants.getErrorMsg("4006"));
            }
        }
    }
    
    /**
     * Reports a failure with code s and message s2 to paymentManager, then returns it to the
     * caller as RESULT_CANCELED (0) and finishes. Codes passed in this class: 1000 for an invalid
     * order, 4000 for a start error, 6001 for back or cancel, and 6002 for a fail or cancel
     * result.
     */
    public void failForPay(final String s, final String s2) {
        Log.d("PaymentActivity", "failForPay pay_msg=" + s2 + ",rescode=" + s);
        final Bundle bundle = new Bundle();
        bundle.putString("transNo", this.orderInfo.getTransNo());
        bundle.putString("result_code", s);
        bundle.putBoolean("pay_result", false);
        bundle.putString("pay_msg", s2);
        this.paymentManager.singlePayResult(this.orderInfo.getTransNo(), false, s, s2, this.orderInfo.getPackageN());
        this.returnPayResult(0, bundle);
    }
    
    /**
     * Every result leaves through here. The bundle travels under the pay_info extra with result
     * code n, and the activity finishes right away, so callers must fill the bundle first.
     */
    final void returnPayResult(final int n, final Bundle bundle) {
        Log.d("PaymentActivity", "returnPayResult result_code=" + n);
        final Intent intent = new Intent();
        intent.putExtra("pay_info", bundle);
        this.setResult(n, intent);
        this.finish();
    }
    
    /**
     * The gateway is told about the cancel before the caller is, and both use the bbk_pay_cancel
     * string.
     */
    final void cancelPayment() {
        this.paymentGateway.failPayment(this.orderInfo, this.getString(ResourceGetter.getStringResource(this.getApplication(), "bbk_pay_cancel")));
        this.failForPay("6001", this.getString(ResourceGetter.getStringResource(this.getApplication(), "bbk_pay_cancel")));
    }
    
    public void onConfigurationChanged(final Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }
    
    // Always reports a successful result, whatever code is passed in
    static void returnSuccessResult(final PaymentActivity activity, final int n, final Bundle bundle) {
        activity.returnPayResult(-1, bundle);
    }
    
    // Rejects clicks that come less than a second after the previous one
    static boolean isClickAllowed(final PaymentActivity activity) {
        boolean allowed = true;
        if (System.currentTimeMillis() - activity.lastClickTime < 1000L) {
            allowed = false;
            Log.d("PaymentActivity", "click too fast");
        }
        // The time is updated even for a rejected click, so a steady stream keeps being rejected.
        // With clicks at 0, 800 and 1600 ms, the second is rejected (800 < 1000), and so is the
        // third, which comes 800 ms after the second.
        activity.lastClickTime = System.currentTimeMillis();
        return allowed;
    }
    
    // Starts the selected payment; card payments are handled by CardActivity
    static void startPayment(final PaymentActivity activity) {
        // A call made while the flag is set does nothing. The release task is scheduled on
        // paymentHandler for 1000 ms later, so repeats stay blocked for about a second unless the
        // flag is cleared earlier.
        if (!activity.paymentInProgress) {
            activity.paymentHandler.postDelayed(new PaymentLockReleaseTask(activity), 1000L);
            activity.paymentInProgress = true;
            try {
                // The choice is saved before the payment starts, so the next onCreate lists it
                // first even if this payment fails.
                activity.controller.savePaymentType(activity.payType);
                activity.paymentGateway = new PaymentGW(activity, activity.payType);
                // A card payment is detected by a case-insensitive match of the selected label
                // with the bbk_card_s string. Its result comes back through onActivityResult under
                // request code 4.
                if (activity.getString(ResourceGetter.getStringResource(activity.getApplication(), "bbk_card_s")).equalsIgnoreCase(activity.payType)) {
                    final Intent intent = new Intent(activity, CardActivity.class);
                    intent.putExtra("orderInfo", activity.orderInfo);
                    activity.startActivityForResult(intent, 4);
                    return;
                }
                activity.paymentGateway.payment(activity, activity.paymentHandler, activity.orderInfo);
            }
            catch (Exception ex) {
                Log.e("PaymentActivity", "occur exception in starting payment", ex);
                ex.printStackTrace();
                activity.failForPay("4000", activity.getString(ResourceGetter.getStringResource(activity.getApplication(), "bbk_pay_sys_error")));
            }
        }
    }
    
    // Clears the in-progress flag; the flag argument is not used
    static void releasePaymentLock(final PaymentActivity activity, final boolean inProgress) {
        activity.paymentInProgress = false;
    }
}
