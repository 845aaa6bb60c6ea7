/*
 * Runs the card recharge page: the user picks one of three card types and an amount from a grid,
 * enters a card number and password, and submit checks them before starting payment channel 4.
 * Each type button swaps the amount list and the product id, and sets the exact lengths the submit
 * check requires for number and password. The page registers with PayManager for results and state
 * changes in onCreate and unregisters in onDestroy. A result closes the page, while a state change
 * jumps to a follow-up screen with parameters built from the shared OrderInfo.
 */
package com.vivo.sdkplugin.payment.checkout;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.vivo.sdkplugin.payment.PayCloseCallback;
import com.vivo.sdkplugin.payment.PayManager;
import com.vivo.sdkplugin.payment.PayResultCallback;
import com.vivo.sdkplugin.payment.cardrecharge.CardRechargePresenter;
import com.vivo.sdkplugin.payment.cardrecharge.RechargeGridAdapter;
import com.vivo.sdkplugin.payment.utils.PaymentUtils;
import com.vivo.sdkplugin.payment.dialog.Signer;
import com.vivo.unionsdk.Log2;
import com.vivo.unionsdk.ResourceUtils;
import com.vivo.unionsdk.SdkCore;
import com.vivo.unionsdk.UrlUtils2;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.report.ReportUtil;
import com.vivo.unionsdk.ui.BasePage;

import java.util.HashMap;
import java.util.Map;

/**
 * 话费充值页面
 */
