/*
 * Removes one picture from a feedback picture list: it reads the Uri that FeedPicPresenter stored
 * as the button's tag, passes it on and hides the item.
 */
package com.vivo.sdkplugin.account.presenter;

import android.net.Uri;
import android.view.View;

final class FeedPicDeleteListener implements View.OnClickListener {
    final FeedPicPresenter presenter;

    FeedPicDeleteListener(FeedPicPresenter feedPicPresenter) {
        this.presenter = feedPicPresenter;
    }

    @Override
    public final void onClick(View view) {
        Uri uri = (Uri) view.getTag();
        // Without a callback, nothing happens and the item stays visible.
        if (this.presenter.callback != null) {
            this.presenter.callback.onDelete(uri);
            this.presenter.itemLayout.setVisibility(View.GONE);
        }
    }
}
