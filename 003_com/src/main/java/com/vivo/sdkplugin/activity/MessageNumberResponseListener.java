/*
 * Turns the server's answer to a phone-number request into a Message for RegisterOneKeyActivity's
 * callbackHandler. Status 300 means a body came back, and it is parsed as JSON. Status 202 gives
 * what 13 with the network error text. Results are posted only while the activity is not
 * finishing.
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

final class MessageNumberResponseListener implements HttpResponed {
    private RegisterOneKeyActivity activity;

    MessageNumberResponseListener(RegisterOneKeyActivity registeronekeyactivity) {
        activity = registeronekeyactivity;
    }
    
    public final void respond(HttpConnect httpconnect, Object obj, int i, Bitmap bmp) {

    }
    public final void respond(HttpConnect httpconnect, Object obj, int i, String s){
       // The connection is closed first, so it is released even when the activity is finishing and
       // nothing is sent.
       httpconnect.disconnect();

       if (activity.isFinishing()) {
        Log.d("RegisterOneKeyActivity", "Finishing");
            return;
       }
       Message msg = activity.callbackHandler.obtainMessage();

       VivoLog.d("RegisterOneKeyActivity", (new StringBuilder())
                                        .append("--------GetMsgnumInfoResponed----------").toString());

       VivoLog.d("RegisterOneKeyActivity", (new StringBuilder())
                                        .append("connStatus=")
                                        .append(i)
                                        .append(", RegisteResponed.in=")
                                        .append(s).toString());
       if (i == 300) {
           try {
               JSONObject json = new JSONObject(s);
               int stat = json.getInt("stat");
               // stat 200 stores the number and sends what 11. stat 404 sends 12 with no obj. Any
               // other stat sends 12 with the server's msg text.
               switch(stat) {
                   case 200:
                       msg.what = 11;
                       activity.phoneNumber = json.getString("number");
                        break;

                   case 404:
                        msg.what = 12;
                        break;

                   default:
                       msg.obj = json.getString("msg");
                       msg.what = 12;
                       break;
               }
           }
           catch(JSONException e) {
               e.printStackTrace();
               msg.what = 12;
               msg.obj = activity.getString(MResource.getIdByName(activity.getApplication(), "string", "vivo_get_data_network_error"));
           }
       }

      else if (i == 202) {
          msg.what = 13;
          msg.obj = activity.getString(MResource.getIdByName(activity.getApplication(), "string", "vivo_get_data_network_error"));
      }
      Log.d("RegisterOneKeyActivity", (new StringBuilder()).append("message.obj =")  .append(msg.obj).toString());
      // For a status other than 300 or 202 the message is still sent, with what left at 0 and obj
      // null.
      activity.callbackHandler.sendMessage(msg);
}

}
