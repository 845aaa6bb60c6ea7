/*
 * Background task that posts the activity-query request built by PaymentActionDetailsInit and, on
 * an accepted reply, opens the activity screen. doInBackground sends the pairs through
 * NetworkRequestAgent and returns the raw body, or null if sending threw. onPostExecute parses it,
 * copies several fields into static OrderInfo state and the real-name flag into the account
 * manager, then chooses which PaymentActionActivity to launch, and only starts it while the game
 * is in the foreground.
 */
package com.evmerel.payment;

import android.content.ComponentName;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.evmerel.payment.model.OrderInfo;
import com.evmerel.payment.network.NetworkRequestAgent;
import com.evmerel.payment.util.UtilTool;
import com.vivo.sdkplugin.accounts.BBKAccountManager;
import com.vivo.sdkplugin.aidl.VivoPluginManager;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class PaymentActionDetailsInit$InitialActionDetailsTask extends AsyncTask<NameValuePair, Integer, String>
{
	/**
	 * Owner whose context, appId, userId, gamePackageName and sdkVersionCode are read when
	 * building the launch intent.
	 */
	private PaymentActionDetailsInit detailsInit;

	protected PaymentActionDetailsInit$InitialActionDetailsTask(PaymentActionDetailsInit detailsInit)
	{
		this.detailsInit = detailsInit;
	}

	protected void onPreExecute()
	{
	}

	protected String doInBackground(NameValuePair[] pairs)
	{
		String result = null;
		NetworkRequestAgent requestAgent = new NetworkRequestAgent(
				this.detailsInit.context);
		String url = "https://pay.example/vcoin/queryActivity";
		try
		{
			result = requestAgent.sendRequest(url,pairs);
			Log.e("PaymentActionDetailsInit", "---------------doInBackground11==" + result);
		}
		catch(Exception  e){
		Log.e("PaymentActionDetailsInit", "-------doInBackground==" + result);
		e.printStackTrace();	
		}
		// Null when the request threw; onPostExecute treats null as nothing to do.
		return result;
	}

	protected void onPostExecute(String newParam) {
		try {
			if (newParam == null)
				return;
			JSONObject mJSONObject = new JSONObject(newParam);
			String respCode = mJSONObject.getString("respCode");

			boolean isRealNameAuth = false;
			// The optional fields are read in their own try, so a missing key skips the reads
			// after it without stopping the flow; isRealNameAuth stays false unless the value is
			// exactly "1".
			try {
				OrderInfo.vcoineventpoint = mJSONObject
						.getBoolean("vcoineventpoint");
				OrderInfo.payChannel = mJSONObject.getString("payChannels");
				OrderInfo.custService = mJSONObject.getString("custService");
				isRealNameAuth = mJSONObject.getString("isRealNameAuth")
						.equals("1") ? true : false;
			} catch (Exception e) {
				e.printStackTrace();

			}
			// The static fields above are updated for any code, but only 200 or 201 go on to store
			// the flag and launch the screen.
			if ((!"200".equals(respCode)) && (!"201".equals(respCode)))
				return;
			BBKAccountManager accountManager = new BBKAccountManager(this.detailsInit.context);
			accountManager.setIsRealNameAuth(isRealNameAuth);
			boolean isOriginApk = accountManager.getApkPluginStarted();
			Intent intent = null;
			// When the plugin APK exists and the account reports the plugin started, the screen is
			// addressed by explicit component name; otherwise the local class is used.
			if ((VivoPluginManager.checkIfAPKExits(this.detailsInit.context))
					&& (isOriginApk)) {
				intent = new Intent();
				ComponentName componentName = new ComponentName("com.vivo.sdkplugin","com.evmerel.payment.PaymentActionActivity");
				intent.setComponent(componentName);
			} else {
				intent = new Intent(this.detailsInit.context,PaymentActionActivity.class);
			}
			// NEW_TASK is needed because the stored context may not be an Activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// The full response JSON is passed on unparsed as actionRecord.
			intent.putExtra("actionRecord", newParam);
			intent.putExtra("appId", this.detailsInit.appId);
			intent.putExtra("uid", this.detailsInit.userId);
			intent.putExtra("gamePackageName", this.detailsInit.gamePackageName);
			intent.putExtra("sdkVersionCode", this.detailsInit.sdkVersionCode);
			if (UtilTool.isGameOnForeground(this.detailsInit.context))
				this.detailsInit.context.startActivity(intent);
			else
				Log.d("PaymentActionDetailsInit","game is note onForeground, do not show action activity");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
