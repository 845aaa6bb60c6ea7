/*
 * Game-card payment screen where the user enters a card number and password. A submit tap
 * validates both, stores them with a fixed card type in the OrderInfo taken from the launching
 * Intent, and hands that order to PaymentGW with resultHandler. Text watchers and small click
 * listeners handle number formatting, clearing fields and password visibility. The submitting
 * flag, together with a delayed ResetSubmitTask, guards against repeat submits. A back press
 * returns result code 4 through returnPayResult, which sends the order back to the caller and
 * finishes.
 */
package com.evmerel.payment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evmerel.payment.model.OrderInfo;
import com.evmerel.payment.payment.PaymentGW;
import com.evmerel.payment.provider.PaymentUsageUtils;
import com.evmerel.payment.util.ResourceUtil;
import com.evmerel.payment.util.UtilTool;
import com.vivo.sdkplugin.Utils.MResource;

import com.belvitro.iqoo.payment.BaseActivity;

public class JCardActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = "JCardActivity";
    ImageView cardNumberDelete;
    ImageView cardPasswdDelete;
    ImageView cardPasswdEye;
    boolean paused;
    /**
     * While true, onClick ignores taps on the submit button.
     */
    boolean submitting;
    private String cardType;
    private Button submitButton;
    /**
     * Exact lengths the number (after spaces are removed) and the password must have; the
     * constructor sets both to 16, and they also fill the length error messages.
     */
    private int cardNumberLength;
    private int cardPasswdLength;
    /**
     * Handler given to PaymentGW for results; it is created in the constructor, so it exists
     * before any submit.
     */
    private Handler resultHandler;
    Context context;
    OrderInfo orderInfo;
    EditText cardNumberEdit;
    EditText cardPasswdEdit;

    public JCardActivity() {
        this.submitting = false;
        this.cardNumberLength = 16;
        this.cardPasswdLength = 16;
        this.paused = false;
        this.resultHandler = new JCardResultHandler(this);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(ResourceUtil.getLayoutId(this.getApplication(), "bbk_activity_game_card"));
        this.context = this;
        // The caller must supply the order under "orderInfo"; valid submits and returnPayResult
        // both write into it.
        this.orderInfo = this.getIntent().getParcelableExtra("orderInfo");
        TextView titleText = (TextView) this.findViewById(MResource.getIdByName(this.context, "id", "card_pay_title"));
        // The static recharge flag selects the recharge title; otherwise the payment-type title is
        // shown.
        if (!OrderInfo.mIsRecharge) {
            titleText.setText(ResourceUtil.getStringId(this.getApplication(), "bbk_paytype_title"));
        } else {
            titleText.setText(ResourceUtil.getStringId(this.getApplication(), "bbk_recharge_title"));
        }
        final LinearLayout btnTitleLeft = (LinearLayout) this.findViewById(MResource.getIdByName(this.context, "id", "titleLeftBtn"));
        final ImageView imageTitleBack = (ImageView) this.findViewById(MResource.getIdByName(this.context, "id", "title_back"));
        btnTitleLeft.setOnClickListener(new CloseClickListener2(this));
        imageTitleBack.setOnClickListener(new DismissClickListener2(this));
        this.cardNumberEdit = (EditText) this.findViewById(ResourceUtil.getId(this.getApplication(), "card_number"));
        this.cardNumberDelete = (ImageView) this.findViewById(ResourceUtil.getId(this.getApplication(), "card_number_delete"));
        this.cardPasswdDelete = (ImageView) this.findViewById(ResourceUtil.getId(this.getApplication(), "card_passwd_delete"));
        this.cardPasswdEye = (ImageView) this.findViewById(ResourceUtil.getId(this.getApplication(), "card_passwd_eye"));
        this.cardPasswdEdit = (EditText) this.findViewById(ResourceUtil.getId(this.getApplication(), "card_passwd"));
        (this.submitButton = (Button) this.findViewById(ResourceUtil.getId(this.getApplication(), "submit_game_card"))).setOnClickListener(this);
        // Fixed card type code copied into the order on each valid submit.
        this.cardType = "100004";
        this.cardPasswdEdit.addTextChangedListener(new ClearButtonWatcher(this));
        this.cardNumberEdit.addTextChangedListener(new CardNumberFormatWatcher(this));
        this.cardNumberDelete.setOnClickListener(new ClearFieldClickListener(this));
        this.cardPasswdDelete.setOnClickListener(new ClearPasswordClickListener(this));
        this.cardPasswdEye.setOnClickListener(new TogglePasswordVisibilityListener(this));
        // Records that the card screen was shown; the cancel and submit events use the same "2"
        // value.
        PaymentUsageUtils.saveUsageData((Context) this, "cardpay_show", "2");
    }

    /**
     * Back records a cancel event and goes through returnPayResult instead of the default finish,
     * so a back press still hands the order back with code 4.
     */
    public void onBackPressed() {
        PaymentUsageUtils.saveUsageData((Context) this, "cardpay_cancel", "2");
        returnPayResult(4);
    }

    public void onClick(View v) {
        if (v == this.submitButton) {
            if (this.submitting) {
                return;
            }
            // Re-enable submitting after one second
            // The task is posted before validation, so the lock lasts one second from the tap
            // whether input fails, passes or payment is still running.
            v.postDelayed(new ResetSubmitTask(this), 1000L);
            // Set right after the reset is posted, so any tap within the next second returns at
            // the submitting check.
            this.submitting = true;

            // Spaces are stripped so "1234 5678 9012 3456" counts as 16 characters; the password
            // is only trimmed, so inner spaces count toward its length.
            String cardNum = this.cardNumberEdit.getText().toString().trim().replace(" ", "");
            String passwd = this.cardPasswdEdit.getText().toString().trim();
            boolean flag = true;

            cardNum = cardNum.trim().replace(" ", "");

            // Checks run in order and only the first failure is toasted: empty number, empty
            // password, wrong number length, wrong password length; a 15-digit number shows the
            // length message with "16" as its argument.
            if (UtilTool.checkStringNull(cardNum)) {
                flag = false;
                Toast.makeText(this,
                        this.getString(ResourceUtil.getStringId(this.getApplication(), "bbk_card_num_empty")), Toast.LENGTH_SHORT).show();
            } else if (UtilTool.checkStringNull(passwd)) {
                flag = false;
                Toast.makeText(this,
                        this.getString(ResourceUtil.getStringId(this.getApplication(), "bbk_card_pwd_empty")), Toast.LENGTH_SHORT).show();
            } else if (cardNum.length() != JCardActivity.this.cardNumberLength) {
                flag = false;
                Toast.makeText(
                        this,
                        this.getString(ResourceUtil.getStringId(this.getApplication(), "bbk_card_num_le_len"),
                                new String[]{JCardActivity.this.cardNumberLength + ""}), Toast.LENGTH_SHORT).show();
            } else if (passwd.trim().length() != JCardActivity.this.cardPasswdLength) {
                flag = false;
                Toast.makeText(
                        this,
                        this.getString(ResourceUtil.getStringId(this.getApplication(), "bbk_card_pwd_le_len"),
                                new String[]{JCardActivity.this.cardPasswdLength + ""}), Toast.LENGTH_SHORT).show();
            }
            // Only input that passed every check reaches the order and the payment call.
            if (flag) {
                JCardActivity.this.orderInfo.setCard_num(cardNum);
                JCardActivity.this.orderInfo.setCard_pwd(passwd);
                JCardActivity.this.orderInfo.setCard_type(JCardActivity.this.cardType);
                JCardActivity.this.startCardPayment();
            }
        }
    }

    /**
     * Builds a PaymentGW labelled with the game-card string and starts the payment with
     * resultHandler; if payment throws, a server-failed toast is shown. The cardpay_submit event
     * is saved either way.
     */
    private void startCardPayment() {
        Log.d(TAG, "start card payment," + "amount=" + this.orderInfo.getCard_amount() + ",card num=" + this.orderInfo.getCard_num() + ",card type=" + this.orderInfo.getCard_type());
        PaymentGW paymentGW = new PaymentGW(this, this.getString(ResourceUtil.getStringId(this.getApplication(), "bbk_game_card")));
        try {
            paymentGW.payment((Context) this, this.resultHandler, this.orderInfo);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(
                    this,
                    this.getString(ResourceUtil.getStringId(this.getApplication(), "bbk_msg_server_failed")), Toast.LENGTH_LONG).show();
        }
        PaymentUsageUtils.saveUsageData((Context) this, "cardpay_submit", "2");
    }

    /**
     * Clears result_code on the order before putting it into the result Intent, so the outcome
     * travels only as the activity result code; the activity then finishes.
     */
    final void returnPayResult(int resultCode) {
        if (OrderInfo.logOnOff) {
            Log.d(TAG, "returnPayResult result_code=" + resultCode + ",orderInfo=" + this.orderInfo);
        }
        this.orderInfo.setResult_code(null);
        Intent resultIntent = new Intent();
        resultIntent.putExtra("orderInfo", (Parcelable) this.orderInfo);
        this.setResult(resultCode, resultIntent);
        this.finish();
    }
}
