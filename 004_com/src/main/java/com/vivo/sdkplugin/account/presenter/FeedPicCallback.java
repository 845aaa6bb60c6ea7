package com.vivo.sdkplugin.account.presenter;

import android.net.Uri;

/**
 * Told when the user deletes an attached feedback picture.
 */
public interface FeedPicCallback {
    void onDelete(Uri uri);
}
