/*
 * Drives an activity's login form. initView wires the inputs and buttons, and login fills the form
 * and shows it. Every login started here, whether from the form, as a guest, as a retry, or from
 * an account returned through an Intent, goes through AccountUtils with the shared
 * subAccountCallback. A success stores the account in userInfo; a guest success first shows a
 * one-second dialog, and any other success calls finishLogin at once, which hands the account to
 * AccountManager2 and finishes the activity. A failure dismisses the loading views and shows the
 * form again with its retry button.
 */
package com.vivo.sdkplugin.account.presenter;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrevex.apps.base.BasePresenter;
import com.vivo.sdkplugin.account.AccountManager2;
import com.vivo.sdkplugin.account.AccountUtils;
import com.vivo.sdkplugin.account.LoginCallback2;
import com.vivo.sdkplugin.account.LoginProgressListener;
import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.ui.LoadingDialog;
import com.vivo.unionsdk.ui.ProgressView;
import com.vivo.unionsdk.track.ReportHelper;

import java.util.ArrayList;

/**
 * 默认登录: the login form (account and password, guest login, register, find password and help). A login
 * from the form runs AccountUtils; its end logs the account in for the game and closes the page.
 */
public final class DefaultLoginPresenter extends BasePresenter {
    Activity activity;
    String appId;
    EditText accountInput;
    EditText passwordInput;
    ImageView clearAccountBtn;
    ImageView clearSecretBtn;
    ImageView pwdImage;
    ImageView userImage;
    View retryBtn;
    UserInfo userInfo;
    PopupWindow findQuesPopup;
    /**
     * Holds the forceLogin flag given to login(); every AccountUtils login started here receives
     * it.
     */
    boolean firstLogin;
    /**
     * Set as each login starts, so the success log can report the elapsed milliseconds.
     */
    long loginStartTime;
    /**
     * Set by startTempLogin. While it is true, a success shows the guest dialog first, and
     * retryLogin repeats the guest login instead of the form login.
     */
    boolean tempLoginClicked;
    private final ProgressView progressView;
    /**
     * Created on first use by showLoadingDialog and reused for every later message.
     */
    private LoadingDialog loadingDialog;

    /** A login that stops for verification shows the form again; the verification page takes over. */
    LoginProgressListener loginStateCallback = new LoginProgressListener() {
        @Override
        public void onLoginProgressEnd() {
            showForm();
        }
    };

