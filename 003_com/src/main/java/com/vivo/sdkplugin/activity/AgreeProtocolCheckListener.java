/*
 * Each toggle of the agree checkbox is logged and copied into the static field
 * RegisterOneKeyActivity.mAgreeProtocal, so the latest value is shared by the class rather than
 * held per screen.
 */
package com.vivo.sdkplugin.activity;

import android.widget.CompoundButton;

import com.vivo.sdkplugin.Utils.VivoLog;

final class AgreeProtocolCheckListener implements CompoundButton.OnCheckedChangeListener {
    AgreeProtocolCheckListener(RegisterOneKeyActivity activity) {

    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        VivoLog.e("RegisterOneKeyActivity", "-------isChecked: " + isChecked);
        RegisterOneKeyActivity.mAgreeProtocal = isChecked;
    }
}
