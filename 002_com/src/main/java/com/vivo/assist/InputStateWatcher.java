package com.vivo.assist;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import com.vivo.unionsdk.ResourceUtils;

final class InputStateWatcher implements TextWatcher {
    final ImageView icon;
    final ImageView clearIcon;
    final View clearButton;
    final VerifyDialog owner;

    InputStateWatcher(VerifyDialog owner, ImageView icon, 
            ImageView clearIcon, View clearButton) {
        this.owner = owner;
        this.icon = icon;
        this.clearIcon = clearIcon;
        this.clearButton = clearButton;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // The raw text is tested, not a trimmed copy, so a single space counts as non-empty and
        // shows the selected icon even though the submit listeners trim it away.
        if (TextUtils.isEmpty(s)) {
            String iconKey = "vivo_secret_icon_unselected";
            int iconId = ResourceUtils.getResourceId(iconKey, "drawable");
            icon.setBackgroundResource(iconId);
            // In any other verify mode the clear controls keep their current visibility.
            // INVISIBLE, unlike GONE, keeps their layout space.
            if (owner.verifyMode == 1) {
                clearIcon.setVisibility(View.INVISIBLE);
                clearButton.setVisibility(View.INVISIBLE);
            }
        } else {
            String iconKey = "vivo_secret_icon_selected";
            int iconId = ResourceUtils.getResourceId(iconKey, "drawable");
            icon.setBackgroundResource(iconId);
            if (owner.verifyMode == 1) {
                clearIcon.setVisibility(View.VISIBLE);
                clearButton.setVisibility(View.VISIBLE);
            }
        }
    }
}
