package com.vivo.sdkplugin.payment.qqpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.vivo.sdkplugin.payment.OrderInfo;
import com.vivo.sdkplugin.payment.PayManager;
import com.vivo.sdkplugin.payment.utils.PaymentUtils;
import com.vivo.standin.StandInRequests;
import com.vivo.standin.StandInServer;
import com.vivo.standin.UnionPayEndpoints;
import com.vivo.unionsdk.cmd.CommandServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A single-player game's order paid with the QQ wallet: the order goes to the stand-in server, the
 * QQ stand-in answers at the callback scheme, and VivoQQPayResultActivity hands the answer to
 * PayManager.
 */
@RunWith(RobolectricTestRunner.class)
public class QQPayTest {
    private static final String GAME = "com.example.qq";
    private boolean stateChanged;

    private Activity payAndReturn(String orderNumber) throws Exception {
        StandInServer.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CommandServer.getInstance(activity).registerClientCompat(GAME, "1024", 0, 620, 1);
        OrderInfo order = new OrderInfo();
        order.setOrderNumber(orderNumber);
        order.setOrderAmount("600");
        order.setSignature("game-signature");
        order.setUid("payer-1");
        order.setPayTypeFront("0");
        PayManager.getInstance(activity).registerPayStateListener(GAME, () -> stateChanged = true);
        PayManager.getInstance(activity).setState(0);
        PaymentUtils.createPayChannel(8, activity, order).pay(GAME);
        Intent[] answer = new Intent[1];
        StandInRequests.idleUntil(() -> (answer[0] = shadowOf(activity.getApplication()).getNextStartedActivity()) != null);
        assertNotNull(answer[0]);
        assertEquals("600", UnionPayEndpoints.orderAmount(orderNumber));
        Robolectric.buildActivity(VivoQQPayResultActivity.class, answer[0]).create();
        StandInRequests.idleUntil(() -> stateChanged || PayManager.getInstance(activity).getState() != 0);
        return activity;
    }

    @After
    public void qqBackToNotInstalled() {
        OpenApiFactory.answer(false, -1);
    }

    @Test
    public void aPaidAnswerReachesTheGamesPayStateListeners() throws Exception {
        OpenApiFactory.answer(true, 0);
        payAndReturn("Q-1");

        assertTrue(stateChanged);
    }

    @Test
    public void anUnpaidAnswerIsRecordedAndNoListenerHearsIt() throws Exception {
        OpenApiFactory.answer(true, -1);
        Activity activity = payAndReturn("Q-2");

        assertEquals(-300, PayManager.getInstance(activity).getState());
        assertFalse(stateChanged);
    }
}
