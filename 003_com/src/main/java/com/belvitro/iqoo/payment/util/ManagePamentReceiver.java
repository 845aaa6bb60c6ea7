/*
 * A broadcast receiver that, when a connectivity broadcast reports the network as connected and
 * the connection type is 2, reads every row of the local sdkeventinfo table, serialises the rows
 * as a JSON array string and posts that string to a reporting endpoint. onReceive hands off to
 * doInBackground, which starts one HandlerThread the first time it runs and then posts message 0.
 * EventWorkerHandler runs on that thread and calls getAccountInfo, which calls queryValue and
 * sends only when the result holds more than the opening bracket. queryValue rebuilds the instance
 * fields mStringTotal and mStringItem on every call, from the worker thread.
 */
package com.belvitro.iqoo.payment.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.belvitro.iqoo.payment.network.HttpConnectSDK;
import com.belvitro.iqoo.payment.network.NetworkRequestAgent;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONObject;
import com.vivo.sdkplugin.data.AccountEventInfoDbHelper;

public class ManagePamentReceiver extends BroadcastReceiver {

    public static final Uri SDKEVENTACCOUNTINFO_CONTENT_URI = Uri.parse("content://com.vivo.unionsdk.paymentinfo/sdkeventinfo");

    /**************** 发送给服务器 JSON数据共通字段定义 **********************/
    public static final String KEY_EVENT_ID = "eventid";

    public static final String KEY_PARAM = "param";

    public static final String PARAM_KEY_TIME = "time";
    
    public static final String PARAM_KEY_PACAKGEFROM = "pacakgefrom";
    
    public String mStringItem="";
    
    /**
     * Starts as "[" so that an empty table leaves exactly "[", which getAccountInfo treats as
     * nothing to send. queryValue starts it again on every call.
     */
    public String mStringTotal="[";

    /**
     * Last result of queryValue; getAccountInfo compares it with the bare "[" before sending.
     */
    public String mStringEventSDK ="";

