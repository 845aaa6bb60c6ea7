/*
 * Starts a WeChat app payment. startpayment stores the activity, order and result handler and then
 * calls prepareForPayment from PaymentType. doPayment turns a JSON string of signed fields into a
 * PayReq and sends it through the WeChat SDK. A failure in either step is passed to
 * UtilTool.handlerMessage with code 1 and the localized system error text plus "#9999". The
 * handler and the app id of the last request are also kept in public static fields.
 */
package com.belvitro.iqoo.payment.weixin;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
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

public class WinxinPay extends PaymentType {
	private  IWXAPI api;
	/**
	 * Static copy of the handler from the latest startpayment call; each call replaces it.
	 */
	public static Handler mWeiXingCallBack;
	public static String mCpAppid ; 
	
	public WinxinPay(Activity context){
		this.context = context;
		paymentHelper = new WeixinPayHelper(context);
	}

	@Override
	public void startpayment(final Activity context, final Handler callback,
			final OrderInfo uniOrderInfo) {
		this.context = context;
		this.orderInfo = uniOrderInfo;
		this.callback = callback;
		mWeiXingCallBack = callback;
		try {
			paymentType = 7;
			prepareForPayment();
		} catch (final Exception e) {
			e.printStackTrace();
			UtilTool.handlerMessage(callback, 1, context
					.getResources().getString(
							ResourceUtil.getStringId(context, "bbk_pay_sys_error"))
							+ "#9999");	
		}
	}
	

	@Override
	public boolean doPayment(final String result) {
		boolean ret = false;
		Log.d("WinxinPay", "***********onPostExecute result signParams===========" + result);
		try{	
			JSONObject json = new JSONObject(result);
			api = WXAPIFactory.createWXAPI(context, null);
			Log.d("WinxinPay", "***********api.isWXAppInstalled()=" + api.isWXAppInstalled());
		    // When WeChat is not installed, a toast is shown, message 111 goes to the handler and
		    // false is returned before any request is built.
		    if(!api.isWXAppInstalled())
		    {
		    	Toast.makeText(context, "请先安装微信功能", Toast.LENGTH_LONG).show();
		     	Message msg = new Message();
	            msg.what = 111;
	            callback.sendMessage(msg);
		    	return false;
		    	
		    }
		    PayReq req = new PayReq();
		    // Each getString throws if its key is missing; the catch below then reports the error,
		    // and false is returned because ret was never set.
		    req.appId = json.getString("appid");
		    mCpAppid = req.appId;
			req.partnerId = json.getString("partnerid");
			req.prepayId  = json.getString("prepayid");
			req.nonceStr  = json.getString("noncestr");
			req.timeStamp = json.getString("timestamp");
			req.packageValue = json.getString("package");
			req.sign = json.getString("sign");
			req.options = new PayReq.Options();
			// For package com.example.game this gives com.example.game.wxapi.WXSPayEntryActivity.
			req.options.callbackClassName = context.getPackageName() + ".wxapi.WXSPayEntryActivity";
			Log.d("WinxinPay", "req.options.callbackClassName=" + req.options.callbackClassName);
		    ret = api.registerApp(req.appId);
		    // The app id is registered before the request is sent; ret ends up holding only the
		    // sendReq result.
		    ret = api.sendReq(req); 
		    Log.d("WinxinPay", "调起支付的package串：" + ret);
		}catch(Exception e){
			e.printStackTrace();
			UtilTool.handlerMessage(callback, 1, context
					.getResources().getString(
							ResourceUtil.getStringId(context, "bbk_pay_sys_error"))
							+ "#9999");
		}										
		return ret;
		
	}
	
}
