/*
 * Runs a login without user input for an account that is already known or that arrives in an
 * Intent. autoLogin chooses between exchanging the stored token over the network first and logging
 * in directly through AccountUtils; loginFromIntent builds the account from extras and logs in
 * directly. The loading view, wired to an AutoLoginListener, is dismissed on progress end or
 * success. onLoginSuccess saves the account, reports and finishes the activity. requestUpgrade
 * posts to the temp-upgrade URL.
 */
package com.vivo.sdkplugin.account.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.dalrevex.apps.base.BasePresenter;
import com.vivo.sdkplugin.account.AccountManager2;
import com.vivo.sdkplugin.account.AccountUtils;
import com.vivo.sdkplugin.account.LoginCallback2;
import com.vivo.sdkplugin.account.LoginProgressListener;
import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.sdkplugin.account.ui.SwitchAccountListener;
import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.SdkPrefs;
import com.vivo.unionsdk.UrlParamUtils;
import com.vivo.unionsdk.network.NetRequest;
import com.vivo.unionsdk.track.ReportHelper;
import com.vivo.unionsdk.ui.ProgressView;

import java.util.HashMap;

/**
 * 自动登录
 */
public final class AutoLoginPresenter extends BasePresenter implements LoginProgressListener {
    /**
     * onLoginSuccess dereferences this account, so it must be non-null by the time that method
     * runs.
     */
    UserInfo loginAccount;
    Handler handler = new Handler();
    Activity activity;
    LoginSuccessListener listener;
    String packageName;
    public static final HashMap params = new HashMap();
    /**
     * Holds the last refreshAll given to autoLogin; loginFromIntent reuses it, so it is false
     * until autoLogin has been called.
     */
    private boolean forceRefresh;
    private SwitchAccountListener dialogCallback;

    private ProgressView loadingDialog;

    /**
     * In this class it is set only on autoLogin's direct-login path; notifyLoginFailed passes it
     * to onLoginFailed, so it may still be null there.
     */
    UserInfo accountInfo;

    /**
     * showLoadingDialog resets this to false each time the loading view is shown.
     */
    boolean tempLoginPending;

    /**
     * Receives the results and failures of every login started here; the constructor binds it to
     * an AutoLoginSubAccountCallback for this presenter.
     */
    LoginCallback2 loginCallback;

    /**
     * loadingDlg may be null, in which case showLoadingDialog and dismissDialog do nothing.
     */
    public AutoLoginPresenter(Activity activity, String packageName, View contentView,
                       LoginSuccessListener listener, ProgressView loadingDlg) {
        super(contentView);
        this.forceRefresh = false;
        this.dialogCallback = new AutoLoginListener(this);
        this.loginCallback = new AutoLoginSubAccountCallback(this);
        this.activity = activity;
        this.packageName = packageName;
        this.listener = listener;
        this.loadingDialog = loadingDlg;
    }

    /**
     * Copies the extras into a fresh UserInfo, with visitor defaulting to false when absent. This
     * presenter is passed as the progress listener, so the loading view closes when login2 ends,
     * but this method does not show the view itself.
     */
    public void loginFromIntent(Intent intent) {
        UserInfo account = new UserInfo();
        account.setOpenid(intent.getStringExtra("openid"));
        account.setPhonenum(intent.getStringExtra("phonenum"));
        account.setId(intent.getStringExtra("id"));
        account.setName(intent.getStringExtra("name"));
        account.setVisitor(intent.getBooleanExtra("visitor", false));
        account.setSk(intent.getStringExtra("sk"));
        account.setAuthToken(intent.getStringExtra("vivotoken"));
        account.setEmail(intent.getStringExtra("email"));
        account.setUuid(intent.getStringExtra("uuid"));
        account.setName(intent.getStringExtra("name"));
        account.setPwd(intent.getStringExtra("pwd"));
        account.setNickname(intent.getStringExtra("nickname"));
        AccountUtils.login2(activity, packageName, account, this, loginCallback, forceRefresh);
    }

