/*
 * Groups a card number into blocks of four as it is typed into CardActivity.cardNumberInput, and
 * shows cardNumberClear only while the field has text. beforeTextChanged records the old length
 * and empties buffer. onTextChanged copies the new text into buffer and decides whether to
 * reformat. afterTextChanged strips the spaces, reinserts them every fifth position and restores
 * the cursor, with pendingFormat carrying the decision between the last two callbacks.
 */
package com.evmerel.payment;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;

final class CardNumberTextWatcher implements TextWatcher {

    private CardActivity activity;
    private int prevLength;
    private int curLength;
    private boolean pendingFormat;
    private int cursorPos;
    private char[] chars;
    private StringBuffer buffer;
    private int spaceCount;

    CardNumberTextWatcher(CardActivity activity) {
        this.activity = activity;
        prevLength = 0;
        curLength = 0;
        pendingFormat = false;
        cursorPos = 0;
        buffer = new StringBuffer();
        spaceCount = 0;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        curLength = s.length();

        if (curLength == 0) {
            activity.cardNumberClear.setVisibility(View.GONE);
        } else {
            activity.cardNumberClear.setVisibility(View.VISIBLE);
        }

        buffer.append(s.toString());

        // Reformats only when the length changed and exceeds 3. The setText in afterTextChanged
        // re-enters here while the flag is still true, which clears it, so the nested
        // afterTextChanged does nothing and the watcher does not loop.
        if (curLength != prevLength && curLength > 3 && !pendingFormat) {
            pendingFormat = true;
        } else {
            pendingFormat = false;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        prevLength = s.length();

        if (buffer.length() > 0) {
            buffer.delete(0, buffer.length());
        }

        spaceCount = 0;
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == ' ') {
                spaceCount++;
            }
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (pendingFormat) {
            cursorPos = activity.cardNumberInput.getSelectionEnd();

            // 去除空格
            int removedBefore = 0;
            for (int i = 0; i < buffer.length(); ) {
                if (buffer.charAt(i) == ' ') {
                    // i + removedBefore is the character's index before any removal, so only
                    // spaces left of the cursor are counted.
                    if (i + removedBefore < cursorPos) {
                        removedBefore++;
                    }
                    buffer.deleteCharAt(i);
                } else {
                    i++;
                }
            }

            // 格式化输出
            int counter = 0;
            for (int j = 0; j < buffer.length(); j++) {
                // Spaces go at 4, 9, 14 and 19, giving "1234 5678 9012 3456 …". Typing a fifth
                // digit into "1234" with the cursor at 5 inserts at 4, counter becomes 1 and the
                // cursor moves to 6.
                if (j == 4 || j == 9 || j == 14 || j == 19) {
                    buffer.insert(j, ' ');
                    if (j < cursorPos - removedBefore + counter) {
                        ++counter;
                    }
                }
            }

            // The cursor moves by the change in spaces before it.
            if (counter != removedBefore) {
                cursorPos = cursorPos + (counter - removedBefore);
            }

            chars = new char[buffer.length()];
            buffer.getChars(0, buffer.length(), chars, 0);
            String str = buffer.toString();
            if (cursorPos > str.length()) {
                cursorPos = str.length();
            } else if (cursorPos < 0) {
                cursorPos = 0;
            }

            activity.cardNumberInput.setText(str);
            Editable editable = activity.cardNumberInput.getText();
            try {
                Selection.setSelection(editable, cursorPos);
            } catch (Exception e) {
                e.printStackTrace();
            }

            pendingFormat = false;
        }
    }
}
