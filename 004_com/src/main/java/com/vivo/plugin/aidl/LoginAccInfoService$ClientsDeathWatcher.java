/*
 * Keeps one binder death callback per client package name so the service learns when a client
 * process dies. register links a DeathCallBack for a package and keeps it in mCallbacks.
 * clientDeath removes that entry and hides the assist view for the package, after which the same
 * package can register again.
 */
package com.vivo.plugin.aidl;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import com.vivo.assist.UnionManager;
import com.vivo.unionsdk.Logger;

import java.util.HashMap;

public class LoginAccInfoService$ClientsDeathWatcher {
    HashMap mCallbacks;
    private Context mContext;
    final LoginAccInfoService service;

    public LoginAccInfoService$ClientsDeathWatcher(LoginAccInfoService loginAccInfoService, Context context) {
        this.service = loginAccInfoService;
        this.mCallbacks = new HashMap();
        this.mContext = context;
    }

    final void clientDeath(String str) {
        this.mCallbacks.remove(str);
        Logger.info("LoginAccInfoService", "clientDeath, packageName = " + str);
        UnionManager.getInstance(this.mContext).hideAssitView(str, 0L, "");
    }

    public boolean register(IBinder iBinder, String str) {
        boolean z;
        synchronized (this.mCallbacks) {
            try {
                // A package already in the map returns true without linking a second callback, so
                // repeated register calls have no further effect.
                if (!this.mCallbacks.containsKey(str)) {
                    LoginAccInfoService$ClientsDeathWatcher$DeathCallBack loginAccInfoService$ClientsDeathWatcher$DeathCallBack = new LoginAccInfoService$ClientsDeathWatcher$DeathCallBack(this, str, iBinder);
                    this.mCallbacks.put(str, loginAccInfoService$ClientsDeathWatcher$DeathCallBack);
                    iBinder.linkToDeath(loginAccInfoService$ClientsDeathWatcher$DeathCallBack, 0);
                }
                z = true;
            } catch (RemoteException e) {
                e.printStackTrace();
                z = false;
            }
        }
        return z;
    }
}
