/*
 * Runs every database write and upload on TrackManager's worker looper. Message 0 stores one
 * TrackEvent as a row. Message 1 reads a batch of stored rows, schedules the next round and posts
 * one JSON request for each event type that has rows. Both kinds of message go through the same
 * queue, so a save sent before an upload request is in the database before that upload reads it.
 * Each upload callback is given its batch together with the time window it was read from.
 */
package com.vivo.unionsdk.report;

import android.content.ContentValues;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.vivo.unionsdk.Log2;
import com.vivo.unionsdk.UrlUtils2;
import com.vivo.unionsdk.request.RequestQueues;

import java.util.ArrayList;

import org.json.JSONException;

final class TrackHandler extends Handler {
    final TrackManager manager;

    TrackHandler(TrackManager manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }

    @Override
    public final void handleMessage(Message msg) {
        ArrayList commonList;
        switch (msg.what) {
            case 0:
                // The event fills these column values; a null return means serialization failed,
                // and nothing is inserted.
                ContentValues dbValues = new ContentValues();
                String eventJson = ((TrackEvent) msg.obj).addToDatabase(dbValues);
                Log2.info("TrackManager.Event", "Save Event: " + eventJson);
                if (eventJson != null) {
                    if (TrackEventDbHelper.insertEvent(manager.context, dbValues) < 0L) {
                        Log2.warn("TrackManager", "saveEvent to database failed!");
                    }
                } else {
                    Log2.warn("TrackManager", "saveEvent, but event onAddToDatabase failed!");
                }
                break;
            case 1:
                ArrayList accountList = new ArrayList();
                ArrayList onlineList = new ArrayList();
                commonList = new ArrayList();
                // The time is read once, so the query bound and the window given to every callback
                // agree.
                long currentTime = System.currentTimeMillis();
                long lastEventTime = TrackEventDbHelper.queryEvents(manager.context, accountList, onlineList, commonList, currentTime);
                int accountCount = accountList.size();
                int onlineCount = onlineList.size();
                int commonCount = commonList.size();
                Log2.info("TrackManager", "uploadToServer, accountEventSize = "
                        + accountCount + ", onlinePayEventSize = "
                        + onlineCount + ", commonEventSize = " + commonCount);

                // While rows remain, another round is scheduled after the configured cycle. The
                // message being handled is already off the queue, so the hasMessages(1) check in
                // tryUploadEvents does not block this.
                if (accountCount > 0 || onlineCount > 0 || commonCount > 0) {
                    manager.tryUploadEvents("Uploaded events not null.");
                }

                // Account rows (type 1) go to the usrsys report URL with the type-1 callback and
                // parser.
                if (accountCount > 0) {
                    String accountBody = null;
                    try {
                        if ((accountBody = manager.buildUploadBody(accountList)) != null) {
                            RequestQueues.postJson(manager.context,
                                    TrackManager.buildUploadUrl(UrlUtils2.reportUsrsysUrl),
                                    accountBody,
                                    new UploadCallbackType1(manager, accountList, currentTime, lastEventTime),
                                    new UploadResultParserType1(manager, manager.context));
                        }
                    } catch (JSONException e) {
                        // A malformed stored JSON string aborts this type's batch and its rows
                        // stay stored. The retry request is skipped if a round is already pending.
                        Log2.error("TrackManager", "uploadToServer exception: ", e);
                        manager.tryUploadEvents("Upload failed.");
                    }
                }

                // Online-pay rows (type 2) go to the event-point URL with their own callback and
                // parser.
                if (onlineCount > 0) {
                    String onlineBody = null;
                    try {
                        if ((onlineBody = manager.buildUploadBody(onlineList)) != null) {
                            RequestQueues.postJson(manager.context,
                                    TrackManager.buildUploadUrl(UrlUtils2.collectEventPointUrl),
                                    onlineBody,
                                    new UploadCallbackType2(manager, onlineList, currentTime, lastEventTime),
                                    new UploadResultParserType2(manager, manager.context));
                        }
                    } catch (JSONException e) {
                        Log2.error("TrackManager", "uploadToServer exception: ", e);
                        manager.tryUploadEvents("Upload failed.");
                    }
                }

                // Common rows (type 0) share the usrsys report URL with account rows but use the
                // type-0 callback and parser.
                if (commonCount > 0) {
                    String commonBody = null;
                    try {
                        if ((commonBody = manager.buildUploadBody(commonList)) != null) {
                            RequestQueues.postJson(manager.context,
                                    TrackManager.buildUploadUrl(UrlUtils2.reportUsrsysUrl),
                                    commonBody,
                                    new UploadCallbackType0(manager, commonList, currentTime, lastEventTime),
                                    new UploadResultParserType0(manager, manager.context));
                        }
                    } catch (JSONException e) {
                        Log2.error("TrackManager", "uploadToServer exception: ", e);
                        manager.tryUploadEvents("Upload failed.");
                    }
                }
                break;
            default:
                break;
        }
    }
}
