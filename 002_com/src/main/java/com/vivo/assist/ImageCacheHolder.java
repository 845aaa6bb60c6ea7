package com.vivo.assist;

import android.content.Context;

import com.android.volley.toolbox.ImageLoader;
import com.vivo.unionsdk.request.RequestQueues;

import java.util.HashMap;

final class ImageCacheHolder {
    private ImageLoader loader;
    HashMap memoryCache;

    ImageCacheHolder(Context context) {
        memoryCache = new HashMap();
        loader = new ImageLoader(RequestQueues.getQueue(context, 1), new DiskBitmapCache(this, context));
    }

    final ImageLoader getLoader() {
        return loader;
    }

    /**
     * Clears only the memory level. Files written by DiskBitmapCache stay and are decoded again on
     * the next lookup.
     */
    final void clearCache() {
        memoryCache.clear();
    }
}
