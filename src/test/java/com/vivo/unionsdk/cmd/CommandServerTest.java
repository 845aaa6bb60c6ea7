/*
 * Exercises the plugin's command service through Messengers on Robolectric's main looper. A game
 * registers, and the server keeps its app id, game type and SDK version and sends callbacks to its
 * replyTo messenger. The game's commands are then acted on by the plugin. Messages are delivered
 * only when the main looper is idled, so every send is followed by an idle or an idleUntil. Tests
 * that need a logged-in player go through loggedInGame, and the assistant test finds the
 * assistant's window through the window manager shadow.
 */
package com.vivo.unionsdk.cmd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.view.View;

import com.vivo.assist.AssistService;
import com.vivo.sdkplugin.account.AccountManager2;
import com.vivo.standin.FloatViewEndpoints;
import com.vivo.standin.StandInRequests;
import com.vivo.standin.StandInServer;
import com.vivo.standin.UnionAccountEndpoints;
import com.vivo.unionsdk.AccountStore;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.SdkCore;
import com.vivo.unionsdk.open.VivoRoleInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A game bound to the command service: its registration, its jumps, callbacks sent back, and its other commands
 * (role report, restored login, the assistant shown and hidden).
 */
@RunWith(RobolectricTestRunner.class)
public class CommandServerTest {

