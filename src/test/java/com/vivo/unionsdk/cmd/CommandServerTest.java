package com.vivo.unionsdk.cmd;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.vivo.unionsdk.AccountStore;
import com.vivo.unionsdk.SdkCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A game bound to the command service: its registration, its jumps, and callbacks sent back. */
@RunWith(RobolectricTestRunner.class)
public class CommandServerTest {

    @Test
    public void aRegisteredGameIsKnownByItsAppIdAndGetsItsCallbacks() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Messenger server = new Messenger(Robolectric.buildService(CommandService.class).create().get().onBind(null));
        final List<Message> received = new ArrayList<Message>();
        Messenger game = new Messenger(new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                received.add(Message.obtain(message));
                return true;
            }
        }));

        Message register = Message.obtain(null, CommandServer.REGISTER_CLIENT);
        Bundle data = new Bundle();
        data.putString(CommandServer.KEY_PKG, "com.example.game");
        data.putString("appId", "1024");
        data.putInt("gameType", 1);
        data.putInt("sdkVersion", 620);
        register.setData(data);
        register.replyTo = game;
        server.send(register);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("1024", AccountStore.getAppId(app, "com.example.game"));
        assertEquals(1, SdkCore.getGameType(app, "com.example.game"));
        assertEquals(620, CommandServer.getInstance(app).getClientSdkVersion("com.example.game"));

        CommunityInfoCallback callback = new CommunityInfoCallback();
        callback.setCommandParams("0", "nick", "avatar");
        CommandServer.getInstance(app).sendCommandToClient("com.example.game", callback);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, received.size());
        assertEquals(CommandParams.COMMAND_REQUEST_COMMUNITY_INFO_CALLBACK, received.get(0).what);
        assertEquals("nick", received.get(0).getData().getString("communityNickname"));
    }

    @Test
    public void aGamesJumpCommandOpensThePageInThePlugin() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CommandService.class),
                Robolectric.buildService(CommandService.class).create().get().onBind(null));
        Map<String, String> params = new HashMap<String, String>();
        params.put("orderNum", "N-7");
        CommandClient.getInstance().sendCommandToServer("com.example.game", new JumpCommand(null, 23, params));
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.vivo.unionsdk.ui.UnionActivity", started.getComponent().getClassName());
        assertEquals(23, started.getIntExtra(CommandParams.KEY_JUMP_TYPE, -1));
        Map pageParams = (Map) started.getSerializableExtra(JumpUtils.KEY_PARAMS);
        assertEquals("N-7", pageParams.get("orderNum"));
        assertEquals("com.example.game", pageParams.get(JumpUtils.KEY_PKG));
    }
}
