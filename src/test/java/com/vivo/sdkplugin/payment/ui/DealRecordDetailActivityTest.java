/*
 * Opens a deal record the way a jump uri does: the game Activity passes the uri, its package and a
 * detail map to JumpUtils.jumpTo, Robolectric records the Intent that starts, and that Intent is
 * replayed into a UnionActivity whose views are read by resource name to check that the map's
 * values reached the page.
 */
package com.vivo.sdkplugin.payment.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.ui.UnionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/** A deal record opened as the trade list opens it: by jump uri, in the host Activity. */
@RunWith(RobolectricTestRunner.class)
public class DealRecordDetailActivityTest {

    /**
     * Resolves the view id by name in the host's package at run time, then casts it to TextView,
     * so a name with no matching text view fails with an exception rather than an assertion
     * message.
     */
    private static String text(Activity host, String idName) {
        View view = host.findViewById(host.getResources().getIdentifier(idName, "id", host.getPackageName()));
        return ((TextView) view).getText().toString();
    }

    @Test
    public void theJumpUriOpensTheRecordPageWithItsParams() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        HashMap<String, String> detail = new HashMap<String, String>();
        detail.put("orderNum", "N-1001");
        detail.put("amount", "6.00");
        detail.put("type", "2");
        // The detail map travels beside the uri, and it is the map, not the uri, that carries the
        // values asserted below.
        JumpUtils.jumpTo(game, "sdkapp://jump.example/openjump?j_type=23&title=t", "com.example.game", detail);

        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(UnionActivity.class.getName(), started.getComponent().getClassName());
        // setup() drives the host through its lifecycle, so its views exist before they are read.
        Activity host = Robolectric.buildActivity(UnionActivity.class, started).setup().get();
        assertEquals("N-1001", text(host, "deal_record_order_num"));
        assertEquals("6.00", text(host, "vivo_pay_money"));
        // The title is the page's own fixed text, not the uri's title value "t".
        assertEquals("交易记录", text(host, "vivo_title_text"));
        // a recharge (type 2) has no voucher row
        assertEquals(View.GONE, host.findViewById(host.getResources().getIdentifier(
                "vivo_pay_quan_layout", "id", host.getPackageName())).getVisibility());
    }
}
