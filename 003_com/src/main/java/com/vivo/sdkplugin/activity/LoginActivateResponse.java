/*
 * Turns the activation-report reply into one uiHandler message, after closing the connection and
 * dropping the reply if the activity is finishing. Code 28 carries the raw JSON once
 * bbkAccountManager is marked as reported; code 29 carries an error text.
 */
package com.vivo.sdkplugin.activity;

import android.os.Message;
import android.util.Log;

import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.net.HttpConnectSDK;
import com.vivo.sdkplugin.net.HttpResponedSDK;

import org.json.JSONException;
import org.json.JSONObject;

final class LoginActivateResponse implements HttpResponedSDK {
  private LoginActivity activity;
  
  LoginActivateResponse(LoginActivity paramLoginActivity) {
    this.activity = paramLoginActivity;
  }
  
  @Override
  public final void respond(HttpConnectSDK paramHttpConnectSDK, Object paramObject, int paramInt, String paramString) {
    paramHttpConnectSDK.disconnect();
    if (this.activity.isFinishing()) {
      VivoLog.d("PLUGIN_LoginActivity", "--------------activity is Finish------------");
      return;
    } 
    Message message = this.activity.uiHandler.obtainMessage();
    VivoLog.d("PLUGIN_LoginActivity", "--------------GetReportActivateResponed------------");
    this.activity.logStatus(paramInt, paramString);
    // For status 300, "stat" 200 gives 28 and any other stat gives 29 with the server's "msg". If
    // the body is not JSON, or "stat" or "msg" is missing, the catch sends 29 with the
    // network-error string. For example, {"stat":500} with no "msg" ends in the catch.
    if (paramInt == 300)
      try {
        JSONObject jSONObject = new JSONObject(paramString);
        switch (jSONObject.getInt("stat")) {
          default:
            message.what = 29;
            message.obj = jSONObject.getString("msg");
            break;
          case 200:
            this.activity.bbkAccountManager.setReportActivate(true);
            message.what = 28;
            message.obj = paramString;
            break;
        } 
      } catch (JSONException jSONException) {
        jSONException.printStackTrace();
        message.what = 29;
        message.obj = this.activity.getString(MResource.getIdByName(this.activity.getApplication(), "string", "vivo_get_data_network_error"));
      }  
    // Status 202 also gives 29 with the network-error text. Other statuses send the message as
    // obtainMessage() returned it.
    if (paramInt == 202) {
      message.what = 29;
      message.obj = this.activity.getString(MResource.getIdByName(this.activity.getApplication(), "string", "vivo_get_data_network_error"));
    } 
    Log.d("PLUGIN_LoginActivity", "message.obj =" + message.obj);
    this.activity.uiHandler.sendMessage(message);
  }
}
