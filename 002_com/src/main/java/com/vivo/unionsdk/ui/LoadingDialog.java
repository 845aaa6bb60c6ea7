/*
 * A dialog with no title bar whose background, layout, size and message view are all found by name
 * through ResourceUtils; setMessage() shows the message view and sets its text.
 */
package com.vivo.unionsdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.vivo.unionsdk.ResourceUtils;

public class LoadingDialog extends Dialog {
    private TextView mMessageView;

    public LoadingDialog(Activity activity) {
        super(activity, 0);
        Window window = getWindow();
        // Feature 1 is Window.FEATURE_NO_TITLE, and requestFeature() must run before
        // setContentView() or the window throws.
        window.requestFeature(1);
        window.setBackgroundDrawable(ResourceUtils.getDrawable("vivo_common_dialog_bg"));
        // Only touches outside are ignored; the back key can still cancel the dialog.
        setCanceledOnTouchOutside(false);
        View v = ResourceUtils.inflateLayout("vivo_loading_dialog", (ViewGroup) null);
        window.setContentView(v);
        window.setLayout(ResourceUtils.getDimension("vivo_common_dialog_width"), ResourceUtils.getDimension("vivo_loading_dialog_height"));
        // setMessage() depends on this lookup: if no view is found, it fails with a
        // NullPointerException.
        this.mMessageView = (TextView)ResourceUtils.findViewByName("vivo_loading_dlg_content", v);
    }

    public void setMessage(String message) {
        this.mMessageView.setVisibility(View.VISIBLE);
        this.mMessageView.setText(message);
    }
}
