/*
 * Converts the app-version HTTP reply into a Message on GetAppVersionManager's callback handler.
 * After disconnecting and logging, a status 300 body is parsed. Every stat except 206 yields what
 * 1050 with an MAppUpdateInfo in obj. Stat 206, unparsable JSON or any other HTTP status yields
 * 1051, with the localized vivo_get_data_network_error string in obj. The Bitmap overload is
 * empty.
 */
package com.vivo.sdkplugin;

import android.graphics.Bitmap;
import android.os.Message;
import android.util.Log;

import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.model.MAppUpdateInfo;
import com.vivo.sdkplugin.net.HttpConnect;
import com.vivo.sdkplugin.net.HttpResponed;

import org.json.JSONException;
import org.json.JSONObject;

final class GetAppVersionResponse implements HttpResponed{
    private GetAppVersionManager mClient;
    GetAppVersionResponse(GetAppVersionManager client) {
        mClient = client;
    }

    @Override
    public final void respond(HttpConnect conn, Object object,
            int statusCode, String body) {
        conn.disconnect();
        Message message = mClient.callback.obtainMessage();
        VivoLog.d("GetAppVersionManager", "-------------GetAppVersionInfoResponed----------");
        mClient.logResult(statusCode, body);
        if(statusCode == 300){
            try {
                JSONObject jb = new JSONObject(body);
                int statType = jb.getInt("stat");
                switch(statType) {
                    // Although default is listed first, it still only takes stat values that no
                    // case matches, so stat 200 and stat 0 both land here; only 206 goes to the
                    // error branch.
                    default:
                        message.what = 1050;
                        MAppUpdateInfo mAppVersionInfo = new MAppUpdateInfo();
                        // Each of the four keys must be present. If one is missing, getString
                        // throws JSONException, and the catch replaces the 1050 already set with
                        // 1051 and the error string.
                        mAppVersionInfo.level = jb.getString("level");
                        mAppVersionInfo.description = jb.getString("description");
                        mAppVersionInfo.vercode = jb.getString("vercode");
                        mAppVersionInfo.version = jb.getString("version");
                        message.obj = mAppVersionInfo;
                        break;
                    case 206:
                        message.what = 1051;
                        message.obj = mClient.context.getString(MResource.getIdByName(mClient.context, "string", "vivo_get_data_network_error"));
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                message.what = 1051;
                message.obj = mClient.context.getString(MResource.getIdByName(mClient.context, "string", "vivo_get_data_network_error"));
            }
        }else {
            // Status codes other than 300 are never parsed.
            message.what = 1051;
            message.obj = mClient.context.getString(MResource.getIdByName(mClient.context, "string", "vivo_get_data_network_error"));
        }
        Log.d("GetAppVersionManager", "message.obj =" + message.obj);
        mClient.callback.sendMessage(message);
    }

    @Override
    public final void respond(HttpConnect conn, Object object, int statusCode,
            Bitmap body) {

    }
}
