package com.vivo.sdkplugin.payment.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.vivo.sdkplugin.payment.PayManager;
import com.vivo.standin.StandInRequests;
import com.vivo.standin.StandInServer;
import com.vivo.standin.UnionPayEndpoints;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.SdkPrefs;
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

/**
 * The single-player game's pay page (jump 27): it shows the channels the server offers for the order; paying with
 * Alipay places the order and hands it to Alipay, whose stand-in answers cancelled, and the page stays open. Paid in
 * Alipay, the server learns it from Alipay, and the result page (jump 19) shows the order's price.
 */
@RunWith(RobolectricTestRunner.class)
public class SinglePaymentActivityTest {

    /** The single-player game's order (transNo) of 300 opened on its pay page; waits for the channels and presses pay. */
    private static Activity payWithAlipay(String pkg, String transNo) throws Exception {
        StandInServer.start();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        CommandServer.getInstance(game).registerClientCompat(pkg, "1027", 0, 700, 1);
        UnionPayEndpoints.offerChannel(1, null);
        UnionPayEndpoints.offerChannel(7, null);
        // Alipay was used last, so it comes first and is chosen
        SdkPrefs.getInstance(game).setLastPayChannel(1);

        Map<String, String> order = new HashMap<String, String>();
        order.put("transNo", transNo);
        order.put("signature", "sig-27");
        order.put("productName", "Sword");
        order.put("productDes", "a sword");
        order.put("productPrice", "300");
        JumpUtils.jumpTo(game, CommandParams.FAKE_PAYMENT_SINGLE, pkg, order);
        Activity host = Robolectric.buildActivity(UnionActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        View page = host.getWindow().getDecorView();
        ListView channels = ResourceUtil.findView("vivo_payment_channel_list", page);
        StandInRequests.idleUntil(() -> channels.getAdapter() != null && channels.getAdapter().getCount() > 0);

        assertEquals(2, channels.getAdapter().getCount());
        assertEquals("Sword", ((TextView) ResourceUtil.findView("vivo_payment_order_name", page)).getText().toString());
        PayManager.getInstance(host).setState(0);
        ResourceUtil.findView("vivo_payment_btn_submit", page).performClick();
        return host;
    }

    @Test
    public void theServersChannelsAreShownAndAnOrderGoesToAlipay() throws Exception {
        Activity host = payWithAlipay("com.game.single", "T-27");
        StandInRequests.idleUntil(() -> PayManager.getInstance(host).getState() != 0);

        // cancelled in Alipay: the page stays for another channel
        assertEquals(-202, PayManager.getInstance(host).getState());
        assertFalse(host.isFinishing());
    }

    @Test
    public void anOrderPaidInAlipayIsPaidAtTheServerAndItsPriceShown() throws Exception {
        PayTask.answer("resultStatus={9000};memo={};result={}");
        Activity host;
        try {
            host = payWithAlipay("com.game.single2", "T-27b");
            StandInRequests.idleUntil(() -> shadowOf(host).peekNextStartedActivity() != null);
        } finally {
            PayTask.answer(null);
        }
        View result = Robolectric.buildActivity(UnionActivity.class, shadowOf(host).getNextStartedActivity()).setup().get()
                .getWindow().getDecorView();
        TextView content = ResourceUtil.findView("vivo_payment_result_content", result);
        StandInRequests.idleUntil(() -> content.getText().length() > 0);
        assertEquals("300 paid", content.getText().toString());
    }
}
