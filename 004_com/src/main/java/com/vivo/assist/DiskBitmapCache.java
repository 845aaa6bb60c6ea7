/*
 * Serves as the image cache for the loader created by ImageCacheHolder, with two levels: the
 * holder's shared in-memory map and files in the app cache directory. Keys are the decimal hash
 * code of the URL, so two URLs with the same hash share one entry.
 */
package com.vivo.assist;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.volley.toolbox.ImageLoader;
import com.vivo.unionsdk.BitmapUtils;

import java.io.IOException;

final class DiskBitmapCache implements ImageLoader.ImageCache {
    final ImageCacheHolder cache;
    final Context context;

    DiskBitmapCache(ImageCacheHolder cacheHolder, Context context) {
        this.cache = cacheHolder;
        this.context = context;
    }

    @Override
    public final Bitmap getBitmap(String url) {
        String key = String.valueOf(url.hashCode());
        // Memory is checked first; a disk hit is copied back into memory so later lookups skip
        // decoding.
        Bitmap bmp = this.cache.memoryCache.get(key);

        if (bmp == null) {
            // decodeFile returns null when no file exists for the key, so a miss on both levels
            // returns null.
            bmp = BitmapFactory.decodeFile(ImageCacheHolder.cacheFilePath(this.context, key));
            if (bmp != null) {
                this.cache.memoryCache.put(key, bmp);
            }
        }
        return bmp;
    }

    @Override
    public final void putBitmap(String url, Bitmap bitmap) {
        // A null bitmap is ignored and nothing is stored.
        if (bitmap == null) {
            return;
        }
        String key = String.valueOf(url.hashCode());
        // Stored in memory before the disk write, so a failed write still leaves the bitmap cached
        // in memory.
        this.cache.memoryCache.put(key, bitmap);
        try {
            // lets the IOException handler below compile
            if (false) {
                throw (IOException) null;
            }
            BitmapUtils.saveToFile(bitmap, ImageCacheHolder.cacheFilePath(this.context, key));
        } catch (IOException e) {
            // a failed disk write only skips the disk cache
        }
    }
}
