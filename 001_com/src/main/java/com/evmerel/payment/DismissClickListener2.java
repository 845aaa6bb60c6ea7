/*
 * Handles a dismiss click like the close button, calling returnPayResult with code 4.
 */
package com.evmerel.payment;

import android.view.View;

// 取消点击监听器2
final class DismissClickListener2 implements View.OnClickListener {
    private JCardActivity activity; // Activity实例

    DismissClickListener2(JCardActivity jcardactivity) {
        activity = jcardactivity;
    }

    // 点击事件处理
    public final void onClick(View view) {
        // 以结果码4通知Activity
        activity.returnPayResult(4);
    }
}
