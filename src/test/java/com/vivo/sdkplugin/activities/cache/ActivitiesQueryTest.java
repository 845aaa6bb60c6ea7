/*
 * Checks one full pass of the promotion query. A client and a promotion with id 7 are registered
 * on the server, and ActivitiesUtils.queryActivities runs against it. The test idles until the
 * callback has handed over its params and the package's preferences hold the exit picture path. It
 * then checks the type and text given to the callback, the activity id saved in the preferences,
 * and that the saved path names a file that exists.
 */
package com.vivo.sdkplugin.activities.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.standin.StandInRequests;
import com.vivo.standin.StandInServer;
import com.vivo.standin.UnionEndpoints;
import com.vivo.unionsdk.cmd.CommandServer;

import java.io.File;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The login and exit promotions: ActivitiesUtils queries them from the stand-in server,
 * ActivitiesResponseParser and ActivitiesDataListener hand the login text to the callback and
 * fetch the exit picture into the cache folder, recorded in the package's preferences.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesQueryTest {

    @Test
    public void loginTextReachesTheCallbackAndTheExitPictureIsCached() throws Exception {
        StandInServer.start();
        Context context = RuntimeEnvironment.getApplication();
        CommandServer.getInstance(context).registerClientCompat("com.game.one", "1001", 1, 700, 1);
        UnionEndpoints.addPromotion("promo-open-id", 7, "Double gems", "exit");
        // A one-slot array lets the lambda record the callback's params, because a local captured
        // by a lambda must be effectively final.
        Map[] ready = new Map[1];
        ActivitiesUtils.queryActivities(context, "com.game.one", "promo-open-id", "1.0", (params, openId, pkgName) -> ready[0] = params);
        SharedPreferences prefs = context.getSharedPreferences(ActivitiesUtils.getPrefsName("com.game.one"), Context.MODE_PRIVATE);
        // Both the callback and the stored picture path are waited for, because each assertion
        // below reads one or the other.
        StandInRequests.idleUntil(() -> ready[0] != null && prefs.contains("com.game.one.exit.actspath"));

        assertEquals("1", ready[0].get("actsType"));
        assertTrue((String) ready[0].get("actsTxtsContent"), ((String) ready[0].get("actsTxtsContent")).contains("Double gems"));
        assertEquals("7", prefs.getString("com.game.one.activityId", null));
        assertTrue(new File(prefs.getString("com.game.one.exit.actspath", null)).exists());
    }
}
