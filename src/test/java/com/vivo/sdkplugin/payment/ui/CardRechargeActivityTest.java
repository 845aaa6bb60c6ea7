package com.vivo.sdkplugin.payment.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The card recharge page (jump 15): a card number of the wrong length is refused on the page; a good card is sent
 * to the server as a recharge order, and the page goes on to the result page (jump 19).
 */
@RunWith(RobolectricTestRunner.class)
public class CardRechargeActivityTest {

    @Test
    public void aBadCardNumberIsRefusedAndAGoodCardReachesTheServer() throws Exception {
        StandInServer.start();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        CommandServer.getInstance(game).registerClientCompat("com.game.card", "1015", 1, 620, 1);
        OrderInfo order = new OrderInfo();
        order.setUid("uid-15");
        order.setOrderNumber("O-15");
        order.setRechargeAmount("5000");
        // as the cashier hands it on, with no ticket chosen
        order.setAppId("1015");
        order.setSignature("sig-15");
        order.setOrderAmount("5000");
        order.setTicketCode("");
        order.setTicketAmount("0");
        PayManager.getInstance(game).putOrderInfo("com.game.card", order);

        JumpUtils.jumpTo(game, CommandParams.FAKE_PAYMENT_CARD_RECHARGE, "com.game.card", null);
        Activity host = Robolectric.buildActivity(UnionActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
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
        StandInRequests.idleUntil(() -> shadowOf(host).peekNextStartedActivity() != null);
        assertTrue(PayEndpoints.ORDERS.containsKey("R1-uid-15"));
        Intent result = shadowOf(host).getNextStartedActivity();
        assertEquals(CommandParams.FAKE_PAYMENT_RESULT, result.getIntExtra(CommandParams.KEY_JUMP_TYPE, -1));
    }
}
