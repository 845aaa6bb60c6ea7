/*
 * Watches the SMS content provider during password recovery. On each change, it reads the body of
 * the newest inbox message. If the body contains the "vivo_msg_verify_code" resource text, it
 * copies the six characters after the first full-width comma into the presenter's code field.
 * Filling the field triggers VerifyCodeTextWatcher as if the user had typed.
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

/**
 * 用于在验证码找回时，在收到验证码短信时自动填充验证码
 */
final class SmsObserver extends ContentObserver {
    final FindVerifyCodePresenter presenter;
    private Context context;

    public SmsObserver(FindVerifyCodePresenter presenter, Context context, Handler handler) {
        super(handler);
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        LogUtil.debug("FindVerifyCodePresenter", "SMS onChange");
        Cursor cursor = null;
        try {
            String[] projection = new String[] {"body"};
            // Sorting by "date desc" puts the newest message first, so only that one row is read.
            cursor = context.getContentResolver().query(Uri.parse("content://sms/inbox"),
                    projection, null, null, "date desc");
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                String msg = cursor.getString(0);
                LogUtil.info("FindVerifyCodePresenter", "onChange(), get first msg");
                if (!TextUtils.isEmpty(msg) && msg.contains(ResourceUtil.getString("vivo_msg_verify_code"))) {
                    // If there is no full-width comma, indexOf returns -1 and the first six
                    // characters are taken; a body too short for six characters makes substring
                    // throw, which the catch below logs. With the comma at index 10, characters 11
                    // to 16 are taken.
                    int index = msg.indexOf("，");
                    int leftIndex = index + 1;// 验证码位于全角逗号之后
                    int rightIndex = leftIndex + 6;// 假设验证码长度为6
                    String content = msg.substring(leftIndex, rightIndex);
                    LogUtil.info("FindVerifyCodePresenter",
                            "onChange(), left: " + leftIndex + " right: " + rightIndex);
                    presenter.phoneInput.setText(content);
                    presenter.phoneInput.setSelection(presenter.phoneInput.getText()
                            .toString().length());
                }
            }
        } catch (Exception e) {
            LogUtil.error("FindVerifyCodePresenter", "onChange error:" + e);
        } finally {
            // The cursor is closed in finally, so it is released even after an exception.
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
