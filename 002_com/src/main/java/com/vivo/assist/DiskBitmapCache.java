package com.vivo.assist;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.volley.toolbox.ImageLoader;
import com.vivo.unionsdk.BitmapUtils;

import java.io.File;
import java.io.IOException;

final class DiskBitmapCache implements ImageLoader.ImageCache {
    final Context context;
    final ImageCacheHolder cache;

    DiskBitmapCache(ImageCacheHolder holder, Context context) {
        cache = holder;
        this.context = context;
    }

    @Override
    public final Bitmap getBitmap(String key) {
        Bitmap val;
        // The key becomes its hash code as text; for example, a key hashing to -12345 maps to the
        // file "-12345" in the cache directory. Keys with equal hashes share one entry.
        key = String.valueOf(key.hashCode());
        val = (Bitmap) cache.memoryCache.get(key);
        if (val == null) {
            val = BitmapFactory.decodeFile(context.getCacheDir() + File.separator + key);
            if (val != null) {
                cache.memoryCache.put(key, val);
            }
        }
        return val;
    }

    @Override
    public final void putBitmap(String key, Bitmap val) {
        // A null bitmap is ignored, so neither level stores an empty entry.
        if (val == null) {
            return;
        }
        key = String.valueOf(key.hashCode());
        cache.memoryCache.put(key, val);
        // A failed disk write leaves the bitmap only in memory for this process.
        try {
            BitmapUtils.saveToFile(val, context.getCacheDir() + File.separator + key);
        } catch (IOException e) {
        }
        return;
    }
}
