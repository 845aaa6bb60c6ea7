/*
 * Serves as the base for the three tracked event kinds. Each subclass fixes an event type (0
 * common, 1 account, 2 online pay) and supplies its JSON body through toJson. addToDatabase turns
 * that into one trackevent row, and TrackEventDbHelper later uses the stored type to split rows
 * into separate upload batches.
 */
package com.vivo.unionsdk.report;

import android.content.ContentValues;
import android.text.TextUtils;

import com.vivo.unionsdk.Log2;

import org.json.JSONException;

public abstract class TrackEvent {
    protected String key;
    protected String value;
    protected String pkgName;
    private int eventType;

    public TrackEvent(String key, String value, String pkgName, int eventType) {
        this.key = key;
        this.value = value;
        this.pkgName = pkgName;
        this.eventType = eventType;
    }

    /**
     * Fills the event_value, event_systime and event_type columns and returns the JSON. It returns
     * null and leaves dbValues untouched when toJson throws or yields an empty string, which
     * TrackHandler logs as a failed save.
     */
    public final String addToDatabase(ContentValues dbValues) {
        String jsonString;
        try {
            jsonString = toJson();
        } catch (JSONException e) {
            Log2.error("TrackEvent", "onAddToDatabase exception: ", e);
            jsonString = null;
        }
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        dbValues.put("event_value", jsonString);
        // event_systime is read separately from the "time" inside the JSON, so the two can differ
        // slightly; the shown queries and deletes use only this column.
        dbValues.put("event_systime", System.currentTimeMillis());
        dbValues.put("event_type", eventType);
        return jsonString;
    }

    protected abstract String toJson() throws JSONException;
}
