/*
 * Carries a jump type and a page's params as string params from game to plugin. On the plugin
 * side, doExec takes the type back out and opens the page through JumpUtils.jumpTo with the
 * remaining params.
 */
package com.vivo.unionsdk.cmd;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** A game asks the plugin to open a page: the jump type and the page's params (command 10). */
public class JumpCommand extends BaseCommand {

    public JumpCommand() {
        super(CommandParams.COMMAND_JUMP_TO_ACTIVITY);
    }

    public JumpCommand(Activity activity, int jumpType, Map<String, String> params) {
        this();
        addParam(CommandParams.KEY_JUMP_TYPE, String.valueOf(jumpType));
        for (Map.Entry<String, String> param : params.entrySet()) {
            addParam(param.getKey(), param.getValue());
        }
    }

    @Override
    protected void doExec(Context context, String packageName) {
        HashMap<String, String> params = new HashMap<String, String>(getParams());
        // The type is removed from this copy, not from the command's own params. A missing or
        // non-numeric type throws NumberFormatException.
        int jumpType = Integer.parseInt(params.remove(CommandParams.KEY_JUMP_TYPE));
        JumpUtils.jumpTo(context, jumpType, packageName, params);
    }
}
