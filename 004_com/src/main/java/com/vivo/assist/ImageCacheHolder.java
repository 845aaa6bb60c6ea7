/*
 * Owns the image loader and the in-memory bitmap map that its DiskBitmapCache fills. The loader
 * uses a request queue from NetRequest, and the disk cache files live in the app cache directory.
 */
package com.vivo.assist;

import android.content.Context;
import android.graphics.Bitmap;

import com.android.volley.toolbox.ImageLoader;
import com.vivo.unionsdk.network.NetRequest;

import java.io.File;
import java.util.HashMap;

final class ImageCacheHolder {
    /**
     * Shared with DiskBitmapCache, which reads and writes it directly without synchronization.
     */
    HashMap<String, Bitmap> memoryCache = new HashMap<String, Bitmap>();
    private ImageLoader imageLoader;

    ImageCacheHolder(Context context) {
        this.imageLoader = new ImageLoader(NetRequest.createQueue(context, 1), new DiskBitmapCache(this, context));
    }

    final ImageLoader getImageLoader() {
        return this.imageLoader;
    }

    final void clearMemoryCache() {
        this.memoryCache.clear();
    }

    /**
     * Joins the cache directory and the key, e.g. key "123" becomes the file 123 inside the cache
     * directory.
     */
    static String cacheFilePath(Context context, String name) {
        return context.getCacheDir() + File.separator + name;
    }
}
