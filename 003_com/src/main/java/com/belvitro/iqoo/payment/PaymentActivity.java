/*
 * Takes a game's order and a payment_params bundle, checks the order, and decides whether a
 * real-name check must come before payment. That decision uses times and flags stored through
 * BBKAccountManager, and it may ask a server through GetRealNameAuthTask or RealNameCheckHandler.
 * Both of these call back into launchPayment. launchPayment either hands the order straight to a
 * PaymentGW (mode 1 or 2) or shows a five-row list of pay types, and startPayment pays with the
 * chosen one. Each outcome leaves through failForPay or returnPayResult, which set a "pay_info"
 * result bundle and finish the screen. The progress dialog, gateway and selected pay type are
 * fields shared with the nested task and the handler classes.
 */
package com.belvitro.iqoo.payment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmerel.payment.payment.VivoPaymentManager;
import com.belvitro.iqoo.payment.model.DeviceInfo;
import com.belvitro.iqoo.payment.model.OrderInfo;
import com.belvitro.iqoo.payment.network.NetworkRequestAgent;
import com.belvitro.iqoo.payment.payment.PaymentGW;
import com.belvitro.iqoo.payment.util.Constants;
import com.belvitro.iqoo.payment.util.ResourceGetter;
import com.belvitro.iqoo.payment.util.UtilTool;
import com.vivo.sdkplugin.CheckUserInfoManager;
import com.vivo.sdkplugin.Utils.VivoCkApkUpdateManager;
import com.vivo.sdkplugin.Utils.VivoMakeDiffUtil;
import com.vivo.sdkplugin.accounts.BBKAccountManager;

