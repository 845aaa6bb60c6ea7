package com.vivo.sdkplugin.payment;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.vivo.standin.StandInRequests;
import com.vivo.standin.StandInServer;
import com.vivo.unionsdk.cmd.CommandServer;

import org.robolectric.Robolectric;

/** For the pay channel tests: a single-player game's order, paid from one of the game's screens. */
public final class SingleGameOrders {

    /** A screen of the game, registered as single-player (type 0), its state listener set and PayManager's state cleared. */
    public static Activity gameScreen(String game, PayResultListener2 stateListener) {
        StandInServer.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CommandServer.getInstance(activity).registerClientCompat(game, "1024", 0, 620, 1);
        PayManager.getInstance(activity).registerPayStateListener(game, stateListener);
        PayManager.getInstance(activity).setState(0);
        return activity;
    }

    public static OrderInfo order(String orderNumber) {
        OrderInfo order = new OrderInfo();
        order.setOrderNumber(orderNumber);
        order.setOrderAmount("600");
        order.setSignature("game-signature");
        order.setUid("payer-1");
        order.setPayTypeFront("0");
        return order;
    }

    /** The activity a wallet stand-in opened with its answer. */
    public static Intent walletAnswer(Activity activity) throws InterruptedException {
        Intent[] answer = new Intent[1];
        StandInRequests.idleUntil(() -> (answer[0] = shadowOf(activity.getApplication()).getNextStartedActivity()) != null);
        assertNotNull(answer[0]);
        return answer[0];
    }

    /** Idles until a state listener heard of the payment or PayManager's state changed. */
    public static void awaitOutcome(Activity activity, boolean[] heard) throws InterruptedException {
        StandInRequests.idleUntil(() -> heard[0] || PayManager.getInstance(activity).getState() != 0);
    }
}
