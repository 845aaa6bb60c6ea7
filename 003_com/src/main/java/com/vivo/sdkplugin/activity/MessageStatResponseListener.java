/*
 * Handles the server's answer to the message-status request in RegisterOneKeyActivity's flow. On
 * status 300 it parses the JSON body. A stat of 200 copies the account data into accountManager
 * and sends what 7, while other stats send 404 or 8. Each parsed outcome also records a "027"
 * event whose value says whether isReg was "1" and whether stat was 200. Status 202 becomes what
 * 13 when there is no connection and 51 otherwise, and the result goes to callbackHandler unless
 * the activity is finishing.
 */
package com.vivo.sdkplugin.activity;

import android.graphics.Bitmap;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.vivo.sdkplugin.Utils.FunctionUtils;
import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.net.HttpConnect;
import com.vivo.sdkplugin.net.HttpResponed;
import com.vivo.sdkplugin.net.NetworkUtilities;

import org.json.JSONException;
import org.json.JSONObject;

final class MessageStatResponseListener implements HttpResponed {


    private RegisterOneKeyActivity activity;

    MessageStatResponseListener(RegisterOneKeyActivity registeronekeyactivity) {
        activity = registeronekeyactivity;
    }

    public final void respond(HttpConnect httpconnect, Object obj, int i, Bitmap bmap) {
       
    }

    public final void respond(HttpConnect httpconnect, Object obj, int i, String s){
        // Disconnecting before the finishing check frees the connection on every path.
        httpconnect.disconnect();
        if (activity.isFinishing()) {
            Log.d("RegisterOneKeyActivity", "---GetMsgstatInfoResponed  : Finishing");
            return;
        }

        Message msg = activity.callbackHandler.obtainMessage();
        VivoLog.d("RegisterOneKeyActivity", (new StringBuilder())
                                .append("--------GetMsgstatInfoResponed----------").toString());

        VivoLog.d("RegisterOneKeyActivity", (new StringBuilder())
                                .append("connStatus=")
                                .append(i).toString());
        if (i == 300) {
           try {
               JSONObject json = new JSONObject(s);
               int stat = json.getInt("stat");
               // msg is read for every stat, so a body without it falls into the catch branch even
               // when stat is 200.
               String msgText = json.getString("msg");
               // isReg defaults to "0" when absent, and the branches below treat that as not
               // registered.
               String isReg = "0";
               if (json.has("isReg")) {
                    isReg = json.getString("isReg");
               }
               msg.obj = msgText;
               switch(stat) {
                   case 200:
                        // All six fields are read before any setter runs, so a missing field
                        // throws JSONException and leaves accountManager unchanged.
                        String id = json.getString("id");
                        String phonenum = json.getString("phonenum");
                        String uuid = json.getString("uuid");
                        String openid = json.getString("openid");
                        String sk = json.getString("sk");
                        String authtoken = json.getString("authtoken");
                        activity.accountManager.setVisitor(false);
                        activity.accountManager.setAccountId(id);
                        activity.accountManager.setmainOpenId(openid);
                        activity.accountManager.setMainToken(authtoken);
                        activity.accountManager.setLoginSk(sk);
                        activity.accountManager.setAccountNum(phonenum);
                        activity.accountManager.setToken(authtoken);
                        activity.accountManager.setUuid(uuid);
                        // pendingAccount holds the phone number only when isReg is "1", and null
                        // otherwise.
                        activity.pendingAccount = "1".equals(isReg) ? phonenum : null;
                        // Event values pair isReg with success. "11" is isReg "1" with stat 200,
                        // and "01" is stat 200 otherwise; the failure cases below use "10" and
                        // "00".
                        if (!TextUtils.isEmpty(isReg) && isReg.equals("1")) 
                            FunctionUtils.saveEventValues("027", "11", activity);
                        else 
                            FunctionUtils.saveEventValues("027", "01", activity);
                              msg.what = 7;
                            break;

                   case 404:
                        // For 404, obj keeps the msg text that was set before the switch.
                        msg.what = 404;
                        if (!TextUtils.isEmpty(isReg) 
                                       && isReg.equals("1")) {
                            FunctionUtils
                                     .saveEventValues("027", "10", activity);

                        } else
                        {
                            FunctionUtils
                                     .saveEventValues("027", "00", activity);                        
                        }
                        break;

                   default:
                        if (!TextUtils.isEmpty(isReg) 
                                && isReg.equals("1"))
                            FunctionUtils
                                .saveEventValues("027", "10", activity);
                        else
                            FunctionUtils
                            .saveEventValues("027", "00", activity);
                        // For example, stat 500 with isReg "1" logs event "10" and sends what 8
                        // carrying the server's msg.
                        msg.obj = json.getString("msg");
                        msg.what = 8;
                        break;
               }
           }
           catch(JSONException e) {
               // A parse failure sends what 8 with the network error string and records no event.
               e.printStackTrace();
               msg.what = 8;
               msg.obj = activity.getString(MResource.getIdByName(activity.getApplication(), "string", "vivo_get_data_network_error"));
           }
       }
       else if (i == 202)
       {
            // Connection type 0 sends 13 and any other type sends 51; both carry the same network
            // error text.
            if (NetworkUtilities.getConnectionType(activity) == 0) {
                 msg.what = 13;
                 msg.obj = activity.getString(MResource.getIdByName(activity.getApplication(), "string", "vivo_get_data_network_error"));
           }
           else {
               msg.what = 51;
               msg.obj = activity.getString(MResource.getIdByName(activity.getApplication(), "string", "vivo_get_data_network_error"));
           }
       }
       Log.d("RegisterOneKeyActivity", (new StringBuilder())
                                  .append("message.obj =")
                                  .append(msg.obj).toString());
       // Other statuses still send the message, with what 0 and obj null.
       activity.callbackHandler.sendMessage(msg);
    }

}
