/*
 * Reformats the card number field into groups of four separated by spaces, keeping the cursor
 * beside the same digit. beforeTextChanged empties the shared textBuffer, and onTextChanged copies
 * the new text into it. onTextChanged also sets formatPending when the length changed and exceeds
 * 3. afterTextChanged then strips every space, reinserts spaces at fixed positions, writes the
 * text back and restores the cursor.
 */
package com.evmerel.payment;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;

// 卡号格式化监听器
final class CardNumberFormatWatcher implements TextWatcher {
    private JCardActivity activity; // Activity实例
    private boolean formatPending; // 格式化是否待处理
    private int cursorPos; // 光标位置
    private char charBuffer[]; // 字符buffer
    private StringBuffer textBuffer; // 文本buffer
    private int spaceCount; // 空格数量
    private int lastLength; // 上次文本长度
    private int currentLength; // 当前文本长度

    CardNumberFormatWatcher(JCardActivity jcardactivity) {
        // 初始化所有成员变量
        super();
        activity = jcardactivity;
        lastLength = 0;
        currentLength = 0;
        formatPending = false;
        cursorPos = 0;
        textBuffer = new StringBuffer();
        spaceCount = 0;
    }

    // 文本变化后的处理
    // 每4位插入一个空格
    public final void afterTextChanged(Editable editable) {
        if (formatPending) {
            // The cursor is read before any spaces are removed, so it refers to positions in the
            // spaced text.
            cursorPos = activity.cardNumberEdit.getSelectionEnd();
            // 先移除原有空格
            int i = 0;
            // removedBefore counts removed spaces that lay before the cursor, and i +
            // removedBefore maps the shrinking buffer back to the original index. For example,
            // "1234 5" with the cursor at 6 removes the space at 4, giving removedBefore 1 and the
            // text "12345".
            int removedBefore = 0;
            while (i < textBuffer.length()) {
                if (textBuffer.charAt(i) == ' ') {
                    if (i + removedBefore < cursorPos) {
                        removedBefore++;
                    }
                    textBuffer.deleteCharAt(i);
                } else {
                    i++;
                }
            }
            int j = 0;
            for (int k = 0; k < textBuffer.length(); k++) {
                // The buffer grows as spaces go in and the loop rereads its length, so positions
                // 4, 9, 14 and 19 yield "1234 5678 9012 3456 7890". Characters past the twentieth
                // digit get no further spaces.
                if (k == 4 || k == 9 || k == 14 || k == 19) {
                    textBuffer.insert(k, ' ');
                    // j counts inserted spaces that land before the cursor's position in the
                    // stripped text. Continuing the example, 4 < 6 - 1 + 0 gives j = 1, so the net
                    // shift is zero and the cursor stays at 6, after the "5".
                    if (k < cursorPos - removedBefore + j) {
                        j++;
                    }
                }
            }

            // Moves the cursor by the change in spaces before it. cursorPos is then clamped to the
            // range 0 to the text length.
            if (j != removedBefore) {
                cursorPos = cursorPos + (j - removedBefore);
            }
            charBuffer = new char[textBuffer.length()];
            textBuffer.getChars(0, textBuffer.length(), charBuffer, 0);
            String s = textBuffer.toString();
            if (cursorPos > s.length()) {
                cursorPos = s.length();
            } else if (cursorPos < 0) {
                cursorPos = 0;
            }
            // setText fires all three callbacks again while formatPending is still true. The
            // nested onTextChanged therefore clears the flag instead of setting it, and the nested
            // afterTextChanged does nothing, which stops the recursion.
            activity.cardNumberEdit.setText(s);
            Editable editable1 = activity.cardNumberEdit.getText();
            // Any exception from placing the cursor is printed and ignored, leaving the text
            // already formatted.
            try {
                Selection.setSelection(editable1, cursorPos);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            formatPending = false;
        }
    }

    // 文本变化前的处理
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
        // 记录文本长度和空格数量
        lastLength = charsequence.length();
        // The buffer is emptied here so that onTextChanged appends only the new full text.
        if (textBuffer.length() > 0) {
            textBuffer.delete(0, textBuffer.length());
        }
        spaceCount = 0;
        for (int l = 0; l < charsequence.length(); l++) {
            if (charsequence.charAt(l) == ' ') {
                spaceCount = spaceCount + 1;
            }
        }
    }

    // 文本变化时的处理
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        // The length after the change decides the delete button, so removing the last character
        // hides it in the same event.
        currentLength = charsequence.length();
        if (currentLength == 0) {
            activity.cardNumberDelete.setVisibility(View.GONE);
        } else {
            activity.cardNumberDelete.setVisibility(View.VISIBLE);
        }
        textBuffer.append(charsequence.toString());
        // Texts of three characters or fewer need no space, and a change that keeps the length
        // (one character replaced) is skipped. When formatPending is already true, as during the
        // nested setText, the flag is cleared at the end instead.
        if (currentLength != lastLength && currentLength > 3 && !formatPending) {
            // 标记需要格式化
            formatPending = true;
            return;
        }
        formatPending = false;
    }
}
