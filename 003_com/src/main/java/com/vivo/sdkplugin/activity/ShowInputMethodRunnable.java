/*
 * Runnable that asks the input method manager, fetched from the activity, to show the soft
 * keyboard for the given edit text.
 */
package com.vivo.sdkplugin.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

final class ShowInputMethodRunnable implements Runnable {
    /**
     * 外部activity引用
     */
    private AccountPersonalCenterActivity activity;
    /**
     * 输入框引用
     */
    private final EditText editText;

    ShowInputMethodRunnable( AccountPersonalCenterActivity activity, EditText editText ){
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager)activity.getSystemService( Context.INPUT_METHOD_SERVICE );
        // SHOW_IMPLICIT marks the request as not explicitly made by the user, so the system may
        // choose not to show the keyboard.
        imm.showSoftInput( editText, InputMethodManager.SHOW_IMPLICIT );
    }
}
