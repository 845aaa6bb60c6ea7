package com.vivo.unionsdk.cmd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.vivo.standin.StandInRequests;
import com.vivo.unionsdk.ui.UnionActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** For tests: a game of the newer design bound to the plugin's CommandService, which sends jumps and keeps the callbacks it receives. */
public final class JumpingGame {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Message> received = new ArrayList<Message>();
    private final Messenger callbacks = new Messenger(new Handler(Looper.getMainLooper(), message -> received.add(Message.obtain(message))));
    private final Messenger plugin = new Messenger(Robolectric.buildService(CommandService.class).create().get().onBind(null));
    public final String pkg;
    /** How many callbacks had come when the last jump was sent. */
    private int beforeJump;

    /**
     * On a phone the game's own uid sends its messages and owns its package; here the game runs in the test's
     * process, so the package goes to the uid that sends.
     */
    public static void ownPackage(String pkg) {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        String[] owned = pm.getPackagesForUid(Binder.getCallingUid());
        List<String> pkgs = new ArrayList<String>(owned == null ? List.of() : Arrays.asList(owned));
        pkgs.add(pkg);
        shadowOf(pm).setPackagesForUid(Binder.getCallingUid(), pkgs.toArray(new String[0]));
    }

    /** The game (an online one) registers with the command service. */
    public JumpingGame(String pkg) throws Exception {
        this.pkg = pkg;
        ownPackage(pkg);
        Bundle register = new Bundle();
        register.putString("appId", "18");
        register.putInt("gameType", 1);
        register.putInt("sdkVersion", 700);
        send(CommandServer.REGISTER_CLIENT, register);
    }

    private void send(int what, Bundle data) throws Exception {
        Message message = Message.obtain(null, what);
        data.putString(CommandServer.KEY_PKG, pkg);
        message.setData(data);
        message.replyTo = callbacks;
        plugin.send(message);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The game sends a command as its SDK does. */
    public void send(BaseCommand command) throws Exception {
        send(command.getCommandId(), command.toBundle());
    }

    /** The data of the last callback of that command the game received, or null. */
    public Bundle last(int what) {
        return last(what, 0);
    }

    /** Whether the plugin handed the game a value to keep under that key (a prefs write, in whatever order they came). */
    public boolean kept(String key) {
        return received.stream().anyMatch(m -> m.what == CommandParams.COMMAND_PREFS_WRITE_CALLBACK && key.equals(m.getData().getString("key")));
    }

    /** The game sends the jump (JumpCommand); returns the plugin's page it opened. */
    public Activity jump(int type, Map<String, String> params) throws Exception {
        JumpCommand command = new JumpCommand(null, type, params == null ? new HashMap<String, String>() : params);
        shadowOf(Looper.getMainLooper()).idle(); // callbacks sent before the jump come first
        beforeJump = received.size();
        send(command.getCommandId(), command.toBundle());
        return Robolectric.buildActivity(UnionActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    /** The data of the last callback of that command the game received since the index given, or null. */
    private Bundle last(int what, int since) {
        for (int i = received.size() - 1; i >= since; i--) {
            if (received.get(i).what == what) {
                return received.get(i).getData();
            }
        }
        return null;
    }

    /** Waits, the clock running, for the login callback the jumped page ends in; returns the account it carries ({} if none came). */
    public JSONObject awaitLogin() throws Exception {
        StandInRequests.runClockUntil(() -> last(CommandParams.COMMAND_ACCOUNT_LOGIN_CALLBACK, beforeJump) != null);
        Bundle login = last(CommandParams.COMMAND_ACCOUNT_LOGIN_CALLBACK, beforeJump);
        return new JSONObject(login == null ? "{}" : login.getString("userInfo"));
    }

    /** The main account the last login callback carried (of a sub-account), or null. */
    public JSONObject mainAccount() throws Exception {
        String main = last(CommandParams.COMMAND_ACCOUNT_LOGIN_CALLBACK, 0).getString("mainAccount");
        return main == null ? null : new JSONObject(main);
    }
}
