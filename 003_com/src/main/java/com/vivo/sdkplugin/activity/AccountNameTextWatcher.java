/*
 * Keeps the account field's icon and clear button in step with its text. Empty text shows the
 * unselected icon and hides the clear button, and any text shows the selected icon and the button.
 */
package com.vivo.sdkplugin.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.Utils.VivoLog;

final class AccountNameTextWatcher implements TextWatcher {
    AccountNameTextWatcher(LoginActivity loginactivity) {
        this.activity = loginactivity;
    }

    public final void afterTextChanged(Editable editable) {
    	VivoLog.e((new StringBuilder()).append("-name----afterTextChanged--------").append(editable).toString());
    	// TextUtils.isEmpty treats a null Editable like empty text, so both take the hiding
    	// branch.
    	if (TextUtils.isEmpty(editable)) {
            activity.userImage.setBackgroundResource(MResource.getIdByName(activity, "drawable", "vivo_account_icon_unselected"));
            // GONE takes the button out of the layout, unlike the INVISIBLE that the password
            // watcher uses.
            activity.cleanAccountBtn.setVisibility(View.GONE);
        } else {
            activity.userImage.setBackgroundResource(MResource.getIdByName(activity, "drawable", "vivo_account_icon_selected"));
            activity.cleanAccountBtn.setVisibility(View.VISIBLE);
        }
    }

    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    private LoginActivity activity;
}
