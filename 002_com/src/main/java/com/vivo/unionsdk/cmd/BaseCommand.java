package com.vivo.unionsdk.cmd;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;

/**
 * A command a client (game) sends to the plugin: its id and string params; the plugin runs it
 * with {@link #doExec(Context, String)} for the sending package.
 */
public abstract class BaseCommand {
    private final int commandId;
    private final HashMap<String, String> params = new HashMap<String, String>();

    public BaseCommand(int commandId) {
        this.commandId = commandId;
    }

    public int getCommandId() {
        return commandId;
    }

    public void addParam(String key, String value) {
        params.put(key, value);
    }

    public String getParam(String key) {
        return params.get(key);
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    /** The params as the message between the game and the plugin carries them. */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        for (String key : params.keySet()) {
            bundle.putString(key, params.get(key));
        }
        return bundle;
    }

    public void readBundle(Bundle bundle) {
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            addParam(key, value == null ? null : value.toString());
        }
    }

    protected abstract void doExec(Context context, String packageName);
}