    /** The end of every login from this form. */
    LoginCallback2 subAccountCallback = new LoginCallback2() {
        @Override
        public void onLoginSuccess(UserInfo user, ArrayList<UserInfo> accounts) {
            // Elapsed time since the login began: a login started at 1000 ms that succeeds at 1850
            // ms logs 850 ms.
            LogUtil.info("DefaultLoginPresenter", "login success in " + (System.currentTimeMillis() - loginStartTime) + " ms");
            // Kept so that finishLogin hands this account to AccountManager2.
            userInfo = user;
            if (tempLoginClicked) {
                // Must run before the runnable is built, because showLoadingDialog creates
                // loadingDialog on first use and that dialog is passed along.
                showLoadingDialog(ResourceUtil.getString("vivo_temp_login_text"));
                // The guest text stays on screen for 1000 ms before TempLoginDialogRunnable runs
                // with this presenter and the dialog.
                new Handler().postDelayed(new TempLoginDialogRunnable(DefaultLoginPresenter.this, loadingDialog), 1000);
            } else {
                finishLogin();
            }
        }

        @Override
        public void onLoginFailed(String message, UserInfo user) {
            // Brings the form back and dismisses both progress views; the retry button stays
            // visible until the next showLoadingDialog hides it.
            showForm();
            retryBtn.setVisibility(View.VISIBLE);
            // A null or empty message, such as the one notifySubAccountCallback passes, shows no
            // toast.
            if (!TextUtils.isEmpty(message)) {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        }
    };

    public DefaultLoginPresenter(Activity activity, String appId, View view, ProgressView progressView) {
        super(view);
        this.activity = activity;
        this.appId = appId;
        this.progressView = progressView;
    }

    @Override
    protected void initView(View v) {
        // The form stays hidden until login() chooses it.
        rootView.setVisibility(View.INVISIBLE);
        accountInput = (EditText) findViewByName("account_num_input");
        passwordInput = (EditText) findViewByName("account_password_input");
        userImage = (ImageView) findViewByName("vivo_user_image");
        pwdImage = (ImageView) findViewByName("vivo_pwd_image");
        clearAccountBtn = (ImageView) findViewByName("clean_account_btn");
        clearSecretBtn = (ImageView) findViewByName("clean_secret_btn");
        retryBtn = findViewByName("vivo_login_retry_btn");
        accountInput.addTextChangedListener(new AccountNameWatcher(this));
        passwordInput.addTextChangedListener(new PasswordWatcher(this));
        clearAccountBtn.setOnClickListener(new ClearBothInputsClickListener(this));
        clearSecretBtn.setOnClickListener(new ClearInputClickListener(this));
        retryBtn.setOnClickListener(new RetryClickListener(this));
        findViewByName("account_login").setOnClickListener(new LoginClickListener(this));
        findViewByName("temp_account_login").setOnClickListener(new CancelClickListener(this));
        findViewByName("account_registe").setOnClickListener(new AgreementClickListener(this));
        findViewByName("vivo_for_pwd_btn").setOnClickListener(new JumpClickListener(this));
        TextView feedback = new TextView(activity);
        feedback.setText(ResourceUtil.getString("vivo_login_feedback"));
        feedback.setOnClickListener(new JumpDismissClickListener(this));
        // Built once here and reused: each click of the find-question button shows it below that
        // button.
        findQuesPopup = new PopupWindow(feedback, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        findViewByName("vivo_find_ques_btn").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View button) {
                findQuesPopup.showAsDropDown(button);
            }
        });
    }

    /** Shows the form, filled with the account's name and password when one is given. */
    public void login(UserInfo user, boolean forceLogin) {
        this.userInfo = user;
        // Kept so that every later login from this page passes the same flag.
        this.firstLogin = forceLogin;
        if (user != null) {
            // The user name is preferred; an account without one (unset fields read as "") falls
            // back to its name. A null user leaves both inputs unchanged.
            accountInput.setText(TextUtils.isEmpty(user.getUserName()) ? user.getName() : user.getUserName());
            passwordInput.setText(user.getPassword());
        }
        showForm();
    }

    void showForm() {
        // Either progress view may be absent: progressView can be null from the constructor, and
        // loadingDialog exists only after showLoadingDialog.
        if (progressView != null) {
            progressView.dismiss();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        rootView.setVisibility(View.VISIBLE);
    }

    void showLoadingDialog(String message) {
        // Hidden while a login runs; onLoginFailed shows it again.
        retryBtn.setVisibility(View.GONE);
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }
        // A null or empty message falls back to the generic logging-in string.
        loadingDialog.setMessage(TextUtils.isEmpty(message) ? ResourceUtil.getString("vivo_logining_message") : message);
        loadingDialog.show();
    }

    /** The account that logged in is the game's now; the page closes. */
    public void finishLogin() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // The manager receives the account before the activity is finished.
        AccountManager2.getInstance().updateAccountAndLogin(appId, userInfo);
        activity.finish();
    }

    /** An account handed back by a page this one opened (phone binding): it is logged in. */
    public void loginFromIntent(Intent intent) {
        // A missing string extra is passed on as null, which org.json's put treats as removing the
        // field, so that field reads as "". A missing visitor flag is false.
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
        account.setPwd(intent.getStringExtra("pwd"));
        account.setNickname(intent.getStringExtra("nickname"));
        // The dialog is shown and the start time recorded before login2, so its callbacks can
        // dismiss the one and measure from the other.
        showLoadingDialog(null);
        loginStartTime = System.currentTimeMillis();
        AccountUtils.login2(activity, appId, account, loginStateCallback, subAccountCallback, firstLogin);
    }

    /** The page this one opened was left without an account: the login it waited for ends. */
    public void notifySubAccountCallback() {
        // Ends the wait as a failure with no message: the form and retry button come back, and no
        // toast is shown.
        subAccountCallback.onLoginFailed(null, userInfo);
    }

    /** When the page closes: event "002", "1" when the form was showing, else "0". */
    public void reportLoginShown() {
        // Reads the form's visibility at the moment of the call, so the value depends on whether a
        // login had hidden the form.
        ReportHelper.report(activity, "002", rootView.getVisibility() == View.VISIBLE ? "1" : "0", appId, null);
    }

    /** Runs the last kind of login again: a guest login, or the form's account and password. */
    void retryLogin() {
        if (tempLoginClicked) {
            startTempLogin();
        } else {
            // Runs the form login again through a new LoginClickListener, with rootView passed as
            // the clicked view.
            new LoginClickListener(this).onClick(rootView);
        }
    }

    void startTempLogin() {
        showLoadingDialog(null);
        // The form is hidden while the guest login runs; a failure brings it back through
        // onLoginFailed.
        rootView.setVisibility(View.INVISIBLE);
        loginStartTime = System.currentTimeMillis();
        // Set before tempLogin2 is called, so that a success, even one delivered at once, sees the
        // flag and shows the guest dialog.
        tempLoginClicked = true;
        // No progress listener is passed for a guest login, unlike login2 in loginFromIntent.
        AccountUtils.tempLogin2(activity, appId, subAccountCallback, null, firstLogin);
    }
}
