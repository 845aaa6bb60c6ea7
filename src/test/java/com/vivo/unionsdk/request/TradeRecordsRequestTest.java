package com.vivo.unionsdk.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.vivo.sdkplugin.payment.PaymentDetail;
import com.vivo.sdkplugin.payment.parser.DealRecordParser;
import com.vivo.standin.PayEndpoints;
import com.vivo.standin.StandInRequests;
import com.vivo.standin.StandInServer;
import com.vivo.unionsdk.ResourceUtils;
import com.vivo.unionsdk.UrlUtils2;

import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The trade records job: PagedDataLoader asks its requester for a page, which goes through
 * RequestQueues and EntityRequest to the stand-in server, and DealRecordParser's result (the uid's paid
 * recharges and payments the server holds, none for a new player) or the error comes back through the
 * loader to the requester.
 */
@RunWith(RobolectricTestRunner.class)
public class TradeRecordsRequestTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private PagedDataLoader loader;
    private LoadResult loaded;
    private RequestError error;

    /** Sends each page as DealListHolder.requestData does, for one uid. */
    private DataRequester requesterFor(final String uid) {
        return new DataRequester() {
            @Override
            public void requestData(HashMap pageArgs) {
                HashMap params = new HashMap();
                params.put("uid", uid);
                params.put("pageNum", pageArgs.get("page_index"));
                RequestQueues.addRequestToQueue(context, 1, UrlUtils2.tradeUrl, params, loader, new DealRecordParser(context));
            }

            @Override
            public void onDataLoaded(LoadResult result) {
                loaded = result;
            }

            @Override
            public void onDataError(RequestError requestError) {
                error = requestError;
            }
        };
    }

    private void loadFirstPage(String uid) throws Exception {
        loader = new PagedDataLoader(requesterFor(uid));
        loader.load(true);
        StandInRequests.idleUntil(() -> loaded != null || error != null);
    }

    @Before
    public void startServer() {
        StandInServer.start();
    }

    @After
    public void pointBackAtServer() {
        StandInServer.start();
    }

    @Test
    public void firstPageOfTradesReachesTheRequester() throws Exception {
        // a recharge of 30, paid: the server lists it among the uid's trades
        PayEndpoints.markPaid(PayEndpoints.placeRecharge("trade-uid", "3000"));
        loadFirstPage("trade-uid");

        assertNull(error);
        List details = (List) loaded.getData();
        assertEquals(1, details.size());
        assertEquals(2, ((PaymentDetail) details.get(0)).getDealType());
        assertEquals("30.00", ((PaymentDetail) details.get(0)).getAmount());
        assertFalse(loader.getFinished());
    }

    @Test
    public void aPlayerWithoutTradesGetsAnEmptyListThatEnds() throws Exception {
        loadFirstPage("uid-the-server-has-no-trades-of");

        assertNull(error);
        assertTrue(((List) loaded.getData()).isEmpty());
        assertTrue(loader.getFinished());
    }

    @Test
    public void networkFailureReachesTheRequester() throws Exception {
        StandInRequests.pointAtClosedPort();
        loadFirstPage("trade-uid");

        assertNull(loaded);
        assertEquals(0, error.getErrorType());
        assertEquals(0, loader.getPageIndex()); // the page is asked again
        assertEquals(ResourceUtils.getString("vivo_load_network_error"), error.getServerErrorMsg());
    }
}
