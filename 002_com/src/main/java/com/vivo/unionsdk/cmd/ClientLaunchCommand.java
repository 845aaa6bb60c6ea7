/*
 * Command with id 2 that, on execution, passes the launching client's package name to the
 * context's SettingsManager.
 */
package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.settings.SettingsManager;

public class ClientLaunchCommand extends BaseCommand {
    public ClientLaunchCommand() {
        super(2);
    }

    @Override
    protected void doExec(Context context, String packageName) {
        SettingsManager.getInstance(context).onClientLaunch(packageName);
    }
}
