/*
 * Runs whenever the watched content changes, reads only the body of the newest inbox message, and
 * when that body holds the verify-code text, puts the extracted code into the page's code field
 * with the cursor at its end.
 */
package com.vivo.sdkplugin.account.ui;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.ResourceUtil;

/**
 * Fills BindPhonePage's code field from the newest inbox SMS that carries a verify code: the six
 * characters after its first full-width comma, as FindVerifyCodePresenter's observer reads them.
 */
final class SmsObserver extends ContentObserver {
    final BindPhonePage page;
    private final Context context;

    SmsObserver(BindPhonePage page, Context context, Handler handler) {
        super(handler);
        this.page = page;
        this.context = context;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        Cursor cursor = null;
        try {
            // Sorting by date descending puts the newest message first; older messages are never
            // tried.
            cursor = context.getContentResolver().query(Uri.parse("content://sms/inbox"),
                    new String[] {"body"}, null, null, "date desc");
            if (cursor != null && cursor.moveToFirst()) {
                String msg = cursor.getString(0);
                if (!TextUtils.isEmpty(msg) && msg.contains(ResourceUtil.getString("vivo_msg_verify_code"))) {
                    // Without the comma, indexOf gives -1, so the code starts at the first
                    // character; fewer than six characters from the start throw, and the catch
                    // below logs it.
                    int left = msg.indexOf("\uff0c") + 1;
                    String code = msg.substring(left, left + 6);
                    page.verifyCodeInput.setText(code);
                    page.verifyCodeInput.setSelection(code.length());
                }
            }
        } catch (Exception e) {
            LogUtil.error("BindPhoneActivity", "onChange error:" + e);
        } finally {
            // The cursor is closed on every path, errors included.
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
