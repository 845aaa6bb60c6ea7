/*
 * Receives WeChat SDK callbacks for a payment and forwards the result to WinxinPay through its
 * static handler. onCreate and onNewIntent both pass their intent to an IWXAPI built with
 * WinxinPay.mCpAppid, and the SDK then calls onReq or onResp on this activity. A pay response
 * becomes a Message sent to WinxinPay.mWeiXingCallBack, and the activity then finishes.
 */
package com.evmerel.payment.weixin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.belvitro.iqoo.payment.weixin.WinxinPay;
import com.evmerel.payment.util.ResourceUtil;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class VivoWXPayEntryActivity extends Activity  implements IWXAPIEventHandler{
    private static final String TAG = "VivoWXPayEntryActivity";
    private IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView((ResourceUtil.getLayoutId(getApplication(), "bbk_popwin")));
        Log.d(TAG, "=======onCreate ================= " + WinxinPay.mCpAppid);
        // WinxinPay.mCpAppid must already be set when this activity starts, because the API is
        // created with it here.
        wxApi = WXAPIFactory.createWXAPI(this, WinxinPay.mCpAppid);
        wxApi.handleIntent(getIntent(), this);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent current when a new intent reaches the
        // existing instance.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        Log.d(TAG, "onReq, errCode = " + req);
    }

    @Override
    public void onResp(BaseResp resp) {
    	Log.d(TAG, "onPayFinish, errCode = " + resp.errCode+",resp.getType() = "+resp.getType());
	// type 5 is the WeChat pay response
	if(resp.getType() == 5)  
    	{        
		Message msg = new Message();
        	    // what is 0 for errCode 0, 1 for -1, and 2 for -2 or any other code. obj is a text
        	    // ending in a status suffix for the first three cases and stays null in the
        	    // default case.
        	    switch (resp.errCode) {
        	        case 0:
        	            msg.what = 0;
        			    msg.obj = "\u652f\u4ed8\u6210\u529f#9000";
        	            break;
        	        case -1:
        	            msg.what = 1;
        			    msg.obj = this.getString(ResourceUtil.getStringId(getApplication(), "bbk_wx_failed")) + "#6000";
        	            break;
        	        case -2:
        			    msg.obj = "#6001";
        	            msg.what = 2;
        	            break;
        	        default:
        	            msg.what = 2;
        	            break;
        	    }
        	    // If no handler is registered, the result is only logged, but the activity still
        	    // finishes.
        	    if (WinxinPay.mWeiXingCallBack != null) {
        		WinxinPay.mWeiXingCallBack.sendMessage(msg);
        	    } else {
             		Log.e(TAG, "error, WinxinPay.mWeiXingCallBack is null");
        	    }
            	finish();
        	      
      }  
    }

}
