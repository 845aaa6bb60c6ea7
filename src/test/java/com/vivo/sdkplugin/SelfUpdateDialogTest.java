/*
 * Builds a SelfUpdateDialog on a live activity with custom button texts, then checks that the
 * buttons, found by id name through MResource, reach the listeners set on the dialog. Because
 * clicks records order and count, the final assertion also shows that each button fires only its
 * own listener, once per click.
 */
package com.vivo.sdkplugin;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.vivo.sdkplugin.Utils.MResource;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelfUpdateDialogTest {

    /**
     * Resolves the id by its name in the activity's resources and not through R fields.
     */
    private static View button(SelfUpdateDialog dialog, Activity activity, String name) {
        return dialog.findViewById(MResource.getIdByName(activity, "id", name));
    }

    @Test
    public void installAndLaterButtonsReachTheirListeners() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SelfUpdateDialog dialog = new SelfUpdateDialog(activity, "安装", "稍后再说", SelfUpdateDialog.COMMON_DIALOG);
        List<String> clicks = new ArrayList<>();
        dialog.setPositiveClickListener(() -> clicks.add("install"));
        dialog.setNegativeClickListener(() -> clicks.add("later"));
        dialog.setContentText(activity, "有新版本");
        dialog.show();

        assertEquals("安装", ((TextView) button(dialog, activity, "vivo_upgrade_ok")).getText().toString());
        // Cancel is clicked before ok, so the expected order "later" then "install" ties each
        // click to its own listener.
        button(dialog, activity, "vivo_upgrade_cancel").performClick();
        button(dialog, activity, "vivo_upgrade_ok").performClick();
        assertEquals(List.of("later", "install"), clicks);
    }
}
