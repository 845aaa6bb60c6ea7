package com.vivo.sdkplugin.account.ui;

/**
 * Fades out UserProtocolPage's progress bar once the page has loaded.
 */
final class ProgressHideRunnable implements Runnable {
    final UserProtocolPage page;

    ProgressHideRunnable(UserProtocolPage page) {
        this.page = page;
    }

    @Override
    public final void run() {
        // The page may be gone by the time the delay ends.
        if (page.webView != null) {
            page.fadeOutProgressBar();
        }
    }
}
