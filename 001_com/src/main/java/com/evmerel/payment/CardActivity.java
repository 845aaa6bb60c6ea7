/*
 * Runs the prepaid phone-card payment screen: onCreate reads an OrderInfo from the launching
 * intent, fills three grids of amount buttons from string arrays and attaches listeners to the
 * tabs, inputs and buttons. When the submit button is clicked, onClick validates the card number
 * and password, copies the amount, number, password and cardType into the order, and hands it to
 * PaymentGW along with the screen's handler. Fields such as selectedOperator, cardType, amountUnit
 * and submitting are shared with the package's listener and task classes through field access and
 * the static helpers at the end of the class. The static helpers read arrays that onCreate fills,
 * so they only work after onCreate has run. The screen ends through returnPayResult, which hands
 * the order back under the "orderInfo" extra.
 */
package com.evmerel.payment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.evmerel.payment.model.OrderInfo;
import com.evmerel.payment.payment.PaymentGW;
import com.evmerel.payment.provider.PaymentUsageUtils;
import com.evmerel.payment.util.ResourceUtil;
import com.evmerel.payment.util.UtilTool;
import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.Utils.VivoLog;

import com.belvitro.iqoo.payment.BaseActivity;

public class CardActivity extends BaseActivity implements View.OnClickListener {
	public static final String TAG = "CardActivity";
	ImageView ydTab,ltTab,dxTab;
	TextView serviceTipText;
	EditText cardNumberInput;
	EditText cardPasswordInput;
	ImageView cardNumberClear;
	ImageView cardPasswordClear;
	ImageView passwordEyeToggle;
	private Button submitButton;
	String ydCardTypes[];
	String ltCardTypes[];
	String dxCardTypes[];
	String gameCardTypes[];

	/**
	 * Read by switchAmountArea. Case 1 shows the yd amount area, 2 the lt area, 3 the dx area; any
	 * other value changes nothing.
	 */
	int selectedOperator=1;
	
	OrderInfo orderInfo;

	/**
	 * Set to "100001" in onCreate and copied into the order as its card type when a submission
	 * passes validation.
	 */
	String cardType;
	/**
	 * Exact length the card number must have once its spaces are removed; for example, "1234 5678
	 * 9012 3456 7" becomes 17 characters and passes.
	 */
	int cardNumberLength=17;
	/**
	 * Exact length the trimmed password must have; spaces inside the password count toward it.
	 */
	int cardPasswordLength=18;
	
	/**
	 * Makes onClick ignore repeated submit clicks. It is cleared by the delayed task posted in
	 * onClick or by allowSubmit.
	 */
	boolean submitting=false;

	//联通
	RelativeLayout ltAmountLayout;
	//移动
	RelativeLayout ydAmountLayout;
	//电信
	RelativeLayout dxAmountLayout;

	TextView ydAmountTexts[];
	private int ydAmountIds[];
	int ydAmountLayoutIds[];
	LinearLayout ydAmountLayouts[];

	TextView ltAmountTexts[];
	private int ltAmountIds[];
	int ltAmountLayoutIds[];
	LinearLayout ltAmountLayouts[];

	TextView dxAmountTexts[];
	private int dxAmountIds[];
	int dxAmountLayoutIds[];
	LinearLayout dxAmountLayouts[];

	/**
	 * onClick trims this text, removes "元" and parses the rest as the amount; "50元" yields 50.
	 * When it holds only "元", the amount is empty and submission stops at the amount-empty toast.
	 */
	String amountUnit="元";

