/*
 * Click listener that closes the held BindQuestionActivity by calling finish() on it when the view
 * it is attached to is clicked.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 标题栏取消安全问题设置监听器，点击即可结束该界面
 *
 */
final class FinishClickListener implements OnClickListener {
    private BindQuestionActivity activity;

    FinishClickListener(BindQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
