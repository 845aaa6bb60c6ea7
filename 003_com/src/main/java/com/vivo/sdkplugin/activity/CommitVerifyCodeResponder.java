/*
 * Turns the HTTP reply to a verification-code commit into a Message on the uiHandler of
 * FindpwdVerifyPhoneNumActivity. On connection status 300 the body is parsed as JSON, and its stat
 * gives what 9 for 200 or 10 for any other value, with msg as obj. A JSON error or status 202
 * gives what 13 with the network-error string. VerifyPhoneHandler then acts on these codes.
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

final class CommitVerifyCodeResponder
  implements HttpResponed
{
  private FindpwdVerifyPhoneNumActivity activity;

  CommitVerifyCodeResponder(FindpwdVerifyPhoneNumActivity paramFindpwdVerifyPhoneNumActivity)
  {
    this.activity = paramFindpwdVerifyPhoneNumActivity;
  }

  /**
   * Bitmap replies are ignored, since only the string overload carries this request's result.
   */
  @Override
  public final void respond(HttpConnect paramHttpConnect, Object paramObject, int paramInt, Bitmap paramBitmap)
  {
  }

  @Override
  public final void respond(HttpConnect paramHttpConnect, Object paramObject, int paramInt, String paramString)
  {
    paramHttpConnect.disconnect();
    Message localMessage = this.activity.uiHandler.obtainMessage();
    Log.d("FindpwdVerifyPhoneNumActivity", "CommitVerifyCodeResponed,connStatus=" + paramInt + ", RegisteResponed.in=" + paramString);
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
          localMessage.what = 9;
          break;
        default:
          localMessage.what = 10;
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
    // Sent for every status. With a status other than 300 or 202, the message goes out with what
    // and obj as obtainMessage left them, and what is then 0.
    this.activity.uiHandler.sendMessage(localMessage);
  }
}