    @Override
    protected void initView(View v) {
        // This presenter shows only the loading view; its own root stays invisible.
        rootView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onBind(Object params) {

    }

    /**
     * Reports a failure with no message for accountInfo, and does nothing when loginCallback is
     * null.
     */
    public void notifyLoginFailed() {
        if (loginCallback != null)
            loginCallback.onLoginFailed(null, accountInfo);
    }

    /**
     * Records refreshAll for later logins, shows the loading view with the default message, then
     * picks a path. If the last logged-in version for this openid is below 620, or sk or the main
     * token is empty, the token is exchanged first; otherwise the account logs in directly.
     */
    public void autoLogin(final UserInfo account, final boolean refreshAll) {
        forceRefresh = refreshAll;
        if (account != null || loginCallback == null) {
            showLoadingDialog(null);
            // For example, a stored version of 610 takes the exchange path even when sk and token
            // are present, while 620 with both present goes straight to login.
            int lastVersion = SdkPrefs.getInstance(context).getLastLoginedVersion(account.getOpenid());
            // 版本过旧或缺少 sk/token 时先换取 token
            if ((lastVersion < 620)
                    || TextUtils.isEmpty(account.getSk()) || TextUtils.isEmpty(account.getMainAuthToken())) {
                LogUtil.info("AutoLoginPresenter",
                        "exchangVivoToken by autologin, pkg=" + packageName + ", oldtoken=" + account.getMainAuthToken());
                // The VivoBaseAccount preferences may hold newer values. For each value the global
                // key is read first, and the packageName-prefixed key only when the global one is
                // empty.
                SharedPreferences sharedPreferences = context.getSharedPreferences("VivoBaseAccount", Context.MODE_PRIVATE);
                if (sharedPreferences != null) {
                    String lastOpenid = null;
                    String lastMainOpenid = null;
                    lastOpenid = sharedPreferences.getString("openid", null);
                    if (TextUtils.isEmpty(lastOpenid))
                        lastOpenid = sharedPreferences.getString(packageName + "_openid", null);
                    // Stored values are merged only when the stored openid equals the account's
                    // openid, so another user's data is not applied.
                    if (!TextUtils.isEmpty(lastOpenid) && lastOpenid.equals(account.getOpenid())) {
                        lastMainOpenid = sharedPreferences.getString("mainopenid", null);
                        if (TextUtils.isEmpty(lastMainOpenid))
                            lastMainOpenid = sharedPreferences.getString(packageName + "_mainopenid", null);
                        // A stored main openid equal to the openid itself is ignored, so only a
                        // distinct main account is recorded.
                        if (!TextUtils.isEmpty(lastMainOpenid) && !lastMainOpenid.equals(lastOpenid)) {
                            if (!lastMainOpenid.equals(account.getMainOpenid()))
                                account.setMainOpenid(lastMainOpenid);
                        }
                        String latestAuthToken = sharedPreferences.getString("mainauthtoken", null);
                        if (TextUtils.isEmpty(latestAuthToken))
                            latestAuthToken = sharedPreferences.getString(packageName + "_mainauthtoken", null);
                        // A differing stored token replaces the main token when the account has a
                        // main account, and the account's own token otherwise.
                        if (!TextUtils.isEmpty(latestAuthToken) && !latestAuthToken.equals(account.getMainAuthToken())) {
                            if (account.hasMainAccount())
                                account.setMainAuthToken(latestAuthToken);
                            else
                                account.setAuthToken(latestAuthToken);
                        }
                    }
                }
                // Sends the main openid and token with writeCookie "0", plus the game parameters;
                // AutoLoginCallback continues with the same account and refreshAll.
                HashMap param = new HashMap();
                param.put("openid", account.getMainOpenid());
                param.put("authtoken", account.getMainAuthToken());
                param.put("writeCookie", "0");
                UrlParamUtils.fillGameParams(context, packageName, param);
                NetRequest.request(context, 1, Constants.EXCHANGE_TOKEN_URL, param,
                        new AutoLoginCallback(this, account, refreshAll),
                        new TokenExchangeCallback(this, context));
            } else {
                // On the direct path, a non-visitor with no password goes through
                // loginForSysAccount2, and one with a password goes through login2 with this
                // presenter as progress listener.
                accountInfo = account;
                // A visitor needs both a token and sk. Without them, vivo_visiter_auto_login_error
                // is reported and no request is made. With them, login2 gets no progress listener,
                // so onLoginProgressEnd is not called for it.
                if (account.isVisitor()) {
                    if (!TextUtils.isEmpty(account.getAuthToken())
                            && !TextUtils.isEmpty(account.getSk()))
                        AccountUtils.login2(activity, packageName, account, null, loginCallback, refreshAll);
                    else if (loginCallback != null)
                        loginCallback.onLoginFailed(ResourceUtil.getString("vivo_visiter_auto_login_error"), account);
                } else
                if (TextUtils.isEmpty(account.getPwd()))
                    AccountUtils.loginForSysAccount2(activity, packageName, account, loginCallback, refreshAll);
                else
                    AccountUtils.login2(activity, packageName, account, this, loginCallback, refreshAll);
            }
        } else {
            // Reached only when account is null and loginCallback is set; the failure is reported
            // with no message.
            loginCallback.onLoginFailed(null, account);
        }
    }

    /**
     * A non-empty message is shown with the view VISIBLE. A null or empty one falls back to
     * vivo_logining_message with the view INVISIBLE, and show() is called in both cases. Nothing
     * happens when the view is null or the activity is finishing.
     */
    void showLoadingDialog(String message) {
        tempLoginPending = false;
        if (loadingDialog != null && !activity.isFinishing()) {
            if (!TextUtils.isEmpty(message)) {
                loadingDialog.setMessage(message);
                loadingDialog.setVisibility(View.VISIBLE);
            } else {
                loadingDialog.setMessage(ResourceUtil.getString("vivo_logining_message"));
                loadingDialog.setVisibility(View.INVISIBLE);
            }
            loadingDialog.setCallback(dialogCallback);
            loadingDialog.show();
        }
    }

    /**
     * Unlike showLoadingDialog, this also checks activity for null before dismissing.
     */
    final void dismissDialog() {
        if (loadingDialog != null && activity != null && !activity.isFinishing()) {
            LogUtil.debug("AutoLoginPresenter", "dialog close, activity = " + activity);
            loadingDialog.dismiss();
        }
    }

    /**
     * The view is dismissed and the account saved through AccountManager2 before the "007" report
     * and finish().
     */
    public void onLoginSuccess() {
        dismissDialog();
        Toast.makeText(activity, ResourceUtil.getString("vivo_account_login_success"), Toast.LENGTH_SHORT).show();
        AccountManager2.getInstance().updateAccountAndLogin(packageName, loginAccount);
        ReportHelper.report(context, "007", "1", packageName, loginAccount.getMainOpenid());
        activity.finish();
    }

    @Override
    public void onLoginProgressEnd() {
        dismissDialog();
    }

    /**
     * 游客临时登录后请求升级账号
     */
    void requestUpgrade(UserInfo account) {
        // Sends the main openid and the account's own vivotoken; AutoLoginPresenter2 and
        // TempUpgradeParser both receive this presenter.
        LogUtil.info("AutoLoginPresenter", "temp login, requestUpgrade");
        HashMap param = new HashMap();
        param.put("openid", account.getMainOpenid());
        param.put("vivotoken", account.getAuthToken());
        UrlParamUtils.fillGameParams(activity, packageName, param);
        NetRequest.request(activity, 0, Constants.TEMP_UPGRADE_URL, param,
                new AutoLoginPresenter2(this, account),
                new TempUpgradeParser(this, activity));
    }

}
