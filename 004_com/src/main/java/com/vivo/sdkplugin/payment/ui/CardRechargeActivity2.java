/*
 * Collects a prepaid card number, password and, for pay type 0, a face value, then writes them
 * into the order held by PayManager and starts pay channel 5. onCreate loads the order for this
 * package, builds the views and registers this screen with PayManager as both payment callback and
 * pay state listener. unregisterListeners removes both registrations. A submit runs local checks
 * in onClick and then calls pay(); after that the screen reacts through the registered callbacks.
 * onPayStateChanged builds a parameter map and jumps to target 19, and onPaymentResult closes the
 * screen. selectedAmount is the state shared between the grid click and the submit.
 */
package com.vivo.sdkplugin.payment.ui;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.evmerel.payment.util.Vw;
import com.vivo.sdkplugin.payment.OrderInfo;
import com.vivo.sdkplugin.payment.PayManager;
import com.vivo.sdkplugin.payment.PayResultListener2;
import com.vivo.sdkplugin.payment.PaymentCallback;
import com.vivo.sdkplugin.payment.utils.PaymentUtils;
import com.vivo.sdkplugin.payment.utils.SignUtils;
import com.vivo.sdkplugin.payment.cardrecharge.RechargeGridAdapter;
import com.vivo.sdkplugin.payment.cardrecharge.CardRechargePresenter;
import com.vivo.unionsdk.AccountStore;
import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.track.ReportHelper;
import com.vivo.unionsdk.ui.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public final class CardRechargeActivity2 extends BaseActivity implements OnClickListener, OnItemClickListener,
        PayResultListener2, PaymentCallback {
    private ImageView backButton;

    private CardRechargePresenter cardInput;

    private GridView amountGrid;

    private TextView titleLeftText;

    private TextView titleRightText;

    private OrderInfo order;

    private Button submitButton;

    /**
     * Entries of the amount grid, loaded only when payType is 0; onItemClick indexes it by the
     * tapped grid position.
     */
    private String[] amountOptions;

    private RechargeGridAdapter amountAdapter;

    /**
     * The chosen entry minus its last character, set by onItemClick; it stays null until a cell is
     * tapped, and with payType 0 a submit is refused while it is empty.
     */
    private String selectedAmount;

    public CardRechargeActivity2(Activity activity, Map<String, String> params) {
        super(activity, params);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The window resizes when the soft keyboard opens, so the scroll view holding the card
        // inputs can still scroll them into sight.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.setLayoutByName("vivo_payment_jcard_recharge_input_layout");
        this.order = PayManager.getInstance(this.activity).getOrderInfo(this.packageName);
        // Closes before any view lookup or listener registration, because every later handler
        // reads this.order.
        if (this.order == null) {
            this.closeView();
            return;
        }
        this.titleLeftText = (TextView) this.findViewByName("vivo_payment_title_left_text");
        this.titleRightText = (TextView) this.findViewByName("vivo_payment_title_right_text");
        this.backButton = (ImageView) this.findViewByName("vivo_payment_recharge_back");
        this.amountGrid = (GridView) findViewByName("vivo_payment_recharge_amount_grid_view");
        TextView amountTitle = (TextView) findViewByName("vivo_payment_recharge_amount_title");
        // Only pay type 0 lets the user pick a face value; other types hide the grid and its
        // title, so selectedAmount stays null and is stored that way on submit.
        if (this.payType == 0) {
            this.amountOptions = ResourceUtil.getStringArray("vivo_payment_jcard_recharge_amount");
            this.amountAdapter = new RechargeGridAdapter(this.amountOptions, 4);
            this.amountGrid.setAdapter(this.amountAdapter);
            this.amountGrid.setOnItemClickListener(this);
        } else {
            this.amountGrid.setVisibility(View.GONE);
            amountTitle.setVisibility(View.GONE);
        }
        // Pay mode 0 gets the single-pay title; any other mode picks recharge or pay wording from
        // the order's isRecharge flag.
        if (AccountStore.getPayMode(this.activity, this.packageName) == 0) {
            this.titleLeftText.setText(ResourceUtil.getString("vivo_single_pay_title"));
        } else {
            if (PayManager.getInstance(this.activity).getOrderInfo(this.packageName).isRecharge()) {
                this.titleLeftText.setText(ResourceUtil.getString("vivo_payment_vcoin_recharge"));
            } else {
                this.titleLeftText.setText(ResourceUtil.getString("vivo_payment_vcoin_pay"));
            }
        }
        this.titleRightText.setText(PaymentUtils.getPayTypeName(5));
        this.backButton.setOnClickListener(this);
        View cardUser = this.findViewByName("vivo_payment_card_recharge_input_layout");
        // The presenter owns the card number and password inputs, and onClick reads both values
        // back from it.
        this.cardInput = new CardRechargePresenter(this.packageName, cardUser, this.contentView,
                (ScrollView) findViewByName("vivo_payment_jcard_scroll_view"));
        // Bound to the same card type string that submit later writes into the order.
        this.cardInput.bind("100004");
        this.submitButton = (Button) this.findViewByName("vivo_payment_btn_submit");
        this.submitButton.setOnClickListener(this);
        // 注册回调
        PayManager.getInstance(this.activity).registerPaymentCallback(this.packageName, this);
        PayManager.getInstance(this.activity).registerPayStateListener(this.packageName, this);
        // 上报埋点
        ReportHelper.report(this.activity, "cardpay_show", "2", this.packageName, this.order
                .getUid(), this.payType);
    }

    /**
     * Marks the tapped cell in the adapter and redraws the grid, then keeps the entry without its
     * final character: an entry of "50" followed by one unit character gives selectedAmount "50".
     */
    public void onItemClick(AdapterView<?> view, final View v, final int position, final long id) {
        this.amountAdapter.setSelectedPosition(position);
        this.amountAdapter.notifyDataSetChanged();
        String amount = this.amountOptions[position];
        this.selectedAmount = amount.substring(0, amount.length() - 1);
    }

    @Override
    public void onClick(View v) {
        // Back leaves without paying; the cancel event is reported only when the pay mode is not
        // 0, the same rule onBackPressed uses.
        if (v.getId() == this.backButton.getId()) {
            if (AccountStore.getPayMode(this.activity, this.packageName) != 0) {
                ReportHelper.report(this.activity, "cardpay_cancel", "2", this.packageName, this.order
                        .getUid(), this.payType);
            }
            this.closeView();
        } else if (v.getId() == this.submitButton.getId()) {
            String card = this.cardInput.getCardNumber();
            String pass = this.cardInput.getPassword();
            // Checks run in a fixed order and stop at the first failure, so only one toast shows:
            // missing amount (pay type 0 only), then empty number, empty password, number length
            // and password length.
            if (this.payType == 0 && TextUtils.isEmpty(this.selectedAmount)) {
                Toast.makeText(this.activity, ResourceUtil.getString("vivo_pay_card_amount_empty"), Toast.LENGTH_SHORT)
                        .show();
                return;
            }
            // 校验卡号和密码
            String cardNumber = this.cardInput.getCardNumber();
            String password = this.cardInput.getPassword();
            boolean valid = true;
            // Number length is counted after every space is removed, so "1234 5678 1234 5678"
            // becomes 16 digits and passes; the password is only trimmed at its ends, so inner
            // spaces count toward its 16.
            String trimmedNumber = cardNumber.trim().replace(" ", "");
            if (TextUtils.isEmpty(trimmedNumber)) {
                Toast.makeText(this.activity, ResourceUtil.getString("vivo_pay_card_num_empty"), Toast.LENGTH_SHORT)
                        .show();
                valid = false;
            } else if (TextUtils.isEmpty(password)) {
                Toast.makeText(this.activity, ResourceUtil.getString("vivo_pay_card_pwd_empty"), Toast.LENGTH_SHORT)
                        .show();
                valid = false;
            } else if (trimmedNumber.length() != 16) {
                Toast.makeText(this.activity, ResourceUtil.getString("vivo_pay_card_num_le_len", Integer.valueOf(16)),
                        Toast.LENGTH_SHORT).show();
                valid = false;
            } else if (password.trim().length() != 16) {
                Toast.makeText(this.activity, ResourceUtil.getString("vivo_pay_card_pwd_le_len", Integer.valueOf(16)),
                        Toast.LENGTH_SHORT).show();
                valid = false;
            }
            if (!valid) {
                return;
            }
            // The order receives card and pass exactly as read, not the trimmed copies the checks
            // used; the uid comes from the order loaded in onCreate.
            OrderInfo orderInfo = PayManager.getInstance(this.activity).getOrderInfo(this.packageName);
            orderInfo.setCardType("100004");
            orderInfo.setCardNumber(card);
            orderInfo.setCardPassword(pass);
            orderInfo.setCardAmount(this.selectedAmount);
            orderInfo.setUid(this.order.getUid());
            // The result is not awaited here; this screen reacts through the two callbacks
            // registered in onCreate.
            PaymentUtils.createPayChannel(5, this.activity, orderInfo).pay(
                    this.packageName);
        }
    }

    @Override
    public void onPaymentResult(String packageName) {
        this.closeView();
    }

    @Override
    public void onPayStateChanged() {
        OrderInfo orderInfo = PayManager.getInstance(this.activity).getOrderInfo(this.packageName);
        // Recharge orders get a map from buildPayParams plus the recharge amount and number, then
        // two signatures. Other orders get a plain sign map with channel and order fields, and no
        // signing step is done here.
        if (orderInfo.isRecharge()) {
            HashMap<String, String> signParams = PaymentUtils.buildPayParams(this.activity, orderInfo,
                    5, this.packageName);
            signParams.put("rechargeOrderAmount", orderInfo.getRechargeOrderAmount());
            signParams.put("rechargeOrderNumber", orderInfo.getRechargeOrderNumber());
            // yid is signed with the order's own key over the map as it stands; xid is computed
            // next from the map that already holds yid, so swapping these two lines changes what
            // xid covers.
            signParams.put("yid", SignUtils.sign(signParams, orderInfo.getSignKey()));
            signParams.put("xid", Vw.sign(Constants.PAY_SIGN_KEY, signParams));
            JumpUtils.jumpTo(this.activity, 19, this.packageName, signParams);
        } else {
            HashMap<String, String> signParams = PaymentUtils.buildSignParams(this.activity, this.packageName);
            signParams.put("signature", orderInfo.getSignature());
            signParams.put("appId", orderInfo.getAppId());
            String userId = this.order.getUid();
            // uid is sent only when the order loaded at creation has a non-empty one.
            if (!TextUtils.isEmpty(userId)) {
                signParams.put("uid", userId);
            }
            signParams.put("payChannel", "5");
            signParams.put("orderNumber", orderInfo.getOrderNumber());
            signParams.put("orderAmount", orderInfo.getOrderAmount());
            signParams.put("rechargeOrderNumber", orderInfo.getRechargeOrderNumber());
            signParams.put("rechargeOrderAmount", orderInfo.getRechargeOrderAmount());
            JumpUtils.jumpTo(this.activity, 19, this.packageName, signParams);
        }
    }

    @Override
    protected void lockPortrait() {
        // Requests portrait only when another orientation is set, so no redundant orientation
        // request is made.
        if (this.activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public boolean onBackPressed() {
        if (AccountStore.getPayMode(this.activity, this.packageName) != 0) {
            ReportHelper.report(this.activity, "cardpay_cancel", "2", this.packageName, this.order
                    .getUid(), this.payType);
        }
        return super.onBackPressed();
    }

    @Override
    protected void unregisterListeners() {
        super.unregisterListeners();
        // Removes the two registrations made in onCreate, so PayManager no longer holds this
        // closed screen as callback or listener.
        PayManager.getInstance(this.activity).unregisterPaymentCallback(this.packageName, this);
        PayManager.getInstance(this.activity).unregisterPayStateListener(this.packageName, this);
    }
}
