/*
 * Turns the sub-account reply into one uiHandler message, after disconnecting and skipping the
 * reply if the activity is finishing. Stat 200 sends 14 with the raw JSON, and any other stat
 * sends 15 with the server's "msg". The Bitmap overload does nothing.
 */
package com.vivo.sdkplugin.activity;

import android.graphics.Bitmap;
import android.os.Message;
import android.util.Log;

import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.net.HttpConnect;
import com.vivo.sdkplugin.net.HttpResponed;

import org.json.JSONException;
import org.json.JSONObject;

final class LoginSubAccountResponse implements HttpResponed {
  private LoginActivity activity;
  
  LoginSubAccountResponse(LoginActivity paramLoginActivity) {
    this.activity = paramLoginActivity;
  }
  
  @Override
  public final void respond(HttpConnect paramHttpConnect, Object paramObject, int paramInt, Bitmap paramBitmap) {}
  
  @Override
  public final void respond(HttpConnect paramHttpConnect, Object paramObject, int paramInt, String paramString) {
    paramHttpConnect.disconnect();
    if (this.activity.isFinishing()) {
      VivoLog.d("PLUGIN_LoginActivity", "-------------activity is Finish----------");
      return;
    } 
    Message message = this.activity.uiHandler.obtainMessage();
    VivoLog.d("PLUGIN_LoginActivity", "-------------GetSubAccountInfoResponed----------");
    this.activity.logStatus(paramInt, paramString);
    // A non-JSON body, or a missing "stat" or "msg", lands in the catch and sends 15 with the
    // network-error string.
    if (paramInt == 300)
      try {
        JSONObject jSONObject = new JSONObject(paramString);
        switch (jSONObject.getInt("stat")) {
          default:
            message.obj = jSONObject.getString("msg");
            message.what = 15;
            break;
          case 200:
            message.what = 14;
            message.obj = paramString;
            break;
        } 
      } catch (JSONException jSONException) {
        jSONException.printStackTrace();
        message.what = 15;
        message.obj = this.activity.getString(MResource.getIdByName(this.activity.getApplication(), "string", "vivo_get_data_network_error"));
      }  
    // Status 202 uses code 13 rather than 15, with the network-error text. Statuses other than 300
    // and 202 send the message as obtainMessage() returned it.
    if (paramInt == 202) {
      message.what = 13;
      message.obj = this.activity.getString(MResource.getIdByName(this.activity.getApplication(), "string", "vivo_get_data_network_error"));
    } 
    Log.d("PLUGIN_LoginActivity", "message.obj =" + message.obj);
    this.activity.uiHandler.sendMessage(message);
  }
}
