/*
 * Serves as the central entry for event tracking. It owns a worker thread whose TrackHandler
 * performs every database write and upload, and a TrackConfig loaded from plugin preferences or
 * local track settings. Events pass the config check and are queued as save messages. Uploads are
 * either forced at once or merged into one delayed message per upload cycle, which is scheduled
 * only on Wi‑Fi or when mobile upload is allowed. The static helpers at the end log batch results,
 * request a new round and post deletions onto the worker thread.
 */
package com.vivo.unionsdk.report;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.vivo.unionsdk.ApkUtil;
import com.vivo.unionsdk.DeviceUtil;
import com.vivo.unionsdk.Log2;
import com.vivo.unionsdk.NetworkUtil;
import com.vivo.unionsdk.TrackSettings;
import com.vivo.unionsdk.UrlUtils;
import com.vivo.unionsdk.SdkPrefs;
import com.vivo.unionsdk.cmd.CommandServer;
import com.vivo.unionsdk.cmd.TrackConfigChangedCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TrackManager {
    Context context;
    Handler handler;
    TrackConfig config;
    private static TrackManager instance;

    /**
     * Keeps the application context, so the long-lived singleton holds no Activity; the first call
     * also starts the worker thread.
     */
    public static synchronized TrackManager getInstance(Context context) {
        if (instance == null) {
            instance = new TrackManager(context.getApplicationContext());
        }
        return instance;
    }

    private TrackManager(Context context) {
        this.context = context;
        // The thread must be started before getLooper can return its looper, which the handler
        // needs.
        HandlerThread workerThread = new HandlerThread("vivounion_track_worker_thread");
        workerThread.start();
        handler = new TrackHandler(this, workerThread.getLooper());

        config = new TrackConfig();
        // Config must be loaded before anything is queued, because saveEvent and tryUploadEvents
        // read it. With a null client package, no command is sent.
        onTrackConfigChanged(null, true);

        // TrackInitTask is the first task on the worker queue, ahead of any upload round.
        handler.post(new TrackInitTask(this));
        // Schedules the first upload round, subject to the network check.
        tryUploadEvents("App init.");
    }

    final void onTrackConfigChanged(String clientPkg, boolean init) {
        boolean isPluginApp;
        boolean trackEnable;
        // A plugin app reads its settings from SdkPrefs and any other app from TrackSettings; both
        // paths copy the same four values into config.
        if (isPluginApp = ApkUtil.isPluginApp(context)) {
            trackEnable = SdkPrefs.getInstance(context).isTrackEnable();
            long uploadCycleTime = SdkPrefs.getInstance(context).getTrackEventUploadInterval();
            boolean mobileUploadEnable = SdkPrefs.getInstance(context).isTrackMobileEnable();
            long overdueTime = SdkPrefs.getInstance(context).getTrackOverdue();
            config.setTrackEnable(trackEnable);
            config.setUploadCycleTime(uploadCycleTime);
            config.setMobileUploadEnable(mobileUploadEnable);
            config.setOverdueTime(overdueTime);
        } else {
            trackEnable = TrackSettings.getInstance(context).isTrackEnable();
            long uploadCycleTime = TrackSettings.getInstance(context).getTrackEventUploadInterval();
            boolean mobileUploadEnable = TrackSettings.getInstance(context).isTrackMobileEnable();
            long overdueTime = TrackSettings.getInstance(context).getTrackOverdue();
            config.setTrackEnable(trackEnable);
            config.setUploadCycleTime(uploadCycleTime);
            config.setMobileUploadEnable(mobileUploadEnable);
            config.setOverdueTime(overdueTime);
        }

        Log2.info("TrackManager",
                "onTrackConfigChanged init = " + init
                        + ", clientPkg = " + clientPkg + " : " + config);
        // Only the plugin app forwards the change, and only to another client: an empty package,
        // the fixed plugin package name or this app's own package ends here without a command.
        if (isPluginApp) {
            if (TextUtils.isEmpty(clientPkg)) {
                return;
            }
            if (("com.vivo.sdkplugin".equals(clientPkg)) || (clientPkg.equals(context.getPackageName()))) {
                return;
            }

            TrackConfigChangedCallback callback = new TrackConfigChangedCallback();
            CommandServer.getInstance(context).sendCommandToClient(clientPkg, callback);
        }
    }

    /**
     * An event without a key is logged and dropped; account events never force an immediate
     * upload.
     */
    final void addAccountTrackEvent(String key, String eventValue, String pkgName, String openId) {
        if (!TextUtils.isEmpty(key)) {
            saveEvent(new AccountTrackEvent(key, eventValue, pkgName, openId), false);
        } else {
            Log2.warn("TrackManager",
                    "addAccountTrackEvent error, eventValue = " + eventValue
                            + ", clientPkg = " + pkgName);
        }
    }

    /**
     * App types 0 and 2 become common events and type 1 an online-pay event; any other type throws
     * IllegalArgumentException to the caller.
     */
    final void addTrackEvent(String key, String value, String pkgName, String openId,
                             int appType, boolean forceUploadNow) {
        if (appType == 2 || appType == 0) {
            saveEvent(new CommonTrackEvent(key, value, pkgName, appType), forceUploadNow);
        } else if (appType == 1) {
            saveEvent(new OnlinePayTrackEvent(key, value, pkgName, openId, appType), forceUploadNow);
        } else {
            throw new IllegalArgumentException("addTrackEvent, unknown app type: " + appType);
        }
    }

    public final Handler getHandler() {
        return handler;
    }

    private void saveEvent(TrackEvent event, boolean forceUploadNow) {
        // When tracking is disabled, the event is dropped before anything is queued.
        if (!config.isTrackEnable()) {
            Log2.warn("TrackManager", "saveEvent but track disabled!!!");
            return;
        }
        Log2.info("TrackManager", "saveEvent, uploadNow = " + forceUploadNow);
        Message msg = new Message();
        msg.what = 0;
        msg.obj = event;
        handler.sendMessage(msg);
        // Removing the pending delayed round and sending message 1 now makes the upload run right
        // after this save on the same queue; otherwise the usual cycle scheduling applies.
        if (forceUploadNow) {
            handler.removeMessages(1);
            handler.sendEmptyMessage(1);
        } else {
            tryUploadEvents("Event arrived.");
        }
    }

    // Schedules a delayed upload when none is pending and the network allows it.
    void tryUploadEvents(String reason) {
        boolean hasUploadMsg = handler.hasMessages(1);
        boolean isWifi = NetworkUtil.getNetworkType(context) == 1;
        boolean mobileUploadEnable = config.isMobileUploadEnable();
        Log2.debug("TrackManager",
                "tryUploadEvents, reason = " + reason + ", hasUploadMsg = " + hasUploadMsg
                        + ", isWifi = " + isWifi
                        + ", mobileUploadEnable = " + mobileUploadEnable);
        // At most one delayed round is pending, so frequent events do not push the upload later.
        // With a five-minute cycle, events arriving over three minutes all go in the first
        // scheduled round.
        if (!hasUploadMsg&& (isWifi || mobileUploadEnable)) {
            handler.sendEmptyMessageDelayed(1, config.getUploadCycleTime());
        }
    }

    /**
     * Appends version=2.0.0 to the given path through UrlUtils.appendParams.
     */
    static String buildUploadUrl(String path) {
        HashMap requestParams = new HashMap();
        requestParams.put("version", "2.0.0");
        return UrlUtils.appendParams(path, requestParams);
    }

    /**
     * Wraps the stored JSON strings into an "events" array beside device and package fields. It
     * returns null for an empty list, skips empty strings and throws JSONException if a string
     * does not parse as a JSON object.
     */
    String buildUploadBody(ArrayList events) throws JSONException {
        int count = events.size();
        if (count <= 0) {
            return null;
        } else {
            JSONObject jsonBase = new JSONObject();
            JSONArray array = new JSONArray();
            Iterator iterator = events.iterator();
            while (iterator.hasNext()) {
                String jsonString = (String) iterator.next();
                if (!TextUtils.isEmpty(jsonString)) {
                    JSONObject json = new JSONObject(jsonString);
                    array.put(json);
                }
            }
            jsonBase.put("events", array);
            jsonBase.put("imei", DeviceUtil.getImei(context));
            jsonBase.put("model", Build.MODEL);
            jsonBase.put("version", ApkUtil.getVersion(context));
            jsonBase.put("e", DeviceUtil.getExtraId());
            // The plugin app reports its own package name; any other app reports a fixed SDK
            // package name.
            if (ApkUtil.isPluginApp(context)) {
                jsonBase.put("pkgname", context.getPackageName());
            } else {
                jsonBase.put("pkgname", "com.vivo.sdkplugin.sdk");
            }

            return jsonBase.toString();
        }
    }

    /**
     * Logs each non-empty event of a batch only when debug logging is on; a null or empty list
     * logs nothing.
     */
    static void logUploadResult(ArrayList events, boolean success) {
        if (events != null && events.size() > 0 && Log2.debugEnabled) {
            String result = success ? "Succeed" : "Failed";
            StringBuilder builder = new StringBuilder("Events Upload " + result + "{\r\n\t");
            Iterator iterator = events.iterator();
            while (iterator.hasNext()) {
                String event = (String) iterator.next();
                if (!TextUtils.isEmpty(event)) {
                    builder.append("Event: " + event + "\r\n\t");
                }
            }
            builder.append("}");
            Log2.info("TrackManager.Event", builder.toString());
        }
    }

    /**
     * Posts the deletion onto the worker queue, so it runs in order with saves and queries.
     */
    void deleteEventsAsync(int eventType, long currentTime, long lastEventTime) {
        handler.post(new DeleteEventsTask(this, eventType, currentTime, lastEventTime));
    }

    // What an upload's listener does with its outcome.

    static void markLogsUploaded(ArrayList events, boolean success) {
        // Only writes the batch to the log; no stored rows change.
        logUploadResult(events, success);
    }

    static void logUploadFailure(TrackManager manager, String reason) {
        // Only asks for another upload round; the reason appears in tryUploadEvents' debug log.
        manager.tryUploadEvents(reason);
    }

    /** The batch reached the server: its events of this type are deleted. */
    static void reportEvents(TrackManager manager, int eventType, long currentTime, long lastEventTime) {
        // The deletion runs later on the worker thread and covers only rows of eventType stamped
        // from lastEventTime through currentTime.
        manager.deleteEventsAsync(eventType, currentTime, lastEventTime);
    }
}
