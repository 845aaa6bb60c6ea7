package com.vivo.sdkplugin.account.ui;

import android.widget.CompoundButton;

/**
 * The protocol box of OneKeyLoginActivity: one-key login needs it ticked.
 */
final class ProtocolCheckListener implements CompoundButton.OnCheckedChangeListener {
    final OneKeyLoginActivity activity;

    ProtocolCheckListener(OneKeyLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        activity.protocolChecked = checked;
    }
}
