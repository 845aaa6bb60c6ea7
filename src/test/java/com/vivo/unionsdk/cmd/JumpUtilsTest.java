/*
 * Calls JumpUtils.jumpTo directly and checks what the shadow application or activity recorded as
 * started. A jump type with no page records nothing. A link no app resolves records UnionActivity
 * with the game-center download jump type and the link kept in its params.
 */
package com.vivo.unionsdk.cmd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.vivo.unionsdk.ui.UnionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** Jumps that open no page of their own: a type without a page, a link no installed app opens. */
@RunWith(RobolectricTestRunner.class)
public class JumpUtilsTest {

    @Test
    public void aJumpTypeWithoutAPageStartsNothing() {
        Application app = RuntimeEnvironment.getApplication();
        JumpUtils.jumpTo(app, 32, "com.example.game", null);
        // No intent was queued for jump type 32.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aLinkNoAppOpensGoesToTheGameCenterPageKeepingTheLink() {
        // With checkActivities on, Robolectric throws for an intent that matches no activity
        // instead of recording it, so the gamecenter link counts as one no app opens.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("union_origin", "112");
        JumpUtils.jumpTo(game, "gamecenter://detail?id=9", "com.example.game", params);

        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(UnionActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(CommandParams.FAKE_DOWNLOAD_GAMECENTER, started.getIntExtra(CommandParams.KEY_JUMP_TYPE, -1));
        Map pageParams = (Map) started.getSerializableExtra(JumpUtils.KEY_PARAMS);
        // The union_origin param is appended to the link's query with "&", since the link already
        // has "?id=9".
        assertEquals("gamecenter://detail?id=9&union_origin=112", pageParams.get("reJumpUri"));
    }
}
