/*
 * Hosts the one-key login screen inside a host activity. onCreate builds a client uuid and a
 * six-character random code, wires the views and starts a device check. requestSystemPhoneNum
 * fetches a number, and on success SystemPhoneNumCallback texts the uuid and code to it.
 * requestOneKeyLogin is then repeated two seconds apart through postRetryRequest until a response
 * succeeds or outOfTime is set. The helper classes share state through this object's
 * package-private fields (curTime, outOfTime, canRetry, finished, userInfo) and through its
 * handler. A logged-in user ends in showLoginSuccessView2, which finishes through finishLogin,
 * possibly after temp-account dialogs or real-name authentication.
 */
package com.vivo.sdkplugin.account.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vivo.sdkplugin.account.AccountHelpers;
import com.vivo.sdkplugin.account.AccountManager2;
import com.vivo.sdkplugin.account.AccountStateListener;
import com.vivo.sdkplugin.account.AccountUtils;
import com.vivo.sdkplugin.account.LoginCallback2;
import com.vivo.sdkplugin.account.SsoLoginCallback;
import com.vivo.sdkplugin.account.TempUpdateDialog;
import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.UrlParamUtils;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.network.NetRequest;
import com.vivo.unionsdk.track.ReportHelper;
import com.vivo.unionsdk.ui.BaseActivity;
import com.vivo.unionsdk.ui.LoadingDialog;
import com.vivo.unionsdk.ui.LoadingDialog2;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class OneKeyLoginActivity extends BaseActivity {
    /**
     * Chooses the layout refreshProcessViews shows: true gives the idle one-key entry and false
     * gives the countdown. It is set true on timeout, on a failed number lookup or sub-account
     * login, and on a successful login response.
     */
    boolean canRetry = false;
    CheckBox protocolCheckBox;
    /**
     * Re-applied to protocolCheckBox on every onResume, since refreshProcessViews can force the
     * box on or off.
     */
    boolean protocolChecked;
    TextView tempAccountLoginView;
    TextView otherAccountLoginView;
    TextView readProtocolView;
    LinearLayout registerOneKeyLayout;
    LinearLayout processLayout;

    TextView remainTimeView;
    /**
     * A dash-free random UUID made in onCreate. The same value is sent as clientuuid by both
     * requests and is embedded in the SMS body.
     */
    String smsUuid;
    /**
     * Six random letters and digits from onCreate, appended to the SMS body after the uuid and a
     * timestamp.
     */
    String randomCode;
    /**
     * Seconds left in the countdown. CountdownRunnable decrements it, and refreshProcessViews puts
     * it back to 30 when canRetry is set.
     */
    int curTime = 30;
    /**
     * Once true, RetryRequestRunnable and TempLoginRequestCallback.onFailure send no further login
     * requests. It is set on timeout and on back press and never cleared here.
     */
    boolean outOfTime = false;

    /**
     * Selects the turnToOtherActivity branch. When true, that method jumps with
     * requestNotAutoLogin and finishes the host; when false, it jumps to a different target and
     * leaves the host open.
     */
    boolean oldUser = false;

    /**
     * Shared by the countdown and retry runnables so that removeCallbacks here cancels them. The
     * delayed runs in showLoginSuccessView2 and showTempLoginDialog use their own Handlers and are
     * not removed.
     */
    Handler handler = new Handler();

    LinearLayout rootLayout;
    UserInfo userInfo;
    LoadingDialog2 loginNowDialog;

    LoadingDialog loadingDialog;

    /**
     * For a temp account, true sends showLoginSuccessView2 straight to the temp-login dialog.
     * clearTmpFirstLogin resets it.
     */
    boolean tmpFirstLogin;

    /**
     * Set by onBackPressed and markFinished. LoginSuccessRunnable checks it so that a late run
     * does nothing.
     */
    boolean finished;

    LoginCallback2 loginListener = new LoginResultListener(this);

    SsoLoginCallback ssoLoginListener = new SsoLoginListener(this);

    View.OnClickListener switchLoginClickListener = new SwitchLoginClickListener(this);

    View.OnClickListener tempLoginClickListener = new TempLoginClickListener(this);

    Runnable retryRequestRunnable = new RetryRequestRunnable(this);

    Runnable countdownRunnable = new CountdownRunnable(this);

    LoginCallback2 tempLoginListener = new OneKeyLoginListener(this);

    /**
     * Added to AccountManager2 in onCreate and removed in onDestroy; these two calls must stay
     * paired.
     */
    private AccountStateListener accountStateListener = new OneKeyAccountStateListener(this);

    public OneKeyLoginActivity(Activity activity, Map<String, String> params) {
        super(activity, params);
    }

    @Override
    protected final int getActivityType() {
        return 1;
    }

    @Override
    protected final void onCreate() {
        super.onCreate();
        AccountManager2.getInstance().addAccountStateListener(this.accountStateListener);
        setContentView("vivo_login_one_key_layout");
        this.rootLayout = (LinearLayout) findViewByName("vivo_total_parent_layout");
        // The UUID's 36-character text minus its four dashes leaves 32 hex characters.
        this.smsUuid = UUID.randomUUID().toString().replace("-", "");
        String randomCode = "";
        // Each of the six positions picks one of three kinds with equal chance: an uppercase
        // letter (65 is 'A'), a lowercase letter (97 is 'a') or a digit. For example, kinds 0, 2,
        // 1 with draws 2, 7, 4 give "C7e".
        SecureRandom random = new SecureRandom();
        for (int i = 0; i < 6; i++) {
            String part;
            int kind = random.nextInt(3);
            switch (kind) {
                case 0:
                    part = String.valueOf((char) (random.nextInt(26) + 65));
                    break;
                case 1:
                    part = String.valueOf((char) (random.nextInt(26) + 97));
                    break;
                default:
                    part = String.valueOf(random.nextInt(10));
                    break;
            }
            randomCode = randomCode.concat(part);
        }
        this.randomCode = randomCode;
        this.protocolCheckBox = (CheckBox) findViewByName("protocol_select_btn");
        this.protocolCheckBox.setOnCheckedChangeListener(new ProtocolCheckListener(this));
        this.registerOneKeyLayout = (LinearLayout) findViewByName("register_onekey_layout");
        this.tempAccountLoginView = (TextView) findViewByName("temp_account_login");
        this.otherAccountLoginView = (TextView) findViewByName("other_account_login_btn");
        this.readProtocolView = (TextView) findViewByName("read_protocol_textview");
        this.processLayout = (LinearLayout) findViewByName("onekey_login_process_layout");
        this.remainTimeView = (TextView) findViewByName("onekey_login_remain_time");
        this.readProtocolView.setOnClickListener(new ProtocolReadClickListener(this));
        this.tempAccountLoginView.setOnClickListener(new TempAccountClickListener(this));
        this.otherAccountLoginView.setOnClickListener(new OtherAccountClickListener(this));
        this.registerOneKeyLayout.setOnClickListener(new RegisterLayoutClickListener(this));
        AccountUtils.reportDeviceInfo(this.hostActivity, this.packageName, new OneKeyCheckCallback(this));
        ReportHelper.report(this.hostActivity, "026", "--", this.packageName, null);
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
        AccountManager2.getInstance().removeAccountStateListener(this.accountStateListener);
    }

    @Override
    protected final void onResume() {
        super.onResume();
        // Restores the user's last choice after refreshProcessViews or another screen changed the
        // box.
        this.protocolCheckBox.setChecked(this.protocolChecked);
        this.rootLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected final void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        LogUtil.i("LoginOneKeyActivity", new StringBuilder("onActivityResult, req=").append(i).append(", res=").append(i2).toString());
        // Request 0 with result 1002 ticks the protocol box. Request 100 is the code both
        // real-name-auth jumps use, so any result from that screen completes the login.
        if (i == 0 && i2 == 1002) {
            this.protocolCheckBox.setChecked(true);
        } else if (i == 100) {
            finishLogin();
        }
    }

    /**
     * Routes userInfo after a login. A null user only restores the main layout. A temp account
     * goes to the temp-login dialog on its first login or when canShowTempUpdate is false;
     * otherwise it gets TempUpdateDialog, whose second listener reopens showTempLoginDialog. A
     * formal account sees a masked "login now" dialog for two seconds before LoginSuccessRunnable
     * takes over.
     */
    public final void showLoginSuccessView2() {
        this.rootLayout.setVisibility(View.INVISIBLE);
        LogUtil.d("LoginOneKeyActivity", new StringBuilder("showLoginSuccessView(),----------userInfo:").append(this.userInfo).append(" mTmpFirstLogin: ").append(this.tmpFirstLogin).toString());
        if (this.userInfo == null) {
            this.rootLayout.setVisibility(View.VISIBLE);
        } else if (this.userInfo.isTempAccount()) {
            if (this.tmpFirstLogin) {
                showTempLoginDialog();
            } else if (AccountHelpers.canShowTempUpdate(this.userInfo)) {
                TempUpdateDialog dialog = new TempUpdateDialog(this.hostActivity, 1, this.switchLoginClickListener, this.tempLoginClickListener, this.packageName);
                if (!this.hostActivity.isFinishing()) {
                    dialog.show();
                }
            } else {
                showTempLoginDialog();
            }
        } else {
            DialogResultCallback callback = new DialogResultCallback(this);
            this.rootLayout.setVisibility(View.INVISIBLE);
            this.loginNowDialog = new LoadingDialog2(this.hostActivity, callback);
            // The message is the prefix resource, the masked phone number, a slash and the display
            // name.
            this.loginNowDialog.setMessage(ResourceUtil.getString("vivo_login_now_prefix") + AccountHelpers.maskAccount(this.userInfo.getPhoneNum()) + "/" + this.userInfo.getDisplayName());
            this.loginNowDialog.startLoading();
            this.loginNowDialog.setOnCancelListener(new SwitchDialogCancelListener(this));
            this.loginNowDialog.show();
            // A fresh Handler is used here, not the shared one, so onBackPressed cannot remove
            // this run; LoginSuccessRunnable checks finished instead.
            new Handler().postDelayed(new LoginSuccessRunnable(this), 2000L);
        }
    }

    /**
     * Closes the host, then passes packageName and userInfo to the account manager. It is called
     * directly, from both delayed runnables, and when request code 100 returns.
     */
    public final void finishLogin() {
        this.hostActivity.finish();
        AccountManager2.getInstance().updateAccountAndLogin(this.packageName, this.userInfo);
    }

    @Override
    protected final void onRestart() {
        super.onRestart();
        this.rootLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Removes both shared-handler runnables and sets outOfTime and finished. After that, a failed
     * pending request queues no retry and the delayed success run does nothing. It then dismisses
     * any "login now" dialog, cancels the login for this package and closes the host. Returning
     * true reports the press as handled.
     */
    @Override
    public final boolean onBackPressed() {
        this.handler.removeCallbacks(this.countdownRunnable);
        this.handler.removeCallbacks(this.retryRequestRunnable);
        this.outOfTime = true;
        this.finished = true;
        if (!(this.loginNowDialog == null || this.hostActivity.isFinishing())) {
            this.loginNowDialog.dismiss();
        }
        AccountManager2.getInstance().cancelLogin(this.packageName);
        this.hostActivity.finish();
        return true;
    }

    /**
     * Shows the temp-login message for two seconds, then ShowDialogRunnable completes the login or
     * routes to real-name authentication. With no userInfo it only restores the main layout, and
     * on a finishing host nothing happens.
     */
    public final void showTempLoginDialog() {
        if (this.userInfo == null) {
            this.rootLayout.setVisibility(View.VISIBLE);
        } else {
            String message = ResourceUtil.getString("vivo_temp_login_text");
            if (!this.hostActivity.isFinishing()) {
                LoadingDialog dialog = new LoadingDialog(this.hostActivity);
                dialog.setMessage(message);
                dialog.show();
                new Handler().postDelayed(new ShowDialogRunnable(this, dialog), 2000L);
            }
        }
    }

    /**
     * Each call creates a new dialog and overwrites the field, so dismissLoadingDialog can close
     * only the latest one.
     */
    void showLoadingDialog() {
        this.loadingDialog = new LoadingDialog(this.hostActivity);
        this.loadingDialog.setMessage(ResourceUtil.getString("vivo_loading_handle_message"));
        this.loadingDialog.show();
    }

    /**
     * First network step: it asks for a number, sending clientuuid plus the game params.
     * SystemPhoneNumCallback sends the SMS and starts polling on success, or shows the idle layout
     * on failure.
     */
    void requestSystemPhoneNum() {
        Map<String, String> params = new HashMap<>();
        params.put("clientuuid", this.smsUuid);
        UrlParamUtils.fillGameParams(this.hostActivity, this.packageName, params);
        NetRequest.request(this.hostActivity, Constants.SYSTEM_PHONE_NUM_URL, params, new SystemPhoneNumCallback(this), new PhoneNumResponseParser(this, this.hostActivity));
    }

    // Restores the one-key entry when canRetry is set, otherwise shows the waiting countdown.
    void refreshProcessViews() {
        if (this.canRetry) {
            // Resetting to 30 and removing both runnables here means the next countdown starts
            // fresh. This also runs from CountdownRunnable when the count hits zero.
            this.curTime = 30;
            this.handler.removeCallbacks(this.retryRequestRunnable);
            this.handler.removeCallbacks(this.countdownRunnable);
            this.processLayout.setVisibility(View.GONE);
            this.registerOneKeyLayout.setVisibility(View.VISIBLE);
            this.protocolCheckBox.setClickable(true);
            this.protocolCheckBox.setChecked(true);
            this.readProtocolView.setClickable(true);
            this.readProtocolView.setTextColor(ResourceUtil.getColor("vivo_temp_update_cancel"));
            this.tempAccountLoginView.setClickable(true);
            this.otherAccountLoginView.setClickable(true);
            this.tempAccountLoginView.setTextColor(ResourceUtil.getColor("vivo_temp_update_cancel"));
            this.otherAccountLoginView.setTextColor(ResourceUtil.getColor("vivo_temp_update_cancel"));
            return;
        }
        // In-progress state: the countdown layout replaces the one-key entry, the box is unticked,
        // and the protocol and alternate-login views are made unclickable and recoloured.
        this.processLayout.setVisibility(View.VISIBLE);
        this.registerOneKeyLayout.setVisibility(View.GONE);
        this.protocolCheckBox.setClickable(false);
        this.protocolCheckBox.setChecked(false);
        this.readProtocolView.setClickable(false);
        this.readProtocolView.setTextColor(ResourceUtil.getColor("vivo_title_click_color"));
        this.tempAccountLoginView.setClickable(false);
        this.otherAccountLoginView.setClickable(false);
        this.tempAccountLoginView.setTextColor(ResourceUtil.getColor("vivo_channel_activity_desc_textcolor"));
        this.otherAccountLoginView.setTextColor(ResourceUtil.getColor("vivo_channel_activity_desc_textcolor"));
    }

    void dismissLoadingDialog() {
        if (this.loadingDialog != null && !this.hostActivity.isFinishing()) {
            this.loadingDialog.dismiss();
        }
    }

    /**
     * The return value is constant: false here, and true in markFinished.
     */
    boolean clearTmpFirstLogin() {
        this.tmpFirstLogin = false;
        return false;
    }

    boolean markFinished() {
        this.finished = true;
        return true;
    }

    /**
     * Each call queues one request two seconds later on the shared handler, and
     * RetryRequestRunnable drops it if outOfTime is set by then.
     */
    void postRetryRequest() {
        this.handler.postDelayed(this.retryRequestRunnable, 2000L);
    }

    /**
     * Polls the one-key login endpoint with the same clientuuid that the SMS carried.
     * LoginResponseParser builds the UserInfo, and TempLoginRequestCallback retries on failure or
     * continues on success.
     */
    void requestOneKeyLogin() {
        Map<String, String> params = new HashMap<>();
        params.put("clientuuid", this.smsUuid);
        UrlParamUtils.fillGameParams(this.hostActivity, this.packageName, params);
        NetRequest.request(this.hostActivity, Constants.ONE_KEY_LOGIN_URL, params, new TempLoginRequestCallback(this), new LoginResponseParser(this, this.hostActivity));
    }

    /**
     * Called by CountdownRunnable at timeout, after refreshProcessViews has restored the idle
     * layout.
     */
    void turnToOtherActivity() {
        LogUtil.d("LoginOneKeyActivity", new StringBuilder("turnToOtherActivity(),--------oldUser: ").append(this.oldUser).toString());
        this.rootLayout.setVisibility(View.INVISIBLE);
        if (this.oldUser) {
            Toast.makeText(this.hostActivity, ResourceUtil.getString("vivo_login_error_login_again"), Toast.LENGTH_SHORT).show();
            Map<String, String> param = new HashMap<>();
            param.put("requestNotAutoLogin", "true");
            JumpUtils.jumpTo(this.hostActivity, 2, this.packageName, param);
            // Only this branch finishes the host; the other branch leaves it running.
            this.hostActivity.finish();
            return;
        }
        Toast.makeText(this.hostActivity, ResourceUtil.getString("vivo_login_error_start_register"), Toast.LENGTH_SHORT).show();
        JumpUtils.jumpTo(this.hostActivity, 4, this.packageName, null);
    }
}