	ScrollView scrollView;
	Context context;
	/**
	 * Passed to PaymentGW.payment in submitCardPayment.
	 */
	private Handler handler = new CardPayHandler(this);
	boolean loading=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context=this;
		// 设置透明背景
		this.getWindow().setBackgroundDrawableResource(ResourceUtil.getDrawableId(getApplication(), "transparent"));
		setContentView(ResourceUtil.getLayoutId(getApplication(), "bbk_activity_card"));
		// An OrderInfo parcelable is needed under "orderInfo": the unconditional log call below
		// calls toString on it.
		orderInfo = getIntent().getParcelableExtra("orderInfo");
		if (OrderInfo.logOnOff) {
			Log.d(TAG, orderInfo.toString());
		}
		VivoLog.e(TAG, orderInfo.toString());
		TextView title=(TextView)findViewById(MResource.getIdByName(this, "id", "card_pay_title"));
 		// The title depends on the static OrderInfo.mIsRecharge flag, not on the intent.
 		if (!OrderInfo.mIsRecharge) {
			title.setText(ResourceUtil.getStringId(getApplication(), "bbk_paytype_title"));
		} else{	
			title.setText(ResourceUtil.getStringId(getApplication(), "bbk_recharge_title"));
		}
		// 左侧区域
		LinearLayout leftLayout = (LinearLayout) findViewById(MResource.getIdByName(this, "id", "titleLeftBtn"));
		ImageView titleBackView=(ImageView) findViewById(MResource.getIdByName(this, "id", "title_back"));
		leftLayout.setOnClickListener(new CardPrimaryClickListener(this));
		titleBackView.setOnClickListener(new CardSecondaryClickListener(this));
		
		scrollView=(ScrollView)findViewById(ResourceUtil.getId(getApplication(), "card_scrollview"));
		
		dxAmountLayout=(RelativeLayout)findViewById(ResourceUtil.getId(getApplication(), "bbk_card_amount_dx"));
		ltAmountLayout=(RelativeLayout)findViewById(ResourceUtil.getId(getApplication(), "bbk_card_amount_lt"));
		ydAmountLayout=(RelativeLayout)findViewById(ResourceUtil.getId(getApplication(), "bbk_card_amount_yd"));
		
		ydTab = (ImageView) findViewById(ResourceUtil.getId(getApplication(), "order_by_yd"));
		// The three tab listeners get the indices 0, 1 and 2, while switchAmountArea acts on
		// selectedOperator values 1 to 3.
		ydTab.setOnClickListener(new CarrierSelectClickListener(this, 0));
		ltTab = (ImageView) findViewById(ResourceUtil.getId(getApplication(), "order_by_lt"));
		ltTab.setOnClickListener(new CarrierSelectClickListener(this, 1));
		dxTab = (ImageView) findViewById(ResourceUtil.getId(getApplication(), "order_by_dx"));
		dxTab.setOnClickListener(new CarrierSelectClickListener(this, 2));
		
		serviceTipText=(TextView)findViewById(ResourceUtil.getId(getApplication(), "bbk_card_cs_tip"));
		// The tip string is formatted with one argument, the string resource bbk_client_server_yd.
		serviceTipText.setText(getString(
				ResourceUtil.getStringId(getApplication(), "bbk_card_tip4"),
				new String[] { 
						getString(ResourceUtil.getStringId(getApplication(), "bbk_client_server_yd"))
				}));
		
		cardNumberInput=(EditText) findViewById(ResourceUtil.getId(getApplication(), "card_number"));
		cardPasswordInput=(EditText) findViewById(ResourceUtil.getId(getApplication(), "card_passwd"));
		
		submitButton= (Button)findViewById(ResourceUtil.getId(getApplication(), "submit_game_card"));
		submitButton.setOnClickListener(this);
		//卡面值
		ydCardTypes = getResources().getStringArray(
				ResourceUtil.getArrayId(getApplication(),
						"bbk_phone_card_type_yd"));
		
		ltCardTypes = getResources().getStringArray(
				ResourceUtil.getArrayId(getApplication(),
						"bbk_phone_card_type_lt"));
		dxCardTypes = getResources().getStringArray(
				ResourceUtil.getArrayId(getApplication(),
						"bbk_phone_card_type_dx"));
		
		cardNumberClear=(ImageView) findViewById(ResourceUtil.getId(getApplication(), "card_number_delete"));
		cardPasswordClear=(ImageView) findViewById(ResourceUtil.getId(getApplication(), "card_passwd_delete"));
		passwordEyeToggle=(ImageView) findViewById(ResourceUtil.getId(getApplication(), "card_passwd_eye"));
		
		gameCardTypes = getResources().getStringArray(
				ResourceUtil.getArrayId(getApplication(),
						"bbk_game_card_type"));
		
		// Starting card type. switchAmountArea compares it with "100001", "100002" and "100003" before
		// resetting amount colours.
		cardType = "100001";
		
