package com.vivo.unionsdk.cmd;

import android.content.Context;

/**
 * A command the plugin sends back to a client: the client runs {@link #doExec(Context, boolean)},
 * told whether it came over the link from the plugin's process (true) or ran in the same one.
 */
public abstract class Callback extends BaseCommand {

    public Callback(int commandId) {
        super(commandId);
    }

    @Override
    protected final void doExec(Context context, String packageName) {
        doExec(context, false);
    }

    protected abstract void doExec(Context context, boolean isRemote);
}
