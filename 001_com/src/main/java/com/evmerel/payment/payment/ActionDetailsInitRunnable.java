/*
 * Holds the context, app id and extra info so that paymentInitial can post it with a 2000 ms
 * delay; run then builds PaymentActionDetailsInit through its three-argument constructor.
 */
package com.evmerel.payment.payment;

import android.content.Context;

import com.evmerel.payment.PaymentActionDetailsInit;

final class ActionDetailsInitRunnable
  implements Runnable
{
  private final String appId;
  private final Context context;
  private final String extraInfo;

  ActionDetailsInitRunnable(Context context, String appId, String extraInfo)
  {
    this.context = context;
    this.appId = appId;
    this.extraInfo = extraInfo;
  }

  public final void run()
  {
    new PaymentActionDetailsInit(this.context, this.appId, this.extraInfo);
  }
}
