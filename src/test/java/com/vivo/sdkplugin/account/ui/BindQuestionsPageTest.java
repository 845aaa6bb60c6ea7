/*
 * Walks the security-questions page for an account logged in for the game. Each of the three slots
 * is clicked until its dialog shows the question list, the first question is picked and an answer
 * is typed. Saving is then waited on until the host finishes. The kept questions are read from
 * FeedbackEndpoints by open id and compared with the server's own question list.
 */
package com.vivo.sdkplugin.account.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.vivo.standin.FeedbackEndpoints;
import com.vivo.standin.StandInRequests;
import com.vivo.standin.StandInServer;
import com.vivo.standin.UnionAccountEndpoints;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.cmd.CommandParams;
import com.vivo.unionsdk.cmd.JumpingGame;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The security questions page (jump 21), opened by a game's jump for its logged-in account: the questions offered
 * are the server's, and the three picked and answered are kept for the account.
 */
@RunWith(RobolectricTestRunner.class)
public class BindQuestionsPageTest {
    @Test
    public void theServersQuestionsArePickedAndTheAnswersKept() throws Exception {
        StandInServer.start();
        String openId = UnionAccountEndpoints.register("player21", "secret21");
        JumpingGame game = new JumpingGame("com.game.questions");
        // Logs the account in for this game before the jump, so the page opens for that account.
        StandInRequests.logIn(RuntimeEnvironment.getApplication(), "com.game.questions", "player21", "secret21");
        Activity host = game.jump(CommandParams.FAKE_BIND_QUESTIONS, null);
        View page = host.getWindow().getDecorView();
        for (int slot = 1; slot <= 3; slot++) {
            // a slot offers the questions once the page has them from the server
            View choose = ResourceUtil.findView("question" + slot + "_layout", page);
            // A one-element array lets the lambda hand the found list out, since a lambda can
            // capture only effectively final locals.
            ListView[] offered = new ListView[1];
            // The click is repeated inside the wait because the list may not be there yet; each
            // pass reopens the slot and looks for vivo_questions_list in the latest dialog.
            StandInRequests.idleUntil(() -> {
                choose.performClick();
                Dialog dialog = ShadowDialog.getLatestDialog();
                offered[0] = dialog == null ? null : ResourceUtil.findView("vivo_questions_list", dialog.getWindow().getDecorView());
                return offered[0] != null;
            });
            // Item 0 is picked in every slot, which is why slot 1's kept question is expected to
            // equal SYSTEM_QUESTIONS.get(0).
            offered[0].performItemClick(null, 0, 0);
            ((EditText) ResourceUtil.findView("answer" + slot + "_input", page)).setText("答案" + slot);
        }
        ResourceUtil.findView("titleRightBtn", page).performClick();
        StandInRequests.idleUntil(host::isFinishing);

        JSONArray kept = new JSONArray(FeedbackEndpoints.questionsOf(openId));
        assertEquals(3, kept.length());
        assertEquals(FeedbackEndpoints.SYSTEM_QUESTIONS.get(0), kept.getJSONObject(0).getString("question"));
        // The third kept entry holds the answer typed in slot 3, so the kept order follows the
        // slots.
        assertEquals("答案3", kept.getJSONObject(2).getString("answer"));
    }
}
