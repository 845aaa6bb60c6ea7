/*
 * Shows the confirm-before-exit dialog for a game, with a saved exit activity picture when one is
 * available. onCreate inflates the layout and reads the exit activity's end time, image path, id,
 * button text and detail link from the package's preferences. It then takes one of three paths: a
 * plain dialog when there is no account or the activity has ended, a plain dialog when the saved
 * image cannot be decoded, or a dialog bound to an ActsExitPicture. The plain paths report "082"
 * and the picture path reports "083". If the layout could not be inflated, exitApp sends an
 * exit-confirm command and closes without showing anything.
 */
package com.vivo.sdkplugin.activities.dialog2;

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
import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.sdkplugin.account.AccountManager2;
import com.vivo.sdkplugin.activities.bean.ActsExitPicture;
import com.vivo.sdkplugin.activities.cache.ActivitiesUtils;
import com.vivo.sdkplugin.activities.dialog.ExitPicturePresenter;
import com.vivo.unionsdk.Log2;
import com.vivo.unionsdk.ResourceUtils;
import com.vivo.unionsdk.cmd.CommandServer;
import com.vivo.unionsdk.cmd.UnionExitCallback;
import com.vivo.unionsdk.report.ReportUtil;
import com.vivo.unionsdk.ui.BasePage;

import java.util.Map;

/**
 * 用来弹出关闭游戏提醒
 */
public final class AppExitDialog extends BasePage {

    public AppExitDialog(Activity activity, Map params) {
        super(activity, params);
    }

    @Override
    protected int getPageType() {
        return 1;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        View view = ResourceUtils.getLayout("vivo_app_exit_dialog", (ViewGroup) null);

        SharedPreferences sPrefs = activity.getSharedPreferences(ActivitiesUtils.getPrefsName(pkgName), Context.MODE_PRIVATE);
        UserInfo accountInfo = AccountManager2.getInstance().getAccountInfo(pkgName);
        // Each preference key is the package name with a suffix; when no end time is stored, this
        // reads 0.
        long endTime = sPrefs.getLong(pkgName + "endTime", 0);
        long currentTime = System.currentTimeMillis();
        BasePresenter presenter;

        // Any end time at or before now counts as over, and so does a missing end time: with
        // endTime 0, currentTime - 0 > 0 is true.
        boolean isExitActOver = currentTime - endTime > 0;

        Log2.logDebug("UnionAppExitActivity", "dataBindToView, isUserInfoNull = " + (accountInfo == null) +
                " isExitActEnd = " + isExitActOver);

        if (accountInfo == null || isExitActOver) {
            //如果没有用户信息或者活动已经过期，不绑定活动数据
            String openid = null;
            if (accountInfo != null) {
                openid = accountInfo.getOpenId();
            }
            //埋点
            ReportUtil.reportEvent(activity, "082", "--", pkgName, openid);
            if (view == null) {
                Log2.logError("UnionAppExitActivity", "dataBindToView, view == null");
                exitApp();
                return;
            }
            presenter = new ExitPicturePresenter(view, activity);
            presenter.bind(null);
            // endTime > 0 tells a stored activity that has expired apart from one that was never
            // stored, so the cache is cleared only in the first case.
            if (endTime > 0 && isExitActOver) {
                //如果活动已过期清除本地数据
                ActivitiesUtils.clearExitCache(pkgName);
            }

        } else {
            //从本地取图等数据，有图则绑定活动数据，没图则不绑定
            Bitmap bmpPic = ActivitiesUtils.decodeBitmap(sPrefs.getString(pkgName + ".exit.actspath", null));
            if (bmpPic == null) {
                //埋点
                ReportUtil.reportEvent(activity, "082", "--", pkgName, accountInfo.getOpenId());
                if (view == null) {
                    Log2.logError("UnionAppExitActivity", "dataBindToView, view == null");
                    exitApp();
                    return;
                }
                presenter = new ExitPicturePresenter(view, activity);
                presenter.bind(null);
            } else {
                if (view == null) {
                    Log2.logError("UnionAppExitActivity", "dataBindToView, view == null");
                    //埋点
                    ReportUtil.reportEvent(activity, "083", "--", pkgName, accountInfo.getOpenId());
                    exitApp();
                    return;
                }
                presenter = new ExitPicturePresenter(view, activity, pkgName);
                ActsExitPicture exitPicture = new ActsExitPicture();
                String activityId = sPrefs.getString(pkgName + ".activityId", null);
                if (!TextUtils.isEmpty(activityId)) {
                    // The saved id must be a decimal string, because parseInt throws
                    // NumberFormatException otherwise.
                    exitPicture.setActivityId(Integer.parseInt(activityId));
                }
                exitPicture.setActivityButton(sPrefs.getString(pkgName + "activityTypeDesc", null));
                exitPicture.setDetailUri(sPrefs.getString(pkgName + "detailUrl", null));
                exitPicture.setBmpPic(bmpPic);
                presenter.bind(exitPicture);
                //埋点
                ReportUtil.reportEvent(activity, "083", activityId, pkgName, accountInfo.getOpenId());
            }
        }
        ((ExitPicturePresenter) presenter).setCallback(new AppExitCallback(this));

        Window window = getWindow();
        // requestFeature has to run before setContentView, because Android rejects window features
        // once content has been added.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        // A ColorDrawable with no colour is transparent, so it replaces the window's default
        // background and only the layout shows.
        window.setBackgroundDrawable(new ColorDrawable());
        window.setContentView(view);
        // The width comes from a dimension resource, and the height wraps the content.
        window.setLayout(ResourceUtils.getDimen("vivo_exit_dialog_width"), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Used when the layout is missing: it tells the client to exit as though the user had
     * confirmed, then closes, so the game still exits even though no dialog was shown.
     */
    private void exitApp() {
        UnionExitCallback sucCmd = new UnionExitCallback();
        sucCmd.setPkgName(pkgName);
        sucCmd.setExitType("union_exit_confirm");
        CommandServer.getInstance(activity).sendCommandToClient(pkgName, sucCmd);
        closeDialog();
    }

}
