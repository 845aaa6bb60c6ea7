/*
 * Drives UnionActivity's recharge pages as a player would. rechargeThrough sets up the server, the
 * binding and the game, starts the recharge and submits the channel page. Each test then fills the
 * next page and submits it, and resultAndHeard reads the result page and leaves it. heard collects
 * each game callback as "success code", and channels keeps the channel page so a test can back out
 * of the whole recharge. The After method resets all three wallets and drops the client's binding.
 */
package com.vivo.unionsdk.open;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.uppay.UnionPayActivity;
import com.vivo.sdkplugin.payment.PayManager;
import com.vivo.standin.PayEndpoints;
import com.vivo.standin.StandInRequests;
import com.vivo.standin.StandInServer;
import com.vivo.standin.UnionPayEndpoints;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.SdkPrefs;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.CommandServer;
import com.vivo.unionsdk.cmd.CommandService;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.ui.UnionActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * A game's recharge (VivoUnionSDK.recharge): channel (13), amount (14) or game card (20), result (19). Alipay or WeChat
 * answering paid tells the server, which credits the balance the result page shows (back from WeChat, the amount
 * page's check finds the order paid); a game card is credited its face value. The game hears the success. The UnionPay
 * plugin, started with the server's order, answers the amount page: paid, as Alipay; left, the page stays until the
 * player leaves the recharge, and the game hears the cancel.
 */
@RunWith(RobolectricTestRunner.class)
public class VivoUnionSDKTest {

    /**
     * Filled by the game's recharge callback; tests wait for it to become non-empty.
     */
    private final List<String> heard = new ArrayList<String>();
    private Activity channels;

    private static Activity open(Intent page) {
        return Robolectric.buildActivity(UnionActivity.class, page).setup().get();
    }

    /** The game's recharge for uid (balance 5) with the channel used last, which the channel page (13) chooses: the next page. */
    private Intent rechargeThrough(int channel, String uid) throws Exception {
        StandInServer.start();
        // the game binds this test's plugin service (a binding of an earlier test's is gone)
        CommandClient.getInstance().onServiceDisconnected(null);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CommandService.class),
                Robolectric.buildService(CommandService.class).create().get().onBind(null));
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // Registers the game's own package with app id 1019, the same id the recharge info
        // carries.
        CommandServer.getInstance(game).registerClientCompat(game.getPackageName(), "1019", 1, 700, 1);
        // The channel page preselects the last pay channel, so the submit below opens that
        // channel's page.
        SdkPrefs.getInstance(game).setLastPayChannel(channel);
        // Balances are kept in hundredths: 500 shows as "Balance: 5", and a recharge of 10 adds
        // 1000, which gives the 1500 and "Balance: 15" asserted later.
        UnionPayEndpoints.setBalance(uid, 500);
        VivoUnionSDK.recharge(game, new VivoRechargeInfo(uid, "sk-" + uid, "tok-" + uid, "1019"),
                (transNo, success, code) -> heard.add(success + " " + code));
        // The channel page starts asynchronously; peek leaves the intent queued for the
        // getNextStartedActivity call below.
        StandInRequests.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        channels = open(shadowOf(app).getNextStartedActivity());
        ListView list = ResourceUtil.findView("vivo_payment_channel_list", channels.getWindow().getDecorView());
        // Submits only once the list holds at least one channel from the server's answer.
        StandInRequests.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        ResourceUtil.findView("vivo_payment_btn_submit", channels.getWindow().getDecorView()).performClick();
        return shadowOf(channels).getNextStartedActivity();
    }

    /** The result page (19): what it shows once the server answered, then the game's callback once the player leaves. */
    private String resultAndHeard(Intent page) throws Exception {
        View result = open(page).getWindow().getDecorView();
        TextView content = ResourceUtil.findView("vivo_payment_result_content", result);
        // The content stays empty until the server's answer fills it, which marks the page as
        // done.
        StandInRequests.idleUntil(() -> content.getText().length() > 0);
        // Joins the content and balance texts with commas; the heard list is added after the
        // player leaves.
        String shown = content.getText() + ", " + ((TextView) ResourceUtil.findView("vivo_payment_result_user_balance", result)).getText();
        // The first button leaves the result page, and the game's callback follows.
        ResourceUtil.findView("vivo_payment_result_btn1", result).performClick();
        StandInRequests.idleUntil(() -> !heard.isEmpty());
        return shown + ", " + heard;
    }

    @After
    public void walletsBackToUnpaid() {
        PayTask.answer(null);
        WXAPIFactory.answer(false, -2);
        UnionPayActivity.WALLET.answer(false);
        CommandClient.getInstance().onServiceDisconnected(null);
    }

    @Test
    public void aRechargePaidInAlipayIsCreditedAndTheGameHearsIt() throws Exception {
        Activity amount = open(rechargeThrough(1, "open-r1"));
        View amountPage = amount.getWindow().getDecorView();
        ((EditText) ResourceUtil.findView("vivo_payment_recharge_amount", amountPage)).setText("10");
        // The Alipay answer is set before the submit, because the submit calls PayTask.
        PayTask.answer("resultStatus={9000};memo={};result={}");
        ResourceUtil.findView("vivo_payment_btn_submit", amountPage).performClick();
        StandInRequests.idleUntil(() -> shadowOf(amount).peekNextStartedActivity() != null);

        // An amount of 10 on a balance of 500 hundredths: the page shows 15, and BALANCES holds
        // 1500.
        assertEquals("10 topped up, Balance: 15, [true 0]", resultAndHeard(shadowOf(amount).getNextStartedActivity()));
        assertEquals(Long.valueOf(1500), PayEndpoints.BALANCES.get("open-r1"));
    }

    @Test
    public void backFromWeChatTheAmountPagesCheckFindsTheRechargePaid() throws Exception {
        ActivityController<UnionActivity> amount = Robolectric.buildActivity(UnionActivity.class, rechargeThrough(7, "open-r7")).setup();
        View amountPage = amount.get().getWindow().getDecorView();
        ((EditText) ResourceUtil.findView("vivo_payment_recharge_amount", amountPage)).setText("10");
        WXAPIFactory.answer(true, 0);
        ResourceUtil.findView("vivo_payment_btn_submit", amountPage).performClick();
        // WeChat opened its answer over the page; the player comes back
        StandInRequests.idleUntil(() -> shadowOf(amount.get()).getNextStartedActivity() != null);
        // Cycling the page from pause to resume is the return from WeChat; the amount page's check
        // then finds the order paid and starts the result page.
        amount.pause().stop().restart().start().resume();
        StandInRequests.idleUntil(() -> shadowOf(amount.get()).peekNextStartedActivity() != null);

        assertEquals("10 topped up, Balance: 15, [true 0]", resultAndHeard(shadowOf(amount.get()).getNextStartedActivity()));
    }

    /** A recharge of 10 on the amount page (14) through UnionPay, whose plugin answers the page; returns the page. */
    private Activity rechargeInUnionPay(String uid) throws Exception {
        Activity amount = open(rechargeThrough(2, uid));
        View amountPage = amount.getWindow().getDecorView();
        ((EditText) ResourceUtil.findView("vivo_payment_recharge_amount", amountPage)).setText("10");
        ResourceUtil.findView("vivo_payment_btn_submit", amountPage).performClick();
        StandInRequests.idleUntil(() -> shadowOf(amount).peekNextStartedActivity() != null);
        // The intent to the UnionPay plugin is started by hand, and its result code and intent are
        // fed back through receiveResult, as Android does on return.
        Intent toPlugin = shadowOf(amount).getNextStartedActivity();
        Activity plugin = Robolectric.buildActivity(UnionPayActivity.class, toPlugin).setup().get();
        shadowOf(amount).receiveResult(toPlugin, shadowOf(plugin).getResultCode(), shadowOf(plugin).getResultIntent());
        return amount;
    }

    @Test
    public void aRechargePaidInUnionPayIsCreditedAndOneLeftUnpaidIsHeardCancelled() throws Exception {
        // The answer is set before the plugin activity is built, because the plugin answers during
        // setup.
        UnionPayActivity.WALLET.answer(true);
        Activity paid = rechargeInUnionPay("open-r2");
        StandInRequests.idleUntil(() -> shadowOf(paid).peekNextStartedActivity() != null);
        assertEquals("10 topped up, Balance: 15, [true 0]", resultAndHeard(shadowOf(paid).getNextStartedActivity()));

        // Cleared so the second recharge's callback is judged on its own.
        heard.clear();
        UnionPayActivity.WALLET.answer(false);
        Activity left = rechargeInUnionPay("open-r2b");
        // Waits for PayManager to reach -400 after the unpaid answer; the amount page stays open.
        StandInRequests.idleUntil(() -> PayManager.getInstance(left).getState() == -400);
        left.onBackPressed();
        // Backing out of both the amount page and the saved channel page leaves the recharge,
        // which sends the cancel "[false -1]".
        channels.onBackPressed();
        StandInRequests.idleUntil(() -> !heard.isEmpty());
        assertEquals("[false -1]", heard.toString());
        // Still 500: nothing is credited for the unpaid recharge.
        assertEquals(Long.valueOf(500), PayEndpoints.BALANCES.get("open-r2b"));
    }

    @Test
    public void aGameCardRechargeIsCreditedItsFaceValue() throws Exception {
        // The card's face value 3000 is in hundredths, so it shows as 30.
        PayEndpoints.addGameCard("3030303030303030", "3030303030303031", 3000);
        Activity card = open(rechargeThrough(5, "open-r5"));
        View cardPage = card.getWindow().getDecorView();
        ((EditText) ResourceUtil.findView("vivo_payment_card_recharge_number", cardPage)).setText("3030303030303030");
        ((EditText) ResourceUtil.findView("vivo_payment_card_recharge_pwd", cardPage)).setText("3030303030303031");
        ResourceUtil.findView("vivo_payment_btn_submit", cardPage).performClick();
        StandInRequests.idleUntil(() -> shadowOf(card).peekNextStartedActivity() != null);
        Intent result = shadowOf(card).getNextStartedActivity();
        // the card's issuer confirms it
        PayEndpoints.markPaid((String) ((Map) result.getSerializableExtra(JumpUtils.KEY_PARAMS)).get("rechargeOrderNumber"));

        // 3000 credited on 500 shows as "30 topped up" and "Balance: 35".
        assertEquals("30 topped up, Balance: 35, [true 0]", resultAndHeard(result));
    }
}
