/*
 * Shows the result of a payment or recharge after the user has paid. The screen opens in a waiting
 * state: the confirm button is disabled and shows a countdown, a countdown thread starts, a
 * DetectCardPayResultTask is run, and the server is asked whether to offer a game-follow notice.
 * The static updateActivityUi turns a step number into the title, text, icon and button states. It
 * also stops the countdown, writes a result code into the shared orderInfo and only then attaches
 * this activity as click listener. Confirm returns a bundle to the caller; retry reopens the
 * matching payment screen with result forwarding. The static OrderInfo.mIsRecharge flag picks
 * payment or recharge wording throughout.
 */
package com.evmerel.payment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmerel.payment.model.DeviceInfo;
import com.evmerel.payment.model.OrderInfo;
import com.evmerel.payment.payment.PaymentHelper;
import com.evmerel.payment.util.ResourceUtil;
import com.evmerel.payment.util.UtilTool;
import com.evmerel.payment.util.Vw;
import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.Utils.VivoMakeDiffUtil;
import com.vivo.sdkplugin.accounts.BBKAccountManager;

import java.net.URL;
import java.util.HashMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import com.belvitro.iqoo.payment.BaseActivity;

/**
 * Implements OnClickListener itself, but no button gets this listener before updateActivityUi
 * runs, so taps during detection do nothing.
 */
