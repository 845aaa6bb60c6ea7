/*
 * Makes a link in the feedback page's service text open its address with a view intent started
 * from the page's host activity.
 */
package com.vivo.sdkplugin.account.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.style.URLSpan;
import android.view.View;

import com.vivo.unionsdk.LogUtil;

/**
 * A link in UserFeedBackActivity's service text: opened from the page's own activity.
 */
final class MyURLSpan extends URLSpan {
    final UserFeedBackActivity page;

    MyURLSpan(UserFeedBackActivity page, String url) {
        super(url);
        this.page = page;
    }

    @Override
    public final void onClick(View widget) {
        // If no app can handle the address, the exception is only logged, so a tap does nothing
        // and the page stays up.
        try {
            page.hostActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getURL())));
        } catch (ActivityNotFoundException e) {
            LogUtil.warn("UserFeedBackActivity", "no app opens " + getURL());
        }
    }
}
