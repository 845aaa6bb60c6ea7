package com.vivo.sdkplugin.account;

/**
 * Told what the account server answered about this device when the plugin app is not installed:
 * whether the device was activated before (an old user) and whether the plugin must be installed.
 */
public interface ApkCheckCallback {
    void onChecked(boolean isUnionApk, boolean isUnionPlugin);
}
