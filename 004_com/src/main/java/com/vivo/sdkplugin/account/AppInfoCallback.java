package com.vivo.sdkplugin.account;

/** Told whether the device info report reached the server. */
public interface AppInfoCallback {

    void onAppInfoReported(boolean success);
}
