/*
 * Builds a modal, untitled dialog from named layout resources and switches its content through two
 * methods. showLoggingIn swaps the initializing view for the logging-in view and shows the user
 * text. showSwitchButton reveals the switch button, whose clicks reach the SwitchAccountListener
 * through AutoLoginSwitchListener.
 */
package com.vivo.unionsdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.vivo.sdkplugin.account.ui.SwitchAccountListener;
import com.vivo.unionsdk.ResourceUtils;

public class AutoLoginDialog extends Dialog {
    /**
     * Package-visible so AutoLoginSwitchListener can read it on each click; it may be null, and
     * then clicks do nothing.
     */
    SwitchAccountListener listener;

    private View initingView;
    private View loggingView;
    private TextView infoView;
    private TextView switchButton;

    public AutoLoginDialog(Activity host, SwitchAccountListener listener) {
        super(host, 0);
        this.listener = listener;
        // Step #1: create window
        Window window = getWindow();

        // hide title bar
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawable(ResourceUtils.getDrawable(
                "vivo_common_dialog_bg"));

        setCanceledOnTouchOutside(false);

        // Step #2: add content
        View layout = ResourceUtils.inflateLayout("vivo_auto_login_layout", null);
        // Content is set only after requestFeature above, because a window accepts feature
        // requests only before its content exists.
        window.setContentView(layout);
        window.setLayout(ResourceUtils.getDimension("vivo_common_dialog_width"),
                ResourceUtils.getDimension("vivo_common_dialog_two_btn_width"));

        // Step #3: locate views
        initingView = ResourceUtils.findViewByName(
                "vivo_login_init_initing_view", layout);
        loggingView = ResourceUtils.findViewByName(
                "vivo_login_init_logining_view", layout);
        infoView = (TextView) ResourceUtils.findViewByName("auto_login_info", layout);
        // Both lookups are cast to TextView, so the views with these names in the layout must be
        // TextViews.
        switchButton = (TextView) ResourceUtils.findViewByName("auto_login_switch_btn",
                layout);

        // assign listeners
        switchButton.setOnClickListener(new AutoLoginSwitchListener(this));
    }

    public final void showLoggingIn(String userid) {
        initingView.setVisibility(View.GONE);
        loggingView.setVisibility(View.VISIBLE);
        infoView.setVisibility(View.VISIBLE);
        infoView.setText(userid);
    }

    public final void showSwitchButton() {
        switchButton.setVisibility(View.VISIBLE);
    }
}
