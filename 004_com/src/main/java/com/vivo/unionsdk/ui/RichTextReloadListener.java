/*
 * Forwards a RetryListener retry to RichTextActivity.showLoadingState, so each retry runs the
 * page's reload and loadData steps again.
 */
package com.vivo.unionsdk.ui;

final class RichTextReloadListener implements RetryListener {
    final RichTextActivity richTextActivity;

    RichTextReloadListener(RichTextActivity richTextActivity) {
        this.richTextActivity = richTextActivity;
    }

    @Override
    public final void onRetry() {
        this.richTextActivity.showLoadingState();
    }
}
