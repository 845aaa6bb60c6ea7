/*
 * Toggles the activity's cardPasswdDelete button between gone and visible depending on whether the
 * watched text is empty. Only onTextChanged does work; the other two callbacks are empty.
 */
package com.evmerel.payment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

// 清除按钮监听器
final class ClearButtonWatcher implements TextWatcher {
    private JCardActivity activity; // Activity实例

    ClearButtonWatcher(JCardActivity jcardactivity) {
        activity = jcardactivity;
    }

    // 文本变化后的处理
    public final void afterTextChanged(Editable editable) {
    }

    // 文本变化前的处理
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    // 文本变化时的处理
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        // The length is taken after the change, so deleting the last character hides the button at
        // once.
        int l = charsequence.length();
        if (l == 0) {
            // 输入为空时隐藏删除按钮
            activity.cardPasswdDelete.setVisibility(View.GONE);
        } else {
            // 有输入时显示删除按钮
            activity.cardPasswdDelete.setVisibility(View.VISIBLE);
        }
    }
}
