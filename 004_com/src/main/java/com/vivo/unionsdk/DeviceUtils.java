package com.vivo.unionsdk;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/** The device's identifiers and network, as the request parameters carry them. {@link DeviceUtil} is the same class. */
public class DeviceUtils {

    /** What the IMEI reads as where the device gives none. */
    static final String NO_IMEI = "012345678987654";

    public static String getImei(Context context) {
        String imei = null;
        try {
            imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (SecurityException e) {
            LogUtil.warn("DeviceUtils", "getImei, no permission: " + e.getMessage());
        }
        return TextUtils.isEmpty(imei) || "0".equals(imei) ? NO_IMEI : imei;
    }

    /** The id of the device's flash storage (eMMC, else UFS), or "" where it can't be read. */
    public static String getEmmcId() {
        for (String path : new String[] {"/sys/block/mmcblk0/device/cid", "/sys/ufs/ufsid"}) {
            try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
                String id = reader.readLine();
                if (!TextUtils.isEmpty(id)) {
                    return id.trim();
                }
            } catch (IOException e) {
                // try the next one
            }
        }
        return "";
    }

    public static String getEc() {
        return getEmmcId();
    }

    public static String getDeviceId() {
        return getEmmcId();
    }

    public static String getUniqueId() {
        return getEmmcId();
    }

    public static String getDeviceIdentifier() {
        return getEmmcId();
    }

    public static String getUid() {
        return getEmmcId();
    }

    public static String getNetworkType(Context context) {
        return String.valueOf(NetworkUtils.getNetworkType(context));
    }
}
