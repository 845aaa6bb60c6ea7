/*
 * A BroadcastReceiver that, when a Wi-Fi network-state broadcast reports CONNECTED and
 * NetworkUtilities returns connection type 2, sends message 0 to a worker handler on its own
 * HandlerThread. getAccountInfo reads every row of the local sdkeventinfo table through queryValue
 * and joins them into a JSON array string. It then posts that string under sdkeventdata to
 * Contants.ACCOUNT_COMMIT_URL, with the reply going to ManageAccountResponder. The context field
 * is set in onReceive and read by both query methods, so onReceive must run first.
 */
package com.vivo.sdkplugin.accounts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.vivo.sdkplugin.Contants;
import com.vivo.sdkplugin.data.AccountEventInfoDbHelper;
import com.vivo.sdkplugin.net.HttpConnectSDK;
import com.vivo.sdkplugin.net.NetworkUtilities;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 该广播接收者主要用于接收网络状态，无网的话不发送上传信息，有网的话，主动调用上传账号概率系统上线信息
 */

public class ManageAccountReceiver extends BroadcastReceiver {
    /**
     * Reassigned on each broadcast; queryValue and getAccountInfo both depend on it.
     */
    Context context;
    public static final Uri SDKEVENTACCOUNTINFO_CONTENT_URI = Uri
            .parse("content://com.vivo.sdkplugin.accountinfo/sdkeventinfo");

    public static final String KEY_EVENT_ID = "eventid";
    public static final String KEY_PARAM = "param";
    public static final String PARAM_KEY_TIME = "time";
    public static final String PARAM_KEY_PACAKGEFROM = "pacakgefrom";

    /**
     * mStringItem holds the JSON of the row being appended, mStringTotal builds up the array, and
     * mStringEventSDK keeps the last queryValue result.
     */
    public  String mStringItem = "";
    public  String mStringTotal = "[";
    public  String mStringEventSDK = "";
    /**
     * The thread and its worker handler are created once, on the first qualifying broadcast, and
     * reused after that.
     */
    private HandlerThread handlerThread = null;
    private ManageAccountReceiverHandler workerHandler = null;// 处理在子线程中的事件
    Handler callbackHandler = null;

    @Override
    public void onReceive(final Context context, Intent intent) {

        this.context = context;
        String action = intent.getAction();
        final String TAG = "ManageAccountReceiver";
        Log.d(TAG, "MsgPushSerReceiver.onReceive, action=" + action);

        NetworkInfo infoWifi = intent
                .getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
        // Defaults to UNKNOWN when the extra is missing, so such broadcasts never lead to an
        // upload.
        NetworkInfo.State wifiState = NetworkInfo.State.UNKNOWN;
        // 接口返回值无法保证结果正确性
        if (null != infoWifi) {
            wifiState = infoWifi.getState();
        }

        // 网络状态改变时，检查网络问题
        if (wifiState.equals(NetworkInfo.State.CONNECTED)) {
            if (NetworkUtilities.getConnectionType(context) == 2) {
                final int msg = 0;
                Log.d(TAG, "doInBackground,msg=" + msg);
                // The thread must be started before getLooper() is called, or there is no looper
                // for the worker handler.
                if (handlerThread == null) {
                    handlerThread = new HandlerThread("com.evmerel.ACCOUNT_INFO");
                    handlerThread.start();
                    workerHandler = new ManageAccountReceiverHandler(this, handlerThread.getLooper());
                }
                if (callbackHandler == null) {
                    callbackHandler = new ManageAccountUIHandler(this);
                }
                workerHandler.sendEmptyMessage(msg);

            }
        }
    }

