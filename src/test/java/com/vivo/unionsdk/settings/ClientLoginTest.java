/*
 * Drives the command service the way a game would, over Messengers. launch binds CommandService,
 * registers the game at SDK version 500 and reports its launch; login opens the plugin's login
 * page, fills and submits it, then creates the AssistService the login started. Running tasks are
 * faked through front, so the plugin sees which package is in front. waitFor advances the main
 * looper's clock until a condition holds, letting server answers and animations settle. Replies to
 * the game collect in received and are read back with lastCallback, and the assistant's views are
 * found among the window manager's roots by window.
 */
package com.vivo.unionsdk.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.vivo.assist.AssistCard;
import com.vivo.assist.AssistService;
import com.vivo.standin.StandInServer;
import com.vivo.standin.UnionAccountEndpoints;
import com.vivo.standin.UnionEndpoints;
import com.vivo.standin.WindowsEndpoints;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.cmd.CommandParams;
import com.vivo.unionsdk.cmd.CommandServer;
import com.vivo.unionsdk.cmd.CommandService;
import com.vivo.unionsdk.cmd.JumpingGame;
import com.vivo.unionsdk.parser.MenuResult;
import com.vivo.unionsdk.ui.UnionActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * A game of an older SDK that registered with the command service and launched logs its player in; the login
 * brings the assistant over the game (AssistService, started by the login), its menu and notice bar from the
 * server's answers, and the server's login promotion, which the game opens as the plugin hands it on.
 */