import java.text.DecimalFormat;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentActivity extends BaseActivity {
	
	private TextView orderTitleView;
	private TextView orderPriceView;
	TextView payTypeFirst;
	TextView payTypeSec;
	TextView payTypeThird;
	TextView payTypeFour;
	TextView payTypeFive;
	private View payLayoutFirst;
	private View payLayoutSec;
	private View payLayoutThird;
	private View payLayoutFour;
	private View payLayoutFive;
	private ImageView payIconFirst;
	private ImageView payIconSec;
	private ImageView payIconThird;
	private ImageView payIconFour;
	private ImageView payIconFive;
	/**
	 * Null until launchPayment or startPayment builds one; cancelPayment checks for null because
	 * back can be pressed before any gateway exists.
	 */
	PaymentGW paymentGateway;
	/**
	 * Holds the pay type's display label, not a code, since startPayment compares it with the
	 * bbk_card_s string resource.
	 */
	String selectedPayType;
	/**游戏方传入的订单信息*/
	OrderInfo orderInfo = new OrderInfo();
	/**支付界面控制器*/
	PaymentActivityController controller;
	VivoPaymentManager paymentManager;
	/**
	 * Set by startPayment and cleared only by ResetPaymentStartTask one second later.
	 */
	boolean paymentStarting = false;
	/**
	 * Updated by isClickAllowed on every call, including rejected ones.
	 */
	long lastClickTime = 0;
	private boolean useWeixinPay;
	Context context;
	/**支付的途径 0:多通道支付 1:微信支付 2:支付宝支付*/
	public static int sPaymentType=0;
	public static final int WEIXIN_PAY_UNLOGIN = 111;
	/**
	 * True between onResume and onPause.
	 */
	boolean resumed = false;
	private Bundle paymentParams;
	@Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		Log.d("PaymentActivity", "onCreate");
		context = this;
		controller = new PaymentActivityController(this);
		paymentManager = VivoPaymentManager.getInstance(this);
		
		// Runs before paymentParams is read; a false result ends the screen below with code 1000.
		boolean canDoPay = controller.detectPayConditions(orderInfo);
		
		// The launching intent is expected to carry this bundle, because the next line reads from
		// it without a null check; mPaymentType falls back to 0 (list mode) when the key is
		// absent.
		paymentParams = getIntent().getBundleExtra("payment_params");
		sPaymentType = paymentParams.getInt("mPaymentType", 0);
		
		/*
		 * 订单参数无效时直接退出支付界面，返回游戏页面.
		 */
		if (!canDoPay) {
			failForPay("1000", getString(ResourceGetter.getStringResource(getApplication(), "bbk_pay_invalid_param")));
			return;
		}
		
		BBKAccountManager accountManager=new BBKAccountManager(this.context);
		
		// Expiry of the server's cached real-name decision: onPostExecute stores now plus the
		// server's intervalTime in seconds.
		long time= accountManager.getRealNameAuthTime();
		
		// if the dialog has been shown within the last day, the payment should go on directly
		long lastTime = accountManager.getSingleDlgShowTime(
				accountManager.getGamePackageName());
		
		// Example: the dialog was shown three hours ago, so intervalTime is 10,800,000, which is
		// below 86,400,000 and payment starts at once; lastTime 0 means never shown and always
		// falls through.
		long intervalTime = System.currentTimeMillis() - lastTime;
		Log.d("PaymentActivity", "intervalTime = " +intervalTime + " lastTime = "+ lastTime);
		if(lastTime != 0 && intervalTime < 86400000L){
			launchPayment();
		}else{
			Log.d("PaymentActivity", "getIsRealNameAuthForSingle, time = "+ time);
			// Example: the server answered at 10:00 with intervalTime 3600, so the decision holds
			// until 11:00; at 11:05 the server is asked again.
			if(System.currentTimeMillis() > time ){
				try {
					// If building the request throws, only the stack trace is printed and no
					// payment path starts from here.
					initialRealNameAuthPairs(orderInfo);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else{
				if(accountManager.getIsRealNameAuthForSingle()){
					Log.d("PaymentActivity", 
							"getIsRealNameAuthForSingle, isRealNameAuth = true isAlreadyAuth = "
							+ accountManager.getIsAlreadyAuthForSingle());
					// Set by RealNameCheckHandler once the user info held both a real name and an
					// ID number.
					if(accountManager.getIsAlreadyAuthForSingle()){
						launchPayment();
					}else{
						//检查用户是否已实名认证
						showProgressDialog(context);
						// The result arrives on userCheckHandler, which dismisses this dialog
						// before acting.
						CheckUserInfoManager checkUserManager =
								new CheckUserInfoManager(context, userCheckHandler, true);
						checkUserManager.checkUserInfo();
					}
				}else{
					Log.d("PaymentActivity", "getIsRealNameAuthForSingle, isRealNameAuth = false");
					launchPayment();
				}
            }
		}
        
	}
	
	/**
	 * 根据不同的支付方式打开支付方式跳到不同的Paynow界面
	 */
	final void launchPayment(){
		// Mode 1 or 2 skips the list and pays through the gateway at once. If mPaymentType is
		// neither 1 nor 2, paymentGateway keeps its old value, and nothing starts while that value
		// is null.
		if(sPaymentType != 0){
			//直接支付模式：使用半透明背景，不显示支付方式列表
			getWindow().setBackgroundDrawable(new ColorDrawable(0x11FFFFFF));

			// Read without a default, unlike onCreate; it gives the same value that onCreate
			// stored in sPaymentType.
			int paySelect = paymentParams.getInt("mPaymentType");
			if(paySelect == 1){
				paymentGateway = new PaymentGW(PaymentActivity.this,
						PaymentActivity.this.getResources().getString(ResourceGetter.getStringResource(PaymentActivity.this, "bbk_weixin")));
			}else if(paySelect == 2){
				paymentGateway = new PaymentGW(PaymentActivity.this,
						PaymentActivity.this.getResources().getString(ResourceGetter.getStringResource(PaymentActivity.this, "bbk_alipay")));
			}
			if(paymentGateway != null){
				try {
					// The outcome comes back on resultHandler; an exception here is only printed
					// and the screen stays open.
					paymentGateway.payment(PaymentActivity.this, resultHandler,orderInfo);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}else {
			setContentView(ResourceGetter.getLayoutResource(getApplication(), "bbk_activity_payment_s"));
			// getBoolean defaults to false, so without the key the weixin entry is hidden below.
			if(paymentParams != null){
				useWeixinPay = paymentParams.getBoolean("useWeixinPay");
			}

			showTitleMessage(ResourceGetter.getStringResource(getApplication(),
					"bbk_paytype_title_s"));
			showTitleLeftButton(ResourceGetter.getStringResource(getApplication(), 
					"bbk_back"));
			// The title's back button goes through CancelClickListener instead of the back-key
			// path in onKeyDown.
			onTitleLeftButtonPressed(new CancelClickListener(this));

			orderTitleView = (TextView)findViewById(ResourceGetter.getIdResource(getApplication(), "order_title"));
			orderPriceView = (TextView)findViewById(ResourceGetter.getIdResource(getApplication(), "order_price"));
			payTypeFirst = (TextView) findViewById(ResourceGetter.getIdResource(getApplication(), "pay_type_first"));
			payTypeSec = (TextView) findViewById(ResourceGetter.getIdResource(getApplication(), "pay_type_sec"));
			payTypeThird = (TextView) findViewById(ResourceGetter.getIdResource(getApplication(), "pay_type_third"));
			payTypeFour = (TextView)findViewById(ResourceGetter.getIdResource(getApplication(), "pay_type_four"));
			payTypeFive = (TextView) findViewById(ResourceGetter.getIdResource(getApplication(), "pay_type_five"));
			payIconFirst = (ImageView) findViewById(ResourceGetter.getIdResource(getApplication(), "pay_icon_first"));
			payIconSec = (ImageView) findViewById(ResourceGetter.getIdResource(getApplication(), "pay_icon_sec"));
			payIconThird = (ImageView) findViewById(ResourceGetter.getIdResource(getApplication(), "pay_icon_third"));
			payIconFour = (ImageView)findViewById(ResourceGetter.getIdResource(getApplication(),"pay_icon_four"));
			payIconFive =(ImageView)findViewById(ResourceGetter.getIdResource(getApplication(), "pay_icon_five"));
			// Each row gets its own listener class holding this activity.
			payLayoutFirst = findViewById(ResourceGetter.getIdResource(getApplication(), "pay_layout_first"));
			payLayoutFirst.setOnClickListener(new FirstInputClickListener(this));
			payLayoutSec = findViewById(ResourceGetter.getIdResource(getApplication(), "pay_layout_sec"));
			payLayoutSec.setOnClickListener(new SecondInputClickListener(this));
			payLayoutThird = findViewById(ResourceGetter.getIdResource(getApplication(), "pay_layout_third"));
			payLayoutThird.setOnClickListener(new ThirdInputClickListener(this));
			payLayoutFour = findViewById(ResourceGetter.getIdResource(getApplication(), "pay_layout_four"));
			payLayoutFour.setOnClickListener(new FourthInputClickListener(this));
			payLayoutFive = findViewById(ResourceGetter.getIdResource(getApplication(), "pay_layout_five"));
			payLayoutFive.setOnClickListener(new FifthInputClickListener(this));

			// Always two decimals: a price of 5 shows as "5.00", and 0.5 as "0.50".
			DecimalFormat decimalFormat=new DecimalFormat("#0.00");
			// Returns what startPayment last saved with savePaymentType; null on first use, in
			// which case the type at index 0 is selected.
			selectedPayType = controller.loadPaymentType();

			if(selectedPayType != null){
				controller.updateSelectItem(selectedPayType, 1);
			}else{
				selectedPayType = controller.getPayType(0);
			}
			// startPayment builds a fresh gateway anyway, so this one serves cancelPayment until a
			// row is paid.
			paymentGateway = new PaymentGW(this,selectedPayType);

			String weixinPay = getString(ResourceGetter.getStringResource(getApplication(),
					"bbk_weixin"));
			//显示各支付方式，未启用微信支付时隐藏微信入口
			String payType = controller.getPayType(0);
			payTypeFirst.setText(payType);
			payIconFirst.setImageResource(controller.getPayIconId(payType,0));
			if(!useWeixinPay && weixinPay.equals(payType)){
				payLayoutFirst.setVisibility(View.GONE);
			}
			payType = controller.getPayType(1);
			payTypeSec.setText(payType);
			payIconSec.setImageResource(controller.getPayIconId(payType,1));
			if(!useWeixinPay && weixinPay.equals(payType)){
				payLayoutSec.setVisibility(View.GONE);
			}

			payType = controller.getPayType(2);
			payTypeThird.setText(payType);
			payIconThird.setImageResource(controller.getPayIconId(payType,2));
			if(!useWeixinPay && weixinPay.equals(payType)){
				payLayoutThird.setVisibility(View.GONE);
			}

			payType = controller.getPayType(3);
			payTypeFour.setText(payType);
			payIconFour.setImageResource(controller.getPayIconId(payType,3));
			if(!useWeixinPay && weixinPay.equals(payType)){
				payLayoutFour.setVisibility(View.GONE);
			}

			payType = controller.getPayType(4);
			payTypeFive.setText(payType);
			payIconFive.setImageResource(controller.getPayIconId(payType,4));
			if(!useWeixinPay && weixinPay.equals(payType)){
				payLayoutFive.setVisibility(View.GONE);
			}

			orderTitleView.setText(orderInfo.getProductName());
			orderPriceView.setText(decimalFormat.format(orderInfo.getPrice()));

			Log.d("PaymentActivity1", "payment onCreate");
			VivoMakeDiffUtil.checkUpdate(this, updateListener);
		}

		Log.d("PaymentActivity1", "payment onCreate");
		// The update-check callbacks go to UpdateDialogListener.
		VivoMakeDiffUtil.checkUpdate(this, updateListener);
	}

	/**
	 * 显示初始化支付的进度框
	 */
	final void showProgressDialog(Context context){		
		// Only one dialog exists at a time; every place that dismisses it also sets the field to
		// null so a later call can show a new one.
		if (progressDialog == null) {
			progressDialog = UtilTool.showProgress(context, null,
					context.getString(ResourceGetter.getStringResource(context.getApplicationContext(),
							"bbk_initail_paying")),
					false, false);
		}
	}
	
	
	/**
	 * Shared with GetRealNameAuthTask and RealNameCheckHandler, which dismiss it when their
	 * answers arrive.
	 */
	ProgressDialog progressDialog;
	
	/**
	 * Built during field setup, so the handler uses the looper of the thread creating the
	 * activity; CheckUserInfoManager reports its result here.
	 */
	Handler userCheckHandler = new RealNameCheckHandler(this);
	private VivoCkApkUpdateManager.OnCheckUpdateListener updateListener = new UpdateDialogListener(this);
	
	/**
	 * 初始化获取是否需要实名认证的条件
	 */
	public JSONObject initialRealNameAuthPairs(OrderInfo orderInfo) throws Exception{
		
		try {
			// Seven pairs exactly fill the seven-slot array; adding a field needs a larger array,
			// or the index overflows with ArrayIndexOutOfBoundsException.
			int i = 0;
			
			DeviceInfo deviceInfo = new DeviceInfo(this);

			NameValuePair[] nameValuePairs = new NameValuePair[7];
			
			nameValuePairs[i++] = new BasicNameValuePair("version", "1.0.0");
			
			nameValuePairs[i++] = new BasicNameValuePair("model", deviceInfo.getDeviceModel());
			
			nameValuePairs[i++] = new BasicNameValuePair("imei", deviceInfo.getDeviceId());
			
			nameValuePairs[i++] = new BasicNameValuePair("packageName", orderInfo.getPackageN());
			
			nameValuePairs[i++] = new BasicNameValuePair("emmcid",
					new BBKAccountManager(context).getEmmcId());
			
			nameValuePairs[i++] = new BasicNameValuePair("origin", 
					VivoMakeDiffUtil.getValOrigin(context));
			
			nameValuePairs[i++] = new BasicNameValuePair("sdkVersion", deviceInfo.getVersionNeme());
            
            for(int j = 0; j < nameValuePairs.length; j++)
                Log.e("PaymentActivity", "---------------nameValuePairs" + j + "="+ nameValuePairs[j]);
            
            // The request runs off the main thread, and onPostExecute picks the next step, so this
            // method's return value carries nothing.
            GetRealNameAuthTask task = new GetRealNameAuthTask(this);
            
            task.execute(nameValuePairs);
            
        } catch (Exception e) {
            Log.e("PaymentActivity", "send initial payment failed,error="+e.getMessage());
            e.printStackTrace();
            // Rethrown to onCreate, which prints it and starts nothing further.
            throw e;
        }
		// Always null; onCreate ignores the return value.
		return null;
	}
	
	/**
	 * 对微信支付做特殊处理
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		Log.d("test", "onRestart");
		// Only in mode 1: each time the activity comes back from the stopped state, resultHandler
		// gets code 111 after 1000 ms.
		if(sPaymentType == 1){
			Message msg = new Message();
			msg.what = PaymentActivity.WEIXIN_PAY_UNLOGIN;			
			resultHandler.sendMessageDelayed(msg,  1000L);
		}
	}
	/**
	 * 处理支付结果的Handler
	 */
	Handler resultHandler = new PaymentResultHandler(this);
	
	@Override
	protected void onResume() {		
		super.onResume();		
		resumed = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		resumed = false;
	}
	/**
	 * 处理返回的时候需要把SDK本身的订单给取消掉
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true stops the default back handling, so the cancel result is set before
		// finish rather than the screen simply closing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			cancelPayment();
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * 针对于OnActivityResult的结果集处理
	 */
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

		//实名认证界面返回后继续支付
		if(requestCode == 100){
			// Request 100 is the user-info screen that RealNameCheckHandler opens; payment resumes
			// whatever resultCode it returned.
			launchPayment();
			return;
		}

		// Other requests, such as CardActivity (request 4), report through the "pay_result" extra:
		// success, fail or cancel. With no data or no such extra, nothing is returned and the screen stays open.
		if (data != null && data.getStringExtra("pay_result") != null) {
			String payResult = data.getStringExtra("pay_result");

			Log.d("PaymentActivity",  "paytype["+selectedPayType+"] result=" + payResult);

			Bundle result = new Bundle();
			// equalsIgnoreCase lets "SUCCESS" or "Success" match as well.
			if (payResult.equalsIgnoreCase("success")) {
				String pay_msg = getString(ResourceGetter.getStringResource(getApplication(), "bbk_pay_succ"));
				
				result.putString("transNo", orderInfo.getTransNo());
				// 9000 marks success both to paymentManager and in the RESULT_OK bundle.
				result.putString("result_code", "9000");
				result.putString("pay_msg", pay_msg);
				result.putBoolean("pay_result", true);
				paymentManager.singlePayResult(orderInfo.getTransNo(), true,
						"9000", pay_msg, orderInfo.getPackageN());
				returnPayResult(Activity.RESULT_OK, result);
			} else if (payResult.equalsIgnoreCase("fail")) {
				String pay_msg = getString(ResourceGetter.getStringResource(getApplication(), "bbk_pay_fail"));
				// "fail" and "cancel" both report code 6002 with the Constants message for "4006".
				failForPay("6002", Constants.getErrorMsg("4006"));
			} else if (payResult.equalsIgnoreCase("cancel")) {
				String pay_msg = getString(ResourceGetter.getStringResource(getApplication(), "bbk_pay_cancel"));
				failForPay("6002", Constants.getErrorMsg("4006"));
			} 
		}
		
	}
	
	/**
	 * Codes used in this class: 1000 for invalid parameters, 4000 for an exception while starting,
	 * 6001 for a user cancel and 6002 for a fail or cancel from a child activity. Every call
	 * reports to paymentManager and then finishes with RESULT_CANCELED.
	 */
	public void failForPay(String failCode, String failMsg) {
		Log.d("PaymentActivity", "failForPay pay_msg="+failMsg+",rescode="+failCode);
		Bundle result = new Bundle();
		result.putString("transNo", orderInfo.getTransNo());
		result.putString("result_code", failCode);
		result.putBoolean("pay_result", false);
		result.putString("pay_msg", failMsg);
		paymentManager.singlePayResult(orderInfo.getTransNo(), false, failCode, failMsg, orderInfo.getPackageN());
		returnPayResult(Activity.RESULT_CANCELED, result);
	}
	
	final void returnPayResult(final int result_code,final Bundle result) {
		Log.d("PaymentActivity", "returnPayResult result_code="+result_code);
		final Intent it = new Intent();
		it.putExtra("pay_info", result);
		// setResult must come before finish, or the caller would not receive the bundle.
		setResult(result_code, it);
		finish();
	}
	/**
	 * 取消支付：通知支付网关并把取消结果返回给游戏
	 */
	final void cancelPayment(){
		// The gateway is told first so its own order is cancelled; then the game gets code 6001.
		if(paymentGateway != null){
			paymentGateway.failPayment(orderInfo, getString(ResourceGetter.getStringResource(getApplication(), "bbk_pay_cancel")));
		}
		failForPay("6001", getString(ResourceGetter.getStringResource(getApplication(), "bbk_pay_cancel")));
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	} 

	/**
	 * 两次点击间隔不足1秒时忽略本次点击
	 */
	boolean isClickAllowed(){
		// Example: taps at 0, 600 and 1300 ms. The second is rejected because 600 is under 1000,
		// and so is the third, since lastClickTime moved to 600 and 1300 minus 600 is 700.
		boolean allowed = true;
		if(System.currentTimeMillis() - lastClickTime < 1000L){
			allowed = false;
			Log.d("PaymentActivity", "click too fast");
		}
		lastClickTime = System.currentTimeMillis();
		return allowed;
	}

	/**
	 * 按选中的支付方式发起支付，1秒内不重复发起
	 */
	void startPayment(){
		// ResetPaymentStartTask clears paymentStarting 1 s later on the UI thread, not when the
		// payment ends. Any tap within that second is ignored.
		if(!paymentStarting){
			// TimerTask is a Runnable, so the reset runs on resultHandler's thread without any
			// Timer.
			resultHandler.postDelayed(new ResetPaymentStartTask(this), 1000L);
			paymentStarting = true;
			try {
				// Saved so the next list-mode launch preselects this type through loadPaymentType.
				controller.savePaymentType(selectedPayType);
				paymentGateway = new PaymentGW(this, selectedPayType);
				// Card payments go to CardActivity with request code 4, and onActivityResult reads
				// that screen's "pay_result" extra.
				if(getString(ResourceGetter.getStringResource(getApplication(), "bbk_card_s"))
						.equalsIgnoreCase(selectedPayType)){
					Intent intent = new Intent(this, CardActivity.class);
					intent.putExtra("orderInfo", orderInfo);
					startActivityForResult(intent, 4);
					return;
				}
				paymentGateway.payment(this, resultHandler, orderInfo);
			} catch (Exception e) {
				Log.e("PaymentActivity", "occur exception in starting payment", e);
				e.printStackTrace();
				// Any exception while starting ends the screen with code 4000.
				failForPay("4000", getString(ResourceGetter.getStringResource(getApplication(),
						"bbk_pay_sys_error")));
			}
		}
	}

	/**
	 * Static, but it holds a strong reference to the activity until onPostExecute has run.
	 */
	public static class GetRealNameAuthTask extends AsyncTask<NameValuePair,Object,String> {
		
		private PaymentActivity activity;
		
		protected GetRealNameAuthTask(PaymentActivity activity){
			
			this.activity = activity;
		}

		@Override
		protected void onPreExecute() {
			activity.showProgressDialog(activity.context);
		}

		@Override
		protected String doInBackground(NameValuePair... params) {
			NetworkRequestAgent agent = new NetworkRequestAgent(activity);
			String request_url = "https://pay.payservice.example/payapi/config";
			Log.d("PaymentActivity", "doInbackground, request_url = " +request_url);
			String result = null;
			try {
				// Any exception leaves result null, and onPostExecute then pays without a
				// real-name check, so network failure never blocks payment.
				result = agent.sendRequest(request_url, params);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			
			Log.d("PaymentActivity", "onPostExcute, result = " + result);
			
			// Set to null so a later showProgressDialog call creates a new dialog.
			if(activity.progressDialog != null){
				activity.progressDialog.dismiss();
				activity.progressDialog = null;
			}
			
			if(result != null){
				
				try {
					JSONObject jsonObject = new JSONObject(result);
					
					String respCode = jsonObject.getString("respCode");
					// respCode is compared as the string "200"; any other code goes straight to
					// payment.
					if("200".equals(respCode)){
						int isRealNameAuth = jsonObject.getInt("isRealNameAuth");
						
						// Seconds. The multiplication uses 1000L, so it runs in long arithmetic:
						// 3600 becomes an expiry 3,600,000 ms from now. A missing key throws
						// JSONException, which also leads to launchPayment.
						int intervalTime = jsonObject.getInt("intervalTime");
						
						BBKAccountManager accountManager=new BBKAccountManager(activity.context);
						
						accountManager.setRealNameAuthTime(System.currentTimeMillis() + intervalTime * 1000L);
						
						// Cached so that onCreate can decide without the server until the expiry
						// above.
						accountManager.setIsRealNameAuthForSingle(isRealNameAuth == 1 ? true:false);
						
						Log.d("PaymentActivity", "onPostExcute, isRealNameAuth = " + (isRealNameAuth == 1));
						// A check runs only when the server asks for it and the account is not
						// already stored as verified.
						if(isRealNameAuth == 1 && !accountManager.getIsAlreadyAuthForSingle()){//需要实名认证情况
							activity.showProgressDialog(activity.context);
							
							CheckUserInfoManager checkUserManager = new CheckUserInfoManager(activity.context,
									activity.userCheckHandler, true);
							checkUserManager.checkUserInfo();
						}else{//不需要实名认证
							activity.launchPayment();
						}
						
					}else{
						activity.launchPayment();
					}
					
				} catch (JSONException e) {
					activity.launchPayment();
				}
			}else{
				activity.launchPayment();
			}
			
		}

	}
}
