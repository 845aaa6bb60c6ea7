/*
 * Lets the back key close a FindPasswordActivity dialog. Key code 4, KEYCODE_BACK, dismisses the
 * dialog and consumes the event, and other keys pass on unhandled.
 */
package com.vivo.sdkplugin.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class DialogBackKeyListener
  implements DialogInterface.OnKeyListener
{
  DialogBackKeyListener(FindPasswordActivity paramFindPasswordActivity)
  {
  }

  public final boolean onKey(DialogInterface paramDialogInterface, int paramInt, KeyEvent paramKeyEvent)
  {
    if (paramInt == 4)
    {
      paramDialogInterface.dismiss();
      return true;
    }
    return false;
  }
}
