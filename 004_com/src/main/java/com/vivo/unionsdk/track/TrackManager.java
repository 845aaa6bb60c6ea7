/*
 * Collects tracking events and uploads them in batches through a process-wide singleton. The
 * constructor starts a worker HandlerThread, and save and upload requests go to it as handler
 * messages. The tracking switches are loaded into trackConfig from SdkPrefs when this process is
 * the SDK app, and from TrackSettings otherwise. uploadToServer reads stored events from
 * TrackDatabase in three groups (account, online pay and common). It sends each non-empty group
 * with its own listener and parser, and postUploadFinished hands completion back to the worker
 * thread. trackConfig must be filled before any save or upload scheduling, because both read it.
 */
package com.vivo.unionsdk.track;

import android.content.ContentValues;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.DeviceUtils;
import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.NetworkUtils;
import com.vivo.unionsdk.SdkPrefs;
import com.vivo.unionsdk.SdkUtils;
import com.vivo.unionsdk.TrackSettings;
import com.vivo.unionsdk.UrlParamUtils;
import com.vivo.unionsdk.cmd.CommandServer;
import com.vivo.unionsdk.cmd.TrackConfigChangedCallback;
import com.vivo.unionsdk.network.NetRequest;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TrackManager {
    private static TrackManager instance;
    Context context;
    /**
     * A single object refilled in place by applyTrackConfig, so saveEvent and tryUploadEvents read
     * whatever values were applied last.
     */
    TrackConfig trackConfig;
    /**
     * Bound to the worker thread's looper, so everything posted here is handled one message at a
     * time on that thread, in queue order.
     */
    Handler handler;

    public static synchronized TrackManager getInstance(Context context) {
        if (instance == null) {
            // The application context is kept so that this long-lived singleton does not hold on
            // to a shorter-lived caller context.
            instance = new TrackManager(context.getApplicationContext());
        }
        return instance;
    }

    private TrackManager(Context context) {
        this.context = context;
        HandlerThread thread = new HandlerThread("vivounion_track_worker_thread");
        // The thread has to be started before getLooper, which returns null for a thread that is
        // not alive.
        thread.start();
        handler = new TrackHandler(this, thread.getLooper());

        // init track config
        trackConfig = new TrackConfig();
        // A null clientPkg makes the check near the end of applyTrackConfig fail, so no client is
        // notified while the instance is being built.
        applyTrackConfig(null, true);

        // Posted rather than called, so InitRunnable runs on the worker thread and not on the
        // caller's thread.
        handler.post(new InitRunnable(this));

        // Schedules the first delayed upload round, if the network rules allow it.
        tryUploadEvents("App init.");
    }

    /**
     * Copies the four tracking values into trackConfig. When running as the SDK app and clientPkg
     * names some other client, it also sends that client a TrackConfigChangedCallback command.
     */
    final void applyTrackConfig(String clientPkg, boolean init) {
        boolean isSdkApp = SdkUtils.isSdkApp(context);
        boolean trackEnable;
        long uploadInterval;
        boolean uploadByMobile;
        long overdue;

        // get values
        if (isSdkApp) {
            trackEnable = SdkPrefs.getInstance(context).isTrackEnable();
            uploadInterval = SdkPrefs.getInstance(context).getTrackEventUploadInterval();
            uploadByMobile = SdkPrefs.getInstance(context).isTrackMobileEnable();
            overdue = SdkPrefs.getInstance(context).getTrackOverdue();
        } else {
            trackEnable = TrackSettings.getInstance(context).isTrackEnable();
            uploadInterval = TrackSettings.getInstance(context).getTrackEventUploadInterval();
            uploadByMobile = TrackSettings.getInstance(context).isTrackMobileEnable();
            overdue = TrackSettings.getInstance(context).getTrackOverdue();
        }

        // set values
        trackConfig.setTrackEnable(trackEnable);
        trackConfig.setTrackEventUploadInterval(uploadInterval);
        trackConfig.setTrackMobileEnable(uploadByMobile);
        trackConfig.setTrackOverdue(overdue);

        LogUtil.debug("TrackManager", "onTrackConfigChanged"
                + " init = " + init + ", clientPkg = " + clientPkg + " : " + trackConfig);

        // Examples: a null or empty clientPkg, "com.vivo.sdkplugin", or this app's own package
        // name all skip the command; any other package name receives it.
        if (isSdkApp && !TextUtils.isEmpty(clientPkg) && !"com.vivo.sdkplugin".equals(clientPkg)
                && !clientPkg.equals(context.getPackageName())) {
            TrackConfigChangedCallback callback = new TrackConfigChangedCallback();
            CommandServer.getInstance(context).sendCommandToClient(clientPkg, callback);
        }
    }

    /**
     * @param openId open id
     * @param eventValue event id
     * @param clientPkg client package
     */
    final void addAccountTrackEvent(String openId, String eventValue,
                              String clientPkg, String eventName) {
        // An event without an openId is dropped with a warning and never reaches saveEvent.
        if (TextUtils.isEmpty(openId)) {
            LogUtil.warn("TrackManager", "addAccountTrackEvent error, eventValue = "
                    + eventValue + ", clientPkg = " + clientPkg);
        } else {
            AccountTrackEvent trackEvent = new AccountTrackEvent(openId, eventValue, clientPkg,
                    eventName);
            saveEvent(trackEvent, false);
        }
    }

    /**
     * @param openId openid
     * @param eventValue value
     * @param clientPkg client package name
     * @param appType app / plugin / etc.
     */
    final void addTrackEvent(String openId, String eventValue,
            String clientPkg, String eventName, int appType, boolean force) {
        // App types 0 and 2 build an AppTrackEvent, which takes no eventName. Type 1 builds a
        // PluginTrackEvent, and any other value, such as 3, throws.
        if (appType == 2 || appType == 0) {
            AppTrackEvent appTrackEvent = new AppTrackEvent(openId, eventValue, clientPkg, appType);
            saveEvent(appTrackEvent, force);
        } else if (appType == 1) {
            PluginTrackEvent pluginTrackEvent = new PluginTrackEvent(openId,
                    eventValue, clientPkg, eventName, appType);
            saveEvent(pluginTrackEvent, force);
        } else {
            throw new IllegalArgumentException("addTrackEvent, unknown app type: " + appType);
        }
    }

    public final Handler getHandler() {
        return handler;
    }

    /**
     * save events
     * @param evt track event object
     * @param upload force to upload now?
     */
    private void saveEvent(TrackEvent evt, boolean upload) {
        // With tracking disabled, the event is discarded before any message is queued, so nothing
        // is stored and no upload is scheduled.
        if (!trackConfig.isTrackEnable()) {
            LogUtil.warn("TrackManager", "saveEvent but track disabled!!!");
            return;
        }

        LogUtil.debug("TrackManager", "saveEvent, uploadNow = " + upload);

        Message msg = new Message();
        // 0: save event, 1: upload events
        msg.what = 0;
        msg.obj = evt;
        // The save message is queued before any upload message on the same handler, so the save is
        // handled first.
        handler.sendMessage(msg);

        if (upload) {
            // Removing a pending delayed upload lets the immediate one replace it, so no second
            // round fires later from the old schedule.
            handler.removeMessages(1);
            handler.sendEmptyMessage(1);
        } else {
            // check upload types
            tryUploadEvents("Event arrived.");
        }
    }

    private void tryUploadEvents(String reason) {
        // Message 1 is the upload message, so a round that is already pending is never doubled.
        boolean hasUploadMsg = handler.hasMessages(1);
        boolean isWifi = NetworkUtils.getNetworkType(context) == 1;
        boolean mobileUploadEnable = trackConfig.isTrackMobileEnable();
        LogUtil.info("TrackManager", "tryUploadEvents, reason = " + reason + ", hasUploadMsg = "
                + hasUploadMsg + ", isWifi = " + isWifi + ", mobileUploadEnable = " + mobileUploadEnable);
        // An upload is scheduled only on wifi (network type 1) or when mobile upload is enabled.
        // For example, on a mobile network with mobile upload off, nothing is scheduled until a
        // later call finds the conditions met.
        if (!hasUploadMsg && (isWifi || mobileUploadEnable)) {
            handler.sendEmptyMessageDelayed(1,
                    trackConfig.getTrackEventUploadInterval());
        }
    }

    /**
     * build track url
     * @param url base url
     * @return target url
     */
    static String buildSignedUrl(String url) {
        // Only a version parameter is appended; nothing else is added to the URL.
        HashMap params = new HashMap();
        params.put("version", "2.0.0");
        return UrlParamUtils.appendParams(url, params);
    }

    /**
     * build upload body for events
     * @param trackEvents events need upload
     * @return body object
     * @throws JSONException JSONException
     */
    private String buildUploadBody(ArrayList trackEvents) throws JSONException {
        // An empty list returns null, and uploadToServer then sends no request for that group.
        if (trackEvents.size() <= 0) {
            return null;
        }

        JSONObject body = new JSONObject();
        JSONArray json = new JSONArray();
        // Blank entries are skipped. A non-blank entry that is not valid JSON throws
        // JSONException, which the caller catches for that group only.
        for (String where : (ArrayList<String>) trackEvents) {
            if (!TextUtils.isEmpty(where)) {
                json.put(new JSONObject(where));
            }
        }
        body.put("events", json);
        body.put("imei", DeviceUtils.getImei(context));
        body.put("model", Build.MODEL);
        body.put("version", SdkUtils.getVersionName(context));
        body.put("e", DeviceUtils.getDeviceId());
        // Outside the SDK app, a fixed package name is reported in place of the host app's own
        // package.
        if (SdkUtils.isSdkApp(context)) {
            body.put("pkgname", context.getPackageName());
        } else {
            body.put("pkgname", "com.vivo.sdkplugin.sdk");
        }

        return body.toString();
    }

    /**
     * load stored events and upload them by category
     */
    void uploadToServer() {
        ArrayList accountEvents = new ArrayList();
        ArrayList onlinePayEvents = new ArrayList();
        ArrayList commonEvents = new ArrayList();
        // The time taken here and the lastEventId returned by the query are passed to each
        // listener, which ties every upload result to this one read.
        long queryTime = System.currentTimeMillis();
        long lastEventId = TrackDatabase.queryEvents(context, accountEvents, onlinePayEvents, commonEvents,
                queryTime);
        int accountEventSize = accountEvents.size();
        int onlinePayEventSize = onlinePayEvents.size();
        int commonEventSize = commonEvents.size();
        LogUtil.debug("TrackManager", "uploadToServer, accountEventSize = " + accountEventSize
                + ", onlinePayEventSize = " + onlinePayEventSize + ", commonEventSize = " + commonEventSize);
        // Another round is scheduled whenever anything was read, before any request is sent, so
        // uploading continues at the configured interval while stored events remain.
        if (accountEventSize > 0 || onlinePayEventSize > 0 || commonEventSize > 0) {
            tryUploadEvents("Uploaded events not null.");
        }
        // Account and common events both go to TRACK_URL and pay events go to PAY_TRACK_URL, each
        // group with its own listener and parser. A JSONException in one group does not stop the
        // others.
        if (accountEventSize > 0) {
            try {
                String body = buildUploadBody(accountEvents);
                if (body != null) {
                    NetRequest.requestWithBody(context, buildSignedUrl(Constants.TRACK_URL), body,
                            new AccountUploadListener(this, accountEvents, queryTime, lastEventId),
                            new AccountUploadParser(this, context));
                }
            } catch (JSONException e) {
                LogUtil.error("TrackManager", "uploadToServer exception: ", e);
                tryUploadEvents("Upload failed.");
            }
        }
        if (onlinePayEventSize > 0) {
            try {
                String body = buildUploadBody(onlinePayEvents);
                if (body != null) {
                    NetRequest.requestWithBody(context, buildSignedUrl(Constants.PAY_TRACK_URL), body,
                            new PayUploadListener(this, onlinePayEvents, queryTime, lastEventId),
                            new PayUploadParser(this, context));
                }
            } catch (JSONException e) {
                LogUtil.error("TrackManager", "uploadToServer exception: ", e);
                tryUploadEvents("Upload failed.");
            }
        }
        if (commonEventSize > 0) {
            try {
                String body = buildUploadBody(commonEvents);
                if (body != null) {
                    NetRequest.requestWithBody(context, buildSignedUrl(Constants.TRACK_URL), body,
                            new CommonUploadListener(this, commonEvents, queryTime, lastEventId),
                            new CommonUploadParser(this, context));
                }
            } catch (JSONException e) {
                LogUtil.error("TrackManager", "uploadToServer exception: ", e);
                tryUploadEvents("Upload failed.");
            }
        }
    }

    void saveEventToDatabase(TrackEvent event) {
        ContentValues values = new ContentValues();
        // The event fills values and returns a description. A null description means the event
        // could not be converted, and nothing is inserted.
        String eventInfo = event.onAddToDatabase(values);
        LogUtil.debug("TrackManager.Event", "Save Event: " + eventInfo);
        if (eventInfo != null) {
            // A negative row id from the insert means the write failed; the event is only logged
            // and not retried.
            if (TrackDatabase.insertEvent(context, values) < 0L) {
                LogUtil.warn("TrackManager", "saveEvent to database failed!");
            }
            return;
        }
        LogUtil.warn("TrackManager", "saveEvent, but event onAddToDatabase failed!");
    }

    static void logUploadResult(ArrayList events, boolean succeed) {
        // The log text is built only when debug logging is on and the list has entries, so upload
        // results cost nothing otherwise.
        if (events != null && events.size() > 0 && LogUtil.debugEnabled) {
            String result = succeed ? "Succeed" : "Failed";
            StringBuilder builder = new StringBuilder("Events Upload " + result + "{\r\n\t");
            for (String event : (ArrayList<String>) events) {
                if (!TextUtils.isEmpty(event)) {
                    builder.append("Event: " + event + "\r\n\t");
                }
            }
            builder.append("}");
            LogUtil.debug("TrackManager.Event", builder.toString());
        }
    }

    void postUploadFinished(int eventType, long queryTime, long lastEventId) {
        // The finish work is posted to the worker thread rather than run on the caller's thread,
        // which keeps it in order with saves and uploads.
        handler.post(new UploadFinishedRunnable(this, eventType, queryTime, lastEventId));
    }
}
