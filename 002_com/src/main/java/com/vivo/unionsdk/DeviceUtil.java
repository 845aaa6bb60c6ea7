package com.vivo.unionsdk;

/** {@link DeviceUtils} under the names part 002 calls it by. */
public class DeviceUtil extends DeviceUtils {

    public static String getExtraId() {
        return getEmmcId();
    }
}
