package com.vivo.sdkplugin.payment.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.vivo.sdkplugin.account.AccountManager2;
import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.standin.AssistEndpoints;
import com.vivo.standin.PayEndpoints;
import com.vivo.standin.PayPageEndpoints;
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
import org.robolectric.shadows.ShadowDialog;

/**
 * The cashier (jump 3) of an online game: it places the order with the server, shows the player's balance, and
 * with the balance enough pays in V-coins, going on to the result page (jump 19) with the amount to deduct, which the
 * server takes off the balance; with too
 * little it goes on to recharge the rest (jump 14), which hands the rest's order to the chosen channel; once that is
 * paid, the server credits it and pays the order from the balance, and the game hears the payment. A player who signed
 * no-password payment only confirms the rest, which the server hands to Alipay; a coupon the server offers is used up;
 * the config a login gets can ask the cashier for the real name first.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlinePaymentActivityTest {

    private Activity host;
    private View page;

    /** The game's order of 6 (600) opened in the cashier for a player with the given balance; waits for the amounts. */
    private void openCashier(String pkg, String openId, long balance) throws Exception {
        jumpToCashier(logIn(pkg, openId, balance), pkg, openId);
        View amounts = ResourceUtil.findView("vivo_payment_order_layout", page);
        StandInRequests.idleUntil(() -> amounts.getVisibility() == View.VISIBLE);
    }

    /** The player with the given balance logged in to the game, to which the plugin offers Alipay first; the game. */
    private static Activity logIn(String pkg, String openId, long balance) throws Exception {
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
        return game;
    }

    /** The game sends its order of 6 (600) to the cashier (jump 3). */
    private void jumpToCashier(Activity game, String pkg, String openId) {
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
    }

    /** The result page (jump 19) the cashier went on to, once it has the server's result. */
    private View resultPage() throws Exception {
        View result = Robolectric.buildActivity(UnionActivity.class, shadowOf(host).getNextStartedActivity()).setup().get()
                .getWindow().getDecorView();
        TextView content = ResourceUtil.findView("vivo_payment_result_content", result);
        StandInRequests.idleUntil(() -> content.getText().length() > 0);
        return result;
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

    @Test
    public void aSignedPlayerPaysTheRestWithoutAPasswordAndTheGameHearsIt() throws Exception {
        AssistEndpoints.setWithhold("open-3c");
        openCashier("com.game.cashier3", "open-3c", 100);
        List<String> heard = new ArrayList<String>();
        SdkCore.getInstance().payCallbacks.put("T-open-3c", (transNo, success, code) -> heard.add(transNo + " " + success + " " + code));

        // the server knows the player signed: the rest (within the limit) is only confirmed, not recharged on a page
        ResourceUtil.findView("vivo_payment_btn_submit", page).performClick();
        View confirm = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("Pay 5 without a password?", ((TextView) ResourceUtil.findView("vivo_free_pay_confirm_content", confirm)).getText().toString());
        // the server hands the rest to Alipay, whose stand-in answers paid and tells the server
        PayTask.answer("resultStatus={9000};memo={};result={}");
        try {
            ResourceUtil.findView("vivo_dialog_positive", confirm).performClick();
            StandInRequests.idleUntil(() -> shadowOf(host).peekNextStartedActivity() != null);
        } finally {
            PayTask.answer(null);
        }
        View result = resultPage();
        assertEquals("5 topped up, 6 paid", ((TextView) ResourceUtil.findView("vivo_payment_result_content", result)).getText().toString());
        ResourceUtil.findView("vivo_payment_result_btn1", result).performClick();
        StandInRequests.idleUntil(() -> !heard.isEmpty());
        assertEquals("[T-open-3c true 0]", heard.toString());
    }

    @Test
    public void aCouponTakenOnABalancePaymentIsUsedUp() throws Exception {
        PayPageEndpoints.addTicket("open-3d", "C-3d", "1 off", 100, true);
        openCashier("com.game.cashier4", "open-3d", 1000);
        assertEquals("Coupon: 1", ((TextView) ResourceUtil.findView("vivo_payment_ticket_amount", page)).getText().toString());

        ResourceUtil.findView("vivo_payment_btn_submit", page).performClick();
        assertEquals("5 paid, 1 by coupon", ((TextView) ResourceUtil.findView("vivo_payment_result_content", resultPage())).getText().toString());
        assertEquals(Long.valueOf(500), PayEndpoints.BALANCES.get("open-3d"));
        // the player's coupons no longer hold it
        ResourceUtil.findView("vivo_payment_my_ticket", page).performClick();
        ListView coupons = ResourceUtil.findView("vivo_payment_ticket_list", Robolectric.buildActivity(UnionActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get().getWindow().getDecorView());
        StandInRequests.idleUntil(() -> coupons.getAdapter() != null);
        assertEquals(0, coupons.getAdapter().getCount());
    }

    @Test
    public void theConfigALoginGetsAsksTheCashierForTheRealName() throws Exception {
        PayEndpoints.askRealName();
        Activity game = logIn("com.game.cashier5", "open-3e", 1000);
        StandInRequests.idleUntil(() -> SdkPrefs.getInstance(game).isOnlineRealNameAuth("open-3e"));

        jumpToCashier(game, "com.game.cashier5", "open-3e");
        Intent realName = shadowOf(host).getNextStartedActivity();
        assertEquals(CommandParams.FAKE_USER_INFO, realName.getIntExtra(CommandParams.KEY_JUMP_TYPE, -1));
    }
}
