package com.vivo.unionsdk.settings;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.assist.AssistService;
import com.vivo.sdkplugin.account.AccountManager2;
import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.sdkplugin.activities.cache.ActivitiesUtils;
import com.vivo.sdkplugin.payment.parser.NotifyBarParser;
import com.vivo.sdkplugin.payment.utils.PaymentUtils;
import com.vivo.unionsdk.AccountStore;
import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.DeviceUtils;
import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.SdkPrefs;
import com.vivo.unionsdk.SdkUtils;
import com.vivo.unionsdk.cmd.CommandServer;
import com.vivo.unionsdk.network.EntityResponse;
import com.vivo.unionsdk.network.NetRequest;
import com.vivo.unionsdk.network.ResultException;
import com.vivo.unionsdk.parser.MenuConfigParser;
import com.vivo.unionsdk.parser.MenuResult;
import com.vivo.unionsdk.track.ReportHelper;
import com.vivo.unionsdk.report.TrackManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * Process-wide singleton that holds the application context and the last opid seen for each client
 * package. getCachedConfig answers only for a package whose login it has seen.
 */
public final class SettingsManager {
    private static SettingsManager instance;
    Context context;
    // opids map
    private Map clientOpIds = new HashMap();

    /**
     * Creates the instance lazily. It is synchronized so that concurrent first calls build only
     * one instance. The context passed on later calls is ignored.
     */
    public static synchronized SettingsManager getInstance(Context context) {
        if (instance == null) {
            instance = new SettingsManager(context);
        }
        return instance;
    }

    /**
     * Keeps the application context rather than the caller's, so the singleton does not hold on to
     * an Activity.
     */
    private SettingsManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * @param clientPkgName client package name
     */
    public final void onClientLaunch(String clientPkgName) {
        // Online configs are requested only for app types 0 and 2, and only once the next-config
        // time stored for this package has passed. The TrackManager.getInstance call at the end
        // runs for its side effect: the first call builds the manager, which loads the track
        // config and may schedule an upload.
        int appType = AccountStore.getAppType(context, clientPkgName);
        LogUtil.debug("UnionSettings", "onClientLaunch, appType = " + appType
                + " currenttime = " + System.currentTimeMillis()
                + " nextTime = " + SdkPrefs.getInstance(context).getSingleConfigTime(clientPkgName));
        if (appType == 0 || appType == 2) {
            if (System.currentTimeMillis() > SdkPrefs.getInstance(context).getSingleConfigTime(clientPkgName)) {
                // check online configs
                PaymentUtils.requestConfigInfo(context, clientPkgName, null);
            }
        }
        // check track configs
        TrackManager.getInstance(context);
        // the assist service shows the assist view over a client below SDK 600 while it runs; a newer
        // client shows and hides it by its own commands (10001, 10002)
        if (CommandServer.getInstance(context).getClientSdkVersion(clientPkgName) < 600) {
            AssistService.addWatchedPackage(clientPkgName);
        }
    }

    /**
     * @param clientPkgName client package name
     * @param clientOpId opid
     */
    public final void onClientLogin(String clientPkgName, String clientOpId, boolean loginRestoreByClient) {
        LogUtil.info("UnionSettings", "onClientLogin, clientPkgName = "
                + clientPkgName + ", loginRestoreByClient = " + loginRestoreByClient);
        // Report "059" is sent only for a fresh login, not when the client restores a login.
        if (!loginRestoreByClient) {
            ReportHelper.report(context, "059",
                    String.valueOf(SdkUtils.getVersionCode(context, context.getPackageName())), null, null);
        }

        SettingsManager manager = this;

        // get assist settings
        if (AccountManager2.getInstance().getAccountByClient(clientPkgName) != null) {
            // Both assist requests run only when an account exists for the package. The package
            // name gets "_game" appended, e.g. "com.example" becomes "com.example_game".
            HashMap params = new HashMap();
            params.put("version", "2.0.0");
            params.put("sdkVersion", "625");
            params.put("packageName", clientPkgName + "_game");
            params.put("model", Build.MODEL);
            params.put("imei", DeviceUtils.getImei(manager.context));
            params.put("uid", AccountManager2.getInstance().getAccountByClient(
                    clientPkgName).getOpenId());
            params.put("clientPkg", clientPkgName);
            NetRequest.request(this.context, Constants.ASSIST_SETTINGS_URL,
                    params, new LoginResultCallback(manager, clientPkgName),
                    new MenuConfigParser(context, clientPkgName));

            // The notify bar request starts from the common payment params and adds uid, visitor
            // "1" or "0", and appId.
            HashMap params2 = PaymentUtils.buildParams(manager.context, clientPkgName);
            UserInfo accountByClient = AccountManager2.getInstance().getAccountByClient(clientPkgName);
            if (accountByClient != null) {
                params2.put("uid", accountByClient.getOpenId());
                if (accountByClient.isVisitor()) {
                    params2.put("visitor", "1");
                } else {
                    params2.put("visitor", "0");
                }
            }
            params2.put("appId", AccountStore.getAppId(manager.context, clientPkgName));
            NetRequest.request(manager.context, 1, Constants.NOTIFY_BAR_URL, params2,
                    new ForwardCallback(manager), new NotifyBarParser(manager.context));
        }

        // Stored whether or not an account exists. A later login from the same package overwrites
        // the opid that getCachedConfig reads.
        clientOpIds.put(clientPkgName,  clientOpId);

        // vivo union SDK login tip
        if (!loginRestoreByClient && AccountManager2.getInstance().getAccountByClient(clientPkgName) != null) {
            ActivitiesUtils.queryActivities(context, clientPkgName,
                    AccountManager2.getInstance().getAccountByClient(clientPkgName).getOpenId(),
                    SdkUtils.getVersionName(context), new ActivitiesListener(context));
        }

        // check online configs
        UserInfo info = AccountManager2.getInstance().getAccountByClient(clientPkgName);
        if (info != null) {
            String openId = info.getOpenId();
            LogUtil.debug("UnionSettings", "next config opid = " + openId
                    + ", time = " + SdkPrefs.getInstance(context).getOnlineConfigTime(openId));
            // This refresh is gated per openId, separately from the per-package time checked in
            // onClientLaunch.
            if (System.currentTimeMillis() > SdkPrefs.getInstance(context).getOnlineConfigTime(openId)) {
                PaymentUtils.requestConfigInfo(context, clientPkgName, openId);
            }
        }

        // Set on every login, whatever the account state.
        SdkPrefs.getInstance(context).setAssistFirstShow(true);
        AssistService.startAssist(context);
    }

    /**
     * Parses the menu config that LoginResultCallback cached for the package, with the parser built
     * using the extra true flag. Returns null when no opid is recorded for the package or it is
     * empty, when nothing is cached, when the result is not a MenuResult, or when parsing throws.
     */
    public final MenuResult getCachedConfig(String clientPkgName) {
        String opid = (String) clientOpIds.get(clientPkgName);
        if (TextUtils.isEmpty(opid)) {
            return null;
        }

        MenuConfigParser parser = new MenuConfigParser(context, clientPkgName, true);
        try {
            EntityResponse e = parser.parse(SdkPrefs.getInstance(context).getAssitSettingsCache(clientPkgName));
            if (e instanceof MenuResult) {
                return (MenuResult) e;
            }
        } catch (ResultException e2) {
        } catch (JSONException e3) {
        }
        return null;
    }
}
