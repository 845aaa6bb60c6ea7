/*
 * Tests PayManager.dispatchPaymentResult for online games. orderFor registers the client and
 * stores an OrderInfo under the package. It also registers a page callback that appends the amount
 * to heard, and a game pay callback, keyed by the order's transNo, that appends "transNo success
 * code" to gameHeard. Because results reach the pages through the main thread, each test idles the
 * main looper before asserting. Across the tests, result 0 gives the pages the recharge amount
 * "600" and the game (true, 0), while -1 and -6 give the pages null and the game false with that
 * same code.
 */
package com.vivo.sdkplugin.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.vivo.unionsdk.SdkCore;
import com.vivo.unionsdk.cmd.CommandServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A payment's result dispatched by PayManager: the pages registered for the game's package hear
 * it on the main thread, and the game's own pay callback gets the answer through the command
 * server, also when no page listens.
 */
@RunWith(RobolectricTestRunner.class)
public class PayManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Built fresh per test instance, so each test sees only its own dispatches; the page callback
     * stores the amount as text.
     */
    private final List<String> heard = new ArrayList<String>();
    private final List<String> gameHeard = new ArrayList<String>();

    private PayManager orderFor(String pkg, String transNo) {
        // An online game (type 1), whose results PayManager does not report as event "110".
        CommandServer.getInstance(context).registerClientCompat(pkg, "1024", 1, 620, 1);
        PayManager manager = PayManager.getInstance(context);
        OrderInfo order = new OrderInfo();
        order.setTransNo(transNo);
        order.setRechargeAmount("600");
        // The order is stored before dispatch, because dispatch is given only the package and the
        // order is looked up by it.
        manager.putOrderInfo(pkg, order);
        manager.registerPaymentCallback(pkg, amount -> heard.add(String.valueOf(amount)));
        // The key is the transNo the order was given above, which is what lets the dispatched
        // result reach this game callback.
        SdkCore.getInstance().payCallbacks.put(transNo, (no, success, code) -> gameHeard.add(no + " " + success + " " + code));
        return manager;
    }

    @Test
    public void successReachesThePagesWithTheRechargeAmountAndTheGame() {
        orderFor("com.example.paid", "T-1").dispatchPaymentResult("com.example.paid", 0, null);
        // Idling runs the posted callbacks; without it, heard and gameHeard would still be empty
        // at the assertions.
        shadowOf(Looper.getMainLooper()).idle();

        // Success hands the pages the order's recharge amount, "600", turned to text by
        // String.valueOf.
        assertEquals("[600]", heard.toString());
        assertEquals("[T-1 true 0]", gameHeard.toString());
    }

    @Test
    public void unpaidOrderReachesTheCancelPathAndIsAnsweredOnce() {
        PayManager manager = orderFor("com.example.unpaid", "T-2");
        manager.dispatchPaymentResult("com.example.unpaid", -1, null);
        // The second dispatch for the same package must add nothing: both lists hold one entry
        // each, and the order is gone afterwards.
        manager.dispatchPaymentResult("com.example.unpaid", -1, null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[null]", heard.toString());
        assertEquals("[T-2 false -1]", gameHeard.toString());
        assertNull(manager.getOrderInfo("com.example.unpaid"));
    }

    @Test
    public void failureCarriesItsCodeToTheGame() {
        // The message "system error" does not reach the game's callback; only the code -6 shows up
        // in gameHeard.
        orderFor("com.example.failed", "T-3").dispatchPaymentResult("com.example.failed", -6, "system error");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[null]", heard.toString());
        assertEquals("[T-3 false -6]", gameHeard.toString());
    }

    @Test
    public void anOrderNoPageListensToStillReachesTheGame() {
        // No page callback is registered here, so only the game's callback can record the result.
        CommandServer.getInstance(context).registerClientCompat("com.example.nopage", "1024", 1, 620, 1);
        OrderInfo order = new OrderInfo();
        order.setTransNo("T-4");
        PayManager.getInstance(context).putOrderInfo("com.example.nopage", order);
        SdkCore.getInstance().payCallbacks.put("T-4", (no, success, code) -> gameHeard.add(no + " " + success + " " + code));
        PayManager.getInstance(context).dispatchPaymentResult("com.example.nopage", -1, null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[T-4 false -1]", gameHeard.toString());
    }
}
