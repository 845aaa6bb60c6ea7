package com.belvitro.iqoo.payment.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.vivo.sdkplugin.data.AccountEventInfoDbHelper;
import com.vivo.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilToolEventTest {

    @Test
    public void aSessionEndRowCarriesTheStartTimeOfItsStartRow() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        UtilTool.saveEventValuesStart(app);
        UtilTool.saveEventValuesEnd(app);

        SQLiteDatabase db = new AccountEventInfoDbHelper(app).getReadableDatabase();
        // Sorting by _id returns the rows in the order they were inserted, so the start row comes
        // first.
        Cursor rows = db.query("sdkeventinfo", new String[] { "eventid", "starttime_param", "endttime_param",
                "packageName" }, null, null, null, null, "_id");
        assertEquals(2, rows.getCount());
        rows.moveToFirst();
        assertEquals("024", rows.getString(0));
        String start = rows.getString(1);
        // The start row stores "0" as its end time.
        assertEquals("0", rows.getString(2));
        rows.moveToNext();
        assertEquals("025", rows.getString(0));
        // The end row's start time is copied from the start row, not taken again at the end call.
        assertEquals(start, rows.getString(1));
        assertEquals(app.getPackageName(), rows.getString(3));
        rows.close();
        db.close();
    }

    @Test
    public void theEventsAreClearedOnceTheServerTookThem() throws Exception {
        StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        UtilTool.saveEventValuesStart(app);
        // doInBackground is called directly on the test thread. The loop below then waits for the
        // deletion the upload causes.
        new ManagePamentReceiver().doInBackground(0, app);
        // The loop polls for up to 30 s, sleeping and idling the main looper so that callbacks
        // posted there can run.
        long end = System.currentTimeMillis() + 30000;
        while (storedEvents(app) > 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0, storedEvents(app));
    }

    /**
     * Opens a fresh helper on each call, so every check reads the current table.
     */
    private static long storedEvents(Application app) {
        return DatabaseUtils.queryNumEntries(new AccountEventInfoDbHelper(app).getReadableDatabase(), "sdkeventinfo");
    }
}
