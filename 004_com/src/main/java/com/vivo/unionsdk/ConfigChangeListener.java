/*
 * Passes device configuration changes to the manager's state manager, then tells the server by
 * sending a command under the host package name; changes that arrive before the manager is
 * initialized are dropped.
 */
package com.vivo.unionsdk;

import android.content.ComponentCallbacks;
import android.content.res.Configuration;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.ConfigurationChangedCommand;

final class ConfigChangeListener implements ComponentCallbacks {
    final UnionManager manager;

    ConfigChangeListener(UnionManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        if (!manager.isInitialized()) {
            return;
        }
        // Local state is updated before the server is notified.
        manager.stateManager.onConfigurationChanged(configuration);
        ConfigurationChangedCommand command = new ConfigurationChangedCommand();
        CommandClient.getInstance().sendCommandToServer(manager.context.getPackageName(), command);
    }

    @Override
    public final void onLowMemory() {
    }
}
