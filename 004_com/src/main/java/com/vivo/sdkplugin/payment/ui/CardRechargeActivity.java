/*
 * Shows the card-recharge screen for one package's pending order. Three card-type buttons each
 * swap the amount grid, the card type code, the expected card-number and password lengths, and the
 * input helper's binding. Submit checks the entered values, writes the card data into the order
 * held by PayManager, and starts payment on channel 4. The activity registers with PayManager as
 * both payment callback and pay-state listener in onCreate and unregisters in onDestroy.
 * onPayStateChanged builds the follow-up parameters and jumps onward, and onPaymentResult closes
 * the screen.
 */
package com.vivo.sdkplugin.payment.ui;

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
import com.vivo.sdkplugin.payment.PayManager;
import com.vivo.sdkplugin.payment.PayResultListener2;
import com.vivo.sdkplugin.payment.PaymentCallback;
import com.vivo.sdkplugin.payment.cardrecharge.RechargeGridAdapter;
import com.vivo.sdkplugin.payment.cardrecharge.CardRechargePresenter;
import com.vivo.sdkplugin.payment.utils.PaymentUtils;
import com.vivo.sdkplugin.payment.utils.SignUtils;
import com.vivo.unionsdk.AccountStore;
import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.track.ReportHelper;
import com.vivo.unionsdk.ui.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public final class CardRechargeActivity extends BaseActivity implements OnClickListener, OnItemClickListener, PayResultListener2, PaymentCallback {
   private TextView titleLeftText;
   private TextView titleRightText;
   private ImageView backView;
   private ImageView mobileCardView;
   private ImageView unionCardView;
   private ImageView telecomCardView;
   private GridView amountGridView;
   private Button submitButton;
   private ScrollView scrollView;
   private RechargeGridAdapter amountAdapter;
   /**
    * Card type code sent with the order; it starts as the mobile code and changes when a card-type
    * button is tapped.
    */
   private String cardType;
   private String[] amountList;
   /**
    * Amount chosen in the grid, with its last character removed; it stays null until an item is
    * tapped and is reset on every card-type change.
    */
   private String selectedAmount;
   /**
    * Required digit counts for the current card type; the defaults 17 and 18 match the mobile type
    * that is selected when the screen opens.
    */
   private int cardNumberLength = 17;
   private int cardPasswordLength = 18;
   private OrderInfo orderInfo;
   private CardRechargePresenter cardInputHelper;

   public CardRechargeActivity(Activity activity, Map map) {
      super(activity, map);
   }

   @Override
   protected final void onCreate() {
      super.onCreate();
      // 16 is SOFT_INPUT_ADJUST_RESIZE, so the window shrinks when the keyboard opens and the
      // scroll view can bring the input fields into view.
      this.getWindow().setSoftInputMode(16);
      this.setContentLayout("vivo_payment_card_recharge_layout");
      this.orderInfo = PayManager.getInstance(this.activity).getOrderInfo(this.packageName);
      // Without a pending order for this package, the screen closes before any view is looked up
      // or any listener is registered.
      if(this.orderInfo == null) {
         finish();
      } else {
         // Starts on the same type code as the mobile branch in onClick, so the initial state
         // matches a tap on the mobile card.
         this.cardType = "100001";
         this.titleLeftText = (TextView)this.findView("vivo_payment_title_left_text");
         this.titleRightText = (TextView)this.findView("vivo_payment_title_right_text");
         this.backView = (ImageView)this.findView("vivo_payment_recharge_back");
         this.mobileCardView = (ImageView)this.findView("vivo_payment_card_recharge_mobile");
         this.unionCardView = (ImageView)this.findView("vivo_payment_card_recharge_union");
         this.telecomCardView = (ImageView)this.findView("vivo_payment_card_recharge_telecom");
         this.amountGridView = (GridView)this.findView("vivo_payment_recharge_amount_grid_view");
         this.submitButton = (Button)this.findView("vivo_payment_btn_submit");
         this.scrollView = (ScrollView)this.findView("vivo_payment_card_scroll_view");
         // Title choice: login type 0 gets the single-pay title, otherwise the order's recharge
         // flag picks the recharge title or the pay title.
         if(AccountStore.getLoginType(this.activity, this.packageName) == 0) {
            this.titleLeftText.setText(ResourceUtil.getString("vivo_single_pay_title"));
         } else if(PayManager.getInstance(this.activity).getOrderInfo(this.packageName).isRecharge()) {
            this.titleLeftText.setText(ResourceUtil.getString("vivo_payment_vcoin_recharge"));
         } else {
            this.titleLeftText.setText(ResourceUtil.getString("vivo_payment_vcoin_pay"));
         }

         this.titleRightText.setText(ResourceUtil.getString("vivo_payment_type_card"));
         this.amountList = ResourceUtil.getStringArray("vivo_payment_card_recharge_amount");
         LogUtil.debug("CardRechargeActivity", "initView, mAmountList.lenth = " + this.amountList.length);
         this.amountAdapter = new RechargeGridAdapter(this.amountList, 1);
         this.amountGridView.setAdapter(this.amountAdapter);
         this.amountGridView.setOnItemClickListener(this);
         View view = this.findView("vivo_payment_card_recharge_input_layout");
         // The helper owns the card-number and password inputs, and bind(cardType) adjusts it to
         // the chosen type; the root and scroll views are passed along with the input layout.
         this.cardInputHelper = new CardRechargePresenter(this.packageName, view, this.rootView, this.scrollView);
         this.cardInputHelper.bind(this.cardType);
         this.submitButton.setOnClickListener(this);
         this.backView.setOnClickListener(this);
         this.mobileCardView.setOnClickListener(this);
         this.unionCardView.setOnClickListener(this);
         this.telecomCardView.setOnClickListener(this);
         // Both registrations are keyed by package name and are undone in onDestroy.
         PayManager.getInstance(this.activity).registerPaymentCallback(this.packageName, this);
         PayManager.getInstance(this.activity).registerPayStateListener(this.packageName, this);
         ReportHelper.reportEvent(this.activity, "cardpay_show", "1", this.packageName, this.orderInfo.getUid(), this.entryType);
      }
   }

   @Override
   protected final void applyScreenOrientation() {
      // 1 is SCREEN_ORIENTATION_PORTRAIT; the orientation is only set when it differs, which
      // avoids a needless request.
      if(this.activity.getRequestedOrientation() != 1) {
         this.activity.setRequestedOrientation(1);
      }

   }

   @Override
   public final void onClick(View view) {
      if(view.getId() == this.backView.getId()) {
         // The cancel event is reported only when the login type is not 0, the same rule
         // onBackPressed follows.
         if(AccountStore.getLoginType(this.activity, this.packageName) != 0) {
            ReportHelper.reportEvent(this.activity, "cardpay_cancel", "1", this.packageName, this.orderInfo.getUid(), this.entryType);
         }

         this.finish();
      } else if(view.getId() == this.mobileCardView.getId()) {
         this.mobileCardView.setBackgroundResource(ResourceUtil.getResourceId("vivo_payment_card_recharge_mobile_press", "drawable"));
         this.unionCardView.setBackgroundResource(ResourceUtil.getResourceId("vivo_payment_card_recharge_union_normal", "drawable"));
         this.telecomCardView.setBackgroundResource(ResourceUtil.getResourceId("vivo_payment_card_recharge_telecom_normal", "drawable"));
         this.amountList = ResourceUtil.getStringArray("vivo_payment_card_recharge_amount");
         this.amountAdapter = new RechargeGridAdapter(this.amountList, 1);
         this.amountGridView.setAdapter(this.amountAdapter);
         this.cardType = "100001";
         this.cardNumberLength = 17;
         this.cardPasswordLength = 18;
         this.cardInputHelper.bind(this.cardType);
         this.selectedAmount = null;
      } else if(view.getId() == this.unionCardView.getId()) {
         this.mobileCardView.setBackgroundResource(ResourceUtil.getResourceId("vivo_payment_card_recharge_mobile_normal", "drawable"));
         this.unionCardView.setBackgroundResource(ResourceUtil.getResourceId("vivo_payment_card_recharge_union_press", "drawable"));
         this.telecomCardView.setBackgroundResource(ResourceUtil.getResourceId("vivo_payment_card_recharge_telecom_normal", "drawable"));
         this.amountList = ResourceUtil.getStringArray("vivo_payment_card_recharge_amount");
         this.amountAdapter = new RechargeGridAdapter(this.amountList, 2);
         this.amountGridView.setAdapter(this.amountAdapter);
         this.cardType = "100002";
         this.cardNumberLength = 15;
         this.cardPasswordLength = 19;
         this.cardInputHelper.bind(this.cardType);
         this.selectedAmount = null;
      } else if(view.getId() == this.telecomCardView.getId()) {
         this.mobileCardView.setBackgroundResource(ResourceUtil.getResourceId("vivo_payment_card_recharge_mobile_normal", "drawable"));
         this.unionCardView.setBackgroundResource(ResourceUtil.getResourceId("vivo_payment_card_recharge_union_normal", "drawable"));
         this.telecomCardView.setBackgroundResource(ResourceUtil.getResourceId("vivo_payment_card_recharge_telecom_press", "drawable"));
         // The telecom card reads a different amount array from the other two types.
         this.amountList = ResourceUtil.getStringArray("vivo_payment_telecom_card_recharge_amount");
         this.amountAdapter = new RechargeGridAdapter(this.amountList, 3);
         this.amountGridView.setAdapter(this.amountAdapter);
         this.cardType = "100003";
         this.cardNumberLength = 19;
         this.cardPasswordLength = 18;
         this.cardInputHelper.bind(this.cardType);
         this.selectedAmount = null;
      } else if(view.getId() == this.submitButton.getId()) {
         String amount = this.selectedAmount;
         String cardNumber = this.cardInputHelper.getCardNumber();
         String cardPassword = this.cardInputHelper.getPassword();
         boolean invalid = true;
         // Spaces are removed before the length check, so a union card entered as "1234 5678 9012
         // 345" becomes 15 digits and passes the 15-digit rule.
         cardNumber = cardNumber.trim().replace(" ", "");
         // Checks run in a fixed order and only the first failure is shown: amount, number,
         // password, number length, then password length; invalid stays true unless every check
         // passes.
         if(TextUtils.isEmpty(amount)) {
            Toast.makeText(this.activity, ResourceUtil.getString("vivo_pay_card_amount_empty"), Toast.LENGTH_SHORT).show();
         } else if(TextUtils.isEmpty(cardNumber)) {
            Toast.makeText(this.activity, ResourceUtil.getString("vivo_pay_card_num_empty"), Toast.LENGTH_SHORT).show();
         } else if(TextUtils.isEmpty(cardPassword)) {
            Toast.makeText(this.activity, ResourceUtil.getString("vivo_pay_card_pwd_empty"), Toast.LENGTH_SHORT).show();
         } else if(cardNumber.length() != this.cardNumberLength) {
            Toast.makeText(this.activity, ResourceUtil.getString("vivo_pay_card_num_le_len", new Object[]{Integer.valueOf(this.cardNumberLength)}), Toast.LENGTH_SHORT).show();
         } else if(cardPassword.trim().length() != this.cardPasswordLength) {
            Toast.makeText(this.activity, ResourceUtil.getString("vivo_pay_card_pwd_le_len", new Object[]{Integer.valueOf(this.cardPasswordLength)}), Toast.LENGTH_SHORT).show();
         } else {
            invalid = false;
         }

         if(!invalid) {
            OrderInfo order = PayManager.getInstance(this.activity).getOrderInfo(this.packageName);
            order.setCardType(this.cardType);
            // The order receives the helper's raw number, not the space-stripped copy that was
            // validated.
            order.setCardNumber(this.cardInputHelper.getCardNumber());
            order.setCardPassword(this.cardInputHelper.getPassword());
            // With entry type 0 the amount text is stored unchanged; otherwise it goes through
            // PaymentUtils.parseAmount and is stored as that result's String form.
            if(this.entryType == 0) {
               order.setCardAmount(this.selectedAmount);
            } else {
               order.setCardAmount(String.valueOf(PaymentUtils.parseAmount(this.selectedAmount)));
            }

            // The pay channel is created for channel 4 with the updated order; the outcome reaches
            // this activity through the callbacks registered in onCreate.
            PaymentUtils.createPayChannel(4, this.activity, order).pay(this.packageName);
         }
      }

   }

   public final void onItemClick(AdapterView parent, View view, int position, long id) {
      // The adapter records the tapped position and is refreshed so the highlight moves to it.
      this.amountAdapter.setSelectedPosition(position);
      this.amountAdapter.notifyDataSetChanged();
      String amountText = this.amountList[position];
      // drop the trailing unit character
      this.selectedAmount = amountText.substring(0, amountText.length() - 1);
   }

   @Override
   public final void onPayStateChanged() {
      // The order is read again from PayManager, so the card fields written at submit time are
      // included.
      OrderInfo order = PayManager.getInstance(this.activity).getOrderInfo(this.packageName);
      if(order.isRecharge()) {
         // Recharge branch: the order's recharge fields are added before signing, yid is signed
         // with the order's sign key, and xid is then computed over the map including yid.
         HashMap payParams = PaymentUtils.buildPayParams(this.activity, order, 4, this.packageName);
         payParams.put("rechargeOrderAmount", order.getRechargeOrderAmount());
         payParams.put("rechargeOrderNumber", order.getRechargeOrderNumber());
         payParams.put("yid", SignUtils.signParams(payParams, order.getSignKey()));
         payParams.put("xid", Vw.sign(Constants.URL_RECHARGE, payParams));
         JumpUtils.jumpTo(this.activity, 19, this.packageName, payParams);
      } else {
         // Non-recharge branch: the parameters are built for the package without yid or xid, and
         // uid is added only when the order read in onCreate has one.
         HashMap signParams = PaymentUtils.buildSignParams(this.activity, this.packageName);
         signParams.put("signature", order.getSignature());
         signParams.put("appId", order.getAppId());
         String uid;
         if((uid = this.orderInfo.getUid()) != null) {
            signParams.put("uid", uid);
         }

         signParams.put("payChannel", "4");
         signParams.put("orderNumber", order.getOrderNumber());
         signParams.put("orderAmount", order.getOrderAmount());
         signParams.put("rechargeOrderNumber", order.getRechargeOrderNumber());
         signParams.put("rechargeOrderAmount", order.getRechargeOrderAmount());
         JumpUtils.jumpTo(this.activity, 19, this.packageName, signParams);
      }

   }

   @Override
   public final void onPaymentResult(String message) {
      // Any payment result closes the screen; the message is not used.
      finish();
   }

   @Override
   public final boolean onBackPressed() {
      // Reports a cancel under the same login-type rule as the back button, then leaves the
      // decision to the base handler.
      if(AccountStore.getLoginType(this.activity, this.packageName) != 0) {
         ReportHelper.reportEvent(this.activity, "cardpay_cancel", "1", this.packageName, this.orderInfo.getUid(), this.entryType);
      }

      return super.onBackPressed();
   }

   @Override
   protected final void onDestroy() {
      super.onDestroy();
      // Undoes the two registrations made in onCreate so PayManager no longer calls this screen.
      PayManager.getInstance(this.activity).unregisterPaymentCallback(this.packageName, this);
      PayManager.getInstance(this.activity).unregisterPayStateListener(this.packageName, this);
   }
}
