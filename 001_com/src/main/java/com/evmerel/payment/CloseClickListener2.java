/*
 * Handles a close click by calling the activity's returnPayResult with code 4, the same code
 * DismissClickListener2 sends.
 */
package com.evmerel.payment;

import android.view.View;

// 关闭点击监听器2
final class CloseClickListener2 implements View.OnClickListener {
    private JCardActivity activity; // Activity实例

    CloseClickListener2(JCardActivity jcardactivity) {
        activity = jcardactivity;
    }

    // 实现OnClickListener接口的onClick方法
    public final void onClick(View view) {
        // 以结果码4通知Activity
        activity.returnPayResult(4);
    }
}
