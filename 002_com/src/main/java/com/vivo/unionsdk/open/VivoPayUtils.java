/*
 * Connects WeChat Pay results to the SDK's payment state. weiXinPayInit gives the activity's
 * intent to a WeChat API for the app id, so the given handler receives the result.
 * weiXinPayResponse takes such a response, updates PayManager and finishes the activity. Both
 * methods cast the context to Activity.
 */
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.vivo.sdkplugin.payment.PayManager;
import com.vivo.sdkplugin.payment.weixin.WeixinPay;
import com.vivo.unionsdk.Log2;
import com.vivo.unionsdk.ResourceUtils;
import com.vivo.unionsdk.SdkCore;

/**
 * 支付操作接口
 */
public class VivoPayUtils {

  private static final String TAG = "VivoPayUtils";

  /**
   * 微信支付之前的操作
   */
  public static void weiXinPayInit(Context context, IWXAPIEventHandler iwxapiEventHandler) {
    IWXAPI iWXAPI = WXAPIFactory.createWXAPI(context, WeixinPay.appId);
    iWXAPI.handleIntent(((Activity) context).getIntent(), iwxapiEventHandler);
  }

  /**
   * 处理微信支付结果
   */
  public static void weiXinPayResponse(Context context, BaseResp resp) {
    Log2.log(TAG, "onResp, resp.errCode = " + resp.errCode + " resp.getType() = " + resp.getType());
    String prepayYd = null;
    if (resp instanceof PayResp) {
      prepayYd =((PayResp) resp).prepayId;
    }
    // 5: WeChat pay command type
    if (resp.getType() == 5) {
      // For type 5 responses: errCode 0 notifies listeners, -1 sets state -501 and shows a failure
      // toast, -2 sets state -500. Any other code changes no state, but the activity is still
      // finished.
      switch (resp.errCode) {
        case 0:
          // Without a PayResp there is no prepay id, so a success tells no one.
          if (prepayYd != null) {
            // Listeners get the transaction number that popTransNo returns for this prepay id.
            PayManager.getInstance(context).notifyPayStateListeners(
                PayManager.getInstance(context).popTransNo(prepayYd));
          }
          break;
        case -1:
          PayManager.getInstance(context).setState(-501);
          Toast.makeText(context,
              ResourceUtils.getString("vivo_pay_weixin_failed"),
              Toast.LENGTH_SHORT).show();
          break;
        case -2:
          PayManager.getInstance(context).setState(-500);
          break;
      }
      ((Activity) context).finish();
    }
  }

  public static int getAppType(Context context, String pkg) {
    return SdkCore.getAppType(context, pkg);
  }
}
