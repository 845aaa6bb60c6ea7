package com.vivo.unionsdk;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

/** Whether this app holds a permission. */
public class PermissionUtil {

    /** Needed for the account store that apps share on the SD card. */
    public static final String SDCARD_PERMISSION = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    public static boolean hasPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
