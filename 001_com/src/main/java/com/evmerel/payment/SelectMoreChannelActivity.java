/*
 * Payment-method chooser shown as a dialog: it lists the channels passed in the launch intent,
 * sizes the dialog to fit when the list is short, and labels the submit button with the amount
 * still to pay. doPayment routes the order by paymentType to a card screen, to
 * RechargeChoiceActivity, or for the vcoin type straight to PaymentGW with results on handler.
 * When a started screen returns, onActivityResult may store the chosen channel in the account
 * manager. It then passes the returned data on to its own caller with RESULT_OK and finishes.
 */
package com.evmerel.payment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.payment.action.ChannelAdapter;
import com.evmerel.payment.model.OrderInfo;
import com.evmerel.payment.payment.PaymentGW;
import com.evmerel.payment.payment.VivoPaymentManager;
import com.evmerel.payment.provider.PaymentUsageUtils;
import com.evmerel.payment.util.ResourceUtil;
import com.evmerel.payment.util.UtilTool;
import com.vivo.sdkplugin.Utils.VivoMakeDiffUtil;
import com.vivo.sdkplugin.accounts.BBKAccountManager;

import java.util.ArrayList;
import com.belvitro.iqoo.payment.BaseActivity;

public class SelectMoreChannelActivity extends BaseActivity
{
	private LinearLayout loadingLayout;
	private LinearLayout channelListLayout;
	private ListView channelList;
	private TextView titleText;
	private Button submitButton;
	ChannelAdapter channelAdapter;
	
	/**
	 * Used only to check pay conditions when no order arrives in the intent.
	 */
	private PaymentActivityController activityController;
    private BBKAccountManager accountManager;
    private RelativeLayout dialogLayout;
    private RelativeLayout titleLayout;
    private RelativeLayout submitLayout;
    
	/**
	 * 支付渠道
	 */
	private ArrayList channels;
	
	/**
	 * Not assigned in onCreate; doPayment reads whatever value it holds when it is called.
	 */
	String paymentType;
	/**
	 * Placeholder order; onCreate replaces it with the intent's order or with a fresh one that it
	 * checks.
	 */
	OrderInfo orderInfo = new OrderInfo();
	/**
	 * 0 means no channel chosen, and saveChannelType ignores it; onCreate never sets it.
	 */
	int selectedPayType = 0;
	
	Context context;
	
	/**
	 * Receives PaymentGW results for the vcoin route in doPayment.
	 */
	Handler handler = new SelectChannelHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        VivoMakeDiffUtil.setOritation(this);
		setContentView(ResourceUtil.getLayoutId(getApplication(),"bbk_activity_recharge"));
		
		Log.d("SelectMoreChannelActivity", "onCreate");
		this.context = this;
        accountManager = new BBKAccountManager(this);
		this.activityController = new PaymentActivityController(this);
		// The returned instance is not kept here.
		VivoPaymentManager.getInstance(context);
		
		this.channels = getIntent().getParcelableArrayListExtra("channel");

        this.orderInfo = (OrderInfo) getIntent().getParcelableExtra("orderInfo");
        // result stays true when an order was passed in, so only a freshly created order is
        // checked.
        boolean result = true;
		if (this.orderInfo == null) {
			this.orderInfo = new OrderInfo();
		    result = this.activityController.detectPayConditions(this.orderInfo);
        }
        // Finishing does not return from onCreate, so the view setup below still runs on the
        // failure path.
        if (result == false) {
            finishWithResult(RESULT_OK, "1000",
                        getString(ResourceUtil.getStringId(getApplication(),"bbk_pay_invalid_param")));
        }

