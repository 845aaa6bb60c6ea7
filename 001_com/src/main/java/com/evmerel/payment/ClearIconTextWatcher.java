/*
 * Shows cardPasswordClear while the watched field has text and hides it (GONE, so it takes no
 * space) once the field is emptied. Only onTextChanged acts, so the state follows each edit,
 * including setText calls.
 */
package com.evmerel.payment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class ClearIconTextWatcher implements TextWatcher {

    private CardActivity activity;

    ClearIconTextWatcher(CardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        int cnt = s.length();
        // 当长度为0时，不显示清空按钮
        if (cnt == 0) {
            activity.cardPasswordClear.setVisibility(View.GONE);
        } else {
            activity.cardPasswordClear.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
