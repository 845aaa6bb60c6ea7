/*
 * Maps the sub-account HTTP reply to one of three what values and sends it to
 * GetSubAccountCenter's callback handler. The connection is closed and the result logged first.
 * Status 300 is parsed for stat, 202 gets its own code, and every other status falls to the
 * generic failure. The Bitmap overload is empty.
 */
package com.vivo.sdkplugin;

import android.graphics.Bitmap;
import android.os.Message;
import android.util.Log;

import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.net.HttpConnect;
import com.vivo.sdkplugin.net.HttpResponed;

import org.json.JSONException;
import org.json.JSONObject;

final class GetSubAccountCenterResponse implements HttpResponed{
    private GetSubAccountCenter mClient;
    GetSubAccountCenterResponse(GetSubAccountCenter client) {
        mClient = client;
    }

    @Override
    public final void respond(HttpConnect conn, Object object,
            int statusCode, String body) {
        conn.disconnect();
        Message message = mClient.callback.obtainMessage();
        VivoLog.d("GetSubAccountCenter", "-------------GetSubAccountInfoResponed----------");
        mClient.logResult(statusCode, body);
        if(statusCode == 300){
            try {
                JSONObject jb = new JSONObject(body);
                int statType = jb.getInt("stat");
                // Example: 300 with {"stat":200} sends 14 with the whole body; 300 with
                // {"stat":401,"msg":"x"} sends 15 with "x".
                switch(statType) {
                    case 200:
                        message.what = 14;
                        message.obj = body;
                        break;
                    default:
                        // If msg is absent, getString throws before what is set, and the catch
                        // sends 15 with the network-error string instead.
                        message.obj = jb.getString("msg");
                        message.what = 15;
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                message.what = 15;
                message.obj = mClient.context.getString(MResource.getIdByName(mClient.context, "string", "vivo_get_data_network_error"));
            }
        }else if(statusCode == 202){
            message.what = 13;
            message.obj = mClient.context.getString(MResource.getIdByName(mClient.context, "string", "vivo_get_data_network_error"));
        }else {
            message.obj = mClient.context.getString(MResource.getIdByName(mClient.context, "string", "vivo_get_data_network_error"));
            message.what = 15;
        }
        Log.d("GetSubAccountCenter", "message.obj =" + message.obj);
        mClient.callback.sendMessage(message);
    }

    @Override
    public final void respond(HttpConnect conn, Object object, int statusCode,
            Bitmap body) {

    }
}