public class DetectPayResultActivity
  extends BaseActivity
  implements View.OnClickListener
{
  /**
   * Starts disabled with the countdown text; each of steps 1 to 4 in updateActivityUi makes it
   * clickable and attaches the listener.
   */
  Button confirmButton;
  /**
   * Made visible and wired only for steps 2 and 3; steps 1 and 4 hide it.
   */
  Button retryButton;
  TextView titleView;
  TextView contentView;
  TextView balanceView;
  ImageView iconView;
  /**
   * Comes from the intent extra "orderInfo" and is changed here (result code, remainder balance)
   * before being returned or forwarded to the next screen.
   */
  OrderInfo orderInfo;
  protected PaymentHelper paymentHelper;
  private TextView serviceView;
  BBKAccountManager accountManager;
  /**
   * Set true by startCountdown when it starts a thread and false by updateActivityUi.
   */
  boolean detecting;
  /**
   * The initial 10 matches what startCountdown sets for stepIndex 0, so the button text in
   * onCreate shows the same figure.
   */
  int countdownSeconds = 10;
  /**
   * Chooses the countdown length in startCountdown: 0 to 3 give 10, 20, 30 and 60 seconds, and 4
   * or more starts no thread.
   */
  int stepIndex = 0;
  /**
   * Interrupted and cleared both before a new countdown starts and when a result arrives, so at
   * most one thread is referenced at a time.
   */
  Thread countdownThread;
  /**
   * Its visibility decides in onClick whether the follow choice is sent to the server or stored
   * locally as declined.
   */
  LinearLayout gameNoticeLayout;  
  private ImageView gameIconView;
  private TextView gameNameView;
  private CheckBox gameNoticeCheckBox;
  
  
  public static final String DEBUG_TAG = "DetectPayResultActivity";
  
  /**
   * 服务端回复显示游戏通知,默认不显示。
   */
  int showGameNotice = 0;
  
  /**
   * 服务端回复，游戏是否已关注。非0时不显示通知。
   */
  int hasFollowed = 0;
  /**
   * Must be non-empty, together with an installed game icon, for refreshFollowLayout to show the
   * follow layout.
   */
  String gameName = "";
  
  /**
   * Built at construction with this activity, so it exists before onCreate runs.
   */
  Handler handler = new DetectCountdownHandler(this);
  /**
   * Points at this activity; it is set in onCreate and used by the account manager, DeviceInfo and
   * the package manager lookups.
   */
  Context context;
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    Log.d(DEBUG_TAG, "onCreate");
    
    // Every layout, view, string, color and drawable is found by name through ResourceUtil, so
    // these names must match the resource files.
    setContentView(ResourceUtil.getLayoutId(getApplication(), "bbk_detect_result_layout"));
    showTitleMessage(ResourceUtil.getStringId(getApplication(), "bbk_paytype_title"));
    // context must be assigned before the account manager and queryGameNotice are created or run,
    // because both use it.
    context = this;
    accountManager = new BBKAccountManager(context);
    
    // The caller must supply the "orderInfo" extra; the closing log calls toString on it and
    // throws if it is null.
    orderInfo = ((OrderInfo)getIntent().getParcelableExtra("orderInfo"));
    paymentHelper = new PaymentHelper(this);
    
    // The static recharge flag picks between payment and recharge title text; the same flag steers
    // the wording in updateActivityUi and refreshFollowLayout.
    if (!OrderInfo.mIsRecharge) {
      showTitleMessage(ResourceUtil.getStringId(getApplication(), "bbk_paytype_title"));
    }
    else
    {
      showTitleMessage(ResourceUtil.getStringId(getApplication(), "bbk_recharge_title"));
    }
    setLeftButtonGone();
    
    confirmButton = ((Button)findViewById(ResourceUtil.getId(getApplication(), "bbk_pay_result_btn1")));
    // Disabled look and no click handling until updateActivityUi; no listener is attached yet
    // either.
    confirmButton.setBackgroundResource(ResourceUtil.getDrawableId(getApplication(), "bbk_btn_disable"));
    confirmButton.setClickable(false);
    confirmButton.setTextColor(getResources().getColor(ResourceUtil.getColorId(getApplication(), "bbk_TextColorWhite")));
    // The format string gets countdownSeconds as text, which is 10 at this point.
    confirmButton.setText(getString(ResourceUtil.getStringId(getApplication(), "bbk_result_detecting_bt"), new Object[] { countdownSeconds+"" }));
    
    retryButton = ((Button)findViewById(ResourceUtil.getId(getApplication(), "bbk_pay_result_btn2")));
    
    titleView = ((TextView)findViewById(ResourceUtil.getId(getApplication(), "bbk_pay_result_title")));
    contentView = ((TextView)findViewById(ResourceUtil.getId(getApplication(), "bbk_pay_result_content")));
    balanceView = ((TextView)findViewById(ResourceUtil.getId(getApplication(), "bbk_pay_result_user_balance")));
    iconView = ((ImageView)findViewById(ResourceUtil.getId(getApplication(), "bbk_pay_result_icon")));
    
    // The waiting icon; step 4 does not replace it, so a timeout keeps showing it.
    iconView.setBackgroundResource(ResourceUtil.getDrawableId(getApplication(), "bbk_topup_wait"));
    
    serviceView = ((TextView)findViewById(ResourceUtil.getId(getApplication(), "bbk_customor_service")));
    
    serviceView.setText(OrderInfo.custService);
    gameNoticeLayout = ((LinearLayout)findViewById(ResourceUtil.getId(getApplication(), "bbk_game_notice_layout")));
    gameIconView = ((ImageView)findViewById(ResourceUtil.getId(getApplication(), "game_icon")));
    gameNameView = ((TextView)findViewById(ResourceUtil.getId(getApplication(), "game_name")));
    gameNoticeCheckBox = ((CheckBox)findViewById(ResourceUtil.getId(getApplication(), "game_notice_btn")));
    // Runs only after the account manager, context and all four notice views are set, since the
    // request and the later layout refresh use them.
    queryGameNotice();
    
    countdownThread = new Thread(countdownRunnable);    
    // startCountdown interrupts and drops the unstarted thread made just above, then starts a
    // fresh one with 10 seconds because stepIndex is still 0.
    startCountdown();
    // The task is built with this activity and gets a one-element URL array holding null.
    new DetectCardPayResultTask(DetectPayResultActivity.this).execute(new URL[] { null });
    
    
    
    Log.d(DEBUG_TAG, orderInfo.toString());
  }
  
  @Override
  public boolean onKeyDown(int aKeyCode, KeyEvent aKeyEvent)
  {
    // The back key is consumed and never passed on, so it cannot close this screen while detecting
    // or after the result is shown.
    if (aKeyCode == KeyEvent.KEYCODE_BACK) {
      return true;
    }
    return super.onKeyDown(aKeyCode, aKeyEvent);
  }
  
  final void startCountdown()
  {
    // Interrupting first means a restart never leaves two countdown threads referenced.
    if (countdownThread != null) {
      countdownThread.interrupt();
      countdownThread = null;
    }
    // There is no default case, so a negative stepIndex keeps the previous countdownSeconds and
    // still starts a thread. Example: stepIndex 3 gives 60 seconds.
    switch (stepIndex)
    {
    case 0: 
      countdownSeconds = 10;
      break;
    case 1: 
      countdownSeconds = 20;
      break;
    case 2: 
      countdownSeconds = 30;
      break;
    case 3: 
      countdownSeconds = 60;
      break;
    }
    // At 4 or more no thread starts, and detecting keeps its earlier value.
    if (stepIndex < 4)
    {
      countdownThread = new Thread(countdownRunnable);
      detecting = true;
      countdownThread.start();
    }
  }
  
  /**
   * Shared by every countdown thread that startCountdown creates; field initializers run at
   * construction, so it exists before onCreate uses it.
   */
  private Runnable countdownRunnable = new DetectPollRunnable(this);

  
  public void onClick(View view)
  {
    Log.d(DEBUG_TAG, "PaySuccActivity returnPayResult view=" + view + ",orderInfo.getPaymentType()=" + orderInfo.getPaymentType());
    if (view == confirmButton)
    {
    	// The follow choice is only used when the layout was shown, which refreshFollowLayout
    	// allows only for a successful payment that is not a recharge.
    	if(gameNoticeLayout.getVisibility() == View.VISIBLE){
    		if(gameNoticeCheckBox.isChecked()){
    			commitGameNotice();
    		}else{
    			// Stores 2 as the declined choice; refreshFollowLayout leaves the box unchecked
    			// when getGameFollowState returns 2.
    			accountManager.setGameFollowChecked(2);
    		}
    	}
    	
    	Log.d(DEBUG_TAG, "PaySuccActivity returnPayResult");
    	// confirmButton gets this listener only in updateActivityUi, so orderInfo already carries
    	// a result code here: 9000 after step 1, 4006 after steps 2, 3 and 4. The bundle says
    	// success only for 9000, as the screen showed it.
    	Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("pay_result", "9000".equals(orderInfo.getResult_code()) ? "success" : "fail");
		bundle.putParcelable("orderInfo",orderInfo);
		intent.putExtra("pay_result", bundle);
		setResult(RESULT_OK,intent);
		finish();
	
    }
    if (view == retryButton)
    {
      Intent intent;
      // Retry reopens the entry screen that matches the payment type, which then answers this
      // screen's caller. Type 5 opens the game card screen, with gamecard set. Types 1, 2, 7 and 8
      // open the recharge choice, with retry set and the payment type passed on. Type 4 opens the
      // card screen. Any other type does nothing, and this screen stays open.
      switch (orderInfo.getPaymentType())
      {
      case 5: 
        intent = new Intent(this, JCardActivity.class);
        intent.putExtra("gamecard", true);
        intent.putExtra("orderInfo", orderInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(intent);
        finish();
        return;
      case 8: 
      case 2: 
      case 7: 
      case 1: 
        intent = new Intent(this, RechargeChoiceActivity.class);
        // Amount still owed after ticket and balance: price 1000, ticket 200 and balance 300 give
        // 500, stored in both remainder fields before the order is forwarded.
        long result = (orderInfo.getPrice() - Long.valueOf(orderInfo.getTicketAmount())) - Long.valueOf(orderInfo.getBlance());
        orderInfo.setRemainderBlance(result);
        orderInfo.setRemainderBlanceY(result);
        
        intent.putExtra("orderInfo", orderInfo);
        // The choice screen gets the pay type that UtilTool maps from this payment id, so it can
        // open on the same channel.
        intent.putExtra("payment_type", UtilTool.getPayTypeByPayId(this, orderInfo.getPaymentType()));
        intent.putExtra("retry", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(intent);
        finish();
        return;
      case 4: 
        intent = new Intent(this, CardActivity.class);
        intent.putExtra("orderInfo", orderInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(intent);
        finish();
        return;
      }
    }
  }

  /**
   * 查询游戏关注通知
   * */
  public void queryGameNotice(){
	  try
	    {
		  Log.d(DEBUG_TAG, "queryGameNotice");
		  // State 1 means the game is already followed locally, so no request is sent;
		  // refreshFollowLayout also hides the layout for that state.
		  if(accountManager.getGameFollowState() == 1){
			  Log.d(DEBUG_TAG, "local has follow, return");
			  return;
		  }
		  // Nine slots hold the seven data fields plus signature and signMethod, so adding a field
		  // needs a larger array, or the index error is caught below and nothing is sent.
		  NameValuePair[] nvpair  = new NameValuePair[9];
		  // Mirrors only the seven data fields; it feeds the signature call, so signature and
		  // signMethod are not part of what it covers.
		  HashMap<String,String> params = new HashMap<String,String>();
		  
		  DeviceInfo device = new DeviceInfo(context);
		    
		  nvpair[0] = new BasicNameValuePair("version","2.0.6");
		  params.put("version","2.0.6");
		  nvpair[1] = new BasicNameValuePair("appId", accountManager.getAppId());
		  params.put("appId", accountManager.getAppId());
		  nvpair[2] = new BasicNameValuePair("packageName",context.getPackageName());
		  params.put("packageName",context.getPackageName());
		  // The game package name sent here comes from a different call than the one getAppIcon
		  // and getAppName use for their lookup.
		  nvpair[3] = new BasicNameValuePair("gamePackageName",VivoMakeDiffUtil.getPackageName(context));
		  params.put("gamePackageName",VivoMakeDiffUtil.getPackageName(context));
		  nvpair[4] = new BasicNameValuePair("model", device.getDeviceModel());
		  params.put("model", device.getDeviceModel());
		  nvpair[5] = new BasicNameValuePair("imei", device.getDeviceId());
		  params.put("imei", device.getDeviceId());
		  String uid = accountManager.getmainOpenId();
		  nvpair[6] = new BasicNameValuePair("uid",uid);
		  params.put("uid",uid);
		  
		  // Called only after all seven fields are in params; any new field must be put into
		  // params before this line to be included.
		  String signature = Vw.getValueForPostRequest("https://pay.example//vcoin/game/follow/query", params);
		  nvpair[7] = new BasicNameValuePair("signature",signature);
		  
		  nvpair[8] = new BasicNameValuePair("signMethod","MD5");
		  
		 
		  //异步任务执行
		  QueryGameNoticeTask task= new QueryGameNoticeTask(this);
		  // Gets the full nine-pair array, built with this activity.
		  task.execute(nvpair);
		  
	    } catch (Exception e)
	    {
	      // Any exception while building the request is logged and swallowed, and no task is
	      // started.
	      Log.e(DEBUG_TAG, "send initial payment failed,error=" + e.getMessage());
	      e.printStackTrace();
	    }
  }
  
  /**
   * 提交游戏通知
   * */
  public void commitGameNotice(){
	  try
	    {
		  // Builds the same nine fields as queryGameNotice against a different endpoint, and does
		  // not check the local follow state first.
		  Log.d(DEBUG_TAG, "commitGameNotice");
		  NameValuePair[] nvpair  = new NameValuePair[9];
		  HashMap<String,String> params = new HashMap<String,String>();
		  
		  DeviceInfo device = new DeviceInfo(context);
		    
		  nvpair[0] = new BasicNameValuePair("version","2.0.6");
		  params.put("version","2.0.6");
		  nvpair[1] = new BasicNameValuePair("appId", accountManager.getAppId());
		  params.put("appId", accountManager.getAppId());
		  nvpair[2] = new BasicNameValuePair("packageName",context.getPackageName());
		  params.put("packageName",context.getPackageName());
		  nvpair[3] = new BasicNameValuePair("gamePackageName",VivoMakeDiffUtil.getPackageName(context));
		  params.put("gamePackageName",VivoMakeDiffUtil.getPackageName(context));
		  nvpair[4] = new BasicNameValuePair("model", device.getDeviceModel());
		  params.put("model", device.getDeviceModel());
		  nvpair[5] = new BasicNameValuePair("imei", device.getDeviceId());
		  params.put("imei", device.getDeviceId());
		  String uid = accountManager.getmainOpenId();
		  nvpair[6] = new BasicNameValuePair("uid",uid);
		  params.put("uid",uid);
		  
		  String signature = Vw.getValueForPostRequest("https://pay.example/vcoin/game/follow", params);
		  nvpair[7] = new BasicNameValuePair("signature",signature);
		  
		  nvpair[8] = new BasicNameValuePair("signMethod","MD5");
		  
		 
		  //异步任务执行
		  CommitGameNoticeTask2 task= new CommitGameNoticeTask2(this);
		  // Runs with the same pair layout as the query task, built with this activity.
		  task.execute(nvpair);
		  
	    } catch (Exception e)
	    {
	      Log.e(DEBUG_TAG, "send initial payment failed,error=" + e.getMessage());
	      e.printStackTrace();
	    }
  }
  
  final void refreshFollowLayout(){
	  VivoLog.e(DEBUG_TAG, "show: " + showGameNotice + 
			  " followed: " + hasFollowed + " hasFollowed：" 
			  + accountManager.getGameFollowState() + ", vcoinpay_result=" + 0);
	  Log.d(DEBUG_TAG, "refreshFollowLayout, show="+showGameNotice + ", followed=" + hasFollowed);
	  // All three conditions must hold: the server asked for the notice, the order is marked 9000,
	  // and this is a payment rather than a recharge. With the defaults (showGameNotice 0) the
	  // layout is hidden.
	  if(showGameNotice == 1 && 
			  "9000".equals(orderInfo.getResult_code()) && !OrderInfo.mIsRecharge){//支付成功情况
		  // A nonzero server follow flag wins over the local state and hides the layout.
		  if(hasFollowed != 0){
			  gameNoticeLayout.setVisibility(View.GONE);
		  }else{//未关注，显示通知
			  // The local state decides the rest: 1 hides the layout, 2 shows it unchecked, and
			  // any other value shows it checked.
			  int check = accountManager.getGameFollowState();//获取客户端缓存信息
			  if(check != 1){
				  Drawable d=  getAppIcon();
				  // If the game icon is missing or gameName is empty, visibility is left as it was
				  // and the box is not touched.
				  if(d != null && !TextUtils.isEmpty(gameName)){
					  gameNoticeLayout.setVisibility(View.VISIBLE);
					  gameNameView.setText(gameName);
					  if(check == 2){
						  gameNoticeCheckBox.setChecked(false);
					  }else{
						  gameNoticeCheckBox.setChecked(true);
					  }
					  gameIconView.setBackgroundDrawable(getAppIcon());
				  }
			  }else{//如果客户端已关注，则不显示了
				  gameNoticeLayout.setVisibility(View.GONE);
			  }
		  }
	  }else{
		  gameNoticeLayout.setVisibility(View.GONE);
	  }
  }
 
  /**
   * Looks up the game package kept by the account manager; returns null when it is not installed,
   * which refreshFollowLayout treats as a reason not to show the notice.
   */
  public Drawable getAppIcon() {
      ApplicationInfo appInfo;
      try {  
          appInfo = context.getPackageManager().getApplicationInfo(accountManager.getGamePackageName(), 0);  
           return appInfo.loadIcon(context.getPackageManager());  
       } catch (NameNotFoundException e) {  
          e.printStackTrace();
       }  
       return null;
  }  
  
  /**
   * Same lookup as getAppIcon, but returns the app label, or null when the package is not found.
   */
  public String getAppName()  {
      ApplicationInfo appInfo;
      String pkName =null;
      try {  
    	  appInfo = context.getPackageManager().getApplicationInfo(accountManager.getGamePackageName(), 0);  
           pkName = (String) appInfo.loadLabel(context.getPackageManager());  
       } catch (NameNotFoundException e) {  
          e.printStackTrace();
       }	
       return pkName;
  }  

  /**
   * 根据检测结果更新界面：1成功，2失败，3需继续支付，4超时
   * */
  static void updateActivityUi(DetectPayResultActivity activity, int step, String respMsg)
  {
    // The detecting flag is cleared and the countdown thread is interrupted and dropped before any
    // view changes, for every step value.
    activity.detecting = false;
    if (activity.countdownThread != null) {
      activity.countdownThread.interrupt();
      activity.countdownThread = null;
    }
    Log.d(DEBUG_TAG, "updateActivityUi, step=" + step + ", respMsg=" + respMsg);
    // A step outside 1 to 4 only stops the countdown; the confirm button then stays disabled and
    // has no listener.
    switch (step)
    {
    case 1: 
      // Must be set before refreshFollowLayout below, which requires 9000, and before onClick,
      // which reports success only for this code.
      activity.orderInfo.setResult_code("9000");
      if (!OrderInfo.mIsRecharge)
      {
        activity.titleView.setText(ResourceUtil.getStringId(activity.getApplication(), "bbk_rechange_pay_successful"));
        // A ticket amount of 0 picks the template without a ticket figure; otherwise the ticket
        // amount is added as a third argument.
        if (activity.orderInfo.getTicketAmount() == 0L) {
          activity.contentView.setText(activity.getString(ResourceUtil.getStringId(activity.getApplication(), "bbk_rechange_pay_succ_content_no_ticket1"), new Object[] {
            String.valueOf(UtilTool.isRightMoveTwoBit(Long.valueOf(activity.orderInfo.getRechargeOrderAmount()).longValue())),
            String.valueOf(UtilTool.isRightMoveTwoBit(activity.orderInfo.getDeductAmount())) }));
        } else {
          activity.contentView.setText(activity.getString(ResourceUtil.getStringId(activity.getApplication(), "bbk_rechange_pay_succ_content1"), new Object[] {
            String.valueOf(UtilTool.isRightMoveTwoBit(Long.valueOf(activity.orderInfo.getRechargeOrderAmount()).longValue())),
            String.valueOf(UtilTool.isRightMoveTwoBit(activity.orderInfo.getDeductAmount())),
            UtilTool.isRightMoveTwoBit(activity.orderInfo.getTicketAmount()) }));
        }
        activity.confirmButton.setText(ResourceUtil.getStringId(activity.getApplication(), "bbk_topup_success_back"));
        activity.refreshFollowLayout();
      }
      else
      {
        activity.titleView.setText(ResourceUtil.getStringId(activity.getApplication(), "bbk_recharge_succ_tip"));
        activity.contentView.setText(activity.getString(ResourceUtil.getStringId(activity.getApplication(), "bbk_recharge_succ_content"), new Object[] {
          String.valueOf(UtilTool.isRightMoveTwoBit(Long.valueOf(activity.orderInfo.getRechargeOrderAmount()).longValue())) }));
        activity.confirmButton.setText(ResourceUtil.getStringId(activity.getApplication(), "bbk_back"));
      }
      // Amounts go through UtilTool.isRightMoveTwoBit before they are formatted into the string
      // resources.
      activity.balanceView.setText(activity.getString(ResourceUtil.getStringId(activity.getApplication(), "bbk_pay_result_user_balance"), new Object[] {
        String.valueOf(UtilTool.isRightMoveTwoBit(Long.valueOf(activity.orderInfo.getBlance()).longValue())) }));
      activity.balanceView.setVisibility(View.VISIBLE);
      activity.confirmButton.setClickable(true);
      activity.confirmButton.setBackgroundResource(ResourceUtil.getDrawableId(activity.getApplication(), "bbk_btn_default"));
      activity.confirmButton.setTextColor(activity.getResources().getColor(ResourceUtil.getColorId(activity.getApplication(), "bbk_TextColorWhite")));
      activity.confirmButton.setOnClickListener(activity);
      activity.retryButton.setVisibility(View.GONE);
      activity.iconView.setBackgroundResource(ResourceUtil.getDrawableId(activity.getApplication(), "bbk_topup_succ"));
      return;
    case 2: 
      // Failure sets the title bar per payment type, with separate sets for payment and recharge;
      // types other than 1, 2, 4, 5, 7 and 8 get the general title.
      if (activity.orderInfo != null)
      {
        Log.d(DEBUG_TAG, "-----orderInfo.getPaymentType()------------------" + activity.orderInfo.getPaymentType());
        if (!OrderInfo.mIsRecharge)
        {
          switch (activity.orderInfo.getPaymentType())
          {
          case 1: 
            activity.showTitleMessage(ResourceUtil.getStringId(activity.getApplication(), "bbk_alipay_title"));
            break;
          case 2: 
            activity.showTitleMessage(ResourceUtil.getStringId(activity.getApplication(), "bbk_uppay_title"));
            break;
          case 4: 
            activity.showTitleMessage(ResourceUtil.getStringId(activity.getApplication(), "bbk_card_title"));
            break;
          case 5: 
            activity.showTitleMessage(ResourceUtil.getStringId(activity.getApplication(), "bbk_game_card_title"));
            break;
          case 7: 
            activity.showTitleMessage(ResourceUtil.getStringId(activity.getApplication(), "bbk_weixin_title"));
            break;
          case 8: 
            activity.showTitleMessage(ResourceUtil.getStringId(activity.getApplication(), "bbk_tencent_title"));
            break;
          default: 
            activity.showTitleMessage(ResourceUtil.getStringId(activity.getApplication(), "bbk_paytype_title"));
            break;
          }
        }
        else
        {
          switch (activity.orderInfo.getPaymentType())
          {
          case 1: 
            activity.showTitleMessage(ResourceUtil.getStringId(activity.getApplication(), "bbk_recharge_alipay_title"));
            break;
          case 2: 
            activity.showTitleMessage(ResourceUtil.getStringId(activity.getApplication(), "bbk_recharge_uppay_title"));
            break;
          case 4: 
            activity.showTitleMessage(ResourceUtil.getStringId(activity.getApplication(), "bbk_recharge_card_title"));
            break;
          case 5: 
            activity.showTitleMessage(ResourceUtil.getStringId(activity.getApplication(), "bbk_recharge_gcard_title"));
            break;
          case 7: 
            activity.showTitleMessage(ResourceUtil.getStringId(activity.getApplication(), "bbk_recharge_weixin_title"));
            break;
          case 8: 
            activity.showTitleMessage(ResourceUtil.getStringId(activity.getApplication(), "bbk_recharge_tencent_title"));
            break;
          default: 
            activity.showTitleMessage(ResourceUtil.getStringId(activity.getApplication(), "bbk_recharge_title"));
            break;
          }
        }
      }
      else
      {
        activity.showTitleMessage(ResourceUtil.getStringId(activity.getApplication(), "bbk_paytype_title"));
      }
      // On failure, retry is shown and wired, so onClick can reopen the entry screen for this
      // payment type.
      activity.orderInfo.setResult_code("4006");
      activity.titleView.setText(ResourceUtil.getStringId(activity.getApplication(), "bbk_topup_is_failure"));
      activity.contentView.setText(ResourceUtil.getStringId(activity.getApplication(), "bbk_topup_is_failure1"));
      activity.balanceView.setVisibility(View.GONE);
      activity.confirmButton.setBackgroundResource(ResourceUtil.getDrawableId(activity.getApplication(), "bbk_btn_back_game"));
      activity.confirmButton.setTextColor(activity.getResources().getColor(ResourceUtil.getColorId(activity.getApplication(), "bbk_ticket_color")));
      if (!OrderInfo.mIsRecharge) {
        activity.confirmButton.setText(ResourceUtil.getStringId(activity.getApplication(), "bbk_topup_success_back"));
      } else {
        activity.confirmButton.setText(ResourceUtil.getStringId(activity.getApplication(), "bbk_back"));
      }
      activity.confirmButton.setClickable(true);
      activity.confirmButton.setOnClickListener(activity);
      activity.retryButton.setBackgroundResource(ResourceUtil.getDrawableId(activity.getApplication(), "bbk_btn_default"));
      activity.retryButton.setTextColor(activity.getResources().getColor(ResourceUtil.getColorId(activity.getApplication(), "bbk_TextColorWhite")));
      activity.retryButton.setText(ResourceUtil.getStringId(activity.getApplication(), "bbk_pay_retry"));
      activity.retryButton.setVisibility(View.VISIBLE);
      activity.retryButton.setOnClickListener(activity);
      activity.iconView.setBackgroundResource(ResourceUtil.getDrawableId(activity.getApplication(), "bbk_topup_fail"));
      return;
    case 3: 
      // Step 3 means more payment is needed: the content shows the order amount and the amount
      // still needed, and retry is labelled as continue.
      activity.orderInfo.setResult_code("4006");
      activity.titleView.setText(ResourceUtil.getStringId(activity.getApplication(), "bbk_pay_fail_tip"));
      activity.contentView.setText(activity.getString(ResourceUtil.getStringId(activity.getApplication(), "bbk_pay_fail_content"), new Object[] {
        UtilTool.isRightMoveTwoBit(Long.valueOf(activity.orderInfo.getRechargeOrderAmount()).longValue()),
        "" + UtilTool.isRightMoveTwoBit(activity.orderInfo.getNeedAmount()) }));
      activity.balanceView.setText(activity.getString(ResourceUtil.getStringId(activity.getApplication(), "bbk_pay_result_user_balance"), new Object[] {
        String.valueOf(UtilTool.isRightMoveTwoBit(Long.valueOf(activity.orderInfo.getBlance()).longValue())) }));
      activity.balanceView.setVisibility(View.VISIBLE);
      activity.confirmButton.setClickable(true);
      activity.confirmButton.setText(ResourceUtil.getStringId(activity.getApplication(), "bbk_topup_success_back"));
      activity.confirmButton.setBackgroundResource(ResourceUtil.getDrawableId(activity.getApplication(), "bbk_btn_back_game"));
      activity.confirmButton.setTextColor(activity.getResources().getColor(ResourceUtil.getColorId(activity.getApplication(), "bbk_ticket_color")));
      activity.confirmButton.setOnClickListener(activity);
      activity.retryButton.setBackgroundResource(ResourceUtil.getDrawableId(activity.getApplication(), "bbk_btn_default"));
      activity.retryButton.setTextColor(activity.getResources().getColor(ResourceUtil.getColorId(activity.getApplication(), "bbk_TextColorWhite")));
      activity.retryButton.setText(ResourceUtil.getStringId(activity.getApplication(), "bbk_pay_continue"));
      activity.retryButton.setVisibility(View.VISIBLE);
      activity.retryButton.setOnClickListener(activity);
      activity.iconView.setBackgroundResource(ResourceUtil.getDrawableId(activity.getApplication(), "bbk_topup_continue"));
      //保存本次选择的支付渠道
      int paymentType = activity.orderInfo.getPaymentType();
      Log.d(DEBUG_TAG, "saveChannelType, paytype=" + paymentType);
      // Type 0 is skipped, so the stored channel stays as it was.
      if (paymentType != 0) {
        activity.accountManager.setLastSelectPayChannel(paymentType);
      }
      return;
    case 4: 
      // Timeout offers only the confirm button; retry is hidden and the icon is not changed.
      activity.orderInfo.setResult_code("4006");
      activity.titleView.setText(ResourceUtil.getStringId(activity.getApplication(), "bbk_detect_result_time_out"));
      activity.balanceView.setVisibility(View.GONE);
      activity.confirmButton.setBackgroundResource(ResourceUtil.getDrawableId(activity.getApplication(), "bbk_btn_default"));
      activity.confirmButton.setTextColor(activity.getResources().getColor(ResourceUtil.getColorId(activity.getApplication(), "bbk_TextColorWhite")));
      if (!OrderInfo.mIsRecharge)
      {
        activity.confirmButton.setText(ResourceUtil.getStringId(activity.getApplication(), "bbk_topup_success_back"));
        activity.contentView.setText(ResourceUtil.getStringId(activity.getApplication(), "bbk_detect_result_time_out_content"));
      }
      else
      {
        activity.confirmButton.setText(ResourceUtil.getStringId(activity.getApplication(), "bbk_back"));
        activity.contentView.setText(ResourceUtil.getStringId(activity.getApplication(), "bbk_detect_recjarge_result_time_out"));
      }
      activity.confirmButton.setClickable(true);
      activity.confirmButton.setOnClickListener(activity);
      activity.retryButton.setVisibility(View.GONE);
      break;
    }
  }

  /**
   * 查询支付结果
   * */
  static void queryPayResult(DetectPayResultActivity activity)
  {
    // Uses the signature already stored in orderInfo instead of computing one, and identifies the
    // order by transaction number and recharge order number.
    DeviceInfo device = new DeviceInfo(activity);
    NameValuePair[] nvpair = new NameValuePair[7];
    nvpair[0] = new BasicNameValuePair("version", "2.0.6");
    nvpair[1] = new BasicNameValuePair("signMethod", "MD5");
    nvpair[2] = new BasicNameValuePair("signature", activity.orderInfo.getSignature());
    nvpair[3] = new BasicNameValuePair("model", device.getDeviceModel());
    nvpair[4] = new BasicNameValuePair("imei", device.getDeviceId());
    nvpair[5] = new BasicNameValuePair("orderNumber", activity.orderInfo.getTransNo());
    nvpair[6] = new BasicNameValuePair("rechargeOrderNumber", activity.orderInfo.getRechargeOrderNumber());
    // With the logging switch on, each pair, including device id and signature, is written at
    // error level.
    if (OrderInfo.logOnOff) {
      for (int i = 0; i < nvpair.length; i++) {
        Log.e(DEBUG_TAG, "---------DetectPayResultActivity------nameValuePairs" + i + "=" + nvpair[i]);
      }
    }
    // Gets all seven pairs, built with the activity that was passed in.
    new QueryPayResultTask(activity).execute(nvpair);
  }
}
