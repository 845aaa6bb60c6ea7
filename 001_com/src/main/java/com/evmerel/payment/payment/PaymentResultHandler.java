/*
 * Turns gateway results, posted as Messages, into singlePayResult calls on the VivoPaymentManager
 * singleton. It reads the transaction number and package from the static orderInfo, which
 * startSdkSinglePayment sets before handing this handler to the gateway. A what of 0 reports
 * success with 9000, 1 reports failure only for four listed codes, and 2 reports 6001.
 */
package com.evmerel.payment.payment;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.evmerel.payment.util.Constants;
import com.belvitro.iqoo.payment.util.ResourceGetter;

final class PaymentResultHandler extends Handler
{
  private final Context context;

  PaymentResultHandler(Context context)
  {
    this.context = context;
  }

  public final void handleMessage(Message msg)
  {
    try
    {
      String payMsg = (String)msg.obj;

      switch (msg.what)
      {
        case 0:
        	VivoPaymentManager.getInstance(context.getApplicationContext()).singlePayResult(VivoPaymentManager.orderInfo.getTransNo(), true, "9000", context.getString(ResourceGetter.getStringResource(context, "bbk_pay_succ")), VivoPaymentManager.orderInfo.getPackageN());
          break;
        case 1:
        	// msg.obj is split on '#' and index 1 is the error code; for example "x#6002" yields
        	// 6002, which is passed on as the result code with the 4006 message.
        	String[] payResultArr = payMsg.split("#");
          Log.d("VivoPaymentManager", new StringBuilder().append("errorCode = ").append(payResultArr[1]).toString());
          // Any other code produces no singlePayResult call, so listeners hear nothing for it.
          if (("6002".equals(payResultArr[1])) || ("4012".equals(payResultArr[1])) || ("8000".equals(payResultArr[1])) || ("66200000".equals(payResultArr[1])))
          {
        	  VivoPaymentManager.getInstance(context.getApplicationContext()).singlePayResult(VivoPaymentManager.orderInfo.getTransNo(), false, payResultArr[1], 
        			  Constants.getErrorMsg("4006"), VivoPaymentManager.orderInfo.getPackageN());
          }
          break;
        case 2:
        	VivoPaymentManager.getInstance(context.getApplicationContext()).singlePayResult(VivoPaymentManager.orderInfo.getTransNo(), false, "6001", 
        			Constants.getErrorMsg("6001"), VivoPaymentManager.orderInfo.getPackageN());
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
