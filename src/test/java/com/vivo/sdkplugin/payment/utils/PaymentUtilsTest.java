/*
 * Feeds detectOrderInfo order maps built by the order helper, which also registers the package and
 * hooks the game's pay callback to record what it hears. A complete order returns true and leaves
 * an OrderInfo in PayManager, keyed by the package, holding the transNo, the signature and the uid
 * as openId. An order without a signature returns false, and the callback hears the transNo, false
 * and -3.
 */
package com.vivo.sdkplugin.payment.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.vivo.sdkplugin.payment.OrderInfo;
import com.vivo.sdkplugin.payment.PayManager;
import com.vivo.unionsdk.SdkCore;
import com.vivo.unionsdk.cmd.CommandServer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The order a game sends to pay, as the payment pages take it in with detectOrderInfo. */
@RunWith(RobolectricTestRunner.class)
public class PaymentUtilsTest {
    /**
     * The Robolectric application context is shared by CommandServer and PayManager, whose
     * instances are obtained through it.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Holds each callback as "transNo success code". JUnit builds a new test instance for each
     * test method, so the list starts empty in every test.
     */
    private final List<String> gameHeard = new ArrayList<String>();

    /**
     * Registers the package and a callback keyed by transNo. Each test passes its own package and
     * transNo so that the shared singletons do not mix the two tests' orders.
     */
    private HashMap<String, String> order(String pkg, String transNo) {
        CommandServer.getInstance(context).registerClientCompat(pkg, "1024", 1, 620, 1);
        SdkCore.getInstance().payCallbacks.put(transNo, (no, success, code) -> gameHeard.add(no + " " + success + " " + code));
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("transNo", transNo);
        params.put("signature", "game-signature");
        params.put("productDes", "100 gems");
        params.put("productName", "Gems");
        params.put("productPrice", "600");
        params.put("appId", "1024");
        // uid is the value that comes back as the held order's openId.
        params.put("uid", "payer-1");
        return params;
    }

    @Test
    public void aCompleteOrderIsHeldForTheGamesPackage() {
        assertTrue(PaymentUtils.detectOrderInfo(context, "com.example.order", order("com.example.order", "T-9")));

        OrderInfo held = PayManager.getInstance(context).getOrderInfo("com.example.order");
        assertEquals("T-9", held.getTransNo());
        assertEquals("game-signature", held.getSignature());
        assertEquals("payer-1", held.getOpenId());
    }

    @Test
    public void anUnsignedOrderFailsBackToTheGameWithCodeMinus3() {
        HashMap<String, String> params = order("com.example.unsigned", "T-8");
        // Only the signature is removed, so the failure can come from that field alone.
        params.remove("signature");

        assertFalse(PaymentUtils.detectOrderInfo(context, "com.example.unsigned", params));
        // The assertion follows with no wait, so the callback is expected to have been heard by
        // the time detectOrderInfo returns.
        assertEquals("[T-8 false -3]", gameHeard.toString());
    }
}
