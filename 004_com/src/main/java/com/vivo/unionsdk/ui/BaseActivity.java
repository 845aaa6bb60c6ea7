package com.vivo.unionsdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.SdkCore;
import com.vivo.unionsdk.cmd.CommandParams;
import com.vivo.unionsdk.cmd.CommandServer;
import com.vivo.unionsdk.cmd.JumpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * A page: one screen shown inside the host {@link UnionActivity}, built from the jump's params.
 * The host creates it for the jump type it is started with and hands it the Activity's lifecycle.
 * {@link BasePage} is the same base under the other part's name. Several hooks have more than one
 * name in the pages; each name below leads to the next, so a page may override any one of them.
 */
public class BaseActivity {
    /** The host Activity; the pages name it in several ways. */
    public Activity activity;
    public Activity mActivity;
    public Activity hostActivity;
    public Activity mContext;
    public Context context;
    /** The jump's params; the same map under each name. */
    public HashMap<String, String> params;
    public HashMap<String, String> mPayParams;
    public HashMap<String, String> extraParams;
    /** The client (game) package the page works for, under each name the pages read. */
    public String pkgName;
    public String packageName;
    public String mPackage;
    public String mGamePkgName;
    public String clientPackage;
    public String gamePackage;
    public String sessionKey;
    public String transNo;
    /** The client's game type (see SdkCore), as reports and requests carry it. */
    public int appKey;
    public int orderType;
    public int reportType;
    /** The client's orientation: 1 portrait, else landscape. */
    public int orientation;
    /** The game type again, under the names the card and coupon pages report it by. */
    public int payType;
    public int entryType;
    /** The page's view tree once its layout is set. */
    public View rootView;
    public View contentView;
    protected TextView titleView;

    public BaseActivity(Activity activity, Map params) {
        this.activity = this.mActivity = this.hostActivity = activity;
        this.context = this.mContext = activity;
        this.params = this.mPayParams = this.extraParams = params instanceof HashMap ? (HashMap<String, String>) params
                : params != null ? new HashMap<String, String>(params) : new HashMap<String, String>();
        String pkg = this.params.get(JumpUtils.KEY_PKG);
        this.pkgName = this.packageName = this.mPackage = this.mGamePkgName = pkg;
        this.clientPackage = this.gamePackage = this.sessionKey = this.transNo = pkg;
        this.appKey = this.orderType = this.reportType = SdkCore.getGameType(activity, pkg);
        this.payType = this.entryType = this.appKey;
        String compatOrientation = this.params.get(CommandParams.KEY_SCREEN_ORIENTATION);
        this.orientation = compatOrientation != null ? Integer.parseInt(compatOrientation)
                : CommandServer.getInstance(activity).getClientOrientationCompat(pkg);
    }

    // ---- type and orientation -------------------------------------------------------------

    /** 0 a full page, 1 a page shown as a dialog over the game. */
    protected int getPageType() {
        return getStyleType();
    }

    protected int getStyleType() {
        return getThemeType();
    }

    protected int getThemeType() {
        return getActivityType();
    }

    protected int getActivityType() {
        return getViewType();
    }

    protected int getViewType() {
        return getLayoutId();
    }

    protected int getLayoutId() {
        return 0;
    }

    /** The orientation the page asks for; -1 follows the client's. */
    protected int getScreenOrientation() {
        return -1;
    }

    protected void applyOrientation() {
        initOrientation();
    }

    protected void initOrientation() {
        lockPortrait();
    }

    protected void lockPortrait() {
        applyScreenOrientation();
    }

    protected void applyScreenOrientation() {
        int requested = getScreenOrientation();
        if (requested < 0) {
            requested = orientation == 1 ? 1 : 0;
        }
        if (activity.getRequestedOrientation() != requested) {
            activity.setRequestedOrientation(requested);
        }
    }

    // ---- lifecycle, called by the host -----------------------------------------------------

    protected void onCreate() {
        initView();
    }

    protected void initView() {
        initViews();
    }

    protected void initViews() {
        initView2();
    }

    protected void initView2() {
        setupContent();
    }

    protected void setupContent() {
    }

    protected void onStart() {
    }

    protected void onRestart() {
        onRestartDetect();
    }

    protected void onRestartDetect() {
    }

    protected void onResume() {
        onShow();
    }

    protected void onShow() {
        onPageResume();
    }

    protected void onPageResume() {
    }

    protected void onPause() {
        onHide();
    }

    protected void onHide() {
    }

    protected void onStop() {
    }

    protected void onDestroy() {
        onDestroyView();
    }

    protected void onDestroyView() {
        unregisterListeners();
    }

    protected void unregisterListeners() {
    }

    /** The params lack what the page needs: it closes. */
    protected void onInvalidParams() {
        LogUtil.error("BaseActivity", getClass().getSimpleName() + ": invalid params " + params);
        finish();
    }

    /** True when the page handled the key itself; false lets the host close. */
    public boolean onBackPressed() {
        return handleBackPressed();
    }

    protected boolean handleBackPressed() {
        return !isCancelable();
    }

    public boolean isCancelable() {
        return true;
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    // ---- content ---------------------------------------------------------------------------

    public void setContentView(String layoutName) {
        activity.setContentView(ResourceUtil.getLayoutId(layoutName));
        this.rootView = this.contentView = getRootView();
    }

    public void setContentLayout(String layoutName) {
        setContentView(layoutName);
    }

    public void setLayout(String layoutName) {
        setContentView(layoutName);
    }

    public void setLayoutByName(String layoutName) {
        setContentView(layoutName);
    }

    public void inflateLayout(String layoutName) {
        setContentView(layoutName);
    }

    /** Shows the title in the page's title bar (view "vivo_title_text"), if it has one. */
    public void setTitle(String title) {
        if (titleView == null) {
            titleView = findViewByName("vivo_title_text");
        }
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setTitleText(String title) {
        setTitle(title);
    }

    public <T extends View> T findViewByName(String idName) {
        return ResourceUtil.findViewByIdName(idName, getRootView());
    }

    public <T extends View> T findView(String idName) {
        return findViewByName(idName);
    }

    public View getRootView() {
        return activity.getWindow().getDecorView();
    }

    public Window getWindow() {
        return activity.getWindow();
    }

    // ---- closing ---------------------------------------------------------------------------

    public void finish() {
        LogUtil.debug("BaseActivity", "finish page " + getClass().getSimpleName());
        activity.finish();
    }

    public void finishPage() {
        finish();
    }

    public void closePage() {
        finish();
    }

    public void closeDialog() {
        finish();
    }

    public void dismissDialog() {
        finish();
    }

    public void finishActivity() {
        finish();
    }

    public void closeView() {
        finish();
    }
}
