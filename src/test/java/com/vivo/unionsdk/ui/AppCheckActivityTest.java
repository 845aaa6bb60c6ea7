/*
 * Registers a game at SDK version 620 with the command service, opens the plugin's app check page
 * from it, and expects the update the server offers for com.vivo.sdkplugin to come back to the
 * game as one message while the page finishes. The offer is held by the server, so the After
 * method withdraws it.
 */
package com.vivo.unionsdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.vivo.standin.StandInRequests;
import com.vivo.standin.StandInServer;
import com.vivo.standin.UpdateEndpoints;
import com.vivo.unionsdk.cmd.CommandParams;
import com.vivo.unionsdk.cmd.CommandServer;
import com.vivo.unionsdk.cmd.CommandService;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.cmd.JumpingGame;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The plugin app check (jump 25): an update the update server offers for the installed plugin goes to the game. */
@RunWith(RobolectricTestRunner.class)
public class AppCheckActivityTest {

    /** The offer is the server's, which outlives the test: later tests' update checks would find it forced. */
    @After
    public void withdrawTheOffer() {
        UpdateEndpoints.withdraw("com.vivo.sdkplugin");
    }

    @Test
    public void aForcedPluginUpdateIsHandedToTheGame() throws Exception {
        StandInServer.start();
        // The version code 99999 reappears in the expected download path, which ends in the
        // package and code as com.vivo.sdkplugin-99999.apk.
        UpdateEndpoints.offer("com.vivo.sdkplugin", 99999, "9.9", "3", 1024);
        JumpingGame.ownPackage("com.game.check");
        Messenger server = new Messenger(Robolectric.buildService(CommandService.class).create().get().onBind(null));
        List<Message> received = new ArrayList<Message>();
        Message register = Message.obtain(null, CommandServer.REGISTER_CLIENT);
        Bundle data = new Bundle();
        data.putString(CommandServer.KEY_PKG, "com.game.check");
        data.putString("appId", "1025");
        data.putInt("gameType", 1);
        data.putInt("sdkVersion", 620);
        register.setData(data);
        // Copies each reply, since the looper recycles a Message after dispatch.
        register.replyTo = new Messenger(new Handler(Looper.getMainLooper(), m -> received.add(Message.obtain(m))));
        server.send(register);

        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        JumpUtils.jumpTo(game, CommandParams.FAKE_APP_CHECKER, "com.game.check", null);
        // The page is built from the intent the jump started from the game activity.
        Activity host = Robolectric.buildActivity(UnionActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        StandInRequests.idleUntil(() -> !received.isEmpty());

        // Expects exactly one reply: what 4, with code "101", force "true" and the download path
        // derived from the offer above.
        assertEquals(1, received.size());
        assertEquals(4, received.get(0).what);
        assertEquals("101", received.get(0).getData().getString("code"));
        assertEquals("true", received.get(0).getData().getString("force"));
        assertEquals("http://update.example/upapk/apk/com.vivo.sdkplugin-99999.apk", received.get(0).getData().getString("path"));
        // After handing the update on, the check page finishes itself.
        assertTrue(host.isFinishing());
    }
}
