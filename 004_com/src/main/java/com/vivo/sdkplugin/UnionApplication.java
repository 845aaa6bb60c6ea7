package com.vivo.sdkplugin;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.vivo.sdkplugin.account.AccountManager2;
import com.vivo.unionsdk.ResourceUtil;

/**
 * The plugin app's Application: the program's start. It hands its Context to the name-based resource
 * lookup and starts the account manager, which loads the stored accounts.
 */
public class UnionApplication extends Application {

    private static UnionApplication sInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        ResourceUtil.setContext(this);
        AccountManager2.getInstance().init(this);
    }

    private static PackageInfo packageInfo() {
        try {
            return sInstance.getPackageManager().getPackageInfo(sInstance.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static int getVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName() {
        PackageInfo info = packageInfo();
        return info == null ? null : info.versionName;
    }
}
