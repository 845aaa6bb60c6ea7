/*
 * Drives the card-recharge form: finds the card-number and password fields with their delete and
 * eye icons by resource name, wires click handling and the two text watchers, and fills the tips
 * line for a card type. The watchers reach back into the package-visible fields cardNumberEdit,
 * cardNumberDelete and pwdDelete, so those must be assigned in initView before any text changes.
 * getCardNumber and getPassword return the typed values with spaces removed, undoing the grouping
 * the card-number watcher inserts. A layout listener on the scroll layout scrolls the form when
 * its bounds change.
 */
package com.vivo.sdkplugin.payment.cardrecharge;

import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalrevex.apps.presenter.ViewPresenter;
import com.vivo.unionsdk.Log2;
import com.vivo.unionsdk.ResourceUtils;
import com.vivo.unionsdk.SdkCore;

public final class CardRechargePresenter extends ViewPresenter implements View.OnClickListener {
    static final String TAG = "CardRechargePresenter";
    EditText cardNumberEdit;
    private EditText pwdEdit;
    ImageView cardNumberDelete;
    ImageView pwdDelete;
    /**
     * False while the password is masked; onClick flips it after each eye tap.
     */
    private boolean pwdVisible = false;
    private ImageView pwdEye;
    /**
     * Both watchers are built in field initializers with this, before the views are found; they
     * touch the views only once text changes.
     */
    private TextWatcher pwdWatcher = new PwdTextWatcher(this);
    private TextWatcher cardNumberWatcher = new CardNumberWatcher(this);
    private String packageName;
    private TextView tipsText;

    public CardRechargePresenter(String packageName, View view, View scrollLayout,
            ScrollView scrollView) {
        super(view);
        this.packageName = packageName;
        // The listener keeps the scroll view it will scroll; it is attached to scrollLayout, not
        // to the scroll view itself.
        scrollLayout.addOnLayoutChangeListener(new ScrollLayoutListener(this, scrollView));
    }

    @Override
    protected void initView(View view) {
        Log2.info(TAG, "onCreate");
        cardNumberEdit = (EditText) findView("vivo_payment_card_recharge_number");
        pwdEdit = (EditText) findView("vivo_payment_card_recharge_pwd");
        cardNumberDelete = (ImageView) findView("vivo_payment_card_recharge_number_delete");
        pwdDelete = (ImageView) findView("vivo_payment_card_recharge_pwd_delete");
        pwdEye = (ImageView) findView("vivo_payment_card_recharge_pwd_eye");

        tipsText = (TextView) findView("vivo_payment_card_recharge_tips");
        cardNumberDelete.setOnClickListener(this);
        pwdDelete.setOnClickListener(this);
        pwdEye.setOnClickListener(this);
        cardNumberEdit.addTextChangedListener(cardNumberWatcher);
        pwdEdit.addTextChangedListener(pwdWatcher);
    }

    @Override
    public void onClick(View v) {
        Log2.debug(TAG, "onClick");
        // Views are matched by id; a click on any other view does nothing.
        if (v.getId() == cardNumberDelete.getId()) {
            cardNumberEdit.setText("");
        } else if (v.getId() == pwdDelete.getId()) {
            pwdEdit.setText("");
        } else if (v.getId() == pwdEye.getId()) {
            String pwdStr = pwdEdit.getText().toString();
            if (!pwdVisible) {
                // The same text is set again after switching the transformation, and setSelection
                // then puts the caret after the last character.
                pwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                pwdEdit.setText(pwdStr);
                pwdEdit.setSelection(pwdStr.length());
                pwdEye.setImageResource(ResourceUtils.getResourceId(
                        "vivo_payment_edit_pwd_not_see", "drawable"));
            } else {
                pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                pwdEdit.setText(pwdStr);
                pwdEdit.setSelection(pwdStr.length());
                pwdEye.setImageResource(ResourceUtils.getResourceId("vivo_payment_edit_pwd_see",
                        "drawable"));
            }
            pwdVisible = !pwdVisible;
        }
    }

    public String getCardNumber() {
        // Strips the spaces CardNumberWatcher inserts, so "1234 5678" returns "12345678".
        return cardNumberEdit.getText().toString().replace(" ", "").trim();
    }

    public String getPassword() {
        // Spaces are removed here too, so a password typed with spaces is returned without them.
        return pwdEdit.getText().toString().replace(" ", "").trim();
    }

    @Override
    protected void bindData(Object data) {
        // data must be the card-type code as a String.
        String cardType = (String) data;
        Log2.info(TAG, "onBind, cardType = " + cardType);
        // Mode 0 selects the single tip strings; any other mode selects the recharge tip strings.
        int mode = SdkCore.getRechargeMode(context, packageName);
        if (mode == 0) {
            // Code 100004 has its own jcard tip; 100001 to 100003 share one template filled with
            // the mobile, union or telecom text. Any other code leaves the tips text as it was.
            if (cardType.equals("100004")) {
                tipsText.setText(ResourceUtils.getString("vivo_payment_jcard_single_tips"));
            } else if (cardType.equals("100001")) {
                tipsText.setText(ResourceUtils.getString("vivo_payment_card_single_tips",
                        ResourceUtils.getString("vivo_payment_mobile_text")));
            } else if (cardType.equals("100002")) {
                tipsText.setText(ResourceUtils.getString("vivo_payment_card_single_tips",
                        ResourceUtils.getString("vivo_payment_union_text")));
            } else if (cardType.equals("100003")) {
                tipsText.setText(ResourceUtils.getString("vivo_payment_card_single_tips",
                        ResourceUtils.getString("vivo_payment_telecom_text")));
            }
        } else {
            if (cardType.equals("100004")) {
                tipsText.setText(ResourceUtils.getString("vivo_payment_jcard_recharge_tips"));
            } else if (cardType.equals("100001")) {
                tipsText.setText(ResourceUtils.getString("vivo_payment_card_recharge_tips",
                        ResourceUtils.getString("vivo_payment_mobile_text")));
            } else if (cardType.equals("100002")) {
                tipsText.setText(ResourceUtils.getString("vivo_payment_card_recharge_tips",
                        ResourceUtils.getString("vivo_payment_union_text")));
            } else if (cardType.equals("100003")) {
                tipsText.setText(ResourceUtils.getString("vivo_payment_card_recharge_tips",
                        ResourceUtils.getString("vivo_payment_telecom_text")));
            }
        }
    }
}
