/*
 * Shows the outcome screen after a payment. onCreate reads the OrderInfo and the vcoinpay_result
 * code from the starting intent, fills the icon, status, content and balance views, and on success
 * passes the order's details to DetectGiftResultTask through reportPayResult. A second flow offers
 * to follow the game: queryGameNotice sends a query unless BBKAccountManager already holds follow
 * state 1. refreshFollowLayout shows the notice layout only when showFlag is 1, the payment
 * succeeded, OrderInfo.mIsRecharge is false and the game's icon and name are available. Both the
 * pay button and the back key end in returnPayResult, which hands the order and a success or fail
 * flag back to the caller and finishes; the button first commits or records the follow choice.
 */
package com.evmerel.payment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmerel.payment.model.DeviceInfo;
import com.evmerel.payment.model.OrderInfo;
import com.evmerel.payment.util.ResourceUtil;
import com.evmerel.payment.util.UtilTool;
import com.evmerel.payment.util.Vw;
import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.Utils.VivoMakeDiffUtil;
import com.vivo.sdkplugin.accounts.BBKAccountManager;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import com.belvitro.iqoo.payment.BaseActivity;

/**
 * Title-bar calls such as showTitleMessage and setLeftButtonGone are inherited from BaseActivity;
 * the OnClickListener side serves only the pay button.
 */
public class PaySuccActivity extends BaseActivity implements OnClickListener {

    private TextView  statusView;
    private ImageView iconView;
    private TextView  contentView;
    private TextView  balanceView;
    private TextView  customerServiceView;
    private Button    payButton;
    private Intent    intent;

    private OrderInfo                   orderInfo;
    /**
     * 0 is the only success value in this class; any other code takes the failure paths, and a
     * missing extra reads as 0.
     */
    private int                         payResult;

    LinearLayout noticeLayout;
	private ImageView gameIconView;
	private TextView gameNameView;
	private CheckBox noticeCheckBox;
    Context context;
	BBKAccountManager accountManager;
	/**
	 * showFlag, followed and appName are read only by refreshFollowLayout in this class; with
	 * their starting values 0, 0 and an empty name, the notice layout is never shown.
	 */
	int showFlag = 0;
	int followed = 0;
	String appName = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("PaySuccActivity", "onCreate");
        setContentView(ResourceUtil.getLayoutId(getApplication(), "bbk_pay_succ_layout"));
        context = this;
        accountManager = new BBKAccountManager(context);
        intent = getIntent();
        // orderInfo is used without a null check on the success path and in returnPayResult, so
        // the starting intent must carry the orderInfo extra.
        orderInfo = (OrderInfo) intent.getParcelableExtra("orderInfo");
        payResult = intent.getIntExtra("vcoinpay_result", 0);
        if(OrderInfo.logOnOff) {
        	 Log.d("PaySuccActivity", "PaySuccActivity onCreate" + "=" + orderInfo +","+ "vcoinpay_result" +"=" +payResult);
        }
        this.showTitleMessage(ResourceUtil.getStringId(getApplication(), "bbk_paytype_title"));
        setLeftButtonGone();
        
        //开始top up succ添加关注游戏信息
        noticeLayout = (LinearLayout) this.findViewById(ResourceUtil.getId(this.getApplication(), "bbk_game_notice_layout"));
        gameIconView = (ImageView) this.findViewById(ResourceUtil.getId(this.getApplication(), "game_icon"));
        gameNameView = (TextView) this.findViewById(ResourceUtil.getId(this.getApplication(), "game_name"));
        noticeCheckBox = (CheckBox) findViewById(ResourceUtil.getId(this.getApplication(), "game_notice_btn"));
      //结束top up succ添加关注游戏信息

        statusView = (TextView) findViewById(ResourceUtil.getId(getApplication(), "bbk_pay_succ_id"));
        contentView = (TextView) findViewById(ResourceUtil.getId(getApplication(), "bbk_pay_succ_content"));
        balanceView = (TextView) findViewById(ResourceUtil.getId(getApplication(), "bbk_pay_succ_user_blance"));

        iconView = (ImageView) findViewById(ResourceUtil.getId(getApplication(), "topup_succ_icon_id"));
        // The follow query is sent before the result branch, so it runs for failed payments too.
        queryGameNotice();
       
