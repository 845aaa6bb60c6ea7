/*
 * Drives the recharge page through two flows. Both jump with the recharge jump type and replay the
 * recorded Intent into a UnionActivity, and each puts the order into PayManager for the game's
 * package before jumping. The first needs no server: it checks that a grid pick fills the amount
 * and that too small a sum only raises a toast. The second starts StandInServer and sets a
 * no-password limit. It confirms the dialog, while PayTask is set to answer success, and then
 * checks the move to the result page and the credited balance.
 */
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
import com.alipay.sdk.app.PayTask;
import com.vivo.sdkplugin.payment.PayManager;
import com.vivo.sdkplugin.payment.utils.PaymentUtils;
import com.vivo.standin.PayEndpoints;
import com.vivo.standin.StandInRequests;
import com.vivo.standin.StandInServer;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.SdkPrefs;
import com.vivo.unionsdk.cmd.CommandParams;
import com.vivo.unionsdk.cmd.CommandServer;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.ui.UnionActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The recharge page (jump 14) of a game's recharge: an amount picked from the grid fills the input; UnionPay refuses less
 * than 1. Within the no-password limit a signed player confirms and pays without a password (handler 10).
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeActivityTest {

    @Test
    public void theAmountIsPickedAndUnionPaysMinimumIsKept() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // Registers the game package under its app id before any jump for that package.
        CommandServer.getInstance(game).registerClientCompat("com.game.recharge", "1014", 1, 700, 1);
        OrderInfo order = new OrderInfo();
        order.markRecharge();
        order.setUid("uid-14");
        PayManager.getInstance(game).putOrderInfo("com.game.recharge", order);
        Map<String, String> params = new HashMap<String, String>();
        // mPayType 2 selects the channel whose minimum the toast below reports, and isSign is 0
        // here against 1 in the no-password test.
        params.put("mPayType", "2");
        params.put("isSign", "0");
        JumpUtils.jumpTo(game, CommandParams.FAKE_PAYMENT_RECHARGE, "com.game.recharge", params);
        Activity host = Robolectric.buildActivity(UnionActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        View page = host.getWindow().getDecorView();
        EditText amount = ResourceUtil.findView("vivo_payment_recharge_amount", page);

        ((GridView) ResourceUtil.findView("vivo_payment_recharge_amount_grid_view", page)).performItemClick(null, 1, 1);
        assertEquals("30", amount.getText().toString());

        // 0.5 is below the minimum of 1, so submitting must stop at the toast.
        amount.setText("0.5");
        ResourceUtil.findView("vivo_payment_btn_submit", page).performClick();
        assertEquals(ResourceUtil.getString("vivo_payment_recharge_uppay_amount_tips"), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog()); // no payment started
        // The page stays open, so the player can correct the amount.
        assertFalse(host.isFinishing());
    }

    @Test
    public void withoutAPasswordTheRechargeGoesOnInAlipayAndIsCredited() throws Exception {
        // This flow talks to the server, so it is started before the game registers.
        StandInServer.start();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        CommandServer.getInstance(game).registerClientCompat("com.game.freepay", "1010", 1, 700, 1);
        // A limit of 5000, in the units where the 20 entered below becomes 2000, keeps this
        // recharge within the no-password limit.
        SdkPrefs.getInstance(game).setFreePaySingleAmount(5000);
        VivoRechargeInfo info = new VivoRechargeInfo("open-free10", "sk-10", "tok-10", "1010");
        info.setTransNo("10");
        Map<String, String> order = info.toMapParams();
        order.put("isRecharge", "true");
        // detectOrderInfo holds the order for the package, as PaymentUtilsTest checks, so the page
        // has it before the jump.
        PaymentUtils.detectOrderInfo(game, "com.game.freepay", order);
        Map<String, String> params = new HashMap<String, String>();
        params.put("mPayType", "1");
        // isSign 1 marks the player as signed, which routes submit to a confirm dialog instead of
        // a password.
        params.put("isSign", "1");
        JumpUtils.jumpTo(game, CommandParams.FAKE_PAYMENT_RECHARGE, "com.game.freepay", params);
        Activity host = Robolectric.buildActivity(UnionActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        View page = host.getWindow().getDecorView();
        ((EditText) ResourceUtil.findView("vivo_payment_recharge_amount", page)).setText("20");
        ResourceUtil.findView("vivo_payment_btn_submit", page).performClick();

        // the server cannot take it through the Alipay agreement: Alipay asks, and its stand-in answers paid
        PayTask.answer("resultStatus={9000};memo={};result={}");
        // PayTask's answer is static, so the finally block clears it to keep later tests from
        // inheriting a success.
        try {
            ResourceUtil.findView("vivo_dialog_positive", ShadowDialog.getLatestDialog().getWindow().getDecorView()).performClick();
            // peek leaves the Intent recorded so the next line can take it with
            // getNextStartedActivity.
            StandInRequests.idleUntil(() -> shadowOf(host).peekNextStartedActivity() != null);
        } finally {
            PayTask.answer(null);
        }
        assertEquals(CommandParams.FAKE_PAYMENT_RESULT, shadowOf(host).getNextStartedActivity().getIntExtra(CommandParams.KEY_JUMP_TYPE, -1));
        // The 20 typed in arrives as 2000 in the server's balance, two decimal places in integer
        // form.
        assertEquals(Long.valueOf(2000), PayEndpoints.BALANCES.get("open-free10"));
    }
}
