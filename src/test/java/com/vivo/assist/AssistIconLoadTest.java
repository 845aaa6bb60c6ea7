package com.vivo.assist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;

import com.android.volley.toolbox.NetworkImageView;
import com.vivo.standin.StandInRequests;
import com.vivo.standin.StandInServer;
import com.vivo.standin.UnionEndpoints;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * An assist panel icon: the NetworkImageView loads it with ImageCacheHolder's loader from the
 * stand-in server, and DiskBitmapCache keeps it in memory and on disk.
 */
// Native graphics: legacy graphics decodes any file, even a missing one, so the disk cache would
// always hit. The icon request loads no native library of the program.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AssistIconLoadTest {

    @Test
    public void iconIsShownAndCachedInMemoryAndOnDisk() throws Exception {
        StandInServer.start();
        Context context = RuntimeEnvironment.getApplication();
        ImageCacheHolder holder = new ImageCacheHolder(context);
        NetworkImageView icon = new NetworkImageView(context, null);
        icon.setImageUrl("https://icons.example" + UnionEndpoints.IMAGE_PATH + "?name=gift", holder.getImageLoader());
        icon.layout(0, 0, 48, 48);
        StandInRequests.idleUntil(() -> !holder.memoryCache.isEmpty());
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);

        assertEquals(1, holder.memoryCache.size());
        String key = holder.memoryCache.keySet().iterator().next();
        assertEquals(2, holder.memoryCache.get(key).getWidth());
        assertTrue(new File(ImageCacheHolder.cacheFilePath(context, key)).exists());
        assertEquals(holder.memoryCache.get(key), ((BitmapDrawable) icon.getDrawable()).getBitmap());
    }
}
