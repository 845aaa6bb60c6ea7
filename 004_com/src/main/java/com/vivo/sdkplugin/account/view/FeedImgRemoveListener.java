/*
 * Removes an image tile from its FeedImgView when the tile's presenter reports a delete, then
 * tells the view's listener which Uri went away.
 */
package com.vivo.sdkplugin.account.view;

import android.net.Uri;
import android.view.View;

import com.vivo.sdkplugin.account.presenter.FeedPicCallback;
import com.vivo.unionsdk.LogUtil;

final class FeedImgRemoveListener implements FeedPicCallback {
    final FeedImgView feedImgView;

    FeedImgRemoveListener(FeedImgView feedImgView1) {
        super();
        this.feedImgView = feedImgView1;
    }

    @Override
    public final void onDelete(Uri paramUri) {
        LogUtil.debug(FeedImgView.class.getSimpleName(), " --------before uri: " + paramUri + " childCount: " + this.feedImgView.getChildCount());
        // The Uri is the key addImage stored the tile under, so one lookup finds both the view to
        // detach and the map entry to drop.
        View view = (View)this.feedImgView.imageViews.get(paramUri);
        this.feedImgView.removeView(view);
        this.feedImgView.imageViews.remove(paramUri);
        if (this.feedImgView.listener != null) {
            FeedImgListener feedImgViewListerner = this.feedImgView.listener;
            feedImgViewListerner.onImageRemoved(paramUri);
        }
    }
}