		cardPasswordInput.addTextChangedListener(new ClearIconTextWatcher(this));
		cardNumberInput.addTextChangedListener(new CardNumberTextWatcher(this));
		cardNumberClear.setOnClickListener(new ClearCardNumberClickListener(this));
		cardPasswordClear.setOnClickListener(new ClearPasswordClickListener2(this));
		passwordEyeToggle.setOnClickListener(new PasswordVisibilityClickListener(this));

		// Records a "cardpay_show" usage entry each time the screen is created.
		PaymentUsageUtils.saveUsageData(this,"cardpay_show","1");
		
		//移动面值按钮
		ydAmountIds=new int[] {
				MResource.getIdByName(this, "id", "bbk_card_amount_yd_10"),
				MResource.getIdByName(this, "id", "bbk_card_amount_yd_20"),
				MResource.getIdByName(this, "id", "bbk_card_amount_yd_30"),
				MResource.getIdByName(this, "id", "bbk_card_amount_yd_50"),
				MResource.getIdByName(this, "id", "bbk_card_amount_yd_100"),
				MResource.getIdByName(this, "id", "bbk_card_amount_yd_200"),
				MResource.getIdByName(this, "id", "bbk_card_amount_yd_300"),
				MResource.getIdByName(this, "id", "bbk_card_amount_yd_500")
		};
		ydAmountLayoutIds=new int[] {
				MResource.getIdByName(this, "id", "bbk_card_amount_yd_layout_10"),
				MResource.getIdByName(this, "id", "bbk_card_amount_yd_layout_20"),
				MResource.getIdByName(this, "id", "bbk_card_amount_yd_layout_30"),
				MResource.getIdByName(this, "id", "bbk_card_amount_yd_layout_50"),
				MResource.getIdByName(this, "id", "bbk_card_amount_yd_layout_100"),
				MResource.getIdByName(this, "id", "bbk_card_amount_yd_layout_200"),
				MResource.getIdByName(this, "id", "bbk_card_amount_yd_layout_300"),
				MResource.getIdByName(this, "id", "bbk_card_amount_yd_layout_500")
		};

		ydAmountTexts=new TextView[ydAmountIds.length];
		ydAmountLayouts=new LinearLayout[ydAmountLayoutIds.length];

		// Item i gets ydCardTypes[i] as its label, so that array needs at least eight entries, one
		// for each id above; with fewer, the loop throws ArrayIndexOutOfBoundsException.
		for(int i=0;i<ydAmountIds.length;i++)
		{
			ydAmountTexts[i] = (TextView)findViewById(ydAmountIds[i]);
			ydAmountTexts[i].setText(ydCardTypes[i]);
			ydAmountLayouts[i]=(LinearLayout)findViewById(ydAmountLayoutIds[i]);
			ydAmountLayouts[i].setOnClickListener(new AmountItemClickListener2(this, i));
		}
		//联通面值按钮
		ltAmountIds=new int[] {
				MResource.getIdByName(this, "id", "bbk_card_amount_lt_10"),
				MResource.getIdByName(this, "id", "bbk_card_amount_lt_20"),
				MResource.getIdByName(this, "id", "bbk_card_amount_lt_30"),
				MResource.getIdByName(this, "id", "bbk_card_amount_lt_50"),
				MResource.getIdByName(this, "id", "bbk_card_amount_lt_100"),
				MResource.getIdByName(this, "id", "bbk_card_amount_lt_200"),
				MResource.getIdByName(this, "id", "bbk_card_amount_lt_300"),
				MResource.getIdByName(this, "id", "bbk_card_amount_lt_500")
		};
		ltAmountLayoutIds=new int[] {
				MResource.getIdByName(this, "id", "bbk_card_amount_lt_layout_10"),
				MResource.getIdByName(this, "id", "bbk_card_amount_lt_layout_20"),
				MResource.getIdByName(this, "id", "bbk_card_amount_lt_layout_30"),
				MResource.getIdByName(this, "id", "bbk_card_amount_lt_layout_50"),
				MResource.getIdByName(this, "id", "bbk_card_amount_lt_layout_100"),
				MResource.getIdByName(this, "id", "bbk_card_amount_lt_layout_200"),
				MResource.getIdByName(this, "id", "bbk_card_amount_lt_layout_300"),
				MResource.getIdByName(this, "id", "bbk_card_amount_lt_layout_500")
		};

