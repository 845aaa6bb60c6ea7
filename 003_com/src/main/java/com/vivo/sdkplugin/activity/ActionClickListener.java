/*
 * Click handler that forwards every click on its view to the held personal center activity as a
 * request to show dialog id 2.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class ActionClickListener implements OnClickListener {
    /**
     * 外部activity引用
     */
    private  AccountPersonalCenterActivity activity;
    ActionClickListener(  AccountPersonalCenterActivity activity ){
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.showDialogById(2);
    }
}
