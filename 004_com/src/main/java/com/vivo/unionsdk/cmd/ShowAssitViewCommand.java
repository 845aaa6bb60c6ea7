package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.assist.UnionManager;
import com.vivo.unionsdk.SdkUtils;

/**
 * A game of SDK 600 or later shows the assistant over itself (command 10001), at the position the
 * plugin last told it ({@link AssitPosChangeCallBack}'s "x" and "y"; -1 for the default).
 */
public class ShowAssitViewCommand extends BaseCommand {
    private static final String KEY_X = "x";
    private static final String KEY_Y = "y";
    private static final String KEY_CLIPPED = "clipped";

    public ShowAssitViewCommand() {
        super(CommandParams.COMMAND_SHOW_ASSIT_VIEW);
    }

    public void setCommandParams(int x, int y, boolean clipped) {
        addParam(KEY_X, String.valueOf(x));
        addParam(KEY_Y, String.valueOf(y));
        addParam(KEY_CLIPPED, String.valueOf(clipped));
    }

    @Override
    protected void doExec(Context context, String packageName) {
        UnionManager.getInstance(context).showAssitView(packageName, SdkUtils.parseInt(getParam(KEY_X), -1),
                SdkUtils.parseInt(getParam(KEY_Y), -1), SdkUtils.parseBoolean(getParam(KEY_CLIPPED), false), "[Client Command]");
    }
}
