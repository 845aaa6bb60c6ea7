/*
 * Builds a login loading dialog with no title that does not close on outside touches, showing a
 * tips line and a switch link. Clicks on the switch link go through SwitchClickListener, and back
 * or home key presses go through DialogKeyListener. Both read the package-visible switchListener
 * field when they fire, so a listener set later through setSwitchListener is still seen. setTips
 * and setSwitchVisibility update the two text views.
 */
package com.vivo.unionsdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.vivo.sdkplugin.account.ui.LoginSwitchListener;
import com.vivo.unionsdk.Log2;
import com.vivo.unionsdk.ResourceUtils;

public final class LoginLoadingDialog
        extends Dialog
{

    /**
     * Package-visible so both helper listeners can call it. It may be null, and both check for
     * that before calling.
     */
    LoginSwitchListener switchListener;

    private TextView tipsView;

    private TextView switchView;

    public LoginLoadingDialog(final Activity activity)
    {
        super(activity, 0);
        Window localWindow = getWindow();
        localWindow.requestFeature(Window.FEATURE_NO_TITLE);
        localWindow.setBackgroundDrawable(ResourceUtils.getDrawable("vivo_common_dialog_bg"));
        setCanceledOnTouchOutside(false);
        View dialog = ResourceUtils.inflate("vivo_login_loading_dialog_layout", (ViewGroup) null);
        localWindow.setContentView(dialog);
        localWindow.setLayout(ResourceUtils.getDimension("vivo_common_dialog_width"), ResourceUtils.getDimension("vivo_common_dialog_two_btn_width"));

        this.tipsView = ((TextView) ResourceUtils.findView("vivo_login_loading_tips", dialog));
        this.switchView = ((TextView) ResourceUtils.findView("vivo_login_loading_switch", dialog));
        this.switchView.setOnClickListener(new SwitchClickListener(this));

        // The activity is passed so that the key listener can skip dismissing once the activity is
        // finishing.
        setOnKeyListener(new DialogKeyListener(this, activity));
        
    }

    public final void setSwitchListener(LoginSwitchListener paramListener) {
        Log2.info("LoginLoadingDialog", "setSwitchListener = " + paramListener);
        this.switchListener = paramListener;
    }

    public final void setTips(String paramString)
    {
        if (this.tipsView != null)
        {
            this.tipsView.setText(paramString);
        }
    }

    public final void setSwitchVisibility(int paramInt)
    {
        if (this.switchView != null)
            this.switchView.setVisibility(paramInt);
    }

}
