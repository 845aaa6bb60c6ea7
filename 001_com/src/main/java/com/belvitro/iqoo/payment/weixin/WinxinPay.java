/*
 * Starts a WeChat payment. startpayment records the activity, order and result Handler, publishes
 * the Handler in a static field, and runs the inherited prepareForPayment under payment type 7.
 * doPayment takes the signed order JSON, checks that WeChat is installed, builds a PayReq from the
 * JSON and sends it, storing the app id statically. VivoWXPayEntryActivity later reads both static
 * fields to rebuild its API and report the outcome.
 */
package com.belvitro.iqoo.payment.weixin;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.belvitro.iqoo.payment.model.OrderInfo;
import com.belvitro.iqoo.payment.payment.PaymentType;
import com.evmerel.payment.util.ResourceUtil;
import com.belvitro.iqoo.payment.util.UtilTool;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;

public class WinxinPay extends PaymentType{
    private IWXAPI wxApi;
    public  static String mCpAppid ;
    /**
     * Static so the entry activity, which WeChat creates rather than this class, can reach the
     * Handler; each new payment overwrites it.
     */
    public  static Handler mWeiXingCallBack ;
    public WinxinPay(Activity context) {
        this.context = context;
        paymentHelper = new WeixinPayHelper(context);
    }

    @Override
    public void startpayment(Activity context, Handler callback, OrderInfo info) {
        this.context = context;
        orderInfo = info;
        this.callback = callback;
        mWeiXingCallBack = callback;

        try {
            paymentType = 7;
            prepareForPayment();
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while preparing is reported as message 1, carrying the localized
            // system-error text followed by #9999.
            UtilTool.handlerMessage(callback, 1, context.getResources().getString(
                    ResourceUtil.getStringId(context, "bbk_pay_sys_error"))
                    + "#9999");
        }
    }

    @Override
    public boolean doPayment(String result) {
    	Log.d("WinxinPay", "***********onPostExecute result signParams===========" + result);
    	boolean isSuccess = false;
		try {
			JSONObject object = new JSONObject(result);
	    	wxApi = WXAPIFactory.createWXAPI(context, null);
	    	Log.d("WinxinPay","***********api.isWXAppInstalled()="+wxApi.isWXAppInstalled());
	    	// Without WeChat installed, the method shows a toast and returns false without sending
	    	// any message to the callback.
	    	if(!wxApi.isWXAppInstalled()){
	    		Toast.makeText(context , "请先安装微信功能", Toast.LENGTH_LONG).show();
	    		return false;
	    	}
			PayReq req = new PayReq();
			// Every key read below must be present in the JSON; a missing one throws
			// JSONException, which the catch reports as a system error, and the method returns
			// false.
			req.appId = object.getString("appid");
			mCpAppid = req.appId;
			req.partnerId = object.getString("partnerid");
			req.prepayId = object.getString("prepayid");
			req.nonceStr = object.getString("noncestr");
			req.timeStamp = object.getString("timestamp");
			req.packageValue = object.getString("package");
			req.sign = object.getString("sign");
			//添加回调的类
			req.options = new PayReq.Options();
			// WeChat is told to return to a class in the wxapi subpackage of the host app's
			// package.
			req.options.callbackClassName = context.getPackageName() + ".wxapi.WXSPayEntryActivity";
			Log.d("WinxinPay", "req.options.callbackClassName=" + req.options.callbackClassName);
			isSuccess = wxApi.registerApp(req.appId);
			// The returned flag reflects only sendReq, because this assignment replaces the
			// registerApp result.
			isSuccess = wxApi.sendReq(req);
			Log.d("WinxinPay", "调起支付的package串：" + isSuccess);
		} catch (Exception e) {
			e.printStackTrace();
			UtilTool.handlerMessage(callback, 1, context.getResources().getString(
					ResourceUtil.getStringId(context, "bbk_pay_sys_error"))
					+ "#9999");
		}
		return isSuccess;
		 
    }


}
