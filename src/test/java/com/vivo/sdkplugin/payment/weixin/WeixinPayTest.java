package com.vivo.sdkplugin.payment.weixin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.vivo.sdkplugin.payment.OrderInfo;
import com.vivo.sdkplugin.payment.PayManager;
import com.vivo.sdkplugin.payment.utils.PaymentUtils;
import com.vivo.standin.StandInRequests;
import com.vivo.standin.StandInServer;
import com.vivo.standin.UnionPayEndpoints;
import com.vivo.unionsdk.cmd.CommandServer;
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
    private static final String GAME = "com.example.wechat";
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
        PaymentUtils.createPayChannel(7, activity, order).pay(GAME);
        Intent[] answer = new Intent[1];
        StandInRequests.idleUntil(() -> (answer[0] = shadowOf(activity.getApplication()).getNextStartedActivity()) != null);
        assertNotNull(answer[0]);
        assertEquals("600", UnionPayEndpoints.orderAmount(orderNumber));
        Activity entry = Robolectric.buildActivity(Activity.class, answer[0]).create().get();
        VivoPayUtils.weiXinPayInit(entry, new IWXAPIEventHandler() {
            @Override
            public void onReq(BaseReq req) {
            }

            @Override
            public void onResp(BaseResp resp) {
                VivoPayUtils.weiXinPayResponse(entry, resp);
            }
        });
        StandInRequests.idleUntil(() -> stateChanged || PayManager.getInstance(activity).getState() != 0);
        return activity;
    }

    @After
    public void weChatBackToNotInstalled() {
        WXAPIFactory.answer(false, -2);
    }

    @Test
    public void aPaidAnswerReachesTheGamesPayStateListeners() throws Exception {
        WXAPIFactory.answer(true, 0);
        payAndReturn("W-1");

        assertTrue(stateChanged);
    }

    @Test
    public void aCancelledAnswerIsRecordedAndNoListenerHearsIt() throws Exception {
        WXAPIFactory.answer(true, -2);
        Activity activity = payAndReturn("W-2");

        assertEquals(-500, PayManager.getInstance(activity).getState());
        assertFalse(stateChanged);
    }
}