    @Test
    public void aRegisteredGameIsKnownByItsAppIdAndGetsItsCallbacks() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The test's uid is made the owner of the package, as the game's own uid would be on a
        // phone.
        JumpingGame.ownPackage("com.example.game");
        // Binds by calling onBind on a created service and wraps the returned binder as the
        // server's Messenger.
        Messenger server = new Messenger(Robolectric.buildService(CommandService.class).create().get().onBind(null));
        final List<Message> received = new ArrayList<Message>();
        Messenger game = new Messenger(new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                // Message.obtain copies the message, because the looper recycles the original once
                // handleMessage returns.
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
        // replyTo is the messenger the server keeps for this package's callbacks.
        register.replyTo = game;
        server.send(register);
        // Idling delivers the registration before the assertions read the stored values.
        shadowOf(Looper.getMainLooper()).idle();

        // Registration stores the appId, gameType and sdkVersion, which AccountStore, SdkCore and
        // CommandServer then look up by package.
        assertEquals("1024", AccountStore.getAppId(app, "com.example.game"));
        assertEquals(1, SdkCore.getGameType(app, "com.example.game"));
        assertEquals(620, CommandServer.getInstance(app).getClientSdkVersion("com.example.game"));

        CommunityInfoCallback callback = new CommunityInfoCallback();
        callback.setCommandParams("0", "nick", "avatar");
        // Sent by package name: the server finds the messenger registered above and posts the
        // callback's bundle to it.
        CommandServer.getInstance(app).sendCommandToClient("com.example.game", callback);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, received.size());
        assertEquals(CommandParams.COMMAND_REQUEST_COMMUNITY_INFO_CALLBACK, received.get(0).what);
        assertEquals("nick", received.get(0).getData().getString("communityNickname"));
    }

    @Test
    public void aGamesJumpCommandOpensThePageInThePlugin() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric resolves the client's bindService to this service's binder, so CommandClient
        // talks to a live CommandService.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CommandService.class),
                Robolectric.buildService(CommandService.class).create().get().onBind(null));
        JumpingGame.ownPackage("com.example.game");
        Map<String, String> params = new HashMap<String, String>();
        params.put("orderNum", "N-7");
        // The game-side client sends a jump of type 23 with its params; the server answers by
        // starting an activity.
        CommandClient.getInstance().sendCommandToServer("com.example.game", new JumpCommand(null, 23, params));
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.vivo.unionsdk.ui.UnionActivity", started.getComponent().getClassName());
        assertEquals(23, started.getIntExtra(CommandParams.KEY_JUMP_TYPE, -1));
        // The params arrive as a serializable map, with the game's package added under KEY_PKG
        // next to the ones that were sent.
        Map pageParams = (Map) started.getSerializableExtra(JumpUtils.KEY_PARAMS);
        assertEquals("N-7", pageParams.get("orderNum"));
        assertEquals("com.example.game", pageParams.get(JumpUtils.KEY_PKG));
    }

    /** A game of SDK 700, registered, whose player (an account of the stand-in server) logged in. */
    private static JumpingGame loggedInGame(String pkg, String name) throws Exception {
        StandInServer.start();
        UnionAccountEndpoints.register(name, "secret8a");
        JumpingGame game = new JumpingGame(pkg);
        // Logs the player in for the game's package; the idle that follows delivers the login
        // callbacks to the game's messenger.
        StandInRequests.logIn(RuntimeEnvironment.getApplication(), pkg, name, "secret8a");
        shadowOf(Looper.getMainLooper()).idle();
        return game;
    }

    @Test
    public void aGamesRoleReachesTheServerForItsPlayer() throws Exception {
        JumpingGame game = loggedInGame("com.game.role", "role-player");
        RoleInfoReportCommand report = new RoleInfoReportCommand();
        report.setCommandParams(new VivoRoleInfo("r-8", "12", "Knight", "s1", "Area one"));
        game.send(report);

        Map<String, String>[] sent = new Map[1];
        // Waits until a report with this role id reaches FloatViewEndpoints; the assignment inside
        // the lambda keeps the matching report for the assertions.
        StandInRequests.idleUntil(() -> (sent[0] = FloatViewEndpoints.ROLE_REPORTS.stream()
                .filter(r -> "r-8".equals(r.get("roleid"))).findFirst().orElse(null)) != null);
        // The report is sent under the open id of the account logged in for this game.
        assertEquals(AccountManager2.getInstance().getAccountByClient(game.pkg).getOpenId(), sent[0].get("subopenid"));
        assertEquals("12", sent[0].get("level"));
        assertEquals("Knight", sent[0].get("roleName"));
        assertEquals("Area one", sent[0].get("serviceAreaName"));
    }

    @Test
    public void aKeptLoginRestoredReachesTheGamesLoginCallback() throws Exception {
        JumpingGame game = loggedInGame("com.game.restore", "restore-player");
        // The login callback from loggedInGame carries the account JSON that the restore replays.
        Bundle kept = game.last(CommandParams.COMMAND_ACCOUNT_LOGIN_CALLBACK);
        ClientRequestLogoutCommand logout = new ClientRequestLogoutCommand();
        logout.setCommandParams(0);
        game.send(logout);
        // Logout clears the game's account, so a later lookup can only succeed through the
        // restore.
        assertNull(AccountManager2.getInstance().getAccountByClient(game.pkg));

        RestoreLoginStateCommand restore = new RestoreLoginStateCommand();
        restore.setCommandParams(kept.getString("userInfo"), kept.getString("mainAccount"));
        game.send(restore);
        Bundle login = game.last(CommandParams.COMMAND_ACCOUNT_LOGIN_CALLBACK);
        // The restored login is flagged with the string "true" under "restored".
        assertEquals("true", login.getString("restored"));
        String openId = new JSONObject(kept.getString("userInfo")).getString("openid");
        // The same openid comes back in the new callback and in AccountManager2's account for the
        // game.
        assertEquals(openId, new JSONObject(login.getString("userInfo")).getString("openid"));
        assertEquals(openId, AccountManager2.getInstance().getAccountByClient(game.pkg).getOpenId());
    }

    /** The assistant's window on the screen, or null. */
    private static View assistant() {
        // The window manager shadow lists the root views that were added; the assistant's root is
        // the one holding a float_view.
        ShadowWindowManagerImpl windows = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE));
        for (View root : windows.getViews()) {
            if (ResourceUtil.findView("float_view", root) != null) {
                return root;
            }
        }
        return null;
    }

    @Test
    public void aGameOfSdk622ShowsAndHidesTheAssistantItself() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JumpingGame game = loggedInGame("com.game.assist622", "assist-player");
        // Registers the package again with SDK version 622, so the plugin now sees this game as an
        // SDK 622 client.
        CommandServer.getInstance(app).registerClientCompat(game.pkg, "18", 1, 622, 1);
        game.send(new ClientLaunchCommand());
        // the menu came: the plugin hands a game of SDK 600 or later the menu to keep
        StandInRequests.idleUntil(() -> game.kept("prefs.AssitSettingsCache"));
        ShowAssitViewCommand show = new ShowAssitViewCommand();
        show.setCommandParams(0, 300, true);
        game.send(show);
        if (game.last(CommandParams.COMMAND_ASSIT_VIEW_RELEASED_CALLBACK) != null) {
            game.send(show); // the view of a game shown before was let go first: the game shows it again
        }
        // The show may post work to the looper, so the test waits for the window instead of
        // checking at once.
        StandInRequests.idleUntil(() -> assistant() != null);
        assertEquals(View.VISIBLE, ResourceUtil.findView("float_view", assistant()).getVisibility());

        HideAssitViewCommand hide = new HideAssitViewCommand();
        hide.setCommandParams(0);
        game.send(hide);
        // Hiding removes the window without a wait, so the check follows directly.
        assertNull(assistant());

        // the service the login started runs its ticks (each second) while the game is in front: the hide holds
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = task.topActivity = new ComponentName(game.pkg, game.pkg + ".Screen");
        // The running-task list is set with the game's package on top, the in-front case the
        // comment above describes.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(task));
        ShadowChoreographer.setPaused(true); // frames keep to the clock: an endless animation holds no looper
        ServiceController<AssistService> service = Robolectric.buildService(AssistService.class).create();
        try {
            // The wait ends early if the assistant comes back; otherwise it lasts 2.5 s, about two
            // of the one-second ticks, and the assertion checks the window stayed gone.
            long end = System.currentTimeMillis() + 2500;
            StandInRequests.idleUntil(() -> assistant() != null || System.currentTimeMillis() > end);
            assertNull(assistant());
        } finally {
            // Destroying the service in finally stops its ticks even when the assertion fails.
            service.destroy();
        }
    }
}
