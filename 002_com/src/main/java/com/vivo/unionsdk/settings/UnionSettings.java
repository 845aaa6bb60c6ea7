/*
 * Reacts to client app launch and login for the SDK. Launch may refresh payment configuration and
 * makes sure tracking has started. Login reports a statistic, fetches menu and notify-bar settings
 * and the activities list for the logged-in account, and may refresh per-account configuration.
 * Open ids recorded at login live only in memory and gate getAccountInfo, which rebuilds a
 * MenuConfig from cached settings. The callbacks in this package carry the network results on to
 * AssitManager and to the client.
 */
package com.vivo.unionsdk.settings;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.sdkplugin.account.AccountManager2;
import com.vivo.sdkplugin.activities.cache.ActivitiesUtils;
import com.vivo.sdkplugin.payment.utils.PaymentUtils;
import com.vivo.sdkplugin.payment.parser.NotifyBarParser;
import com.vivo.unionsdk.ApkUtil;
import com.vivo.unionsdk.DeviceUtil;
import com.vivo.unionsdk.Log2;
import com.vivo.unionsdk.SdkCore;
import com.vivo.unionsdk.SdkPrefs;
import com.vivo.unionsdk.UrlUtils2;
import com.vivo.unionsdk.config.MenuConfig;
import com.vivo.unionsdk.config.MenuConfigParser;
import com.vivo.unionsdk.report.ReportUtil;
import com.vivo.unionsdk.report.TrackManager;
import com.vivo.unionsdk.request.LoadResult;
import com.vivo.unionsdk.request.RequestException;
import com.vivo.unionsdk.request.RequestQueues;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public final class UnionSettings {
    Context context;
    /**
     * Maps each client package to the open id from its latest login in this process.
     */
    private Map openIds = new HashMap();
    private static UnionSettings instance = null;

    public static synchronized UnionSettings getInstance(Context context){
        if (instance == null) {
            instance = new UnionSettings(context);
        }
        return instance;
    }

    /**
     * Only the application context is kept, so the singleton holds no Activity.
     */
    private UnionSettings(Context context) {
        this.context = context.getApplicationContext();
    }

    public final void onClientLaunch(String clientPkg) {
        Log2.info("UnionSettings",
                "onClientLaunch, appType = " + SdkCore.getAppType(this.context, clientPkg)
                        + " currenttime = " + System.currentTimeMillis()
                        + " nextTime = " + SdkPrefs.getInstance(this.context).getNextQueryTime());
        // Config is refreshed only for app types 0 and 2, and only once the stored next query time
        // has passed; no uid is passed here.
        if (((SdkCore.getAppType(this.context, clientPkg) == 0) || (SdkCore.getAppType(this.context, clientPkg) == 2))
                && (System.currentTimeMillis() > SdkPrefs.getInstance(this.context).getNextQueryTime())) {
            PaymentUtils.requestConfigInfo(this.context, clientPkg, null);
        }
        // On the first launch, creating the TrackManager starts its worker thread and schedules
        // the first upload; later calls return the existing instance.
        TrackManager.getInstance(this.context);
    }

    public final void onClientLogin(String clientPkgName, String openId,  boolean loginRestoreByClient) {
        Log2.debug("UnionSettings",
                "onClientLogin, clientPkgName = " + clientPkgName
                        + ", loginRestoreByClient = " + loginRestoreByClient);

        // The "059" event is reported only for logins the client started itself, not for restored
        // ones.
        if (!loginRestoreByClient) {
            ReportUtil.reportEvent(this.context, "059",
                    String.valueOf(ApkUtil.getVersionCode(this.context, this.context.getPackageName())), null, null);
        }
        // Without an account for this package, both the menu request and the notify-bar request
        // are skipped.
        if (AccountManager2.getInstance().getAccount(clientPkgName) != null) {
            HashMap reportParams = new HashMap();
            reportParams.put("version", "2.0.0");
            reportParams.put("sdkVersion", "621");
            // The package name is sent with a "_game" suffix.
            reportParams.put("packageName", clientPkgName + "_game");
            reportParams.put("model", Build.MODEL);
            reportParams.put("imei", DeviceUtil.getImei(this.context));
            reportParams.put("uid", AccountManager2.getInstance().getAccount(clientPkgName).getUid());
            reportParams.put("clientPkg", clientPkgName);

            // MenuConfigParser parses the response and AccountInfoCallback receives it, caching it
            // and updating AssitManager.
            RequestQueues.request(this.context,
                    UrlUtils2.windowsConfigUrl,
                    reportParams,
                    new AccountInfoCallback(this, clientPkgName), new MenuConfigParser(this.context, clientPkgName));

            UserInfo accountInfo;
            HashMap payNotifyParams = PaymentUtils.buildParams(this.context, clientPkgName);
            if ((accountInfo = AccountManager2.getInstance().getAccount(clientPkgName)) != null) {
                payNotifyParams.put("uid", accountInfo.getUid());

                if (accountInfo.isVisitor()) {
                    payNotifyParams.put("visitor", "1");
                } else {
                    payNotifyParams.put("visitor", "0");
                }
            }
            payNotifyParams.put("appId", SdkCore.getAppId(this.context, clientPkgName));

            // Notify-bar settings go to ResponseCallback, which hands them to AssitManager.
            RequestQueues.requestWithMethod(this.context, 1, UrlUtils2.queryNotifyBarUrl, payNotifyParams, new ResponseCallback(this), new NotifyBarParser(this.context));
        }

        // The open id is recorded even when null; getAccountInfo treats null or empty as no login.
        this.openIds.put(clientPkgName, openId);
        if (!loginRestoreByClient && AccountManager2.getInstance().getAccount(clientPkgName) != null) {  // 客户端主动登陆才需要查询
            ActivitiesUtils.queryActivities(this.context,
                    clientPkgName,
                    AccountManager2.getInstance().getAccount(clientPkgName).getUid(),
                    ApkUtil.getVersion(context),
                    new ActivitiesListener(this.context));
        }

        UserInfo accountInfo = AccountManager2.getInstance().getAccount(clientPkgName);
        String uid = (accountInfo != null) ? accountInfo.getUid() : null;
        // The per-account refresh checks the uid's own next query time, separate from the
        // launch-time check.
        if ((accountInfo != null) && (System.currentTimeMillis() > SdkPrefs.getInstance(this.context).getAccountNextQueryTime(uid)))
        {
            PaymentUtils.requestConfigInfo(this.context, clientPkgName, uid);
        }
        SdkPrefs.getInstance(this.context).setHasClientLogin(true);
    }

    // CHECKSTYLE:OFF
    public final MenuConfig getAccountInfo(String clientPkgName) {
        // Parses the menu config cached for the package. Returns null if no login has stored an open
        // id for this package in this process. It also returns null when parsing fails or the result
        // is not a MenuConfig.
        String openId = (String) this.openIds.get(clientPkgName);
        if (TextUtils.isEmpty(openId)) {
            return null;
        }

        MenuConfigParser menuConfigParser = new MenuConfigParser(this.context, clientPkgName, true);
        try {
            LoadResult loadResult;
            // Reads the cached settings string for the package from SdkPrefs; a parse result that
            // is not a MenuConfig yields null.
            if (!((loadResult = menuConfigParser.parseResponse(SdkPrefs.getInstance(this.context).getAssistSettingsCacheCompat(clientPkgName))) instanceof MenuConfig)) {
                return null;
            }
            return (MenuConfig) loadResult;
        } catch (RequestException e) {
            return null;
        } catch (JSONException e) {
            return null;
        }
    }
    // CHECKSTYLE:ON
}
