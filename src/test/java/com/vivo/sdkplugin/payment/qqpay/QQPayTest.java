/*
 * Pays a single-player game's order with the QQ wallet, channel 8. payAndReturn pays from a game
 * screen and takes the intent the QQ answer started. It opens VivoQQPayResultActivity with that
 * intent, checks that the order reached the server, and waits for an outcome.
 * OpenApiFactory.answer sets the QQ answer for each test and is reset after it. A (true, 0) answer
 * reaches the state listener and marks the order "paid" in PayEndpoints, while (true, -1) leaves
 * the state at -300 with no listener call.
 */
package com.vivo.sdkplugin.payment.qqpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.vivo.sdkplugin.payment.PayManager;
import com.vivo.sdkplugin.payment.SingleGameOrders;
import com.vivo.sdkplugin.payment.utils.PaymentUtils;
import com.vivo.standin.PayEndpoints;
import com.vivo.standin.UnionPayEndpoints;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A single-player game's order paid with the QQ wallet: the order goes to the stand-in server, the
 * QQ stand-in answers at the callback scheme, and VivoQQPayResultActivity hands the answer to
 * PayManager; paid, QQ tells the server.
 */
@RunWith(RobolectricTestRunner.class)
public class QQPayTest {
    /**
     * A one-element array, so the listener lambda can write it and SingleGameOrders.awaitOutcome
     * can read it.
     */
    private final boolean[] stateChanged = new boolean[1];

    private Activity payAndReturn(String orderNumber) throws Exception {
        Activity activity = SingleGameOrders.gameScreen("com.example.qq", () -> stateChanged[0] = true);
        PaymentUtils.createPayChannel(8, activity, SingleGameOrders.order(orderNumber)).pay("com.example.qq");
        // Creating the result activity from the started intent is what hands the QQ answer on to
        // PayManager.
        Robolectric.buildActivity(VivoQQPayResultActivity.class, SingleGameOrders.walletAnswer(activity)).create();
        assertEquals("600", UnionPayEndpoints.orderAmount(orderNumber));
        // Returns once the listener fired or PayManager's state moved off 0, which covers both the
        // paid and the unpaid answers.
        SingleGameOrders.awaitOutcome(activity, stateChanged);
        return activity;
    }

    @After
    public void qqBackToNotInstalled() {
        // (false, -1) is the default the next test starts from.
        OpenApiFactory.answer(false, -1);
    }

    @Test
    public void aPaidAnswerReachesTheGamesPayStateListeners() throws Exception {
        OpenApiFactory.answer(true, 0);
        payAndReturn("Q-1");

        assertTrue(stateChanged[0]);
        assertEquals("paid", PayEndpoints.ORDERS.get("Q-1")); // QQ told the server
    }

    @Test
    public void anUnpaidAnswerIsRecordedAndNoListenerHearsIt() throws Exception {
        OpenApiFactory.answer(true, -1);
        Activity activity = payAndReturn("Q-2");

        // The unpaid answer is recorded only as the state -300; stateChanged stays false.
        assertEquals(-300, PayManager.getInstance(activity).getState());
        assertFalse(stateChanged[0]);
    }
}
