/*
 * Command with id 11 that, when a client reconnects, asks UnionActivityManager to finish the
 * activities of that package.
 */
package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.UnionActivityManager;

public class ClientReconnectRemoteCommand extends BaseCommand {
    public ClientReconnectRemoteCommand() {
        super(11);
    }

    @Override
    protected void doExec(Context context, String packageName) {
        UnionActivityManager.getInstance().finishActivities(packageName);
    }
}