@RunWith(RobolectricTestRunner.class)
public class ClientLoginTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Replies from the plugin, in arrival order; copies are kept because the looper recycles each
     * Message after its handler returns.
     */
    private final List<Message> received = new ArrayList<Message>();
    /**
     * Passed as replyTo on every command, so the plugin's callbacks come back on the main looper
     * into received.
     */
    private final Messenger game = new Messenger(new Handler(Looper.getMainLooper(), message -> received.add(Message.obtain(message))));
    private Messenger plugin;
    /**
     * Stays null until a login's started service is created; a second login in the same test
     * reuses it.
     */
    private ServiceController<AssistService> assist;

    @After
    public void stopAssist() {
        if (assist != null) {
            assist.destroy();
        }
    }

    /** The game registers with the command service (SDK 500: the plugin shows the assistant) and says it launched. */
    private void launch(String pkg) throws Exception {
        // frames come as the looper's clock passes them, so an endless animation does not hold the looper
        ShadowChoreographer.setPaused(true);
        StandInServer.start();
        JumpingGame.ownPackage(pkg);
        // Wraps the binder CommandService returns from onBind(null), so plugin.send reaches the
        // service inside this process.
        plugin = new Messenger(Robolectric.buildService(CommandService.class).create().get().onBind(null));
        Bundle register = new Bundle();
        register.putString("appId", "17");
        register.putInt("sdkVersion", 500);
        // Registration goes first, then the launch, and send's idle settles each one before the
        // next is sent.
        send(pkg, CommandServer.REGISTER_CLIENT, register);
        send(pkg, CommandParams.COMMAND_CLIENT_LAUNCH, new Bundle());
    }

    private void send(String pkg, int what, Bundle data) throws Exception {
        Message message = Message.obtain(null, what);
        // Writes the package into the caller's own Bundle, so a reused Bundle, such as the
        // promotion callback, leaves carrying it.
        data.putString(CommandServer.KEY_PKG, pkg);
        message.setData(data);
        message.replyTo = game;
        plugin.send(message);
        // Runs everything queued on the main looper, so the command and any replies it posts at
        // once are handled before send returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The game opens the login page (jump 2), where the player logs in; the page stands in front of the game meanwhile. */
    private void login(String pkg, String name) throws Exception {
        Bundle jump = new Bundle();
        jump.putString(CommandParams.KEY_JUMP_TYPE, String.valueOf(CommandParams.FAKE_ACCOUNT_LOGIN));
        jump.putString(CommandParams.KEY_REQUEST_NOT_AUTO_LOGIN, "true");
        send(pkg, CommandParams.COMMAND_JUMP_TO_ACTIVITY, jump);
        // The plugin's own package is reported in front with the game behind it, as while the
        // login page is showing.
        front(app.getPackageName(), pkg);
        // On a first login there is no assistant yet, so this returns at once; on a later login it
        // waits until the floating view has left the screen.
        waitFor(() -> assist == null || window("float_view") == null);
        ActivityController<UnionActivity> page = Robolectric.buildActivity(UnionActivity.class, opened()).setup();
        View form = page.get().getWindow().getDecorView();
        ((EditText) ResourceUtil.findView("account_num_input", form)).setText(name);
        ((EditText) ResourceUtil.findView("account_password_input", form)).setText("secret17");
        ResourceUtil.findView("account_login", form).performClick();
        // waitFor gives the submitted login time to complete; the page finishing marks its end.
        waitFor(page.get()::isFinishing);
        page.pause().stop().destroy();
        front(pkg);
        // system: the service the login started is created, as Android creates it
        for (Intent service; assist == null && (service = shadowOf(app).getNextStartedService()) != null;) {
            // The loop consumes each queued service start, and only one naming AssistService is
            // created, with flags 0 and start id 0. Once assist is set the loop stops, so a later
            // login creates no second service.
            if (AssistService.class.getName().equals(service.getComponent().getClassName())) {
                assist = Robolectric.buildService(AssistService.class, service).create().startCommand(0, 0);
            }
        }
    }

    /** The plugin's page the game's command opened. */
    private Intent opened() throws InterruptedException {
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    /** What Android tells of the running tasks: the first package's in front, each its own task. */
    private void front(String... pkgs) {
        List<ActivityManager.RunningTaskInfo> tasks = new ArrayList<ActivityManager.RunningTaskInfo>();
        for (String pkg : pkgs) {
            ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
            // Base and top are the same component, the package plus ".Screen"; list order is task
            // order, with the first entry in front.
            task.baseActivity = task.topActivity = new ComponentName(pkg, pkg + ".Screen");
            tasks.add(task);
        }
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(tasks);
    }

    /** The view of that id in the windows the plugin put on the screen, or null. */
    private View window(String idName) {
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        // Searches every root the window manager holds and returns the first match, so an id
        // present in several windows resolves to the earliest root.
        for (View root : windows.getViews()) {
            View view = ResourceUtil.findView(idName, root);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    /** Runs the main looper, its clock and frames keeping pace, until done holds or some 30 s have passed. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 3000 steps of 10 ms looper time, each with a 10 ms real sleep, give about 30 s. On
        // timeout it returns quietly, and the caller's next assertion reports the failure.
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            // The real sleep lets work on other threads, such as requests to the server, move on
            // while the looper clock advances.
            Thread.sleep(10);
        }
    }

    private Bundle lastCallback(int what) {
        // Scans from the newest message, so the latest one of that kind wins; returns null if none
        // came.
        for (int i = received.size() - 1; i >= 0; i--) {
            if (received.get(i).what == what) {
                return received.get(i).getData();
            }
        }
        return null;
    }

    @Test
    public void theAssistantShowsItsMenuAndAnItemsTapSendsItsJump() throws Exception {
        launch("com.game.assist");
        // The menu item is put on the server before login, so the menu the login fetches includes
        // it.
        WindowsEndpoints.addMenuItem("com.game.assist", 7, "Gift pack", CommandParams.OPEN_JUMP_URL + "?j_type=10");
        UnionAccountEndpoints.register("assist-player", "secret17");
        login("com.game.assist", "assist-player");
        waitFor(() -> window("float_view") != null);
        assertEquals(View.VISIBLE, window("float_view").getVisibility());
        MenuResult cached = SettingsManager.getInstance(app).getCachedConfig("com.game.assist");
        assertEquals("Gift pack", ((AssistCard) cached.getItems().get(0)).getDescription());

        ((View) window("float_window_layout").getParent()).performClick();
        // Tapping the floating button's container opens the panel, whose item titles come from
        // that menu.
        waitFor(() -> window("assit_pannel_item_title") != null);
        TextView item = (TextView) window("assit_pannel_item_title");
        assertEquals("Gift pack", item.getText().toString());
        ((View) item.getParent()).performClick();
        waitFor(() -> lastCallback(CommandParams.COMMAND_ASSIT_CLICK_CALLBACK) != null);
        assertEquals(CommandParams.OPEN_JUMP_URL + "?j_type=10",
                lastCallback(CommandParams.COMMAND_ASSIT_CLICK_CALLBACK).getString("command"));
    }

    @Test
    public void aPlayerWhoOpenedTheAssistantSeesTheNoticeAtTheNextLogin() throws Exception {
        launch("com.game.notice");
        WindowsEndpoints.addNotice("com.game.notice", 1701, "Double gems tonight", CommandParams.OPEN_JUMP_URL + "?j_type=13");
        UnionAccountEndpoints.register("notice-player", "secret17");
        login("com.game.notice", "notice-player");
        waitFor(() -> window("float_view") != null);
        ((View) window("float_window_layout").getParent()).performClick();

        // The second login comes after the panel was opened. The same assistant service carries
        // on, since login creates one only while assist is null.
        login("com.game.notice", "notice-player");
        waitFor(() -> window("assit_pannel_notify_text") != null);
        assertEquals("Double gems tonight", ((TextView) window("assit_pannel_notify_text")).getText().toString());
    }

    @Test
    public void aLoginBringsThePromotionWhoseSeeMoreOpensItsDetail() throws Exception {
        launch("com.game.promotion");
        // The promotion is added for whatever register returns for this player.
        UnionEndpoints.addPromotion(UnionAccountEndpoints.register("promotion-player", "secret17"), 1702, "Triple gems", null);
        login("com.game.promotion", "promotion-player");
        waitFor(() -> lastCallback(CommandParams.COMMAND_ACTS_LOGIN_CALLBACK) != null);

        // the game opens the promotion the plugin handed it (jump 30)
        Bundle promotion = lastCallback(CommandParams.COMMAND_ACTS_LOGIN_CALLBACK);
        // The callback's Bundle is sent back as the jump; only the jump type is added here, and
        // send adds the package.
        promotion.putString(CommandParams.KEY_JUMP_TYPE, String.valueOf(CommandParams.FAKE_ACTIVITIES_LOGIN));
        send("com.game.promotion", CommandParams.COMMAND_JUMP_TO_ACTIVITY, promotion);
        Activity dialog = Robolectric.buildActivity(UnionActivity.class, opened()).setup().get();
        View shown = dialog.getWindow().getDecorView();
        assertEquals("Triple gems", ((TextView) ResourceUtil.findView("vivo_acts_singletxt_dialog_title", shown)).getText().toString());

        ResourceUtil.findView("vivo_acts_singletxt_dialog_check_btn", shown).performClick();
        // The see-more button starts the detail page from the dialog, carrying
        // FAKE_ACTIVITIES_DETAIL as an int extra; -1 would mean the extra is missing.
        Intent detail = shadowOf(dialog).getNextStartedActivity();
        assertEquals(CommandParams.FAKE_ACTIVITIES_DETAIL, detail.getIntExtra(CommandParams.KEY_JUMP_TYPE, -1));
        Activity detailHost = Robolectric.buildActivity(UnionActivity.class, detail).setup().get();
        WebView web = ResourceUtil.findView("web_layer_web", detailHost.getWindow().getDecorView());
        // The detail is loaded into the WebView as data rather than a URL, so its text is checked
        // in the last loadDataWithBaseURL call.
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Triple gems"));
    }
}
