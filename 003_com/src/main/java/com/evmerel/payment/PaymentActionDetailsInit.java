/*
 * Starts the query for payment activities for a given app and user. Each constructor reads the
 * game package and SDK version code from the account manager, stores its ids and immediately calls
 * actionDetailsPairs. That method builds seven request fields, picks the origin value depending on
 * whether the plugin APK is present and started, and hands them to InitialActionDetailsTask. The
 * task later reads this object's fields when launching the activity screen. Exceptions from
 * building the request are logged, rethrown and caught in the constructors.
 */
package com.evmerel.payment;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.evmerel.payment.model.DeviceInfo;
import com.evmerel.payment.model.OrderInfo;
import com.vivo.sdkplugin.Utils.VivoMakeDiffUtil;
import com.vivo.sdkplugin.accounts.BBKAccountManager;
import com.vivo.sdkplugin.aidl.VivoPluginManager;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PaymentActionDetailsInit {
	
	Context context;
	/**
	 * Sent as the uid request field; only the three-argument constructor sets it.
	 */
	private String uid;
	
	String appId;
	String gamePackageName;
	/**
	 * Forwarded to the activity screen as its uid extra; only the four-argument constructor sets
	 * it.
	 */
	String userId;
	int sdkVersionCode;
	private BBKAccountManager accountManager;

	public PaymentActionDetailsInit(Context context, String appId,String uid) {
		this.context = context;
		new Handler();
		accountManager = new BBKAccountManager(this.context);
		gamePackageName = accountManager.getGamePackageName();
		sdkVersionCode= accountManager.getSdkVerCode();
		
		this.appId = appId;
		this.uid = uid;
		try{
			
			actionDetailsPairs();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * This overload stores the id in userId, which the task forwards to the activity screen,
	 * rather than in uid.
	 */
	public PaymentActionDetailsInit(Context context, String appId,String userId,boolean is) {
		this.context = context;
		new Handler();
		accountManager = new BBKAccountManager(this.context);
		gamePackageName = accountManager.getGamePackageName();
		sdkVersionCode= accountManager.getSdkVerCode();
		
		this.appId = appId;
		this.userId = userId;
		try{
			
			actionDetailsPairs();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public void actionDetailsPairs() {
		
		
		DeviceInfo mDeviceInfo = new DeviceInfo(context);
		try {
			NameValuePair nameValuePairs[] = new NameValuePair[7];
			nameValuePairs[0] = new BasicNameValuePair("version","2.0.9");
			nameValuePairs[1] = new BasicNameValuePair("appId",appId);       
			nameValuePairs[2] = new BasicNameValuePair("model",mDeviceInfo.getDeviceModel());
			nameValuePairs[3] = new BasicNameValuePair("imei",mDeviceInfo.getDeviceId());
			String packageName = context.getPackageName();
			nameValuePairs[4] = new BasicNameValuePair("packageName",packageName);
			
			BBKAccountManager accountManager = new BBKAccountManager(context);
			boolean isOriginApk = accountManager.getApkPluginStarted();
			// Origin is "1" when the plugin APK exists and the account manager reports it started;
			// otherwise VivoMakeDiffUtil supplies the value.
			if (VivoPluginManager.checkIfAPKExits(context) && isOriginApk) {
				Log.d("PaymentActionDetailsInit", "origin apk");
				nameValuePairs[5] = new BasicNameValuePair("origin", "1");
			} else {
				nameValuePairs[5] = new BasicNameValuePair("origin",VivoMakeDiffUtil.getValOrigin(context));
			}
			nameValuePairs[6] = new BasicNameValuePair("uid",uid);
			if(OrderInfo.logOnOff)
			for (int i = 0; i < nameValuePairs.length; i++) {
				
				Log.e("PaymentActionDetailsInit", "---------------nameValuePairs" + i
						+ "=" + nameValuePairs[i]);
			}
			// The task keeps a reference to this object and reads its fields in onPostExecute.
			PaymentActionDetailsInit$InitialActionDetailsTask mInitPaymentInfoTask = new PaymentActionDetailsInit$InitialActionDetailsTask(this);
			mInitPaymentInfoTask.execute(nameValuePairs);
		} catch (Exception e) {
			Log.e("PaymentActionDetailsInit", "send initial payment failed,error="+e.getMessage());
			e.printStackTrace();
			// Rethrown after logging; both constructors catch it, so construction does not fail
			// because of this.
			throw e;
		}
	}
	
}