public final class CardRechargeActivity extends BasePage implements OnClickListener, OnItemClickListener, PayCloseCallback,
        PayResultCallback {
    private TextView leftTitleView;
    private TextView rightTitleView;
    /**
     * 移动充值按钮
     */
    private ImageView mobileButton;
    /**
     * 联通充值按钮
     */
    private ImageView unionButton;
    /**
     * 电信充值按钮
     */
    private ImageView telecomButton;
    /**
     * 充值面额显示列表
     */
    private GridView amountGrid;
    /**
     * 提交按钮
     */
    private Button submitButton;
    private ScrollView scrollView;
    private ImageView backButton;
    /**
     * Card type sent with the order; each of the three type buttons sets its own value.
     */
    private String productId;
    /**
     * 充值面额
     */
    private String selectedAmount;
    /**
     * 充值面额列表
     */
    private String[] amountList;
    /**
     * 话费充值输入控制辅助类
     */
    private CardRechargePresenter inputHelper;
    /**
     * 当前卡号长度
     */
    private int cardNumberLength = 17;
    /**
     * 当前密码长度
     */
    private int passwordLength = 18;
    /**
     * 充值面额列表适配器
     */
    private RechargeGridAdapter amountAdapter;
    /**
     * 订单信息
     */
    private OrderInfo order;

    public CardRechargeActivity(Activity activity, Map map) {
        super(activity, map);
    }

    @Override
    protected final void onCreate() {
        super.onCreate();
        // 16 is the adjust-resize input mode, so the window shrinks for the keyboard and the
        // inputs stay reachable in the scroll view.
        this.getWindow().setSoftInputMode(16);
        this.setContentView("vivo_payment_card_recharge_layout");
        this.order = PayManager.getInstance(this.activity).getOrderInfo(this.pkgName);
        // Without an order the page closes at once, before any view, listener or callback is set
        // up.
        if (this.order == null) {
            this.finish();
            return;
        }

        // These starting values match what the first type button sets, together with the field
        // defaults 17 and 18, so the page opens with that type active.
        this.productId = "100001";
        this.leftTitleView = (TextView) this.findView("vivo_payment_title_left_text");
        this.rightTitleView = (TextView) this.findView("vivo_payment_title_right_text");
        this.backButton = (ImageView) this.findView("vivo_payment_recharge_back");
        this.mobileButton = (ImageView) this.findView("vivo_payment_card_recharge_mobile");
        this.unionButton = (ImageView) this.findView("vivo_payment_card_recharge_union");
        this.telecomButton = (ImageView) this.findView("vivo_payment_card_recharge_telecom");

        this.amountGrid = (GridView) this.findView("vivo_payment_recharge_amount_grid_view");
        this.submitButton = (Button) this.findView("vivo_payment_btn_submit");
        this.scrollView = (ScrollView) this.findView("vivo_payment_card_scroll_view");
        // Game type 0 gets the single-pay title; other game types choose between two titles by
        // whether the order is already paid.
        if (SdkCore.getGameType(this.activity, this.pkgName) == 0) {
            this.leftTitleView.setText(ResourceUtils.getString("vivo_single_pay_title"));
        } else if (PayManager.getInstance(this.activity).getOrderInfo(this.pkgName).isPaid()) {
            this.leftTitleView.setText(ResourceUtils.getString("vivo_payment_vcoin_recharge"));
        } else {
            this.leftTitleView.setText(ResourceUtils.getString("vivo_payment_vcoin_pay"));
        }
        this.rightTitleView.setText(ResourceUtils.getString("vivo_payment_type_card"));

        this.amountList = ResourceUtils.getStringArray("vivo_payment_card_recharge_amount");
        Log2.d("CardRechargeActivity", "initView, mAmountList.lenth = " + this.amountList.length);
        this.amountAdapter = new RechargeGridAdapter(this.amountList, 1);
        this.amountGrid.setAdapter(this.amountAdapter);
        this.amountGrid.setOnItemClickListener(this);

        View inputView = this.findView("vivo_payment_card_recharge_input_layout");
        // The helper holds the number and password inputs; it is bound again with the new product
        // id on every type switch.
        this.inputHelper = new CardRechargePresenter(this.pkgName, inputView, this.getRootView(), this.scrollView);
        this.inputHelper.bind(this.productId);

        this.submitButton.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
        this.mobileButton.setOnClickListener(this);
        this.unionButton.setOnClickListener(this);
        this.telecomButton.setOnClickListener(this);

        // Both callbacks are removed again in onDestroy.
        PayManager.getInstance(this.activity).registerPaymentCallback(this.pkgName, (PayResultCallback) this);
        PayManager.getInstance(this.activity).registerPayStateListener(this.pkgName, (PayCloseCallback) this);
        ReportUtil.report(this.activity, "cardpay_show", "1", this.pkgName, this.order.getUid(), this.orderType);
    }

    @Override
    public final void onClick(View view) {
        // Only game types other than 0 report the cancel event; the page closes either way.
        if (view.getId() == this.backButton.getId()) {
            if (SdkCore.getGameType(this.activity, this.pkgName) != 0) {
                ReportUtil.report(this.activity, "cardpay_cancel", "1", this.pkgName, this.order.getUid(), this.orderType);
            }
            this.finish();
        } else if (view.getId() == this.mobileButton.getId()) {
            // Each type button shows its own image as pressed and the other two as normal,
            // replaces the grid adapter with a fresh one and clears the chosen amount, so submit
            // asks for a new amount.
            this.mobileButton.setBackgroundResource(ResourceUtils.getResId("vivo_payment_card_recharge_mobile_press", "drawable"));
            this.unionButton.setBackgroundResource(ResourceUtils.getResId("vivo_payment_card_recharge_union_normal", "drawable"));
            this.telecomButton.setBackgroundResource(ResourceUtils.getResId("vivo_payment_card_recharge_telecom_normal", "drawable"));
            this.amountList = ResourceUtils.getStringArray("vivo_payment_card_recharge_amount");
            this.amountAdapter = new RechargeGridAdapter(this.amountList, 1);
            this.amountGrid.setAdapter(this.amountAdapter);
            this.productId = "100001";
            this.cardNumberLength = 17;
            this.passwordLength = 18;
            this.inputHelper.bind(this.productId);
            this.selectedAmount = null;
        } else if (view.getId() == this.unionButton.getId()) {
            this.mobileButton.setBackgroundResource(ResourceUtils.getResId("vivo_payment_card_recharge_mobile_normal", "drawable"));
            this.unionButton.setBackgroundResource(ResourceUtils.getResId("vivo_payment_card_recharge_union_press", "drawable"));
            this.telecomButton.setBackgroundResource(ResourceUtils.getResId("vivo_payment_card_recharge_telecom_normal", "drawable"));
            this.amountList = ResourceUtils.getStringArray("vivo_payment_card_recharge_amount");
            this.amountAdapter = new RechargeGridAdapter(this.amountList, 2);
            this.amountGrid.setAdapter(this.amountAdapter);
            this.productId = "100002";
            // With this type a card number of 15 characters and a password of 19 are required.
            this.cardNumberLength = 15;
            this.passwordLength = 19;
            this.inputHelper.bind(this.productId);
            this.selectedAmount = null;
        } else if (view.getId() == this.telecomButton.getId()) {
            this.mobileButton.setBackgroundResource(ResourceUtils.getResId("vivo_payment_card_recharge_mobile_normal", "drawable"));
            this.unionButton.setBackgroundResource(ResourceUtils.getResId("vivo_payment_card_recharge_union_normal", "drawable"));
            this.telecomButton.setBackgroundResource(ResourceUtils.getResId("vivo_payment_card_recharge_telecom_press", "drawable"));
            // This type reads a separate amount array, unlike the other two.
            this.amountList = ResourceUtils.getStringArray("vivo_payment_telecom_card_recharge_amount");
            this.amountAdapter = new RechargeGridAdapter(this.amountList, 3);
            this.amountGrid.setAdapter(this.amountAdapter);
            this.productId = "100003";
            this.cardNumberLength = 19;
            this.passwordLength = 18;
            this.inputHelper.bind(this.productId);
            this.selectedAmount = null;
        } else if (view.getId() == this.submitButton.getId()) {
            String selectedAmount = this.selectedAmount;
            String cardNumber = this.inputHelper.getCardNumber();
            String password = this.inputHelper.getPassword();

            boolean valid = true;
            // Spaces are removed before the length test, so "1234 5678" counts as 8 characters.
            cardNumber = cardNumber.trim().replace(" ", "");
            // Checks run in order and stop at the first failure, showing one toast: amount,
            // number, password, number length, then password length.
            if (TextUtils.isEmpty(selectedAmount)) {
                Toast.makeText(this.activity, ResourceUtils.getString("vivo_pay_card_amount_empty"), Toast.LENGTH_SHORT).show();
                valid = false;
            } else if (TextUtils.isEmpty(cardNumber)) {
                Toast.makeText(this.activity, ResourceUtils.getString("vivo_pay_card_num_empty"), Toast.LENGTH_SHORT).show();
                valid = false;
            } else if (TextUtils.isEmpty(password)) {
                Toast.makeText(this.activity, ResourceUtils.getString("vivo_pay_card_pwd_empty"), Toast.LENGTH_SHORT).show();
                valid = false;
            } else if (cardNumber.length() != this.cardNumberLength) {
                Toast.makeText(this.activity, ResourceUtils.getString("vivo_pay_card_num_le_len", this.cardNumberLength), Toast.LENGTH_SHORT).show();
                valid = false;
            } else if (password.trim().length() != this.passwordLength) {
                Toast.makeText(this.activity, ResourceUtils.getString("vivo_pay_card_pwd_le_len", this.passwordLength), Toast.LENGTH_SHORT).show();
                valid = false;
            }
            if (!valid) {
                return;
            }

            // The shared order is fetched again from PayManager and filled with card type, number
            // and password before paying.
            OrderInfo orderInfo = PayManager.getInstance(this.activity).getOrderInfo(this.pkgName);
            orderInfo.setCardType(this.productId);
            orderInfo.setCardNumber(this.inputHelper.getCardNumber());
            orderInfo.setCardPasswd(this.inputHelper.getPassword());

            // Order type 0 keeps the amount text as it is; other types pass it through
            // PaymentUtils.parseAmount and back to a string.
            if (this.orderType == 0) {
                orderInfo.setSelectAmount(this.selectedAmount);
            } else {
                orderInfo.setSelectAmount(String.valueOf(PaymentUtils.parseAmount(this.selectedAmount)));
            }

            PaymentUtils.createPayChannel(4, this.activity, orderInfo).pay(this.pkgName);
        }
    }

    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // The adapter marks the tapped cell and the grid is redrawn.
        this.amountAdapter.setSelectedIndex(position);
        this.amountAdapter.notifyDataSetChanged();

        String amount = this.amountList[position];
        // Drops the last character of the grid entry, so a five-character entry keeps its first
        // four.
        this.selectedAmount = amount.substring(0, amount.length() - 1);
    }

    @Override
    public final void onPaymentResult(String message) {
        // Any payment result closes the page, whatever its message.
        this.finish();
    }

    @Override
    public final void onPayStateChanged() {
        OrderInfo orderInfo = PayManager.getInstance(this.activity).getOrderInfo(this.pkgName);
        // Paid orders get their pay parameters signed twice; yid is added first, so the xid
        // signature over the query URL covers it too.
        if (orderInfo.isPaid()) {
            HashMap params = PaymentUtils.buildPayParams(this.activity, orderInfo, 4, this.pkgName);
            params.put("rechargeOrderAmount", orderInfo.getRechargeOrderAmount());
            params.put("rechargeOrderNumber", orderInfo.getRechargeOrderNumber());
            String signString = Signer.sign(params, orderInfo.getSignKey());
            params.put("yid", signString);
            String waveSign = Vw.signRequest(UrlUtils2.rechargeQueryResultUrl, params);
            params.put("xid", waveSign);
            JumpUtils.jumpTo(this.activity, 19, this.pkgName, params);
        } else {
            // Unpaid orders get sign parameters plus order and recharge fields; uid is added only
            // when the order has one.
            HashMap params = PaymentUtils.buildSignParams(this.activity, this.pkgName);
            params.put("signature", orderInfo.getSignature());
            params.put("appId", orderInfo.getAppId());
            String uid = this.order.getUid();
            if (uid != null) {
                params.put("uid", uid);
            }
            params.put("payChannel", "4");
            params.put("orderNumber", orderInfo.getOrderNumber());
            params.put("orderAmount", orderInfo.getOrderAmount());
            params.put("rechargeOrderNumber", orderInfo.getRechargeOrderNumber());
            params.put("rechargeOrderAmount", orderInfo.getRechargeOrderAmount());
            JumpUtils.jumpTo(this.activity, 19, this.pkgName, params);
        }
    }

    @Override
    protected final void initOrientation() {
        // Just has portrait sreen.
        if (this.activity.getRequestedOrientation() != 1) {
            // 1 is the portrait orientation; it is requested only when a different orientation is
            // set.
            this.activity.setRequestedOrientation(1);
        }
    }

    @Override
    public final boolean onBackPressed() {
        // Same cancel report as the back button, then the base class handles the back press and
        // returns its result.
        if (SdkCore.getGameType(this.activity, this.pkgName) != 0) {
            ReportUtil.report(this.activity, "cardpay_cancel", "1", this.pkgName, this.order.getUid(), this.orderType);
        }
        return super.onBackPressed();
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
        // Removes the two callbacks that onCreate registered.
        PayManager.getInstance(this.activity).unregisterPaymentCallback(this.pkgName, (PayResultCallback) this);
        PayManager.getInstance(this.activity).unregisterPayStateListener(this.pkgName, (PayCloseCallback) this);
    }
}
