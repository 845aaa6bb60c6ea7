/*
 * Drives a WeChat payment end to end under Robolectric. payAndReturn opens the game screen,
 * creates the pay channel and pays, then builds an entry activity from the wallet's answer. It
 * feeds WeChat's response back through VivoPayUtils and waits for the outcome. Each test first
 * sets what WXAPIFactory answers, and the After method puts it back to the unpaid answer so no
 * test inherits another's. The stateChanged flag is set only by the game screen's listener, so it
 * shows whether a pay-state change reached the game.
 */
package com.vivo.sdkplugin.payment.weixin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.vivo.sdkplugin.payment.PayManager;
import com.vivo.sdkplugin.payment.SingleGameOrders;
import com.vivo.sdkplugin.payment.utils.PaymentUtils;
import com.vivo.standin.UnionPayEndpoints;
import com.vivo.unionsdk.open.VivoPayUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A single-player game's order paid with WeChat: the order goes to the stand-in server, the
 * WeChat stand-in answers at the entry activity, which hands the answer to VivoPayUtils as a
 * game's WXPayEntryActivity does.
 */
@RunWith(RobolectricTestRunner.class)
public class WeixinPayTest {
    /**
     * A one-element array so the lambda given to gameScreen can set it; JUnit builds a new
     * instance per test, so it starts false each time.
     */
    private final boolean[] stateChanged = new boolean[1];

    private Activity payAndReturn(String orderNumber) throws Exception {
        Activity activity = SingleGameOrders.gameScreen("com.example.wechat", () -> stateChanged[0] = true);
        PaymentUtils.createPayChannel(7, activity, SingleGameOrders.order(orderNumber)).pay("com.example.wechat");
        // The entry activity gets the intent walletAnswer builds from the game screen, in the
        // place of a game's WXPayEntryActivity receiving WeChat's answer.
        Activity entry = Robolectric.buildActivity(Activity.class, SingleGameOrders.walletAnswer(activity)).create().get();
        assertEquals("600", UnionPayEndpoints.orderAmount(orderNumber));
        VivoPayUtils.weiXinPayInit(entry, new IWXAPIEventHandler() {
            @Override
            public void onReq(BaseReq req) {
            }

            @Override
            public void onResp(BaseResp resp) {
                // Hands the response to VivoPayUtils from the entry activity; this is the step by
                // which the result reaches the game's pay-state listeners.
                VivoPayUtils.weiXinPayResponse(entry, resp);
            }
        });
        SingleGameOrders.awaitOutcome(activity, stateChanged);
        return activity;
    }

    @After
    public void weChatBackToNotInstalled() {
        // Runs after each test so the answer a test chose does not carry into the next;
        // VivoUnionSDKTest resets to the same pair.
        WXAPIFactory.answer(false, -2);
    }

    @Test
    public void aPaidAnswerReachesTheGamesPayStateListeners() throws Exception {
        WXAPIFactory.answer(true, 0);
        payAndReturn("W-1");

        assertTrue(stateChanged[0]);
    }

    @Test
    public void aCancelledAnswerIsRecordedAndNoListenerHearsIt() throws Exception {
        WXAPIFactory.answer(true, -2);
        Activity activity = payAndReturn("W-2");

        // The cancel shows only in PayManager's state for this activity; the flag staying false
        // shows that no pay-state callback went out.
        assertEquals(-500, PayManager.getInstance(activity).getState());
        assertFalse(stateChanged[0]);
    }
}
