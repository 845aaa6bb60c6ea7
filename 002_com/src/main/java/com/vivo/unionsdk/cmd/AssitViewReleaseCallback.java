/*
 * Callback with id 10005 whose execution asks the SdkCore singleton to release the assist view;
 * the verified flag is not used.
 */
package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.SdkCore;

public class AssitViewReleaseCallback extends Callback {
    public AssitViewReleaseCallback() {
        super(10005);
    }

    @Override
    protected void doExec(Context context, boolean verfied) {
        SdkCore.getInstance().releaseAssistView();
    }
}
