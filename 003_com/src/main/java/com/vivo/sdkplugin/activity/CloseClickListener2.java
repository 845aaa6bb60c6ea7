/*
 * Click handler that finishes the held personal center activity whenever its view is clicked,
 * whichever view it is.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class CloseClickListener2 implements OnClickListener {
    /**
     * 外部activity引用
     */
    private AccountPersonalCenterActivity activity;
    CloseClickListener2( AccountPersonalCenterActivity activity ){
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
    }
}
