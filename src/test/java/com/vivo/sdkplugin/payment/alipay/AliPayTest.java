/*
 * Pays a single-player game's order through Alipay, as the payment pages do. Each test builds a
 * game screen with SingleGameOrders, whose state listener sets stateChanged. It then creates
 * channel 1 with PaymentUtils, sets a cancel callback and calls pay. PayTask.answer chooses what
 * the Alipay PayTask returns and is reset to null after every test. With a null answer the cancel
 * path runs and the state becomes -202. With status 6002 the state becomes -200 and no callback
 * fires, and with status 9000 the state listener hears the payment.
 */
package com.vivo.sdkplugin.payment.alipay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.vivo.sdkplugin.payment.PayManager;
import com.vivo.sdkplugin.payment.SingleGameOrders;
import com.vivo.sdkplugin.payment.utils.PaymentUtils;
import com.vivo.standin.StandInRequests;
import com.vivo.standin.UnionPayEndpoints;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A single-player game's order paid with Alipay, as the payment pages start it: PaymentUtils
 * picks the channel, the order goes to the stand-in server, and the Alipay stand-in answers.
 */
@RunWith(RobolectricTestRunner.class)
public class AliPayTest {
    private static final String GAME = "com.example.single";
    private boolean cancelled;
    /**
     * Set only through the state listener that gameScreen registers.
     */
    private boolean stateChanged;

    private AliPay pay(String orderNumber) throws Exception {
        Activity activity = SingleGameOrders.gameScreen(GAME, () -> stateChanged = true);
        // Channel 1 must yield an AliPay; any other type would make this cast throw a
        // ClassCastException.
        AliPay pay = (AliPay) PaymentUtils.createPayChannel(1, activity, SingleGameOrders.order(orderNumber));
        pay.setCallback(() -> cancelled = true);
        pay.pay(GAME);
        return pay;
    }

    @After
    public void alipayBackToUnpaid() {
        // Resetting to null means a test that sets no answer gets the unpaid answer.
        PayTask.answer(null);
    }

    @Test
    public void theOrderIsPlacedAndAnUnpaidAnswerReachesTheCancelPath() throws Exception {
        AliPay pay = pay("S-1");
        StandInRequests.idleUntil(() -> cancelled);

        assertEquals("600", UnionPayEndpoints.orderAmount("S-1"));
        assertTrue(cancelled);
        assertEquals(-202, PayManager.getInstance(pay.activity).getState());
        assertFalse(stateChanged);
    }

    @Test
    public void alipaysNetworkErrorLeavesThePaymentOpen() throws Exception {
        PayTask.answer("resultStatus={6002};memo={network};result={}");
        AliPay pay = pay("S-2");
        // Neither callback fires for this answer, so the wait is on PayManager's state leaving 0
        // instead.
        StandInRequests.idleUntil(() -> PayManager.getInstance(pay.activity).getState() != 0);

        assertEquals(-200, PayManager.getInstance(pay.activity).getState());
        assertFalse(cancelled);
        assertFalse(stateChanged);
    }

    @Test
    public void aPaidAnswerClosesThePayment() throws Exception {
        PayTask.answer("resultStatus={9000};memo={};result={}");
        AliPay pay = pay("S-3");
        StandInRequests.idleUntil(() -> stateChanged);

        assertTrue(stateChanged);
        assertFalse(cancelled);
    }
}
