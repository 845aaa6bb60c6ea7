package com.vivo.sdkplugin.account.database;

/** Told when the accounts shared on the SD card are read: the open id of the last one, or null. */
public interface InitCallback {

    void onFinished(String openId);
}
