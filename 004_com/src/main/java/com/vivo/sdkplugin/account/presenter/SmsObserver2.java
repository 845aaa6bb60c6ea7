/*
 * Reacts to SMS provider changes by reading the newest inbox message and, if it contains the
 * verification marker text, copying a six-character code from it into the presenter's code field.
 * RegisterCommitPresenter registers and unregisters it.
 */
package com.vivo.sdkplugin.account.presenter;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.ResourceUtil;

final class SmsObserver2 extends ContentObserver {
    private Context context;
    final RegisterCommitPresenter presenter;

    public SmsObserver2(RegisterCommitPresenter presenter, Context context, Handler handler) {
        super(handler);
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public final void onChange(boolean selfChange) {
        super.onChange(selfChange);
        LogUtil.debug("RegisterCommitPresenter", "SMS onChange");
        Cursor cursor = null;
        try {
            // Only the body column is fetched, newest first, so moveToFirst lands on the latest
            // message.
            cursor = this.context.getContentResolver().query(Uri.parse("content://sms/inbox"), new String[]{"body"}, null, null, "date desc");
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                String string = cursor.getString(0);
                LogUtil.info("RegisterCommitPresenter", "onChange(), get first msg");
                // The marker text comes from string resources; messages without it are ignored.
                if (!TextUtils.isEmpty(string) && string.contains(ResourceUtil.getString("vivo_msg_verify_code"))) {
                    // The code is taken as the six characters after the first full-width comma
                    int left = string.indexOf("，") + 1;
                    // A comma at index 10 gives left 11 and right 17. With no comma indexOf
                    // returns -1, so left is 0 and the first six characters are taken.
                    int right = left + 6;
                    String code = string.substring(left, right);
                    LogUtil.info("RegisterCommitPresenter", "onChange(), left: " + left + " right: " + right);
                    // Setting the text also runs PhoneTextWatcher, which leaves a six-character
                    // code unchanged.
                    this.presenter.verifyCodeInput.setText(code);
                    this.presenter.verifyCodeInput.setSelection(this.presenter.verifyCodeInput.getText().toString().length());
                }
            }
        } catch (Exception e) {
            // If fewer than six characters follow the start, substring throws and the error is
            // only logged.
            LogUtil.error("RegisterCommitPresenter", "onChange error:" + e);
        } finally {
            // The cursor is closed on every path.
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
