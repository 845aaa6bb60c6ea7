/*
 * Collects prepaid card details from the user and hands them to PaymentGW. onCreate reads the
 * OrderInfo from the starting intent, binds the title bar, the four card-type tabs, the amount
 * field and the submit button, and loads the four amount arrays. The value in cardTypeTab decides
 * which of those arrays the amount picker shows. onClick checks the input, copies amount, number,
 * password and cardType into orderInfo, and calls startCardPayment, which passes orderInfo and
 * messageHandler to PaymentGW.payment. Both the failure dialog and the continue dialog store the
 * dialog they show in backup_dialog, so the later one replaces the earlier.
 */
package com.belvitro.iqoo.payment;

import android.app.AlertDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belvitro.iqoo.payment.model.OrderInfo;
import com.belvitro.iqoo.payment.payment.PaymentGW;
import com.belvitro.iqoo.payment.util.ResourceGetter;
import com.belvitro.iqoo.payment.util.UtilTool;

public class CardActivity extends BaseActivity implements View.OnClickListener{
    public static final String TAG = "CardActivity";
    TextView tabYidong;
    TextView tabLiantong;
    TextView tabDianxin;
    TextView tabGame;
    TextView gameCardSupportText;
    TextView cardPayAmountTip;
    EditText gameCardAmount;
    EditText cardNumber;
    EditText cardPasswd;
    Button submitButton;
    private String[] ydCardTypes;
    private String[] ltCardTypes;
    private String[] dxCardTypes;
    private String[] gameCardTypes;
    /**
     * Chooses the amount array for the picker in onClick: 1, 2, 3 and 4 map to the yd, lt, dx and
     * game arrays. It starts at 1, the yd array, which is also the carrier tab onCreate marks as
     * selected.
     */
    int cardTypeTab = 1;
    OrderInfo orderInfo;
    /**
     * Copied unchanged into orderInfo on submit. onCreate seeds it with a fixed code while the
     * first tab is selected.
     */
    String cardType;
    
    /**
     * Created in the constructor, so it exists before onCreate runs. onClick posts the submit
     * timer task on it, and startCardPayment hands it to PaymentGW.payment.
     */
    private Handler	messageHandler;
    /**
     * Stops double submits: onClick returns at once while this is true. It is set before the input
     * checks, so input that fails a check also starts the wait.
     */
    boolean paying = false;

    /**
     * Holds whichever of the two dialogs was shown last, because each show method overwrites it.
     */
    protected android.app.AlertDialog	backup_dialog;
    
