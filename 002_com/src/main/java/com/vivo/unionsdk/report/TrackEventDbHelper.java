/*
 * Keeps tracked events in one SQLite table, trackevent, in trackevents.db, through a lazily
 * created process-wide helper. Each saved event adds a row. Rows are read back newest first, at
 * most 500 per round, for upload, and are removed either by type within the time window of an
 * uploaded batch or by age. event_systime drives every query and delete, and event_type decides
 * which upload batch a row joins. A schema downgrade drops the tables and recreates the event
 * table.
 */
package com.vivo.unionsdk.report;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vivo.unionsdk.Log2;

import java.util.ArrayList;

public final class TrackEventDbHelper extends SQLiteOpenHelper {
    private static TrackEventDbHelper instance;

    /**
     * Synchronized so concurrent first calls create only one helper; the Context from the first
     * call is the one it keeps.
     */
    private static synchronized TrackEventDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new TrackEventDbHelper(context);
        }
        return instance;
    }

    private TrackEventDbHelper(Context context) {
        super(context, "trackevents.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        Log2.debug("TrackEventDbHelper", "onCreate--");
        StringBuilder sql = new StringBuilder();
        // IF NOT EXISTS lets onDowngrade call this after its drops without failing if the table
        // survived.
        sql.append("CREATE TABLE IF NOT EXISTS trackevent (");
        sql.append("_id INTEGER PRIMARY KEY,");
        sql.append("event_value TEXT, ");
        sql.append("event_systime LONG, ");
        sql.append("event_type INTEGER ");
        sql.append(");");

        database.execSQL(sql.toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {

    }

    @Override
    public void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // One transaction wraps the drops and the recreation, so they commit together.
        database.beginTransaction();
        try {
            // Lists every table in sqlite_master and drops each one except android_metadata, the
            // table Android uses to record the database locale.
            Cursor cursor = database.query("sqlite_master", new String[] { "name" },
                    "type=?", new String[] { "table" }, null, null, null);
            try {
                while (cursor != null && cursor.moveToNext()) {
                    String tableName = cursor.getString(0);
                    String sql = "DROP TABLE IF EXISTS " + tableName;
                    if (!"android_metadata".equals(tableName)) {
                        database.execSQL(sql);
                    }
                }
            } catch (Exception e) {
                // A failure while dropping is swallowed, so the event table is still recreated in
                // the same transaction.
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            onCreate(database);
            database.setTransactionSuccessful();
        } catch (Exception e) {
            // If anything else in the block throws, this falls back to dropping and recreating
            // only the event table and still marks the transaction successful.
            String tableName = "trackevent";
            String sql = "DROP TABLE IF EXISTS " + tableName;
            database.execSQL(sql);
            onCreate(database);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Returns the new row id, or -1 when SQLiteDatabase.insert fails; TrackHandler logs a warning
     * for a negative result.
     */
    static long insertEvent(Context context, ContentValues dbValues) {
        TrackEventDbHelper instance = getInstance(context);
        SQLiteDatabase database = instance.getWritableDatabase();
        return database.insert("trackevent","", dbValues);
    }

    /**
     * Sorts up to 500 rows stamped at or before currentTime into the three lists by event_type, as
     * JSON strings. It returns the event_systime of the oldest row read, or 0 when nothing
     * matched. Rows arrive newest first, so the last one seen is the oldest: rows at 900, 700 and
     * 500 return 500. TrackHandler hands currentTime and this value to the upload callbacks as the
     * batch's time window.
     */
    static long queryEvents(Context context, ArrayList accountEvents,
                            ArrayList onlinePayEvents, ArrayList commonEvents, long currentTime) {
        TrackEventDbHelper instance = getInstance(context);
        SQLiteDatabase database = instance.getReadableDatabase();
        Cursor cursor = null;
        long lastEventTime = 0;

        try {
            // The limit of 500 caps one upload round; rows beyond it stay stored for a later
            // round.
            if ((cursor = database
                    .query("trackevent",
                            null,
                            "event_systime <= ? ",
                            new String[]{String.valueOf(currentTime) },
                            null,
                            null,
                            "event_systime DESC ",
                            "500")) != null
                    && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    int eventType = cursor.getInt(cursor.getColumnIndex("event_type"));
                    lastEventTime = cursor.getLong(cursor.getColumnIndex("event_systime"));
                    String eventValue = cursor.getString(cursor.getColumnIndex("event_value"));
                    // A row of any other type still updates lastEventTime but joins no list.
                    if (eventType == 1) {
                        accountEvents.add(eventValue);
                    } else if (eventType == 2) {
                        onlinePayEvents.add(eventValue);
                    } else if (eventType == 0) {
                        commonEvents.add(eventValue);
                    }
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return lastEventTime;
    }

    /**
     * Removes rows of one type whose event_systime lies between lastEventTime and currentTime,
     * both ends included. For example, type 2 with times 500 and 1000 removes type-2 rows stamped
     * 500 through 1000 and leaves other types to their own upload results.
     */
    static void deleteEvents(Context context, int eventType, long currentTime, long lastEventTime) {
        int count = getInstance(context).getWritableDatabase().delete(
                "trackevent",
                "event_systime <= ? AND event_systime >= ? AND event_type = ? ",
                new String[] {
                        String.valueOf(currentTime),
                        String.valueOf(lastEventTime),
                        String.valueOf(eventType) });
        Log2.debug("TrackManager", "deleteEvents count = " + count + ", eventType = " + eventType);
    }

    /**
     * Deletes rows stamped before now minus overdueTime; with the thirty-day default, everything
     * older than thirty days goes.
     */
    static void deleteOverdueEvents(Context context, long overdueTime) {
        long notBeforTime = 0;
        // If the age reaches back to or before the epoch there is no cutoff, and nothing is
        // deleted.
        if ((notBeforTime = System.currentTimeMillis() - overdueTime) <= 0) {
            return;
        }
        Log2.debug("TrackEventDbHelper", "deleteOverdueEvents, overdue = " + overdueTime);
        int count = getInstance(context).getWritableDatabase().delete(
                "trackevent",
                "event_systime < ? ",
                new String[] { String.valueOf(notBeforTime) });
        Log2.debug("TrackManager", "deleteOverdueEvents count = " + count);
    }
}