		titleText = (TextView)findViewById(ResourceUtil.getId(getApplication(),"label_title"));
		loadingLayout = (LinearLayout)findViewById(ResourceUtil.getId(getApplication(),"loading_layout"));
		channelListLayout = (LinearLayout)findViewById(ResourceUtil.getId(getApplication(),"channel_list_layout"));
        dialogLayout = (RelativeLayout)findViewById(ResourceUtil.getId(getApplication(),"dlg_channel_list"));
        titleLayout = (RelativeLayout)findViewById(ResourceUtil.getId(getApplication(),"title_layout"));
        submitLayout = (RelativeLayout)findViewById(ResourceUtil.getId(getApplication(),"layout_submit_btn"));
		findViewById(ResourceUtil.getId(getApplication(),"error_text"));
		ImageView back = (ImageView)findViewById(ResourceUtil.getId(getApplication(),"btn_back"));
		submitButton = (Button)findViewById(ResourceUtil.getId(getApplication(),"btn_submit"));
		channelList = (ListView)findViewById(ResourceUtil.getId(getApplication(),"channel_list"));
		titleText.setText(context.getResources().getString(
                ResourceUtil.getStringId(context, "bbk_title_select_paymethod")));
		String pay_submit = context.getResources().getString(ResourceUtil.getStringId(context,"bbk_recharge_and_pay"));
		// The amount still due is price minus ticket amount minus balance, for example 1000 - 200
		// - 300 = 500, which goes through UtilTool.isRightMoveTwoBit into the bbk_recharge_and_pay
		// text.
		long total = this.orderInfo.getPrice()-Long.valueOf(this.orderInfo.getTicketAmount())
	                -Long.valueOf(this.orderInfo.getBlance());
		String submit = String.format(pay_submit,String.valueOf(UtilTool.isRightMoveTwoBit(total)));
        submitButton.setText(submit);
		
