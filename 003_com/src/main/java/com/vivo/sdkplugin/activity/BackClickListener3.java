/*
 * Closes the personal center activity on any click of its view by calling finish on the activity
 * passed at construction.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class BackClickListener3 implements OnClickListener {
    /**
     * 外部activity引用
     */
    private AccountPersonalCenterActivity activity;
    BackClickListener3( AccountPersonalCenterActivity activity ){
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
    }
}
