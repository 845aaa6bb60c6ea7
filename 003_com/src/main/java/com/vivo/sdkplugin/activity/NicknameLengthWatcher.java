/*
 * Caps the nickname input at 15 characters as the user types, and shows the same over-length toast
 * the confirm button uses.
 */
package com.vivo.sdkplugin.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.vivo.sdkplugin.Utils.MResource;

final class NicknameLengthWatcher implements TextWatcher {
    private SubAccountActivity activity;

    NicknameLengthWatcher(SubAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (s.length() > 15){
            Toast.makeText(
                    activity,
                    MResource.getIdByName(activity.getApplication(), "string",
                            "vivo_subaccount_formatmore_wrong"), Toast.LENGTH_SHORT)
                    .show();
            // Keeps the first 15 characters, so 17 typed become 15, and moves the cursor to the
            // end. setText runs this watcher again, but a length of 15 fails the check, so it
            // stops there.
            String contents = s.subSequence(0, 15).toString();
            this.activity.nicknameInput.setText(contents);
            this.activity.nicknameInput.setSelection(contents.length());
        }
    }
}
