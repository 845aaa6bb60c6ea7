package com.vivo.unionsdk;

import android.content.Context;

/** {@link SdkCore} under the name part 004 calls it by, with the type's other names there. */
public class AccountStore extends SdkCore {

    public static int getMode(Context context, String pkg) {
        return getGameType(context, pkg);
    }

    public static int getPayMode(Context context, String pkg) {
        return getGameType(context, pkg);
    }

    public static int getLoginType(Context context, String pkg) {
        return getGameType(context, pkg);
    }

    public static int getStatus(Context context, String pkg) {
        return getGameType(context, pkg);
    }

    /** The game package's version code, as reports carry it. */
    public static String getGameVersion(Context context, String pkg) {
        return String.valueOf(SdkUtils.getPackageVersionCode(context, pkg));
    }

    /** Registrations are held in memory and always current: nothing to reload. */
    public static void refresh() {
    }
}
