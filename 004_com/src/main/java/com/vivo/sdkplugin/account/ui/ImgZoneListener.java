package com.vivo.sdkplugin.account.ui;

import android.net.Uri;

import com.vivo.sdkplugin.account.view.FeedImgListener;

/**
 * UserFeedBackActivity's pictures: a removed one leaves the upload list; the count follows both.
 */
final class ImgZoneListener implements FeedImgListener {
    final UserFeedBackActivity page;

    ImgZoneListener(UserFeedBackActivity page) {
        this.page = page;
    }

    @Override
    public final void onImageAdded() {
        page.updateImgCount();
    }

    @Override
    public final void onImageRemoved(Uri uri) {
        page.uriMap.remove(uri);
        page.updateImgCount();
    }
}