    public String queryValue(){
        SQLiteDatabase db = null;
        SQLiteQueryBuilder sqb = null;
        Cursor cursor = null;
        // Reset so each call builds the array from scratch instead of appending to the previous
        // result.
        mStringTotal = "[";
        try {
                AccountEventInfoDbHelper accountEventInfoDbHelper = new AccountEventInfoDbHelper(context);
                db = accountEventInfoDbHelper.getReadableDatabase();
                sqb = new SQLiteQueryBuilder();
                // This outer query reads all rows only to walk their _id values; each row is then
                // fetched again by _id below.
                cursor = db.query("sdkeventinfo", null, null, null, null, null, null);
                final int count = cursor.getCount();
                if(cursor !=null && count > 0) {
                    cursor.moveToFirst();
                    // Three rows a, b, c build "[a," then "[a,b," then "[a,b,c]". With zero rows
                    // the string stays "[" and has no closing bracket.
                    for(int i = 0;i<count;i++){
                        Cursor cc = null;
                        try {
                            String id = cursor.getString(cursor.getColumnIndex("_id"));
                            String selection = "_id = ? ";
                            String[] selectionArgs = {id};
                            cc = db.query("sdkeventinfo",null,selection,selectionArgs,null,null,null);
                        }catch (Exception e){
                        }
                        final int n = cc.getCount();
                        if(cc !=null && n > 0){
                            cc.moveToFirst();
                            JSONObject jsonObject = new JSONObject();
                            try{
                                jsonObject.put("eventid",cc.getString(cc.getColumnIndex("eventid")));
                                jsonObject.put("imei",cc.getString(cc.getColumnIndex("imei")));
                                jsonObject.put("openid",cc.getString(cc.getColumnIndex("openid")));
                                jsonObject.put("time",cc.getString(cc.getColumnIndex("time")));
                                jsonObject.put("vercode",cc.getString(cc.getColumnIndex("vercode")));
                                jsonObject.put("model",cc.getString(cc.getColumnIndex("model")));
                                jsonObject.put("pacakgefrom",cc.getString(cc.getColumnIndex("pacakgefrom")));
                                jsonObject.put("param",cc.getString(cc.getColumnIndex("param")));

                                mStringItem = jsonObject.toString();
                            }catch (Exception e){
                                // On a JSON error the item keeps the fields already put, eventid
                                // becomes "000", and param holds the stack trace.
                                String strError = Log.getStackTraceString(e);
                                jsonObject.put("eventid","000");
                                jsonObject.put("param",strError);
                                mStringItem = jsonObject.toString();
                            }
                            cc.close();
                        }

                        // Each row except the last gets a trailing comma, and the last one closes
                        // the array.
                        if(i<(count - 1)){
                            mStringTotal = mStringTotal + mStringItem+",";
                        }else{
                            mStringTotal = mStringTotal + mStringItem+"]";
                        }
                        cursor.moveToNext();
                    }
                }
            }catch(Exception ex) {
                ex.printStackTrace();
            }
            // Runs after the try as well, since the catch swallows errors, so the cursor and
            // database are released either way.
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
            return mStringTotal;
    }

    // 读取本地事件数据，有数据时提交到服务器
    Map<String, String> getAccountInfo() {
        final String TAG = "ManageAccountReceiver";
        Log.d(TAG, "getAccountInfo()");
        mStringEventSDK = queryValue();
        Log.i(TAG, "queryValue() = " + mStringEventSDK);
        // A bare "[" means no rows were found, so null is returned and no request is made.
        if (mStringEventSDK.equals("[")) {
            return null;
        }
        HashMap<String, String> params = new HashMap<>();
        // The whole array goes under the single key "sdkeventdata". The upload starts here, and
        // its result goes to ManageAccountResponder, not to the caller.
        params.put("sdkeventdata", mStringEventSDK);
        HttpConnectSDK httpConnectSDK = new HttpConnectSDK(context, null, null);
        httpConnectSDK.connect(Contants.ACCOUNT_COMMIT_URL, params, 1, 1, null, new ManageAccountResponder(this));
        // Returns the map that was sent; whether the upload succeeded is reported only to the
        // responder.
        return params;
    }

}
