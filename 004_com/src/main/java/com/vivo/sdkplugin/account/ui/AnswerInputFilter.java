package com.vivo.sdkplugin.account.ui;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps a security answer to the characters answers may hold (letters, digits, '_', Chinese
 * characters and common punctuation) and to 24 units, a single-byte character counting 1 and any
 * other 2. Characters past the limit or not allowed are dropped as they are typed.
 */
final class AnswerInputFilter implements InputFilter {
    static final int MAX_UNITS = 24;
    final BindQuestionsPage page;

    AnswerInputFilter(BindQuestionsPage page) {
        this.page = page;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int units = 0;
        for (int i = 0; i < dest.length(); i++) {
            if (i < dstart || i >= dend) {
                units += units(dest.charAt(i));
            }
        }
        StringBuilder kept = new StringBuilder();
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (!allowed(c) || units + units(c) > MAX_UNITS) {
                continue;
            }
            units += units(c);
            kept.append(c);
        }
        return kept.length() == end - start ? null : kept.toString();
    }

    private static int units(char c) {
        return c < 0x80 ? 1 : 2;
    }

    private static boolean allowed(char c) {
        return (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9') || (c >= 'A' && c <= 'Z') || c == '_'
                || (c >= 0x4e00 && c <= 0x9f9f) || (c >= 0x20 && c <= 0x40) || (c >= 0xff01 && c <= 0xff51)
                || (c >= 0x3000 && c <= 0x301f) || (c >= 0x2010 && c <= 0x201f);
    }
}