    /**
     * Replaced on every onReceive and doInBackground call. queryValue opens the database, and
     * getAccountInfo builds HttpConnectSDK, with whichever context was stored last.
     */
    Context context;
    Handler replyHandler;
    private EventWorkerHandler threadHandler;
    /**
     * Stays null until the first doInBackground call on this instance, then holds the worker
     * thread whose Looper drives threadHandler.
     */
    private HandlerThread handlerThread = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action;
        this.context=context;
        action = intent.getAction();
        Log.d("ManagePamentReceiver", "MsgPushSerReceiver.onReceive, action=" + action);
        // A missing extra gives a null info, which becomes UNKNOWN and skips the upload, as does
        // any state other than CONNECTED.
        NetworkInfo info = (NetworkInfo) intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
        State state = (info == null ? State.UNKNOWN : info.getState());
        if (State.CONNECTED.equals(state)) {
            // 仅在连接类型为2时上报
            if (NetworkRequestAgent.getConnectionType(context) == 2) {
                // 0 equals MSG_GET_ACCOUNT_INFO, the only what value EventWorkerHandler acts on.
                int msgWay = 0;
                doInBackground(msgWay, this.context);
            }
        }

    }

    public void doInBackground(int msg, Context context) {
        Log.d("ManagePamentReceiver", "doInBackground,msg=" + msg);
        this.context=context;
        // The thread and its handler are created together once. Later calls on the same instance
        // reuse them, so uploads for repeated broadcasts queue on one thread and run one after
        // another.
        if (handlerThread == null) {
            handlerThread = new HandlerThread("com.evmerel.sdkeventinfo");
            handlerThread.start();
            threadHandler = new EventWorkerHandler(this, handlerThread.getLooper());
        }
        if (replyHandler == null) {
            replyHandler = new UiMessageHandler(this);
        }

        // Returns at once; getAccountInfo runs later on the worker thread.
        threadHandler.sendEmptyMessage(msg);
    }


    /**
     * Builds a JSON array string from every sdkeventinfo row. For each row it reads the row again
     * by _id, copies seven columns into a JSONObject under keys equal to the column names, and
     * appends the object's text. Two rows give "[{...},{...}]"; an empty table, or an exception
     * before the first append, leaves just "[".
     */
    public String queryValue() {
        Cursor mcursor =null;
        SQLiteDatabase db =null;
        mStringTotal = "[";

        try{
        	AccountEventInfoDbHelper mDBHelper = new AccountEventInfoDbHelper(context);

        	db =  mDBHelper.getReadableDatabase();
        	
        	SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

        	// No selection or ordering, so rows come in whatever order SQLite returns them.
        	mcursor = db.query("sdkeventinfo",null, null, null, null,
        			null, null);
        	int count = mcursor.getCount();

        	if(mcursor != null && count>0){
                mcursor.moveToFirst();
                for(int i=0;i<count;i++){
                	Cursor selectCursor = null;
                	try{
                		String rowId = mcursor.getString(mcursor.getColumnIndex("_id"));
                		// The row's _id is passed as a bind argument rather than concatenated into
                		// the where clause.
                		selectCursor  = db.query("sdkeventinfo", null, "_id = ? ",
                        		new String[]{rowId}, null, null, null);
                	}catch(Exception e){

                	}

                	int selectCount = selectCursor.getCount();
                	if(selectCursor != null && selectCount>0){
                		selectCursor.moveToFirst();
                		
                		JSONObject jdata = new JSONObject();
                        try {
                        	jdata.put("eventid", selectCursor.getString(selectCursor.getColumnIndex("eventid")));
                        	jdata.put("imei", selectCursor.getString(selectCursor.getColumnIndex("imei")));
                        	jdata.put("starttime_param", selectCursor.getString(selectCursor.getColumnIndex("starttime_param")));
                        	jdata.put("endttime_param", selectCursor.getString(selectCursor.getColumnIndex("endttime_param")));
                        	jdata.put("model", selectCursor.getString(selectCursor.getColumnIndex("model")));
                        	jdata.put("packageName", selectCursor.getString(selectCursor.getColumnIndex("packageName")));
                        	jdata.put("version", selectCursor.getString(selectCursor.getColumnIndex("version")));
							mStringItem = jdata.toString();

                        	
                        } catch (Exception e) {
                        	// A failed column read keeps the keys already put, then overwrites
                        	// eventid with "000" and adds the stack trace under param. For
                        	// example, a failure on model leaves eventid "000", imei, both time
                        	// fields and param.
                        	String srException = Log.getStackTraceString(e);
                        	jdata.put("eventid", "000");
                        	jdata.put("param", srException);
                        	mStringItem = jdata.toString();
                        }
                				
                		selectCursor.close();
                		
                		
                	}
                    // Every row but the last adds a comma, and the last one closes the array. With
                    // count 3, i = 0 and 1 append "item," and i = 2 appends "item]".
                    if( i < ( count-1 ) ){
                        mStringTotal = mStringTotal + mStringItem+",";
                    }else{
                        mStringTotal = mStringTotal + mStringItem+"]";
                    }
                	mcursor.moveToNext();
                }
            }
            
            
        }catch(Exception e){//捕获异常
            e.printStackTrace();
        }
        // Cursor and database are closed after the try/catch, so they are released on both the
        // normal path and the caught-exception path.
        if (mcursor != null) {
            mcursor.close();
        }
        if (db != null) {
            db.close();
        }
        return mStringTotal;
    }

    /**
     * 读取本地事件数据并上报服务器
     */
    void getAccountInfo() {
        Log.d("ManagePamentReceiver", "getAccountInfo()");
        mStringEventSDK = queryValue();
        Log.d("ManagePamentReceiver", "queryValue() = " + mStringEventSDK);
        // 没有任何事件记录时不上报
        if (!mStringEventSDK.equals("[")) {
            HashMap map = new HashMap();
            map.put("sdkeventdata", mStringEventSDK);
            HttpConnectSDK sdk = new HttpConnectSDK(context, null, null);
            sdk.connect("https://comm.inner.example/usrsys/reportUsrsys", map, 1, 1, null,
                    new ReceiverResponseHandler(this));
        }
    }

    /**
     * 查询并上报事件数据的消息
     */
    public static final int MSG_GET_ACCOUNT_INFO = 0;
    /**
     * Non-static inner class, so handleMessage can call the enclosing receiver's getAccountInfo;
     * the receiver passed to the constructor is not stored.
     */
    private class EventWorkerHandler extends Handler {
        public EventWorkerHandler(ManagePamentReceiver mMsgPushSerReceiver, Looper looper) {
            super(looper);
        }

        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_GET_ACCOUNT_INFO:
                    getAccountInfo();
                    break;
            }
        }
    }
    /**
     * Static nested handler that holds the receiver only through a WeakReference, so a queued
     * message does not keep the receiver reachable. The no-argument Handler constructor binds it
     * to the Looper of the thread that creates it.
     */
    private static class ReceiverHandler extends Handler {
        WeakReference<ManagePamentReceiver> mReceiver;

        public ReceiverHandler(ManagePamentReceiver hHanlerMsgReceiver) {
            mReceiver = new WeakReference<ManagePamentReceiver>(hHanlerMsgReceiver);
        }

        /*
         * (non-Javadoc)
         * 
         * @see android.os.Handler#handleMessage(android.os.Message)
         */
        @Override
        public void handleMessage(Message msg) {

            if (msg == null || mReceiver == null) {
                return;

            }
            // If the receiver has been collected, the message is dropped; otherwise no case does
            // any work beyond the base handleMessage call.
            ManagePamentReceiver activity = mReceiver.get();
            if (activity != null) {
                switch (msg.what) {
                    case MSG_GET_ACCOUNT_INFO:
                        break;
                    default:
                        break;
                }
            }
            super.handleMessage(msg);
        }
    }
}
