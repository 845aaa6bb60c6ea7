/*
 * Formats the card-number field into groups of four digits separated by spaces as the user types
 * or deletes, and shows the delete icon only while the field has text. beforeTextChanged records
 * the old length and clears the shared buffer, onTextChanged copies the new text into it and
 * decides whether to reformat, and afterTextChanged rebuilds the spaced text, writes it back
 * through the presenter's field and restores the caret. The formatPending flag carries that
 * decision between the callbacks.
 */
package com.vivo.sdkplugin.payment.cardrecharge;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;

final class CardNumberWatcher implements TextWatcher {
    int lastLength;
    int currentLength;
    boolean formatPending;
    char[] chars;
    int cursorPos;
    /**
     * Scratch buffer cleared in beforeTextChanged and refilled with the new text in onTextChanged,
     * so it matches the field only between those calls.
     */
    StringBuffer builder;
    int spaceCount;
    final CardRechargePresenter presenter;

    CardNumberWatcher(CardRechargePresenter presenter) {
        this.presenter = presenter;
        lastLength = 0;
        currentLength = 0;
        formatPending = false;
        cursorPos = 0;
        builder = new StringBuffer();
        spaceCount = 0;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        lastLength = s.length();
        if (builder.length() > 0) {
            builder.delete(0, builder.length());
        }
        spaceCount = 0;
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == ' ') {
                spaceCount++;
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        currentLength = s.length();
        if (currentLength == 0) {
            presenter.cardNumberDelete.setVisibility(View.GONE);
        } else {
            presenter.cardNumberDelete.setVisibility(View.VISIBLE);
        }
        builder.append(s.toString());

        // 当前一次长度不等，用户有输入（或删除）
        if (currentLength != lastLength && currentLength > 3 && !formatPending) {
            formatPending = true;
        } else {
            formatPending = false;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatPending) {
            int empty = 0;
            cursorPos = presenter.cardNumberEdit.getSelectionEnd();
            int removedBefore = 0;

            for (int i = 0; i < builder.length();) {
                if (builder.charAt(i) == ' ') {
                    // i + removedBefore is this space's index in the text before removal, so only
                    // spaces that stood before the caret are counted.
                    if (i + removedBefore < cursorPos) {
                        removedBefore++;
                    }
                    builder.deleteCharAt(i);
                } else {
                    i++;
                }
            }

            for (int i = 0; i < builder.length(); i++) {
                // Indices refer to the growing buffer, so 20 digits become "1234 5678 9012 3456
                // 7890" and any further digits join the last group.
                if ((i == 4) || (i == 9) || (i == 14) || (i == 19)) {
                    builder.insert(i, ' ');
                    // Counts inserted spaces that fall before the caret's place in the new text;
                    // adding empty keeps that place in step with spaces already inserted.
                    if (i < cursorPos - removedBefore + empty) {
                        empty++;
                    }
                }
            }

            // The caret moves by the change in spaces before it. For example, typing a fifth digit
            // turns "12345" into "1234 5" and moves the caret from 5 to 6.
            if (empty != removedBefore) {
                // Deleting the 5 from "1234 5" leaves "1234 ", whose trailing space is removed
                // with removedBefore 1, so the caret moves from 5 to 4.
                cursorPos += empty - removedBefore;
            }
            chars = new char[builder.length()];
            builder.getChars(0, builder.length(), chars, 0);

            String str = builder.toString();
            // Clamped so Selection.setSelection gets an index inside the new text.
            if (cursorPos > str.length()) {
                cursorPos = str.length();
            } else if (cursorPos < 0) {
                cursorPos = 0;
            }

            presenter.cardNumberEdit.setText(str);
            Editable editable = presenter.cardNumberEdit.getText();
            try {
                Selection.setSelection(editable, cursorPos);
            } catch (Exception e) {
                e.printStackTrace();
            }
            formatPending = false;
        }
    }
}
