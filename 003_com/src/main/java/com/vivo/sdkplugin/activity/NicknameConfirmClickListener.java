/*
 * Confirms a sub-account nickname from a dialog. The trimmed input is stored on
 * SubAccountActivity.nickname and then checked for length. Only a name of 1 to 15 characters calls
 * sendSilentRequest, clears the field and closes the dialog. An empty or too-long name leaves the
 * dialog open with an error toast.
 */
package com.vivo.sdkplugin.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.Utils.VivoLog;

final class NicknameConfirmClickListener implements View.OnClickListener {
    private SubAccountActivity activity;

    private final Dialog dialog;

    NicknameConfirmClickListener(SubAccountActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // The name is stored on the activity before validation, so even a rejected name replaces
        // the earlier nickname value.
        this.activity.nickname = this.activity.nicknameInput.getEditableText().toString().trim();
        int length = this.activity.nickname.length();
        VivoLog.e("--------mNickname:" + this.activity.nickname + "----------length:" + length);
        if (length == 0) {
            Toast.makeText(this.activity, MResource.getIdByName(this.activity.getApplication(),
                    "string", "vivo_subaccount_empty_wrong"), Toast.LENGTH_SHORT).show();
        } else if (length > 15) {
            Toast.makeText(this.activity, MResource.getIdByName(this.activity.getApplication(),
                    "string", "vivo_subaccount_formatmore_wrong"), Toast.LENGTH_SHORT).show();
        } else {
            this.activity.sendSilentRequest();
            this.activity.nicknameInput.setText("");
            this.dialog.dismiss();
        }
    }
}