        if(payResult == 0) {
        	iconView.setBackgroundResource(ResourceUtil.getDrawableId(getApplication(), "bbk_topup_succ"));
            statusView.setText(ResourceUtil.getStringId(getApplication(), "bbk_pay_succ"));
            // A zero ticket amount selects the one-argument content string with only the deducted
            // amount; otherwise the string takes the deducted amount and the ticket amount, each
            // passed through UtilTool.isRightMoveTwoBit before formatting.
            if(orderInfo.getTicketAmount() == 0){
                contentView.setText(getString(ResourceUtil.getStringId(getApplication(), "bbk_rechange_pay_succ_content_no_ticket"),new String[] { String.valueOf(UtilTool.isRightMoveTwoBit(orderInfo.getDeductAmount())) }));
            } else {
            	
            	 contentView.setText(getString(ResourceUtil.getStringId(getApplication(), "bbk_rechange_pay_succ_content"),
            			 new String[] { String.valueOf(UtilTool.isRightMoveTwoBit(orderInfo.getDeductAmount())), UtilTool.isRightMoveTwoBit(orderInfo.getTicketAmount())}));
            }
            balanceView.setText(getString(ResourceUtil.getStringId(getApplication(), "bbk_pay_result_user_balance"), new String[] { String.valueOf(UtilTool.isRightMoveTwoBit(orderInfo.getBlance())) }));
            // Only a successful payment is reported.
            reportPayResult();
        } else {
        	// Because payResult is nonzero in this branch, the refreshFollowLayout call below
        	// always takes its final else and hides the notice layout.
        	iconView.setBackgroundResource(ResourceUtil.getDrawableId(getApplication(), "bbk_topup_fail"));   	
            statusView.setText(ResourceUtil.getStringId(getApplication(), "bbk_pay_fail"));
            contentView.setText(ResourceUtil.getStringId(getApplication(), "bbk_topup_is_failure1"));
            balanceView.setText("");
          //刷新关注游戏layout
            refreshFollowLayout();
        }
      
