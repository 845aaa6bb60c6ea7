/*
 * Checks StatsReporter's strategy requests against entries registered in HjEndpoints. Every
 * request reports to one shared ResponseListener, which stores whatever arrives in answer. await
 * polls for that answer while idling the main looper so callbacks queued there can run, then
 * returns it and resets it to null so the next request starts clean. A detail arrives as an
 * EntityResponse carrying an InfoItem, a list page as an HjListResult, and a failure as a
 * ResponseResult.
 */
package com.vivo.assist.hjrequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.vivo.assist.InfoItem;
import com.vivo.standin.HjEndpoints;
import com.vivo.standin.StandInServer;
import com.vivo.unionsdk.network.EntityResponse;
import com.vivo.unionsdk.network.ResponseListener;
import com.vivo.unionsdk.network.ResponseResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StatsReporterTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Holds the last callback argument, either the success response or the failure result. Null
     * means nothing has arrived yet.
     */
    private Object answer;

    private final ResponseListener listener = new ResponseListener() {
        @Override
        public void onSuccess(EntityResponse response) {
            answer = response;
        }

        @Override
        public void onFailure(ResponseResult result) {
            answer = result;
        }
    };

    @Before
    public void startServer() {
        StandInServer.start();
    }

    /**
     * Waits at most about five seconds (500 rounds of 10 ms). If nothing arrives it returns null,
     * which makes the caller's assertion or cast chain fail.
     */
    private Object await() throws InterruptedException {
        for (int i = 0; i < 500 && answer == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        Object result = answer;
        answer = null;
        return result;
    }

    @Test
    public void aStrategyDetailShowsTheContentTheServerHolds() throws Exception {
        String id = HjEndpoints.addStrategy("com.game.detail", "boss", "Boss guide", "<p>Dodge left</p>");
        // addStrategy returns the new entry's id as a string, while the detail request takes a
        // long.
        StatsReporter.requestStrategyDetail(context, Long.parseLong(id), listener);
        InfoItem item = (InfoItem) ((EntityResponse) await()).getParsedData();
        assertEquals("<p>Dodge left</p>", item.getContent());
    }

    @Test
    public void aStrategyListComesInPagesOfTheRequestedTag() throws Exception {
        // Eleven "boss" entries and one "map" entry are added. With pages of ten, page 1 holds
        // Boss 1 to Boss 10 and is not finished. Page 2 starts at Boss 11 and is finished, so the
        // "map" entry is expected to be left out by the tag.
        for (int i = 1; i <= 11; i++) {
            HjEndpoints.addStrategy("com.game.list", "boss", "Boss " + i, "");
        }
        HjEndpoints.addStrategy("com.game.list", "map", "Map", "");
        // Page numbers count from 1.
        StatsReporter.requestStrategyList(context, "com.game.list", null, "boss", 1, listener);
        HjListResult first = (HjListResult) await();
        assertEquals(10, first.getItems().size());
        assertEquals("Boss 1", ((InfoItem) first.getItems().get(0)).getTitle());
        assertFalse(first.getFinished());
        StatsReporter.requestStrategyList(context, "com.game.list", null, "boss", 2, listener);
        HjListResult second = (HjListResult) await();
        assertEquals("Boss 11", ((InfoItem) second.getItems().get(0)).getTitle());
        assertTrue(second.getFinished());
    }

    @Test
    public void anUnknownStrategyReachesTheFailurePath() throws Exception {
        // An id that was never registered must reach onFailure, not onSuccess.
        StatsReporter.requestStrategyDetail(context, 987654321L, listener);
        assertTrue(await() instanceof ResponseResult);
    }
}
