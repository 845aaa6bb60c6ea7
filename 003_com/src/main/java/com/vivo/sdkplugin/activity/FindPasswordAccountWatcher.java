/*
 * Keeps the recovery screen's account value in step with its input field. After each edit it saves
 * the trimmed text into the activity's presetAccount, then re-runs the account format check on
 * that field.
 */
package com.vivo.sdkplugin.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.vivo.sdkplugin.Utils.CheckFormatUtil;

final class FindPasswordAccountWatcher implements TextWatcher {
  private FindPasswordActivity activity;
  
  FindPasswordAccountWatcher(FindPasswordActivity paramFindPasswordActivity) {
    this.activity = paramFindPasswordActivity;
  }
  
  public final void afterTextChanged(Editable paramEditable) {
    // Reads the activity's input field instead of the Editable argument; trimming turns "  abc "
    // into "abc".
    this.activity.presetAccount = this.activity.accountNumInput.getEditableText().toString().trim();
    CheckFormatUtil.checkAccountNum(this.activity.context, this.activity.accountNumInput, false);
  }
  
  public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {}
  
  public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {}
}
