package com.vivo.sdkplugin.payment.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.vivo.sdkplugin.payment.OrderInfo;
import com.vivo.sdkplugin.payment.PayManager;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.cmd.CommandParams;
import com.vivo.unionsdk.cmd.CommandServer;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.ui.UnionActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The recharge page (jump 14) of a game's recharge: an amount picked from the grid fills the input; UnionPay refuses less than 1. */
@RunWith(RobolectricTestRunner.class)
public class RechargeActivityTest {

    @Test
    public void theAmountIsPickedAndUnionPaysMinimumIsKept() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        CommandServer.getInstance(game).registerClientCompat("com.game.recharge", "1014", 1, 700, 1);
        OrderInfo order = new OrderInfo();
        order.markRecharge();
        order.setUid("uid-14");
        PayManager.getInstance(game).putOrderInfo("com.game.recharge", order);
        Map<String, String> params = new HashMap<String, String>();
        params.put("mPayType", "2");
        params.put("isSign", "0");
        JumpUtils.jumpTo(game, CommandParams.FAKE_PAYMENT_RECHARGE, "com.game.recharge", params);
        Activity host = Robolectric.buildActivity(UnionActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        View page = host.getWindow().getDecorView();
        EditText amount = ResourceUtil.findView("vivo_payment_recharge_amount", page);

        ((GridView) ResourceUtil.findView("vivo_payment_recharge_amount_grid_view", page)).performItemClick(null, 1, 1);
        assertEquals("30", amount.getText().toString());

        amount.setText("0.5");
        ResourceUtil.findView("vivo_payment_btn_submit", page).performClick();
        assertEquals(ResourceUtil.getString("vivo_payment_recharge_uppay_amount_tips"), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog()); // no payment started
        assertFalse(host.isFinishing());
    }
}
