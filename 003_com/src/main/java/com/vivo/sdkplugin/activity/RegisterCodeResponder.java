/*
 * Turns the HTTP reply to a verification-code request into a Message for
 * FindpwdVerifyPhoneNumActivity's uiHandler. On connection status 300 the JSON body's stat gives
 * what 21 for 200 and 22 for other values, with msg as obj. A JSON error or status 202 gives what
 * 13 and the network-error string.
 */
package com.vivo.sdkplugin.activity;

import android.graphics.Bitmap;
import android.os.Message;
import android.util.Log;

import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.net.HttpConnect;
import com.vivo.sdkplugin.net.HttpResponed;

import org.json.JSONException;
import org.json.JSONObject;

final class RegisterCodeResponder
  implements HttpResponed
{
  private FindpwdVerifyPhoneNumActivity activity;

  RegisterCodeResponder(FindpwdVerifyPhoneNumActivity paramFindpwdVerifyPhoneNumActivity)
  {
    this.activity = paramFindpwdVerifyPhoneNumActivity;
  }

  @Override
  public final void respond(HttpConnect paramHttpConnect, Object paramObject, int paramInt, Bitmap paramBitmap)
  {
  }

  @Override
  public final void respond(HttpConnect paramHttpConnect, Object paramObject, int paramInt, String paramString)
  {
    paramHttpConnect.disconnect();
    Message localMessage = this.activity.uiHandler.obtainMessage();
    Log.d("FindpwdVerifyPhoneNumActivity", "connStatus=" + paramInt + ", RegisteResponed.in=" + paramString);
    if (paramInt == 300)
    {
      try
      {
        JSONObject localJSONObject = new JSONObject(paramString);
        paramInt = localJSONObject.getInt("stat");
        localMessage.obj = localJSONObject.getString("msg");
        switch (paramInt)
        {
        case 200:
          localMessage.what = 21;
          break;
        default:
          // Stat 554 sets no what, so it keeps 0 from obtainMessage. VerifyPhoneHandler then takes
          // its default branch instead of starting the countdown.
          if (paramInt != 554)
            localMessage.what = 22;
          break;
        }
      }
      catch (JSONException localJSONException)
      {
        localJSONException.printStackTrace();
        localMessage.what = 13;
        localMessage.obj = this.activity.getString(MResource.getIdByName(this.activity.getApplication(), "string", "vivo_get_data_network_error"));
      }
    }
    else if (paramInt == 202)
    {
      Log.i("FindpwdVerifyPhoneNumActivity", "message.obj =" + localMessage.obj);
      localMessage.what = 13;
      localMessage.obj = this.activity.getString(MResource.getIdByName(this.activity.getApplication(), "string", "vivo_get_data_network_error"));
    }
    // Sent for every status, so the handler always gets the chance to close its waiting dialog.
    this.activity.uiHandler.sendMessage(localMessage);
  }
}
