/*
 * Turns the token-info reply into one uiHandler message, after disconnecting and ignoring the
 * reply if the activity is finishing. Status 300 with stat 200 sends 21 with the raw JSON, and
 * other stats send 22 with the server's "msg". Statuses other than 300 and 202 also give 22.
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

final class LoginTokenResponse implements HttpResponed {
  private LoginActivity activity;
  
  LoginTokenResponse(LoginActivity paramLoginActivity) {
    this.activity = paramLoginActivity;
  }
  
  @Override
  public final void respond(HttpConnect paramHttpConnect, Object paramObject, int paramInt, Bitmap paramBitmap) {}
  
  @Override
  public final void respond(HttpConnect paramHttpConnect, Object paramObject, int paramInt, String paramString) {
    paramHttpConnect.disconnect();
    if (this.activity.isFinishing()) {
      VivoLog.d("PLUGIN_LoginActivity", "--------------activity is Finish------------");
      return;
    } 
    Message message = this.activity.uiHandler.obtainMessage();
    VivoLog.d("PLUGIN_LoginActivity", "-------GetTokenInfoResponse----------");
    this.activity.logStatus(paramInt, paramString);
    if (paramInt == 300) {
      try {
        int i;
        JSONObject jSONObject = new JSONObject(paramString);
        // A missing or non-integer "stat" is caught here and treated as 0, so it takes the default
        // branch instead of the outer catch; {"msg":"x"} sends 22 with "x".
        try {
          i = jSONObject.getInt("stat");
        } catch (Exception exception) {
          exception.printStackTrace();
          i = 0;
        } 
        switch (i) {
          default:
            message.obj = jSONObject.getString("msg");
            message.what = 22;
            break;
          case 200:
            message.what = 21;
            message.obj = paramString;
            break;
        } 
      } catch (JSONException jSONException) {
        jSONException.printStackTrace();
        message.what = 22;
        message.obj = this.activity.getString(MResource.getIdByName(this.activity.getApplication(), "string", "vivo_get_data_network_error"));
      }  
    } else if (paramInt == 202) {
      message.obj = this.activity.getString(MResource.getIdByName(this.activity.getApplication(), "string", "vivo_get_data_network_error"));
    } else {
      message.what = 22;
    } 
    Log.d("PLUGIN_LoginActivity", "message.obj =" + message.obj);
    this.activity.uiHandler.sendMessage(message);
  }
}