		ltAmountTexts=new TextView[ltAmountIds.length];
		ltAmountLayouts=new LinearLayout[ltAmountLayoutIds.length];
		
		// As with the first grid, ltCardTypes needs at least eight entries to label the eight
		// items.
		for(int i=0;i<ltAmountIds.length;i++)
		{
			ltAmountTexts[i] = (TextView)findViewById(ltAmountIds[i]);
			ltAmountTexts[i].setText(ltCardTypes[i]);
			ltAmountLayouts[i]=(LinearLayout)findViewById(ltAmountLayoutIds[i]);
			ltAmountLayouts[i].setOnClickListener(new CardTypeItemClickListener(this, i));
		}
		
		//电信面值按钮
		dxAmountIds=new int[] {
				MResource.getIdByName(this, "id", "bbk_card_amount_dx_10"),
				MResource.getIdByName(this, "id", "bbk_card_amount_dx_20"),
				MResource.getIdByName(this, "id", "bbk_card_amount_dx_30"),
				MResource.getIdByName(this, "id", "bbk_card_amount_dx_50"),
				MResource.getIdByName(this, "id", "bbk_card_amount_dx_100"),
				MResource.getIdByName(this, "id", "bbk_card_amount_dx_300")
		};
		dxAmountLayoutIds=new int[] {
				MResource.getIdByName(this, "id", "bbk_card_amount_dx_layout_10"),
				MResource.getIdByName(this, "id", "bbk_card_amount_dx_layout_20"),
				MResource.getIdByName(this, "id", "bbk_card_amount_dx_layout_30"),
				MResource.getIdByName(this, "id", "bbk_card_amount_dx_layout_50"),
				MResource.getIdByName(this, "id", "bbk_card_amount_dx_layout_100"),
				MResource.getIdByName(this, "id", "bbk_card_amount_dx_layout_300")
		};

		dxAmountTexts=new TextView[dxAmountIds.length];
		dxAmountLayouts=new LinearLayout[dxAmountLayoutIds.length];

		// This grid has six items, so dxCardTypes needs at least six entries.
		for(int i=0;i<dxAmountIds.length;i++)
		{
			dxAmountTexts[i] = (TextView)findViewById(dxAmountIds[i]);
			dxAmountTexts[i].setText(dxCardTypes[i]);
			dxAmountLayouts[i]=(LinearLayout)findViewById(dxAmountLayoutIds[i]);
			dxAmountLayouts[i].setOnClickListener(new AmountItemClickListener(this, i));
		}

