/*
 * Exit confirmation dialog for a client app, driven by activity data cached in that app's private
 * SharedPreferences. When an account is logged in, the stored end time has not passed and the
 * stored picture decodes, an ExitPicturePresenter shows that picture with its id, button text and
 * detail link; otherwise the same presenter is bound with null. Each path reports "082" or "083",
 * falls back to exitApp if the layout did not inflate, and ends by wiring ExitDialogCallback and
 * sizing the window.
 */
package com.vivo.sdkplugin.activities.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.dalrevex.apps.presenter.BasePresenter;
import com.vivo.sdkplugin.account.AccountManager2;
import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.sdkplugin.activities.bean.ActsExitPicture;
import com.vivo.sdkplugin.activities.dialog.ExitPicturePresenter;
import com.vivo.sdkplugin.activities.cache.ActivitiesUtils;
import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.cmd.CommandServer;
import com.vivo.unionsdk.cmd.UnionExitCallback;
import com.vivo.unionsdk.track.ReportHelper;
import com.vivo.unionsdk.ui.BaseActivity;

import java.util.Map;

public final class AppExitDialog
extends BaseActivity {

    /**
     * Sends a UnionExitCallback of type union_exit_confirm to the client package through
     * CommandServer, then closes this dialog.
     */
    private void exitApp() {
        UnionExitCallback exitCallback = new UnionExitCallback();// 构造返回
        exitCallback.setPkgName(this.pkgName);
        exitCallback.setExitType("union_exit_confirm");
        CommandServer.getInstance(activity).sendCommandToClient(this.pkgName, exitCallback);
        dismissDialog();
    }

    public AppExitDialog(Activity activity, Map params) {
        super(activity, params);
    }

    @Override
    protected final int getStyleType() {
        return 1;
    }

    @Override
    protected final void initView() {
        super.initView();
        ExitPicturePresenter exitDialog;
        Bitmap bitmap;
        boolean isActEnd = false;
        View exitView = ResourceUtil.inflateLayout("vivo_app_exit_dialog", null);
        SharedPreferences preferences = this.activity.getSharedPreferences(ActivitiesUtils.getPrefsName(this.pkgName), Context.MODE_PRIVATE);
        UserInfo userInfo = AccountManager2.getInstance().getAccountByClient(this.pkgName);
        // A missing end time reads as 0, which counts as ended.
        long end = preferences.getLong(this.pkgName + "endTime", 0);
        // For example, with end 0 the difference now − 0 is positive, so isActEnd is true; with an
        // end one hour ahead the difference is negative and the activity is still live.
        if (System.currentTimeMillis() - end > 0) {
            isActEnd = true;
        }
        LogUtil.debug("UnionAppExitActivity", "dataBindToView, isUserInfoNull = " + (userInfo == null)+ " isExitActEnd = " + isActEnd);
        if (userInfo != null && ! isActEnd){//用户已登录且退出活动未过期
            String filePath = preferences.getString(this.pkgName + ".exit.actspath", null);
            bitmap = ActivitiesUtils.decodeBitmap(filePath);
            // If no picture decodes from the stored path, the dialog falls back to the plain
            // layout and reports "082" with "--".
            if (bitmap == null) {
                ReportHelper.reportEvent(this.activity, "082", "--", this.pkgName, userInfo.getOpenId());
                if (exitView == null) {
                    LogUtil.error("UnionAppExitActivity", "dataBindToView, view == null");
                    this.exitApp();
                    return;
                }
                exitDialog = new ExitPicturePresenter(exitView, this.activity);
                ((BasePresenter) exitDialog).bind(null);
            } else {
                if (exitView == null) {
                    LogUtil.error("UnionAppExitActivity", "dataBindToView, view == null");
                    // In this branch "083" is reported before falling back to exitApp.
                    ReportHelper.reportEvent(this.activity, "083", "--", this.pkgName, userInfo.getOpenId());
                    this.exitApp();
                    return;
                }
                exitDialog = new ExitPicturePresenter(exitView, this.activity, this.pkgName);
                ActsExitPicture exitPicture = new ActsExitPicture();
                String activityId = preferences.getString(this.pkgName + ".activityId", null);
                // A missing or empty id leaves it unset; a non-numeric stored id makes
                // Integer.parseInt throw NumberFormatException.
                if (!TextUtils.isEmpty(activityId)) {
                    exitPicture.setActivityId(Integer.parseInt(activityId));
                }
                exitPicture.setActivityButton(preferences.getString(this.pkgName + "activityTypeDesc", null));
                exitPicture.setDetailUri(preferences.getString(this.pkgName + "detailUrl", null));
                exitPicture.setBmpPic(bitmap);
                ((BasePresenter) exitDialog).bind(exitPicture);
                ReportHelper.reportEvent(this.activity, "083", activityId, this.pkgName, userInfo.getOpenId());
            }
        } else {
            String openId = null;
            if (userInfo != null) {
                openId = userInfo.getOpenId();
            }
            ReportHelper.reportEvent(this.activity, "082", "--", this.pkgName, openId);
            if (exitView == null) {
                LogUtil.error("UnionAppExitActivity", "dataBindToView, view == null");
                this.exitApp();
                return;
            }
            exitDialog = new ExitPicturePresenter(exitView, this.activity);
            ((BasePresenter) exitDialog).bind(null);

            // Cached activity data is cleared only when an end time was stored and has passed, not
            // when none was stored.
            if (end > 0 && isActEnd) {
                ActivitiesUtils.clearActivitiesCache(this.activity, this.pkgName);
            }
        }
        exitDialog.setCallback(new ExitDialogCallback(this));

        Window exitWindow = this.getWindow();
        // Android throws if a window feature is requested after content is added, so this must
        // precede setContentView.
        exitWindow.requestFeature(Window.FEATURE_NO_TITLE);
        exitWindow.setBackgroundDrawable(new ColorDrawable());
        exitWindow.setContentView(exitView);
        // The width comes from a dimension resource and the height wraps the content.
        exitWindow.setLayout(ResourceUtil.getDimension("vivo_exit_dialog_width"),
                             ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
