package com.vivo.unionsdk.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.vivo.unionsdk.track.ReportHelper;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Reports under both names land in the track events that TrackManager stores for upload. */
@RunWith(RobolectricTestRunner.class)
public class ReportUtilTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private void drainTrackWorker() throws InterruptedException {
        CountDownLatch latch = new CountDownLatch(1);
        TrackManager.getInstance(context).getHandler().post(latch::countDown);
        assertTrue(latch.await(10, TimeUnit.SECONDS));
    }

    @Test
    public void anEventIsStoredUnderItsKindWithItsValues() throws Exception {
        ReportHelper.report(context, "058", "1", "com.game.one", "open-1");
        ReportUtil.report(context, "096", "0*#*1", "com.game.one", "open-1", "extra");
        ReportHelper.report(context, "092", "--", "com.game.one", "open-1", 1);
        drainTrackWorker();

        ArrayList account = new ArrayList();
        ArrayList onlinePay = new ArrayList();
        ArrayList common = new ArrayList();
        TrackEventDbHelper.queryEvents(context, account, onlinePay, common, System.currentTimeMillis());
        assertEquals(2, account.size());
        assertEquals(1, onlinePay.size());
        assertEquals(0, common.size());
        JSONObject first = new JSONObject((String) account.get(0));
        JSONObject second = new JSONObject((String) account.get(1));
        if (!"058".equals(first.getString("key"))) {
            JSONObject swap = first;
            first = second;
            second = swap;
        }
        assertEquals("058", first.getString("key"));
        assertEquals("open-1", first.getString("openid"));
        assertEquals("0*#*1*#*extra", second.getString("value"));
    }
}
