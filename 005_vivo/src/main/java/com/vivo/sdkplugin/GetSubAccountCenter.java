/*
 * Fetches the signed-in user's sub-account information from a server, using a background thread.
 * getSubAccount lazily starts a HandlerThread and posts a message to a SubAccountHandler on its
 * looper. getSubAccountInfo builds the request and hands it to HttpConnect with a
 * SubAccountCallback. cancelLogin quits the thread, so a later call starts a new one.
 */
package com.vivo.sdkplugin;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.vivo.sdkplugin.Utils.MD5;
import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.accounts.BBKAccountManager;
import com.vivo.sdkplugin.net.HttpConnect;

import java.util.HashMap;
import java.util.Map;

public class GetSubAccountCenter{

    private HandlerThread mBackgroundThread = null;
    private SubAccountHandler mSubAccountHandler = null;
    Context context;
    Handler handler = null;
    BBKAccountManager mBBKAccountManager;

    /**
     * 构造函数
     */
    public GetSubAccountCenter(Context ctx, Handler handler) {
        context = ctx;
        this.handler = handler;

        mBBKAccountManager = new BBKAccountManager(context);
    }

    /**
     * 创建子线程，获取子帐户
     */
    public void getSubAccount(){
        // Creates the thread only when none exists; after cancelLogin the field is null again, so
        // a new thread and handler are made.
        if (mBackgroundThread == null) {
            mBackgroundThread = new HandlerThread("com.evmerel.GET_ACCOUNT");
            mBackgroundThread.start();
            mSubAccountHandler = new SubAccountHandler(this, mBackgroundThread.getLooper());
        }
        Message m = mSubAccountHandler.obtainMessage();
        m.what = 0;
        mSubAccountHandler.sendMessage(m);
    }

    /**
     * 结束子线程
     */
    public void cancelLogin() {
        Log.d("GetSubAccountCenter", "cancelLogin, mBackgroundThread=" + mBackgroundThread);
        if (mBackgroundThread != null) {
            // quit stops the looper without handling queued messages, so a request posted but not
            // yet handled is dropped.
            mBackgroundThread.quit();
            mBackgroundThread = null;
        }
    }

    /**
     * 向服务器请求子帐户信息，无密码时使用token
     */
    Map getSubAccountInfo() {
        VivoLog.d("GetSubAccountCenter", "-------getSubAccountInfo() enter---------");
        HashMap params = new HashMap();
        params.put("userid", mBBKAccountManager.getAccountId());
        String password = mBBKAccountManager.getPassword();
        // With no stored password, the main token is sent as tk. Otherwise the password goes out
        // as its MD5.encode32 result under pwd, together with e set to 1, and no token is sent.
        if (TextUtils.isEmpty(password)) {
            params.put("tk", mBBKAccountManager.getMainToken());
        } else {
            String pwd = mBBKAccountManager.getPassword();
            String md5Pwd = MD5.encode32(pwd);
            // The log line masks both values.
            VivoLog.e("-----------pwd: ***   md5Pwd:  ***");
            params.put("pwd", md5Pwd);
            params.put("e", "1");
        }
        HttpConnect connect = new HttpConnect(context, null, null);
        // Unlike the version and user-info requests, this one asks HttpConnect to append the SDK
        // general information.
        connect.setappendSDKGreneralInfomation(true);
        connect.connect(Contants.ACCOUNT_GETSUBACCOUNTINFO_URL, null, params, 0, 0, null, new SubAccountCallback(this));
        return params;
    }

    void logResponse(int status, String msg) {
        VivoLog.d("GetSubAccountCenter", "status: " + status + ", msg: " + msg);
    }
}
