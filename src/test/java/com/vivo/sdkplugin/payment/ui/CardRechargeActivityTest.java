package com.vivo.sdkplugin.payment.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.vivo.sdkplugin.payment.OrderInfo;
import com.vivo.sdkplugin.payment.PayManager;
import com.vivo.standin.PayEndpoints;
import com.vivo.standin.StandInRequests;
import com.vivo.standin.StandInServer;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.cmd.CommandParams;
import com.vivo.unionsdk.cmd.CommandServer;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.ui.UnionActivity;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The card recharge pages as the cashier opens them: on the card page (jump 15) a card number of the wrong length is
 * refused; a good card is sent to the server as a recharge order of the card's value (selectAmount), and the page goes
 * on to the result page (jump 19). The game card page (jump 20) of an online game sends no value: its issuer knows it.
 */
@RunWith(RobolectricTestRunner.class)
public class CardRechargeActivityTest {

    /** The card page of the given jump for the cashier's order of 50 (5000) of an online game, as the cashier opens it. */
    private static Activity openCardPage(String pkg, String uid, int jump) {
        StandInServer.start();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        CommandServer.getInstance(game).registerClientCompat(pkg, "1015", 1, 620, 1);
        OrderInfo order = new OrderInfo();
        order.setUid(uid);
        order.setOrderNumber("O-" + uid);
        // as the cashier hands it on for a card, with no ticket chosen and no recharge amount
        order.setAppId("1015");
        order.setSignature("sig-15");
        order.setOrderAmount("5000");
        order.setTicketCode("");
        order.setTicketAmount("0");
        PayManager.getInstance(game).putOrderInfo(pkg, order);
        JumpUtils.jumpTo(game, jump, pkg, null);
        return Robolectric.buildActivity(UnionActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
    }

    /** Waits for the result page (jump 19); the balance once the card the server was sent is taken. */
    private static Long balanceOnceTheCardIsTaken(Activity host, String uid) throws Exception {
        StandInRequests.idleUntil(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent result = shadowOf(host).getNextStartedActivity();
        assertEquals(CommandParams.FAKE_PAYMENT_RESULT, result.getIntExtra(CommandParams.KEY_JUMP_TYPE, -1));
        PayEndpoints.markPaid((String) ((Map) result.getSerializableExtra(JumpUtils.KEY_PARAMS)).get("rechargeOrderNumber"));
        return PayEndpoints.BALANCES.get(uid);
    }

    @Test
    public void aBadCardNumberIsRefusedAndAGoodCardReachesTheServer() throws Exception {
        Activity host = openCardPage("com.game.card", "uid-15", CommandParams.FAKE_PAYMENT_CARD_RECHARGE);
        View page = host.getWindow().getDecorView();
        GridView amounts = ResourceUtil.findView("vivo_payment_recharge_amount_grid_view", page);
        amounts.performItemClick(null, 4, 4);
        ((EditText) ResourceUtil.findView("vivo_payment_card_recharge_pwd", page)).setText("123456789012345678");
        EditText number = ResourceUtil.findView("vivo_payment_card_recharge_number", page);
        View submit = ResourceUtil.findView("vivo_payment_btn_submit", page);

        number.setText("123456789012");
        submit.performClick();
        assertEquals(ResourceUtil.getString("vivo_pay_card_num_le_len", 17), ShadowToast.getTextOfLatestToast());

        number.setText("12345678901234567");
        submit.performClick();
        // the recharge is of the card's value chosen, 100
        assertEquals(Long.valueOf(10000), balanceOnceTheCardIsTaken(host, "uid-15"));
    }

    @Test
    public void aGameCardRechargesTheFaceValueItsIssuerKnows() throws Exception {
        PayEndpoints.addGameCard("2020202020202020", "2020202020202021", 3000);
        Activity host = openCardPage("com.game.jcard", "uid-20", CommandParams.FAKE_PAYMENT_JCARD_RECHARGE);
        View page = host.getWindow().getDecorView();
        ((EditText) ResourceUtil.findView("vivo_payment_card_recharge_number", page)).setText("2020202020202020");
        ((EditText) ResourceUtil.findView("vivo_payment_card_recharge_pwd", page)).setText("2020202020202021");
        ResourceUtil.findView("vivo_payment_btn_submit", page).performClick();
        assertEquals(Long.valueOf(3000), balanceOnceTheCardIsTaken(host, "uid-20"));
    }
}
