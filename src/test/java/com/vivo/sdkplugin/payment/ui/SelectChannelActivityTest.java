/*
 * Starts the server, registers the game, marks Alipay as last used and builds a recharge order
 * from VivoRechargeInfo, then jumps to the channel page. Once the server's channel list has
 * loaded, pressing submit starts the amount page. The Intent for that page must carry the chosen
 * channel as mPayType and the isRecharge flag onward.
 */
package com.vivo.sdkplugin.payment.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.vivo.standin.StandInRequests;
import com.vivo.standin.StandInServer;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.SdkPrefs;
import com.vivo.unionsdk.cmd.CommandParams;
import com.vivo.unionsdk.cmd.CommandServer;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.ui.UnionActivity;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The game's recharge (jump 13): the channels come from the server, and the one chosen goes on to the amount page (jump 14). */
@RunWith(RobolectricTestRunner.class)
public class SelectChannelActivityTest {

    @Test
    public void theServersChannelsAreOfferedAndTheChosenOneGoesOnToTheAmount() throws Exception {
        StandInServer.start();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        CommandServer.getInstance(game).registerClientCompat("com.game.vcoin", "1013", 1, 700, 1);
        // Alipay was used last, so it comes first and is chosen
        SdkPrefs.getInstance(game).setLastPayChannel(1);
        VivoRechargeInfo info = new VivoRechargeInfo("open-13", "sk-13", "tok-13", "1013");
        info.setTransNo("13");
        Map<String, String> params = info.toMapParams();
        // isRecharge is added to the map that toMapParams builds, and the test later checks that
        // it survives into the next jump's params.
        params.put("isRecharge", "true");
        JumpUtils.jumpTo(game, CommandParams.FAKE_PAYMENT_SELECT_CHANNEL, "com.game.vcoin", params);
        Activity host = Robolectric.buildActivity(UnionActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        View page = host.getWindow().getDecorView();
        ListView channels = ResourceUtil.findView("vivo_payment_channel_list", page);
        // The channel list loads asynchronously, so the test waits for a non-empty adapter before
        // it presses submit.
        StandInRequests.idleUntil(() -> channels.getAdapter() != null && channels.getAdapter().getCount() > 0);

        ResourceUtil.findView("vivo_payment_btn_submit", page).performClick();
        // getNextStartedActivity consumes the recorded Intent, so it can only be read once.
        Intent amount = shadowOf(host).getNextStartedActivity();
        assertEquals(CommandParams.FAKE_PAYMENT_RECHARGE, amount.getIntExtra(CommandParams.KEY_JUMP_TYPE, -1));
        Map next = (Map) amount.getSerializableExtra(JumpUtils.KEY_PARAMS);
        // "1" matches the channel set as last used, which the page selects by default.
        assertEquals("1", next.get("mPayType"));
        assertEquals("true", next.get("isRecharge"));
    }
}
