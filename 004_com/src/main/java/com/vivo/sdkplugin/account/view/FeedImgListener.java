package com.vivo.sdkplugin.account.view;

import android.net.Uri;

/**
 * Told when FeedImgView gains or loses a picture.
 */
public interface FeedImgListener {
    void onImageAdded();

    void onImageRemoved(Uri uri);
}
