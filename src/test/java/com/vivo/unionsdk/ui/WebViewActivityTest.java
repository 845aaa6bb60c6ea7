/*
 * Opens the SDK's web page as a game would, by calling JumpUtils.jumpTo from a plain activity,
 * then builds UnionActivity from the intent that call started and checks the WebView inside it.
 * openWebPage keeps the page's controller in page, and closePage uses it to destroy the activity
 * after each test.
 */
package com.vivo.unionsdk.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.vivo.unionsdk.cmd.CommandParams;
import com.vivo.unionsdk.cmd.JumpUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;

/** The web page (jump type 1) opened by an h5 link, as the strategy tabs and assistant items open it. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    private ActivityController<UnionActivity> page;

    private WebView openWebPage(String link) {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(CommandParams.KEY_WEB_URL, link);
        params.put(CommandParams.KEY_FORCE_PORTRAIT, "true");
        JumpUtils.jumpTo(game, CommandParams.FAKE_WEB, "com.example.game", params);

        // Robolectric records the intent but does not launch it, so the test builds UnionActivity
        // from it.
        Intent started = shadowOf(game).getNextStartedActivity();
        page = Robolectric.buildActivity(UnionActivity.class, started).setup();
        Activity host = page.get();
        // Running the main looper's pending work lets the page load its link before the WebView is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // The view id is looked up by its resource name at run time.
        return (WebView) host.findViewById(host.getResources().getIdentifier(
                "web_layer_web", "id", host.getPackageName()));
    }

    // the page closes, and its account listener with it
    @After
    public void closePage() {
        page.pause().stop().destroy();
    }

    @Test
    public void anH5JumpLoadsItsLinkInTheWebPage() {
        WebView web = openWebPage("https://gift.example/list");
        // The loaded address is the link with a vercode query added, so only its start is
        // compared.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://gift.example/list?vercode="));
    }

    @Test
    public void onlyAPageOnTheOpenedHostGetsASignatureOrAJump() {
        WebView web = openWebPage("https://gift.example/list");
        JsInterface bridge = (JsInterface) shadowOf(web).getJavascriptInterface("vivoaccount");
        assertNotNull(bridge.SignKey(new String[] { "1" }));
        // Reporting a page start on another host makes the page look navigated away from the host
        // it opened.
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://other.example/page", null);
        assertNull(bridge.SignKey(new String[] { "1" }));
        bridge.jumpTo("https://other.example/next");
        // A null here means the bridge's jumpTo started no activity from the page.
        assertNull(shadowOf(page.get()).getNextStartedActivity());
    }
}
