/*
 * Builds the reply Message for GetUserInfoManager from a finished user-info HTTP request. The
 * string respond disconnects, passes status and body to logResult, then sends what 1040 or 1041
 * through the manager's callback handler. The Bitmap respond is empty.
 */
package com.vivo.sdkplugin;

import android.graphics.Bitmap;
import android.os.Message;
import android.util.Log;

import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.net.HttpConnect;
import com.vivo.sdkplugin.net.HttpResponed;

import org.json.JSONException;
import org.json.JSONObject;

final class GetUserInfoResponse implements HttpResponed{
    private GetUserInfoManager mClient;
    
    GetUserInfoResponse(GetUserInfoManager client) {
        mClient = client;
    }

    @Override
    public final void respond(HttpConnect conn, Object object,
            int statusCode, String body) {
        conn.disconnect();
        // Taken from the callback handler's message pool rather than newly allocated.
        Message message = mClient.callback.obtainMessage();
        VivoLog.d("GetUserInfoManager", "-------------GetUserInfoResponed----------");
        mClient.logResult(statusCode, body);
        // Only HTTP status 300 with a JSON stat of 200 produces 1040.
        if(statusCode == 300){
            try {
                JSONObject jb = new JSONObject(body);
                int statType = jb.getInt("stat");
                switch(statType) {
                    case 200:
                        message.what = 1040;
                        message.obj = body;
                        break;
                    // Any other stat, a parse failure or a non-300 status produces 1041. In every
                    // case obj is the unparsed body string.
                    default:
                        message.what = 1041;
                        message.obj = body;
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                message.what = 1041;
                message.obj = body;
            }
        }else {
            message.what = 1041;
            message.obj = body;
        }
        Log.d("GetUserInfoManager", "message.obj =" + message.obj);
        mClient.callback.sendMessage(message);
    }

    @Override
    public final void respond(HttpConnect conn, Object object, int statusCode,
            Bitmap body) {
        
    }
}
