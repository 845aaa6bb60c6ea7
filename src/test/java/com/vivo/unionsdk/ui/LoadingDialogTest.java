/*
 * Checks that LoadingDialog shows its message in a view found by resource name, and that
 * RequestError gives a message only for error type 0.
 */
package com.vivo.unionsdk.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.vivo.unionsdk.request.RequestError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Views, sizes and strings found by name, with the Context the app's start handed over. */
@RunWith(RobolectricTestRunner.class)
public class LoadingDialogTest {

    @Test
    public void showsItsMessageInTheLayoutItFindsByName() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoadingDialog dialog = new LoadingDialog(activity);
        dialog.setMessage("loading");
        dialog.show();
        // The id is resolved by name at run time in the activity's package; an unknown name gives
        // 0 and a null view.
        TextView content = (TextView) dialog.getWindow().getDecorView().findViewById(
                activity.getResources().getIdentifier("vivo_loading_dlg_content", "id", activity.getPackageName()));
        assertEquals("loading", content.getText().toString());
        assertEquals(View.VISIBLE, content.getVisibility());
    }

    @Test
    public void aNetworkErrorCarriesTheNetworkErrorString() {
        // Type 0 yields this literal text; type 2 carries no message.
        assertEquals("网络连接不可用，请检查网络设置", new RequestError(0).getServerErrorMsg());
        assertEquals(null, new RequestError(2).getServerErrorMsg());
    }
}
