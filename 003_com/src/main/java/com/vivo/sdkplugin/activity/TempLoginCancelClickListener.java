/*
 * When the temporary-notice dialog's cancel is pressed, shows the one-key screen's login success
 * dialog with the vivo_temp_login_tips string, looked up by name through MResource.
 */
package com.vivo.sdkplugin.activity;

import com.vivo.sdkplugin.TempNoticeDialog;
import com.vivo.sdkplugin.Utils.MResource;

final class TempLoginCancelClickListener implements TempNoticeDialog.CancelClickListener {
    private RegisterOneKeyActivity activity;

    TempLoginCancelClickListener(RegisterOneKeyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick() {
        activity.showLoginSuccessDialog(activity.getResources().getString(
                MResource.getIdByName(activity, "string", "vivo_temp_login_tips")));
    }
}