		// The listener gets the widget32 view itself and is called on every global layout pass of
		// that view's tree.
		View widget32;
		(widget32 = findViewById(MResource.getIdByName(this, "id", "widget32"))).getViewTreeObserver()
		.addOnGlobalLayoutListener(
				new KeyboardLayoutListener(this, widget32));
	}

	/**
	 * Back records a "cardpay_cancel" usage entry and ends the screen with result code 4.
	 */
	@Override
	public void onBackPressed() {
		PaymentUsageUtils.saveUsageData(this,"cardpay_cancel","1");
		returnPayResult(4);
	}

	
	
	/**
	 * Only clicks on the submit button do anything; other views are handled by their own
	 * listeners.
	 */
	public void onClick(View v) {
		if (v == submitButton) {
			if(submitting){
				return;
			}
			// 1秒后允许再次提交
			v.postDelayed(new CardDelayTask(this), 1000L);
			submitting = true;
			
			// All spaces are removed from the number, but the password is only trimmed at its
			// ends.
			String cardNumberText=cardNumberInput.getText().toString().replace(" ", "").trim();
			String cardPasswordText=cardPasswordInput.getText().toString().trim();
			String card_amount=amountUnit.trim().replace("元", "");
			VivoLog.e(TAG, "card_amount: "+card_amount+" card_type: "+cardType);
			boolean result=true;
			
			String card_num=cardNumberText.trim().replace(" ", "");
			String card_pwd=cardPasswordText;
			
			// The checks run in order: amount empty, number empty, password empty, number length,
			// password length. Only the first one that fails shows its toast, and none of the
			// later checks run.
			if (UtilTool.checkStringNull(card_amount)) {
				result=false;
				String error_tip = this.getString(ResourceUtil.getStringId(getApplication(), "bbk_card_amount_empty"));
				Toast.makeText(this,error_tip, Toast.LENGTH_SHORT).show();
			}else if (UtilTool.checkStringNull(card_num)) {
				result=false;
				String error_tip = this.getString(ResourceUtil.getStringId(getApplication(), "bbk_card_num_empty"));
				Toast.makeText(this,error_tip, Toast.LENGTH_SHORT).show();
			}else if (UtilTool.checkStringNull(card_pwd)) {
				result=false;
				String error_tip = this.getString(ResourceUtil.getStringId(getApplication(), "bbk_card_pwd_empty"));
				Toast.makeText(this,error_tip, Toast.LENGTH_SHORT).show();
			}else if (card_num.length()!=cardNumberLength) {
				result=false;
				String error_tip = this.getString(ResourceUtil.getStringId(getApplication(), "bbk_card_num_le_len"),new String[]{String.valueOf(cardNumberLength)});
				Toast.makeText(this,error_tip, Toast.LENGTH_SHORT).show();
			}else if (cardPasswordText.trim().length()!=cardPasswordLength) {
				result=false;
				String error_tip = this.getString(ResourceUtil.getStringId(getApplication(), "bbk_card_pwd_le_len"),new String[]{String.valueOf(cardPasswordLength)});
				Toast.makeText(this,error_tip, Toast.LENGTH_SHORT).show();
			}
			if(result){
				// The amount is stored multiplied by 100, so "30" becomes "3000". A remainder that
				// is not a plain integer makes Integer.valueOf throw NumberFormatException.
				orderInfo.setCard_amount(String.valueOf(Integer.valueOf(card_amount)*100));
				orderInfo.setCard_num(cardNumberText);
				orderInfo.setCard_pwd(cardPasswordText);
				orderInfo.setCard_type(cardType);
				this.submitCardPayment();
			}
		}
	}
	
	/**
	 * Creates a PaymentGW with the bbk_card label and starts the payment. Its outcome is delivered
	 * through handler. An exception from payment is printed and shown as a server-failure toast,
	 * and the "cardpay_submit" usage entry is recorded either way.
	 */
	private void submitCardPayment() {
		Log.d(TAG, "start card payment,amount="+
				orderInfo.getCard_amount()+
				",card num="+orderInfo.getCard_num()+
				",card type="+orderInfo.getCard_type());
		PaymentGW gw = new PaymentGW(this,
				this.getString(ResourceUtil.getStringId(getApplication(), "bbk_card")));
		try {
			gw.payment(this, handler, orderInfo);
		} catch (Exception e1) {
			e1.printStackTrace();
			Toast.makeText(
							this,
							this.getString(ResourceUtil.getStringId(
									this.getApplication(),
									"bbk_msg_server_failed")), Toast.LENGTH_LONG)
					.show();
		}
		PaymentUsageUtils.saveUsageData(this,"cardpay_submit","1");
	}

	/**
	 * Clears the order's result code, returns the order under the "orderInfo" extra with the given
	 * code, and finishes the activity.
	 */
	private void returnPayResult(int result_code) {
		if (OrderInfo.logOnOff) {
			Log.d(TAG, "returnPayResult result_code=" + result_code + ",orderInfo=" + orderInfo);
		}
		orderInfo.setResult_code(null);
		Intent intent = new Intent();
		intent.putExtra("orderInfo", orderInfo);
		this.setResult(result_code, intent);
		this.finish();
	}

	/**
	 * Looks up a color resource by name through MResource and returns its value.
	 */
	private int getColorByName(String name) {
		return getResources().getColor(
				MResource.getIdByName(this, "color", name));
	}

	/**
	 * Lets other classes in the package read colors by name through the activity's private lookup.
	 */
	static int colorByName(CardActivity activity, String name) {
		return activity.getColorByName(name);
	}

	// 根据所选运营商切换面值区域并重置其他面值按钮的颜色
	static void switchAmountArea(CardActivity activity) {
		switch (activity.selectedOperator) {
			case 1:
				// The array id looked up here is not used. Resetting amountUnit to the bare unit
				// clears any amount chosen before, so the next submit stops at the amount check
				// until an item sets a new amount.
				ResourceUtil.getArrayId(activity.getApplication(), "bbk_phone_card_type_yd");
				activity.amountUnit = "元";
				activity.ltAmountLayout.setVisibility(View.GONE);
				activity.dxAmountLayout.setVisibility(View.GONE);
				activity.ydAmountLayout.setVisibility(View.VISIBLE);
				// The == operator compares references, so this matches when cardType holds the
				// literal assigned in onCreate or another compile-time constant with the same
				// text.
				if (activity.cardType == "100001") {
					// Resets every item of the two hidden grids to a white background and black
					// text. Items in the grid being shown keep their current colors.
					for (int i = 0; i < activity.dxAmountLayouts.length; i++) {
						activity.dxAmountLayouts[i].setBackgroundColor(activity.getColorByName("vivo_white"));
						activity.dxAmountTexts[i].setTextColor(activity.getColorByName("vivo_black"));
					}
					for (int i = 0; i < activity.ltAmountLayouts.length; i++) {
						activity.ltAmountLayouts[i].setBackgroundColor(activity.getColorByName("vivo_white"));
						activity.ltAmountTexts[i].setTextColor(activity.getColorByName("vivo_black"));
					}
				}
				return;
			case 2:
				ResourceUtil.getArrayId(activity.getApplication(), "bbk_phone_card_type_lt");
				activity.amountUnit = "元";
				activity.ltAmountLayout.setVisibility(View.VISIBLE);
				activity.dxAmountLayout.setVisibility(View.GONE);
				activity.ydAmountLayout.setVisibility(View.GONE);
				// As in case 1: when this branch's code matches by reference, the items of the two
				// grids that are not shown are reset to white and black.
				if (activity.cardType == "100002") {
					for (int i = 0; i < activity.dxAmountLayouts.length; i++) {
						activity.dxAmountLayouts[i].setBackgroundColor(activity.getColorByName("vivo_white"));
						activity.dxAmountTexts[i].setTextColor(activity.getColorByName("vivo_black"));
					}
					for (int i = 0; i < activity.ydAmountLayouts.length; i++) {
						activity.ydAmountLayouts[i].setBackgroundColor(activity.getColorByName("vivo_white"));
						activity.ydAmountTexts[i].setTextColor(activity.getColorByName("vivo_black"));
					}
				}
				return;
			case 3:
				ResourceUtil.getArrayId(activity.getApplication(), "bbk_phone_card_type_dx");
				activity.amountUnit = "元";
				activity.ltAmountLayout.setVisibility(View.GONE);
				activity.dxAmountLayout.setVisibility(View.VISIBLE);
				activity.ydAmountLayout.setVisibility(View.GONE);
				// Same reset as the other cases, here for the two grids other than the one now
				// made visible.
				if (activity.cardType == "100003") {
					for (int i = 0; i < activity.ltAmountLayouts.length; i++) {
						activity.ltAmountLayouts[i].setBackgroundColor(activity.getColorByName("vivo_white"));
						activity.ltAmountTexts[i].setTextColor(activity.getColorByName("vivo_black"));
					}
					for (int i = 0; i < activity.ydAmountLayouts.length; i++) {
						activity.ydAmountLayouts[i].setBackgroundColor(activity.getColorByName("vivo_white"));
						activity.ydAmountTexts[i].setTextColor(activity.getColorByName("vivo_black"));
					}
				}
				return;
			// Case 4 only looks up an array id; it changes no layout, color or amount.
			case 4:
				ResourceUtil.getArrayId(activity.getApplication(), "bbk_game_card_type");
				break;
			default:
				break;
		}
	}

	/**
	 * Ends the screen with result code 4 through returnPayResult, whatever resultCode and bundle
	 * are passed.
	 */
	static void returnBackResult(CardActivity activity, int resultCode, Bundle bundle) {
		activity.returnPayResult(4);
	}

	/**
	 * Sets submitting to false whatever value is passed in.
	 */
	static void allowSubmit(CardActivity activity, boolean value) {
		activity.submitting = false;
	}
}
