/*
 * Shows a small dialog offering to install the game center app. onCreate inflates the layout into
 * a window with a transparent background, wires the download button to GameCenterJumpListener and
 * the close icon to GameCenterCloseListener, and reads reJumpUri from the launch params. The
 * union_origin parameter of that URI and the token of the account bound to the calling package go
 * into package-visible fields. The jump listener later reads them to pick its report code and
 * build its jump info. Both are also reported once when the dialog opens.
 */
package com.vivo.assist;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.sdkplugin.account.AccountManager2;
import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.UrlParamUtils;
import com.vivo.unionsdk.track.ReportHelper;
import com.vivo.unionsdk.ui.BaseActivity;

import java.util.Map;

public final class ActivateGameCenterDialog extends BaseActivity {
    private TextView downloadButton;
    private  ImageView closeButton;
    /**
     * Read by GameCenterJumpListener after onCreate has filled them; accountToken stays null when
     * no account is bound to the package.
     */
    String reJumpUri;
    String reJumpOrigin;
    String accountToken;

    public ActivateGameCenterDialog(Activity activity, Map map) {
        super(activity, map);
    }

    @Override
    protected final int getStyleType() {
        return 1;
    }

    @Override
    protected final void onCreate() {
        super.onCreate();
        View contentView = ResourceUtil.inflateLayout("vivo_game_download_dialog", (ViewGroup) null);
        Window win = getWindow();
        win.setFlags(0x400, 0x400);
        // A fully transparent background lets the layout's own shape show instead of a window
        // frame.
        win.setBackgroundDrawable(new ColorDrawable(0));
        win.setContentView(contentView);
        win.setLayout(-2, -2);
        activity.setContentView(contentView);
        downloadButton = (TextView) ResourceUtil.findView("vivo_gamecenter_dlg_btn", contentView);
        closeButton = (ImageView) ResourceUtil.findView("vivo_gamecenter_dialog_close", contentView);
        downloadButton.setText(ResourceUtil.getString("vivo_apk_install_update_ok"));
        downloadButton.setOnClickListener(new GameCenterJumpListener(this));
        closeButton.setOnClickListener(new GameCenterCloseListener(this));
        reJumpUri = params.get("reJumpUri");
        Map uriParams = UrlParamUtils.parseUrlParams(reJumpUri);
        reJumpOrigin = (String) uriParams.get("union_origin");
        LogUtil.debug("ActivateGameCenterActivity", "reJumpUrl = " + reJumpUri + ", reJumpOrigin = " + reJumpOrigin);
        UserInfo account = AccountManager2.getInstance().getAccountByClient(this.packageName);
        if(account != null) {
            accountToken = account.getToken();
        }
        ReportHelper.report(activity, reJumpOrigin, "--", packageName, accountToken);
    }
}
