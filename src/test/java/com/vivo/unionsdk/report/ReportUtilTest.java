/*
 * Checks that events reported through ReportHelper and ReportUtil are stored by TrackManager's
 * worker in the track-event database under the expected kind, and that events sent for immediate
 * upload and a player's first login reach the server's endpoints. The database persists across
 * tests, so the storing test counts only what it adds. It snapshots the three event lists,
 * reports, waits for the worker, and compares. drainTrackWorker is what orders a report call
 * before the query that reads it.
 */
package com.vivo.unionsdk.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.vivo.standin.AccountEndpoints;
import com.vivo.standin.StandInRequests;
import com.vivo.standin.StandInServer;
import com.vivo.standin.UnionAccountEndpoints;
import com.vivo.unionsdk.track.ReportHelper;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Reports under both names land in the track events that TrackManager stores for upload, and reach the server; so does a first login. */
@RunWith(RobolectricTestRunner.class)
public class ReportUtilTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Posts a latch countdown behind whatever is already queued on TrackManager's handler.
     * Messages on one looper run in order, so when the latch opens the earlier report work has
     * run. The test fails if that takes more than 10 seconds.
     */
    private void drainTrackWorker() throws InterruptedException {
        CountDownLatch latch = new CountDownLatch(1);
        TrackManager.getInstance(context).getHandler().post(latch::countDown);
        assertTrue(latch.await(10, TimeUnit.SECONDS));
    }

    @Test
    public void anEventIsStoredUnderItsKindWithItsValues() throws Exception {
        // The event database outlives a test, so only the events this test adds are counted.
        drainTrackWorker();
        // queryEvents fills the account, online-pay and common lists in that order, as the names
        // at the second query show.
        ArrayList[] before = {new ArrayList(), new ArrayList(), new ArrayList()};
        TrackEventDbHelper.queryEvents(context, before[0], before[1], before[2], System.currentTimeMillis());
        ReportHelper.report(context, "058", "1", "com.game.one", "open-1");
        // ReportUtil joins the extra argument onto the value with the same separator, so "0*#*1"
        // plus "extra" is stored as "0*#*1*#*extra".
        ReportUtil.report(context, "096", "0*#*1", "com.game.one", "open-1", "extra");
        ReportHelper.report(context, "092", "--", "com.game.one", "open-1", 1);
        drainTrackWorker();

        ArrayList account = new ArrayList();
        ArrayList onlinePay = new ArrayList();
        ArrayList common = new ArrayList();
        TrackEventDbHelper.queryEvents(context, account, onlinePay, common, System.currentTimeMillis());
        // Two events (058 and 096) land among account events, the one with trailing argument 1
        // (092) among online-pay events, and none among common events.
        assertEquals(2, account.size() - before[0].size());
        assertEquals(1, onlinePay.size() - before[1].size());
        assertEquals(0, common.size() - before[2].size());
        JSONObject first = null;
        JSONObject second = null;
        for (Object event : account) {
            JSONObject json = new JSONObject((String) event);
            if (!"com.game.one".equals(json.optString("pkg"))) {
                continue; // another test's event
            }
            if ("058".equals(json.getString("key"))) {
                first = json;
            } else if ("096".equals(json.getString("key"))) {
                second = json;
            }
        }
        assertEquals("open-1", first.getString("openid"));
        assertEquals("0*#*1*#*extra", second.getString("value"));
    }

    /** The first event the server holds with this value. */
    private static String uploaded(String value) {
        // Matches the raw JSON text, so it finds an event only where the value is written exactly
        // as "value":"..." with no space; it returns null until such an event arrives.
        return AccountEndpoints.EVENTS.stream().filter(e -> e.contains("\"value\":\"" + value + "\"")).findFirst().orElse(null);
    }

    @Test
    public void eventsUploadedAtOnceReachTheServerOnBothPaths() throws Exception {
        StandInServer.start();
        // a common event goes to the event upload, an online payment's to the payment event point, both gzipped
        ReportHelper.reportEvent(context, "111", "T-up*#*0", "com.game.upload", null, 0, true);
        ReportHelper.reportEvent(context, "111", "T-up*#*1", "com.game.upload", "open-up", 1, true);
        StandInRequests.idleUntil(() -> uploaded("T-up*#*0") != null && uploaded("T-up*#*1") != null);
        assertEquals("com.game.upload", new JSONObject(uploaded("T-up*#*0")).getString("pkg"));
        assertEquals("open-up", new JSONObject(uploaded("T-up*#*1")).getString("openid"));
    }

    @Test
    public void aPlayersFirstLoginInAGameIsReported() throws Exception {
        StandInServer.start();
        UnionAccountEndpoints.register("first-login", "first-pass");
        String openId = StandInRequests.logIn(context, "com.game.first", "first-login", "first-pass").getOpenId();
        // Polls until a first-login record holding the openId arrives, then requires one that also
        // names the game's package.
        StandInRequests.idleUntil(() -> AccountEndpoints.FIRST_LOGINS.stream().anyMatch(r -> r.contains(openId)));
        assertTrue(AccountEndpoints.FIRST_LOGINS.stream().anyMatch(r -> r.contains(openId) && r.contains("com.game.first")));
    }
}
