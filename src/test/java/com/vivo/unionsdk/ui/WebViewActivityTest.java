package com.vivo.unionsdk.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.vivo.unionsdk.cmd.CommandParams;
import com.vivo.unionsdk.cmd.JumpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;

/** The web page (jump type 1) opened by an h5 link, as the strategy tabs and assistant items open it. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void anH5JumpLoadsItsLinkInTheWebPage() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(CommandParams.KEY_WEB_URL, "https://gift.example/list");
        params.put(CommandParams.KEY_FORCE_PORTRAIT, "true");
        JumpUtils.jumpTo(game, CommandParams.FAKE_WEB, "com.example.game", params);

        Intent started = shadowOf(game).getNextStartedActivity();
        ActivityController<UnionActivity> page = Robolectric.buildActivity(UnionActivity.class, started).setup();
        Activity host = page.get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = (WebView) host.findViewById(host.getResources().getIdentifier(
                "web_layer_web", "id", host.getPackageName()));
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://gift.example/list?vercode="));
        // the page closes, and its account listener with it
        page.pause().stop().destroy();
    }
}
