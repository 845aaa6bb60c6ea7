package com.vivo.unionsdk.open;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.vivo.standin.PayEndpoints;
import com.vivo.standin.StandInRequests;
import com.vivo.standin.StandInServer;
import com.vivo.standin.UnionPayEndpoints;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.SdkPrefs;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.CommandServer;
import com.vivo.unionsdk.cmd.CommandService;
import com.vivo.unionsdk.ui.UnionActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A game's recharge (VivoUnionSDK.recharge): channel (13), amount (14), Alipay, result (19). Alipay answering paid
 * tells the server, which credits the balance the result page shows; the game hears the success.
 */
@RunWith(RobolectricTestRunner.class)
public class VivoUnionSDKTest {

    private static Activity open(Intent page) {
        return Robolectric.buildActivity(UnionActivity.class, page).setup().get();
    }

    @Test
    public void aRechargePaidInAlipayIsCreditedAndTheGameHearsIt() throws Exception {
        StandInServer.start();
        // the game binds this test's plugin service (a binding of an earlier test's is gone)
        CommandClient.getInstance().onServiceDisconnected(null);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CommandService.class),
                Robolectric.buildService(CommandService.class).create().get().onBind(null));
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        CommandServer.getInstance(game).registerClientCompat(game.getPackageName(), "1019", 1, 700, 1);
        SdkPrefs.getInstance(game).setLastPayChannel(1);
        UnionPayEndpoints.setBalance("open-r1", 500);
        List<String> heard = new ArrayList<String>();
        PayTask.answer("resultStatus={9000};memo={};result={}");
        try {
            VivoUnionSDK.recharge(game, new VivoRechargeInfo("open-r1", "sk-r1", "tok-r1", "1019"),
                    (transNo, success, code) -> heard.add(success + " " + code));
            StandInRequests.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
            Activity channels = open(shadowOf(app).getNextStartedActivity());
            ListView list = ResourceUtil.findView("vivo_payment_channel_list", channels.getWindow().getDecorView());
            StandInRequests.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
            ResourceUtil.findView("vivo_payment_btn_submit", channels.getWindow().getDecorView()).performClick();

            Activity amount = open(shadowOf(channels).getNextStartedActivity());
            View amountPage = amount.getWindow().getDecorView();
            ((EditText) ResourceUtil.findView("vivo_payment_recharge_amount", amountPage)).setText("10");
            ResourceUtil.findView("vivo_payment_btn_submit", amountPage).performClick();
            StandInRequests.idleUntil(() -> shadowOf(amount).peekNextStartedActivity() != null);

            View result = open(shadowOf(amount).getNextStartedActivity()).getWindow().getDecorView();
            TextView content = ResourceUtil.findView("vivo_payment_result_content", result);
            StandInRequests.idleUntil(() -> content.getText().length() > 0);
            assertEquals("10 topped up", content.getText().toString());
            assertEquals("Balance: 15", ((TextView) ResourceUtil.findView("vivo_payment_result_user_balance", result)).getText().toString());
            assertEquals(Long.valueOf(1500), PayEndpoints.BALANCES.get("open-r1"));

            ResourceUtil.findView("vivo_payment_result_btn1", result).performClick();
            StandInRequests.idleUntil(() -> !heard.isEmpty());
            assertEquals("[true 0]", heard.toString());
        } finally {
            PayTask.answer(null);
            CommandClient.getInstance().onServiceDisconnected(null);
        }
    }
}
