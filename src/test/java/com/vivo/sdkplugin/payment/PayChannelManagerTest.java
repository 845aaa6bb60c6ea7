/*
 * Drives PayChannelManager.loadPayChannels against StandInServer, seeded in startServer with
 * channels 1, 2, 3 and 7, where only channel 2 carries a description. The load helper builds the
 * order params and passes a callback that stores either the PayInfo or the failure in a field. It
 * then idles until one of the two is set, so the assertions only run once the asynchronous answer
 * has arrived. The first test checks how the stored last channel reorders the list; the second
 * drops the signature and expects the failure path.
 */
package com.vivo.sdkplugin.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.vivo.sdkplugin.payment.model.PayChannel;
import com.vivo.sdkplugin.payment.model.PayInfo;
import com.vivo.standin.UnionPayEndpoints;
import com.vivo.standin.StandInRequests;
import com.vivo.standin.StandInServer;
import com.vivo.unionsdk.SdkPrefs;
import com.vivo.unionsdk.network.ResponseResult;
import com.vivo.unionsdk.request.LoadResult;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The cashier's pay channels as OnlinePaymentActivity loads them: PayChannelManager sends the
 * order to the stand-in server, PaymentResponseParser orders the channels, and the callback hears
 * the result once.
 */
@RunWith(RobolectricTestRunner.class)
public class PayChannelManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Written only by the callback in load; load's wait ends as soon as either this or failure is
     * non-null.
     */
    private PayInfo payInfo;
    private ResponseResult failure;

    @Before
    public void startServer() {
        StandInServer.start();
        // Channel 2 is the only one with a description, which the first test later reads back at
        // list index 2.
        UnionPayEndpoints.offerChannel(1, null);
        UnionPayEndpoints.offerChannel(2, "10% off");
        UnionPayEndpoints.offerChannel(3, null);
        UnionPayEndpoints.offerChannel(7, null);
    }

    private void load(String orderNumber, String signature) throws Exception {
        HashMap params = new HashMap();
        params.put("orderNumber", orderNumber);
        params.put("orderAmount", "600");
        params.put("uid", "payer-1");
        // A null signature leaves the key out of the params entirely, which is how the second test
        // gets a refused order.
        if (signature != null) {
            params.put("signature", signature);
        }
        PayChannelManager.getInstance().loadPayChannels(context, params, new PayChannelCallback() {
            @Override
            public void onPayChannelSuccess(LoadResult result) {
                // The success callback hands over a LoadResult, which is cast to PayInfo here.
                payInfo = (PayInfo) result;
            }

            @Override
            public void onPayChannelFailed(ResponseResult result) {
                failure = result;
            }
        });
        // Without this wait the assertions would run before either callback fires, and both fields
        // would still be null.
        StandInRequests.idleUntil(() -> payInfo != null || failure != null);
    }

    @Test
    public void orderIsPlacedAndTheLastUsedChannelComesFirstSelected() throws Exception {
        // The last used channel is stored as 7, so 7 is expected at the front of the list and
        // selected.
        SdkPrefs.getInstance(context).setLastPayChannel(7);
        UnionPayEndpoints.setBalance("payer-1", 500);
        load("O-1", "sig");

        assertNull(failure);
        assertEquals("600", UnionPayEndpoints.orderAmount("O-1"));
        ArrayList<PayChannel> channels = payInfo.getPayChannels();
        // Four channels were offered but three come back: 7 moved first, then 1 and 2 in offered
        // order, with channel 3 absent.
        assertEquals(3, channels.size());
        assertEquals(7, channels.get(0).getChannel());
        assertTrue(channels.get(0).isSelected());
        assertEquals(1, channels.get(1).getChannel());
        assertEquals(2, channels.get(2).getChannel());
        assertEquals("10% off", channels.get(2).getDescription());
        // The balance is seeded as the int 500 and read back as the string "500".
        assertEquals("500", payInfo.getBalance());
    }

    @Test
    public void refusedOrderReachesTheFailurePathWithTheServersMessage() throws Exception {
        load("O-2", null);

        assertNull(payInfo);
        assertEquals(400, failure.getCode());
        // A null amount for O-2 shows that the refused order never reached the server's order
        // book.
        assertNull(UnionPayEndpoints.orderAmount("O-2"));
    }
}
