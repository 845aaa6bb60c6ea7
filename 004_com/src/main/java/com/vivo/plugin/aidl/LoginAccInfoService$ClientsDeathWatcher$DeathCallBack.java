package com.vivo.plugin.aidl;

import android.os.IBinder;

/** Watches one game's binder for its watcher: when the game's process dies, the watcher forgets the game. */
final class LoginAccInfoService$ClientsDeathWatcher$DeathCallBack implements IBinder.DeathRecipient {
    private final LoginAccInfoService$ClientsDeathWatcher watcher;
    private final String packageName;
    private final IBinder binder;

    LoginAccInfoService$ClientsDeathWatcher$DeathCallBack(LoginAccInfoService$ClientsDeathWatcher watcher,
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
