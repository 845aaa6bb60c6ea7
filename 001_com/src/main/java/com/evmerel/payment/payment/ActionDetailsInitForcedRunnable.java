/*
 * Defers a forced payment action details initialisation: the runnable stores the context, app id
 * and extra info, then on run constructs PaymentActionDetailsInit with the trailing true flag.
 */
package com.evmerel.payment.payment;

import android.content.Context;

import com.evmerel.payment.PaymentActionDetailsInit;

final class ActionDetailsInitForcedRunnable
  implements Runnable
{
  private final String appId;
  private final Context context;
  private final String extraInfo;

  ActionDetailsInitForcedRunnable(Context context, String appId, String extraInfo)
  {
    this.context = context;
    this.appId = appId;
    this.extraInfo = extraInfo;
  }

  public final void run()
  {
    new PaymentActionDetailsInit(this.context, this.appId, this.extraInfo, true);
  }
}
