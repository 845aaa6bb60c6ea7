/*
 * Receives WeChat's payment result and passes it back to the game. onCreate and onNewIntent hand
 * the launching intent to an IWXAPI built with the app id that WinxinPay stored statically, and
 * the SDK then calls onReq or onResp. onResp turns a pay response into a Handler Message and sends
 * it to WinxinPay.mWeiXingCallBack. Both static fields must therefore be set by WinxinPay before
 * WeChat returns here.
 */
package com.belvitro.iqoo.payment.weixin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.evmerel.payment.util.ResourceUtil;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class VivoWXPayEntryActivity extends Activity  implements IWXAPIEventHandler{
    
    private IWXAPI wxApi;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(getApplication(), "bbk_popwin_s"));
        Log.d("VivoWXPayEntryActivity","=======onCreate ================= " + WinxinPay.mCpAppid);
        // The API object is kept in a field because onNewIntent reuses it, so onCreate must have
        // run first.
        wxApi = WXAPIFactory.createWXAPI(this, WinxinPay.mCpAppid);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent when the activity is reused.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }


    
    @Override
    public void onReq(BaseReq req) {
        
        Log.d("VivoWXPayEntryActivity", "onReq, errCode = "  + req);
    }
    
    @Override
    public void onResp(BaseResp resp) {
        
        Log.d("VivoWXPayEntryActivity", "onPayFinish, errCode = " + resp.errCode + ",resp.getType() = " + resp.getType());
        // 5 is the WeChat pay command type
        if (resp.getType() == 5) {
            Message msg = new Message();
            // Result codes map to the message's what value: 0 becomes 0 with a success text, -1
            // becomes 1 with the localized failure text, and -2 or any other code becomes 2; only
            // the default case leaves obj null.
            switch (resp.errCode) {
                case -2:
                    msg.what = 2;
                    msg.obj = "#6001";
                    break;
                case -1:
                    msg.what = 1;
                    msg.obj = getString(ResourceUtil.getStringId(getApplication(), "bbk_wx_failed")) + "#6000";
                    break;
                case 0:
                    msg.what = 0;
                    msg.obj = "支付成功#9000";
                    break;
                default:
                    msg.what = 2;
                break;
            }
            // callback may be null
            if(WinxinPay.mWeiXingCallBack != null){
                WinxinPay.mWeiXingCallBack.sendMessage(msg);
            }else{
                Log.e("VivoWXPayEntryActivity", "error, WinxinPay.mWeiXingCallBack is null");
            }
            // The activity closes only after a pay response; other response types leave it open.
            finish();
        }
        
    }


}