		channelAdapter = new ChannelAdapter(context,channels, 3);
		channelList.setAdapter(channelAdapter);
        int count = channels.size();
        // With five or fewer channels, the dialog height becomes item height times count, minus 1,
        // plus the title and submit heights; 3 items of 60 px with 50 px and 70 px bars give 180 -
        // 1 + 50 + 70 = 299 px. Longer lists keep the height the layout gives them.
        if(count - 1  <= 4) {
            RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams)titleLayout.getLayoutParams();
            int titleHeight = titleParams.height;
            RelativeLayout.LayoutParams submitParams = (RelativeLayout.LayoutParams)submitLayout.getLayoutParams();
            int submitHeight = submitParams.height;
            FrameLayout.LayoutParams rootParams = (FrameLayout.LayoutParams)dialogLayout.getLayoutParams();
            int height =
                    (context.getResources().getDimensionPixelSize
                        (ResourceUtil.getDimenId(context,"bbk_channel_item_height"))) * count;
            height = height-1 + titleHeight + submitHeight;
            rootParams.height =  height;
        }

		// The channels come ready in the intent, so the loading view is hidden at once.
		loadingLayout.setVisibility(View.GONE);
		channelListLayout.setVisibility(View.VISIBLE);
		
		back.setOnClickListener(new SelectChannelClickListener(this));
		submitButton.setOnClickListener(new ChannelConfirmClickListener(this));
	}
	
	/**
	 * The caller reads the result_code and pay_msg extras; the Android result code is passed on
	 * its own.
	 */
	final void finishWithResult(int result_code, String code, String msg)
	{
		Intent intent = new Intent();
        intent.putExtra("result_code", code);
        intent.putExtra("pay_msg", msg);

        setResult(result_code, intent);
        finish();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		Log.d("SelectMoreChannelActivity", "onActivityResult, resultCode=" + resultCode);
		Log.d("SelectMoreChannelActivity", "data=" + data);
		
		if (data != null) {
        	// A pay_result bundle whose own pay_result is success or fail saves the selected
        	// channel; any other value saves nothing.
        	Bundle bundle = data.getBundleExtra("pay_result");
			Log.d("SelectMoreChannelActivity", "pay_result=" + bundle);
        	if (bundle != null) {
        		if (bundle.getString("pay_result").equalsIgnoreCase("success")) {
        			// 保存支付类型
        			saveChannelType(selectedPayType);
         		} else if (bundle.getString("pay_result").equalsIgnoreCase("fail")){
         			// 保存支付类型
        			saveChannelType(selectedPayType);
        		}
        	}
        } else {
            // With no data, a return from the ticket screen saves nothing; in every other case the
            // channel is saved only if the order's result code is 9000.
            if (TicketActivity.mBackResult == requestCode) {
                //If you turn to the activity 'Ticket',then you needn't save channel type
            } else if  ((orderInfo.getResult_code() != null) 
            		&& ("9000".equals(orderInfo.getResult_code()))) {
                saveChannelType(selectedPayType);
            }
        }
        setResult(RESULT_OK, data);
        finish();
	}
	
	/**
	 * Stores the last selected channel in the account manager and skips 0.
	 */
	private void saveChannelType(int payType)
	{
		Log.d("SelectMoreChannelActivity", "saveChannelType, paytype=" + payType);
    	if (payType != 0) {
    		accountManager.setLastSelectPayChannel(payType);
    	}
	}

	/**
	 * Routes the order by paymentType, checked in this order: bbk_card goes to CardActivity and
	 * bbk_game_card to JCardActivity, both with request code 4; uppay, alipay, tencent or weixin
	 * go to RechargeChoiceActivity; the vcoin title goes to PaymentGW. Any other value, null
	 * included, starts nothing.
	 */
	final void doPayment()
	{
		try {
			if (OrderInfo.logOnOff) {
				Log.d("SelectMoreChannelActivity", "doPayment payment_type=" + paymentType
						+ ",getTicketAmount=" + orderInfo.getTicketAmount() + ",getPrice=" + orderInfo.getPrice());
			}
			// A recharge click is recorded for every non-null type except vcoin.
			if (paymentType != null && !getString(ResourceUtil.getStringId(getApplication(),"bbk_vcoin_title"))
					.equalsIgnoreCase(paymentType)) {
				PaymentUsageUtils.saveUsageData(context, "payorder_click_recharge",
						PaymentUsageUtils.getPayTypeByName(context, paymentType));
			}
			// Marks the ticket as changed (1) unless its code matches the one saved in shared
			// preferences (0).
			if (orderInfo.getTicketCode().equals(UtilTool.getShprefsTicketCode(context))) {
				orderInfo.setTicketHasChanged("0");
			} else {
				orderInfo.setTicketHasChanged("1");
			}
			if (getString(ResourceUtil.getStringId(getApplication(),"bbk_card")).equalsIgnoreCase(paymentType)) {
				Intent intent = new Intent(this, CardActivity.class);
				intent.putExtra("orderInfo", orderInfo);
				startActivityForResult(intent, 4);
				return;
			}
			if (getString(ResourceUtil.getStringId(getApplication(),"bbk_game_card")).equalsIgnoreCase(paymentType)) {
				Intent intent = new Intent(this, JCardActivity.class);
				intent.putExtra("gamecard", true);
				intent.putExtra("orderInfo", orderInfo);
				startActivityForResult(intent, 4);
				return;
			}
			if (getString(ResourceUtil.getStringId(getApplication(),"bbk_uppay")).equalsIgnoreCase(paymentType)
					|| getString(ResourceUtil.getStringId(getApplication(),"bbk_alipay")).equalsIgnoreCase(paymentType)
					|| getString(ResourceUtil.getStringId(getApplication(),"bbk_tencent")).equalsIgnoreCase(paymentType)
					|| getString(ResourceUtil.getStringId(getApplication(),"bbk_weixin")).equalsIgnoreCase(paymentType)) {
				Intent intent = new Intent(this, RechargeChoiceActivity.class);
				// The remainder is worked out the same way as on the submit button and stored
				// twice, so RechargeChoiceActivity can prefill its amount.
				long remainder = orderInfo.getPrice() - Long.valueOf(orderInfo.getTicketAmount())
						- Long.valueOf(orderInfo.getBlance());
				orderInfo.setRemainderBlance(remainder);
				orderInfo.setRemainderBlanceY(remainder);
				intent.putExtra("orderInfo", orderInfo);
				intent.putExtra("payment_type", paymentType);
				// RechargeChoiceActivity only logs this value.
				intent.putExtra("test", 11);
				startActivityForResult(intent, RechargeChoiceActivity.mRechargeResult);
				return;
			}
			if (!getString(ResourceUtil.getStringId(getApplication(),"bbk_vcoin_title")).equalsIgnoreCase(paymentType)) {
				return;
			}
			new PaymentGW(this, paymentType).payment(this, handler, orderInfo);
		} catch (Exception e) {
			Log.e("SelectMoreChannelActivity", "occur exception in starting payment", e);
			e.printStackTrace();
			// Result code 0 is Android's RESULT_CANCELED; it goes back with code 4000 and the
			// system-error message.
			finishWithResult(0, "4000", getString(ResourceUtil.getStringId(getApplication(),"bbk_pay_sys_error")));
		}
	}
}
