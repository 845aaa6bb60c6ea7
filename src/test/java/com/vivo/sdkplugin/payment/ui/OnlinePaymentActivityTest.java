package com.vivo.sdkplugin.payment.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.vivo.sdkplugin.account.AccountManager2;
import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.standin.PayEndpoints;
import com.vivo.standin.StandInRequests;
import com.vivo.standin.StandInServer;
import com.vivo.standin.UnionPayEndpoints;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.SdkCore;
import com.vivo.unionsdk.SdkPrefs;
import com.vivo.unionsdk.cmd.CommandParams;
import com.vivo.unionsdk.cmd.CommandServer;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.ui.UnionActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The cashier (jump 3) of an online game: it places the order with the server, shows the player's balance, and
 * with the balance enough pays in V-coins, going on to the result page (jump 19) with the amount to deduct, which the
 * server takes off the balance; with too
 * little it goes on to recharge the rest (jump 14), which hands the rest's order to the chosen channel; once that is
 * paid, the server credits it and pays the order from the balance, and the game hears the payment.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlinePaymentActivityTest {

    private Activity host;
    private View page;

    /** The game's order of 6 (600) opened in the cashier for a player with the given balance; waits for the amounts. */
    private void openCashier(String pkg, String openId, long balance) throws Exception {
        StandInServer.start();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        CommandServer.getInstance(game).registerClientCompat(pkg, "1003", 1, 700, 1);
        UserInfo player = new UserInfo();
        player.setOpenId(openId);
        player.setToken("tok-" + openId);
        AccountManager2.getInstance().updateAccountAndLogin(pkg, player);
        UnionPayEndpoints.offerChannel(1, null);
        UnionPayEndpoints.setBalance(openId, balance);
        // Alipay was used last, so it comes first and is chosen
        SdkPrefs.getInstance(game).setLastPayChannel(1);

        Map<String, String> order = new HashMap<String, String>();
        order.put("transNo", "T-" + openId);
        order.put("signature", "sig-3");
        order.put("productName", "Gems");
        order.put("productDes", "60 gems");
        order.put("productPrice", "600");
        order.put("appId", "1003");
        for (String key : new String[] {"blance", "vip", "level", "party", "roleId", "roleName", "serverName", "extInfo"}) {
            order.put(key, "");
        }
        JumpUtils.jumpTo(game, CommandParams.FAKE_PAYMENT_SELECT, pkg, order);
        host = Robolectric.buildActivity(UnionActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        page = host.getWindow().getDecorView();
        View amounts = ResourceUtil.findView("vivo_payment_order_layout", page);
        StandInRequests.idleUntil(() -> amounts.getVisibility() == View.VISIBLE);
    }

    @Test
    public void theCashierShowsTheBalanceAndPaysFromIt() throws Exception {
        openCashier("com.game.cashier", "open-3", 1000);

        assertEquals("600", UnionPayEndpoints.orderAmount("T-open-3"));
        assertEquals("Balance: 10", ((TextView) ResourceUtil.findView("vivo_payment_order_balance", page)).getText().toString());
        TextView submit = ResourceUtil.findView("vivo_payment_btn_submit", page);
        assertEquals("Pay 6", submit.getText().toString());

        submit.performClick();
        Intent result = shadowOf(host).getNextStartedActivity();
        assertEquals(CommandParams.FAKE_PAYMENT_RESULT, result.getIntExtra(CommandParams.KEY_JUMP_TYPE, -1));
        Map params = (Map) result.getSerializableExtra(JumpUtils.KEY_PARAMS);
        assertEquals("600", params.get("deductAmount"));
        assertEquals("6", params.get("payChannel"));

        // the result page's query pays it: the server takes it off the balance
        View paid = Robolectric.buildActivity(UnionActivity.class, result).setup().get().getWindow().getDecorView();
        TextView balance = ResourceUtil.findView("vivo_payment_result_user_balance", paid);
        StandInRequests.idleUntil(() -> balance.getText().length() > 0);
        assertEquals("Balance: 4", balance.getText().toString());
        assertEquals(Long.valueOf(400), PayEndpoints.BALANCES.get("open-3"));
    }

    @Test
    public void aShortBalanceIsRechargedThroughTheChosenChannelAndThenPaysTheOrder() throws Exception {
        openCashier("com.game.cashier2", "open-3b", 100);
        List<String> heard = new ArrayList<String>();
        SdkCore.getInstance().payCallbacks.put("T-open-3b", (transNo, success, code) -> heard.add(transNo + " " + success + " " + code));

        ResourceUtil.findView("vivo_payment_btn_submit", page).performClick();
        Intent recharge = shadowOf(host).getNextStartedActivity();
        assertEquals(CommandParams.FAKE_PAYMENT_RECHARGE, recharge.getIntExtra(CommandParams.KEY_JUMP_TYPE, -1));
        Map params = (Map) recharge.getSerializableExtra(JumpUtils.KEY_PARAMS);
        assertEquals("500", params.get("remindPrice"));
        assertEquals("1", params.get("mPayType"));

        // the recharge page sends the rest to Alipay at once; the Alipay stand-in answers paid and tells the server
        PayTask.answer("resultStatus={9000};memo={};result={}");
        Activity rest;
        try {
            rest = Robolectric.buildActivity(UnionActivity.class, recharge).setup().get();
            StandInRequests.idleUntil(() -> shadowOf(rest).peekNextStartedActivity() != null);
        } finally {
            PayTask.answer(null);
        }
        View result = Robolectric.buildActivity(UnionActivity.class, shadowOf(rest).getNextStartedActivity()).setup().get()
                .getWindow().getDecorView();
        TextView content = ResourceUtil.findView("vivo_payment_result_content", result);
        StandInRequests.idleUntil(() -> content.getText().length() > 0);
        assertEquals("5 topped up, 6 paid", content.getText().toString());
        assertEquals("Balance: 0", ((TextView) ResourceUtil.findView("vivo_payment_result_user_balance", result)).getText().toString());
        assertEquals("paid", PayEndpoints.ORDERS.get("T-open-3b"));

        ResourceUtil.findView("vivo_payment_result_btn1", result).performClick();
        StandInRequests.idleUntil(() -> !heard.isEmpty());
        assertEquals("[T-open-3b true 0]", heard.toString());
    }
}
