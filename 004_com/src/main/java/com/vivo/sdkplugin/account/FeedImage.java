package com.vivo.sdkplugin.account;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * A picture attached to the user's feedback: where it was picked from and its thumbnail.
 */
public final class FeedImage {
    private Uri uri;
    private Bitmap bitmap;

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
