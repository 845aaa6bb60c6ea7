package com.vivo.plugin.aidl;

import android.os.IBinder;

/**
 * Told when a client's binder dies: stops watching it and lets the watcher forget the client.
 */
public class LoginAccInfoService$ClientsDeathWatcher$DeathCallBack implements IBinder.DeathRecipient {
    final LoginAccInfoService$ClientsDeathWatcher watcher;
    final String packageName;
    final IBinder binder;

    public LoginAccInfoService$ClientsDeathWatcher$DeathCallBack(LoginAccInfoService$ClientsDeathWatcher watcher,
            String packageName, IBinder binder) {
        this.watcher = watcher;
        this.packageName = packageName;
        this.binder = binder;
    }

    @Override
    public void binderDied() {
        this.binder.unlinkToDeath(this, 0);
        this.watcher.clientDeath(this.packageName);
    }
}