    public CardActivity(){
    	messageHandler = new CardActivityHandler(this);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setBackgroundDrawableResource(ResourceGetter.getColorResource(getApplication(),"white"));
        setContentView(ResourceGetter.getLayoutResource(getApplication(),"bbk_activity_card_s"));
        // The caller must put an OrderInfo under the orderInfo extra. The next line calls toString
        // on it, so if the extra is missing this throws a NullPointerException during onCreate.
        orderInfo = getIntent().getParcelableExtra("orderInfo");
        Log.d(TAG,orderInfo.toString());
        showTitleMessage(ResourceGetter.getStringResource(getApplication(),"bbk_card_s"));
        showTitleLeftButton(ResourceGetter.getStringResource(getApplication(),"bbk_back"));
        onTitleLeftButtonPressed(new CardCloseClickListener(this));
        tabYidong =  (TextView)findViewById(ResourceGetter.getIdResource(
                getApplication(),"order_by_yd"));
        tabYidong.setText(ResourceGetter.getStringResource(getApplication(),"bbk_phone_card_yidong"));
        // Each tab gets its own listener with an index from 0 to 3, in tab order.
        tabYidong.setOnClickListener(new CardTypeSelectListener(this, 0));


        tabLiantong = (TextView)findViewById(ResourceGetter.getIdResource(getApplication(),
                "order_by_lt"));
        tabLiantong.setText(ResourceGetter.getStringResource(getApplication(),"bbk_phone_card_liantong"));
        tabLiantong.setOnClickListener(new CardTypeSelectListener(this,1));

        tabDianxin = (TextView)findViewById(ResourceGetter.getIdResource(getApplication(),
                "order_by_dx"));
        tabDianxin.setText(ResourceGetter.getStringResource(getApplication(),"bbk_phone_card_dianxin"));
        tabDianxin.setOnClickListener(new CardTypeSelectListener(this,2));

        tabGame = (TextView)findViewById(ResourceGetter.getIdResource(getApplication(),
                "order_by_jw"));
        tabGame.setText(ResourceGetter.getStringResource(getApplication(),"bbk_game_card_s"));
        tabGame.setOnClickListener(new CardTypeSelectListener(this,3));

        gameCardSupportText = (TextView)findViewById(ResourceGetter.getIdResource(getApplication(),
                "game_card_support"));

        cardPayAmountTip = (TextView)findViewById(ResourceGetter.getIdResource(getApplication(),"card_pay_amount_tip"));
        gameCardAmount = (EditText)findViewById(
                ResourceGetter.getIdResource(getApplication(),"sp_game_card_amount"));
        cardNumber = (EditText)findViewById(ResourceGetter.getIdResource(getApplication(),
                "card_number"));
        cardPasswd = (EditText)findViewById(ResourceGetter.getIdResource(getApplication()
                ,"card_passwd"));

        submitButton = (Button)findViewById(ResourceGetter.getIdResource(getApplication(),
                "submit_game_card"));
        // The submit button and the amount field share this activity as their listener. onClick
        // tells them apart by comparing the view it receives.
        submitButton.setOnClickListener(this);
        ydCardTypes = getResources().
                getStringArray(ResourceGetter.getArrayResource(getApplication(), "bbk_phone_card_type_yd_s"));
        ltCardTypes = getResources().
                getStringArray(ResourceGetter.getArrayResource(getApplication(), "bbk_phone_card_type_lt_s"));
        dxCardTypes = getResources().
                getStringArray(ResourceGetter.getArrayResource(getApplication(),"bbk_phone_card_type_dx_s"));
        gameCardTypes = getResources().
                getStringArray(ResourceGetter.getArrayResource(getApplication(),"bbk_game_card_type"));
        gameCardAmount.setOnClickListener(this);
        // The starting state matches the first tab: its type code is set, and only that tab is
        // marked selected.
        cardType = "100001";
        tabYidong.setSelected(true);
        tabLiantong.setSelected(false);
        tabDianxin.setSelected(false);
        tabGame.setSelected(false);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

	public void onClick(View v) {
		if (v == submitButton) {
	   	if (paying)
	   	  return;
	   	// the timer re-enables the submit button after one second
	   	messageHandler.postDelayed(new CardTimeoutTask(this), 1000L);
	   	paying = true;
	   	String cardnumber = cardNumber.getText().toString().trim();
	   	String passwd = cardPasswd.getText().toString().trim();
	   	// All three inputs are trimmed. The amount also loses every occurrence of one fixed
	   	// character, and only what remains is checked and stored.
	   	String amount = gameCardAmount.getText().toString().trim().replace("\u5143","");
	   	
	   	// Checks run in this order: amount empty, number empty, password empty, number length,
	   	// password length. The first failure shows its toast and returns. For example, a
	   	// 7-character card number with a filled password stops at the number-length check.
	   	if(UtilTool.checkStringNull(amount)){
	   		Toast.makeText(this, this.getString(
	   				ResourceGetter.getStringResource(getApplication(),"bbk_card_amount_empty_s")),
	   				Toast.LENGTH_SHORT).show();
	   		return;
	   	}else if(UtilTool.checkStringNull(cardnumber)){
	   		Toast.makeText(this, this.getString(ResourceGetter.getStringResource(
	   				getApplication(),"bbk_card_num_empty")),
	   				Toast.LENGTH_SHORT).show();
	   		return;
	   	}else if(UtilTool.checkStringNull(passwd)){
	   		Toast.makeText(this, this.getString(ResourceGetter.getStringResource(
					   getApplication(),"bbk_card_pwd_empty")),
	   				Toast.LENGTH_SHORT).show();
	   		return;
	   	}else if(cardnumber.trim().length() < 8){
	   		Toast.makeText(this, this.getString(ResourceGetter.getStringResource(
                    getApplication(),"bbk_card_num_le_len_s")),
	   				Toast.LENGTH_SHORT).show();
	   		return;
	   	}
	   	else if(passwd.trim().length() < 8){
	   		Toast.makeText(this, this.getString(ResourceGetter.getStringResource(
                    getApplication(),"bbk_card_pwd_le_len_s")),
	   				Toast.LENGTH_SHORT).show();
	   		return;
	   	}

        // The shared orderInfo is written only after every check passes, so a rejected attempt
        // leaves its earlier values in place.
        orderInfo.setCard_amount(amount);
        orderInfo.setCard_num(cardnumber);
        orderInfo.setCard_pwd(passwd);
        orderInfo.setCard_type(cardType);
        startCardPayment();

        }
        // This is not an else branch, so the submit path reaches this test too. The view
        // comparison still keeps both branches from running for the same click.
        if (v == gameCardAmount) {
            String[] mgameCardTypes = null;
            int resId = 0;
            // One switch picks both the resource shown as dialog labels (resId) and the array
            // given to the listener (mgameCardTypes). Both come from the same resource, so item
            // positions line up. Any value outside 1 to 4 leaves resId at 0 and the array null.
            switch (this.cardTypeTab){
                case 1:
                    mgameCardTypes = ydCardTypes;
                    resId = ResourceGetter.getArrayResource(getApplication(), "bbk_phone_card_type_yd_s");
                    break;
                case 2:
                    mgameCardTypes = ltCardTypes;
                    resId = ResourceGetter.getArrayResource(getApplication(),"bbk_phone_card_type_lt_s");
                    break;
                case 3:
                    mgameCardTypes = dxCardTypes;
                    resId = ResourceGetter.getArrayResource(getApplication(),"bbk_phone_card_type_dx_s");
                    break;
                case 4:
                    mgameCardTypes = gameCardTypes;
                    resId = ResourceGetter.getArrayResource(getApplication(),"bbk_game_card_type");
                    break;
                default:
                    break;
            }
            // setItems shows the array loaded from resId, and CardAmountSelectListener receives
            // the same strings along with this activity.
            new AlertDialog.Builder(this)
                    .setItems(resId,
                            new CardAmountSelectListener(this, mgameCardTypes)).show();
        }
    }
    
    /**
     * Builds a new PaymentGW for each attempt, passing the localized card title.
     */
    final void startCardPayment() {
    	Log.d(TAG, "start card payment,amount=" + orderInfo.getCard_amount() + ",card num=" + orderInfo.getCard_num() + ",card type=" + orderInfo.getCard_type());
				            
	    PaymentGW paymentGW = new PaymentGW(this, getString(ResourceGetter.getStringResource(getApplication(),"bbk_card_s")));
	    // Only exceptions thrown during the payment call itself reach this catch. They print a
	    // stack trace and open the server-failure dialog instead of crashing the activity.
	    try {
            paymentGW.payment(this, messageHandler, orderInfo);
		} catch (Exception e) {
			e.printStackTrace();
            showFailInitailDialog(this.getString(ResourceGetter.getStringResource(
                    getApplication(),"bbk_msg_server_failed")));

		}
    }
	
	/**
	 * Inflates the pay-fail layout, puts the given message in its text view, and wires its single
	 * button to CardDialogCloseListener. The built dialog is kept in backup_dialog.
	 */
	public void showFailInitailDialog(String message) {
		View paymentDialogLayout = ViewGroup.inflate(CardActivity.this, ResourceGetter.getLayoutResource(getApplication(), "bbk_alert_dialog_payfail"), null);
		Button dialogButton = (Button) paymentDialogLayout.findViewById(ResourceGetter.getIdResource(getApplication(),"pf_submit"));
		
		TextView failMsgView = (TextView)paymentDialogLayout.findViewById(ResourceGetter.getIdResource(getApplication(),"pay_fail_msg"));
		failMsgView.setText(message);
		
		dialogButton.setOnClickListener(new CardDialogCloseListener(this));
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);					
		alertDialogBuilder.setView(paymentDialogLayout);					
		backup_dialog = alertDialogBuilder.create();
		backup_dialog.show();
    }

/**
 * Same pattern as the failure dialog, using the continue-pay layout. The continue button gets
 * CardDialogCancelListener, the cancel button gets CardDialogDismissListener, and the text comes
 * from a fixed resource rather than a parameter.
 */
public void showContinueDialog() {
		View paymentDialogLayout = ViewGroup.inflate(CardActivity.this, ResourceGetter.getLayoutResource(getApplication(), "bbk_alert_dialog_continue_pay_s"), null);
		Button dialogButton = (Button) paymentDialogLayout.findViewById(ResourceGetter.getIdResource(getApplication(),"continue_pay"));
		Button cancelButton = (Button) paymentDialogLayout.findViewById(ResourceGetter.getIdResource(getApplication(),"pay_cancel"));
		
		TextView continuePayText = (TextView)paymentDialogLayout.findViewById(ResourceGetter.getIdResource(getApplication(),"continue_pay_text"));
		continuePayText.setText(ResourceGetter.getStringResource(getApplication(), "bbk_card_gt_price_s"));
		
		dialogButton.setOnClickListener(new CardDialogCancelListener(this));
		cancelButton.setOnClickListener(new CardDialogDismissListener(this));
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setView(paymentDialogLayout);
		backup_dialog = alertDialogBuilder.create();
		backup_dialog.show();
  }
	
	/**
	 * This only defers to Activity. It is called instead of recreating the activity only for
	 * changes the manifest declares in configChanges.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
	}

}