        payButton = (Button) findViewById(ResourceUtil.getId(getApplication(), "bbk_pay_succ_bt"));
        payButton.setOnClickListener(this);
        customerServiceView = (TextView) findViewById(ResourceUtil.getId(getApplication(), "bbk_customor_service"));
        // OrderInfo.custService is a static value that PaymentActionActivity fills from the
        // custService key of its actionRecord JSON; an empty value leaves the view blank.
        if(!OrderInfo.custService.equals("")) {
        	customerServiceView.setText(OrderInfo.custService);
        } else {
        	customerServiceView.setText("");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        // Back is consumed and routed through returnPayResult, so the caller receives the same
        // result as from the pay button, but the follow choice is not committed.
        case KeyEvent.KEYCODE_BACK:
            returnPayResult();
            return true;

        default:
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Sets result_code to 9000 on success or 4006 on failure, then returns the order under the
     * pay_result extra together with a pay_result string of success or fail.
     */
    private void returnPayResult() {
        if(payResult == 0) {
        	orderInfo.setResult_code("9000");
        } else {
        	orderInfo.setResult_code("4006");
        }
        Log.d("PaySuccActivity", "PaySuccActivity returnPayResult");
        Intent intent = new Intent();
        Bundle pay_result = new Bundle();
        if(payResult == 0) {
        	pay_result.putString("pay_result", "success");
        } else {
        	pay_result.putString("pay_result", "fail");
        }
        pay_result.putParcelable("orderInfo", orderInfo);
        intent.putExtra("pay_result", pay_result);
        // RESULT_OK is used for both outcomes; callers must read the bundle to tell success from
        // failure.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
    	if (v == payButton) {
        	// The follow choice is only acted on when the notice layout is showing, and it must be
        	// handled before returnPayResult finishes the activity.
        	if(noticeLayout.getVisibility()==View.VISIBLE){
    			if(noticeCheckBox.isChecked()){
    				commitGameNotice();
    			}else{
    				// Unchecking records follow state 2, which refreshFollowLayout later turns
    				// into an unchecked box instead of the default checked one.
    				accountManager.setGameFollowChecked(2);
    			}
    		}
        	returnPayResult();
    	}
    }
    
    /**
     * Sends seven fields and takes the signature from the order itself, rather than building a
     * digest map as the follow requests do.
     */
    private void reportPayResult() {
        DeviceInfo deviceInfo = new DeviceInfo(PaySuccActivity.this);
        // The array length must match the highest index filled plus one; adding a field means
        // growing it.
        NameValuePair[] nameValuePairs = new NameValuePair[7];
        nameValuePairs[0] = new BasicNameValuePair("version", "2.0.6");
        nameValuePairs[1] = new BasicNameValuePair("signMethod", "MD5");
        nameValuePairs[2] = new BasicNameValuePair("signature", orderInfo.getSignature());
        nameValuePairs[3] = new BasicNameValuePair("model", deviceInfo.getDeviceModel());
        nameValuePairs[4] = new BasicNameValuePair("imei", deviceInfo.getDeviceId());
        nameValuePairs[5] = new BasicNameValuePair("orderNumber", orderInfo.getTransNo());
        nameValuePairs[6] = new BasicNameValuePair("rechargeOrderNumber", orderInfo.getRechargeOrderNumber());
        if(OrderInfo.logOnOff) {
        	for (int i=0;i<nameValuePairs.length ;i++ ) {
                Log.e("PaySuccActivity", "---------PaySuccActivity------nameValuePairs" + i + "=" + nameValuePairs[i]);
            }
        }
        DetectGiftResultTask aSyncTask = new DetectGiftResultTask(PaySuccActivity.this);
        aSyncTask.execute(nameValuePairs);
    }
    
    
    /**
     * Builds the nine-field follow request and hands it to CommitGameNoticeTask; any exception
     * while building or starting it is logged and swallowed, so onClick still goes on to
     * returnPayResult.
     */
    public void commitGameNotice(){
		try {
			Log.d("PaySuccActivity", "commitGameNotice");
			NameValuePair[] nameValuePairs = new NameValuePair[9];
			// The map receives the same seven name-value pairs as the array's first seven slots.
			// It goes with the follow endpoint into the call whose result fills the signature
			// field, while signature and signMethod themselves stay out of it.
			Map<String, String> msgDigestMap = new HashMap<String, String>();
			DeviceInfo deviceInfo = new DeviceInfo(context);

			nameValuePairs[0] = new BasicNameValuePair("version", "2.0.6");
			msgDigestMap.put("version", "2.0.6");

			nameValuePairs[1] = new BasicNameValuePair("appId", accountManager.getAppId());
			msgDigestMap.put("appId", accountManager.getAppId());

			nameValuePairs[2] = new BasicNameValuePair("packageName", context.getPackageName());
			msgDigestMap.put("packageName", context.getPackageName());

			nameValuePairs[3] = new BasicNameValuePair("gamePackageName", VivoMakeDiffUtil.getPackageName(context));
			msgDigestMap.put("gamePackageName", VivoMakeDiffUtil.getPackageName(context));

			nameValuePairs[4] = new BasicNameValuePair("model", deviceInfo.getDeviceModel());
			msgDigestMap.put("model", deviceInfo.getDeviceModel());

			nameValuePairs[5] = new BasicNameValuePair("imei", deviceInfo.getDeviceId());
			msgDigestMap.put("imei", deviceInfo.getDeviceId());
			
			nameValuePairs[6] = new BasicNameValuePair("uid", accountManager.getmainOpenId());
			msgDigestMap.put("uid", accountManager.getmainOpenId());

			nameValuePairs[7] = new BasicNameValuePair("signature", Vw.getValueForPostRequest("https://pay.example/vcoin/game/follow", msgDigestMap));
			nameValuePairs[8] = new BasicNameValuePair("signMethod", "MD5");

			CommitGameNoticeTask aSyncTask = new CommitGameNoticeTask(PaySuccActivity.this);
			aSyncTask.execute(nameValuePairs);

		} catch (Exception e) {
			Log.e("PaySuccActivity", "send initial payment failed,error=" + e.getMessage());
			e.printStackTrace();
		}
	}

	
	/**
	 * Builds the same nine fields as commitGameNotice against the query endpoint and hands them to
	 * GameNoticeTask; exceptions are logged and swallowed so onCreate keeps going.
	 */
	public void queryGameNotice() {
		try {
			Log.d("PaySuccActivity", "queryGameNotice");
			// Follow state 1 stored locally means no query is sent at all.
			if(accountManager.getGameFollowState()== 1){
				Log.d("PaySuccActivity", "local has follow, return");
				return;
			}
			NameValuePair[] nameValuePairs = new NameValuePair[9];
			Map<String, String> msgDigestMap = new HashMap<String, String>();
			DeviceInfo deviceInfo = new DeviceInfo(context);

			nameValuePairs[0] = new BasicNameValuePair("version", "2.0.6");
			msgDigestMap.put("version", "2.0.6");

			nameValuePairs[1] = new BasicNameValuePair("appId", accountManager.getAppId());
			msgDigestMap.put("appId", accountManager.getAppId());

			nameValuePairs[2] = new BasicNameValuePair("packageName", context.getPackageName());
			msgDigestMap.put("packageName", context.getPackageName());

			nameValuePairs[3] = new BasicNameValuePair("gamePackageName", VivoMakeDiffUtil.getPackageName(context));
			msgDigestMap.put("gamePackageName", VivoMakeDiffUtil.getPackageName(context));

			nameValuePairs[4] = new BasicNameValuePair("model", deviceInfo.getDeviceModel());
			msgDigestMap.put("model", deviceInfo.getDeviceModel());

			nameValuePairs[5] = new BasicNameValuePair("imei", deviceInfo.getDeviceId());
			msgDigestMap.put("imei", deviceInfo.getDeviceId());
			
			nameValuePairs[6] = new BasicNameValuePair("uid", accountManager.getmainOpenId());
			msgDigestMap.put("uid", accountManager.getmainOpenId());

			nameValuePairs[7] = new BasicNameValuePair("signature", Vw.getValueForPostRequest("https://pay.example//vcoin/game/follow/query", msgDigestMap));
			nameValuePairs[8] = new BasicNameValuePair("signMethod", "MD5");

			GameNoticeTask aSyncTask = new GameNoticeTask(PaySuccActivity.this);
			aSyncTask.execute(nameValuePairs);

		} catch (Exception e) {
			Log.e("PaySuccActivity", "send initial payment failed,error=" + e.getMessage());
			e.printStackTrace();
		}
	}
	
	/**
	 * Shows the notice layout only for showFlag 1, payResult 0, OrderInfo.mIsRecharge false,
	 * followed 0 and a stored follow state other than 1. Every other combination sets it to GONE,
	 * except a missing icon or name, which leaves it unchanged.
	 */
	final void refreshFollowLayout(){
		
    	VivoLog.e("PaySuccActivity", "show: " + this.showFlag + " followed: " +this.followed + " hasFollowed：" + accountManager.getGameFollowState()
    			+ ", "+ "vcoinpay_result" +"=" +this.payResult);
    	Log.d("PaySuccActivity", "refreshFollowLayout, show=" + showFlag + ", followed=" + followed);
    	if(showFlag == 1&&payResult==0&&!OrderInfo.mIsRecharge){
    		
    		if(followed == 0) {
    			// Stored state 2, written when the user unchecked the box earlier, starts the box
    			// unchecked; any value other than 1 or 2 starts it checked.
    			int gameFollowState = accountManager.getGameFollowState();
    			if(gameFollowState != 1){
    				Drawable gameIcon = getAppIcon();
    				// without an icon or a name the layout is left as it is
    				if((gameIcon != null) && !TextUtils.isEmpty(appName)){
    					noticeLayout.setVisibility(View.VISIBLE);
    					gameNameView.setText(this.appName);
    					if(gameFollowState == 2){
    						noticeCheckBox.setChecked(false);
    					}else{
    						noticeCheckBox.setChecked(true);
    					}
    					gameIconView.setBackgroundDrawable(getAppIcon());
    				}
    				
    			}else{
    				noticeLayout.setVisibility(View.GONE);
    			}
    		}else{
    			noticeLayout.setVisibility(View.GONE);
    		}
    		
    	}else{
    		noticeLayout.setVisibility(View.GONE);
    	}
    }
		
     /**
      * Looks up the package name stored in BBKAccountManager; a package that is not installed
      * gives null, which keeps refreshFollowLayout from showing the layout.
      */
     public Drawable getAppIcon() {
         try {
             ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(accountManager.getGamePackageName(), 0);
             Drawable appIcon = applicationInfo.loadIcon(context.getPackageManager());
             return appIcon;
         } catch (NameNotFoundException e) {
             e.printStackTrace();
             return null;
         }

     }
     
     /**
      * Uses the same lookup as getAppIcon and returns the label as a String, or null when the
      * package is not found.
      */
     public String getAppName() {
         try {
             ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(accountManager.getGamePackageName(), 0);
             String appName = (String) applicationInfo.loadLabel(context.getPackageManager());
             
             return appName;
         } catch (NameNotFoundException e) {
             e.printStackTrace();
          
         }
         return null;
     }
}
