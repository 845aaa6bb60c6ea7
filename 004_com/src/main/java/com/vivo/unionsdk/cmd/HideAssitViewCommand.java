package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.assist.UnionManager;
import com.vivo.unionsdk.SdkUtils;

/** A game of SDK 600 or later hides the assistant (command 10002), after the duration given in ms (0: at once). */
public class HideAssitViewCommand extends BaseCommand {
    private static final String KEY_DURATION = "duration";

    public HideAssitViewCommand() {
        super(CommandParams.COMMAND_HIDE_ASSIT_VIEW);
    }

    public void setCommandParams(long duration) {
        addParam(KEY_DURATION, String.valueOf(duration));
    }

    @Override
    protected void doExec(Context context, String packageName) {
        UnionManager.getInstance(context).hideAssitView(packageName, SdkUtils.parseLong(getParam(KEY_DURATION), 0L),
                "[Client Command]");
    }
}
