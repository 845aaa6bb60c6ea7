package com.vivo.sdkplugin.activities.cache;

import android.os.Environment;

import java.io.File;

/**
 * Where the activity pictures are cached: a folder of the SDK's own on external storage, given
 * with its trailing separator, as the file names are appended to it.
 */
public final class ActivitiesConfig {
    public static final String cacheDir = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + ".vivounionsdk" + File.separator + "activities" + File.separator;
}
