/*
 * Drives the account-security screen. initView wires the password, security, phone and email rows
 * and requests account info, and onBind fills the rows from the client's UserInfo whenever the
 * account changes. The static helpers run verification: showInputDialog builds a dialog asking for
 * a password (stage 1) or a security answer (any other stage), and showDialog shows it.
 * verifyPassword or verifyAnswer closes the dialog, shows a loading dialog and posts the input.
 * These helpers share the dialog, its labels, the stage and the question index through the
 * presenter's fields.
 */
package com.vivo.assist;

import android.app.Activity;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrevex.apps.presenter.ViewPresenter;
import com.vivo.assist.hjrequest.AuthInfoRequest;
import com.vivo.sdkplugin.account.AccountChangeListener;
import com.vivo.sdkplugin.account.AccountListener;
import com.vivo.sdkplugin.account.AccountManager2;
import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.PasswordUtils;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.SdkUtils;
import com.vivo.unionsdk.UrlParamUtils;
import com.vivo.unionsdk.network.NetRequest;
import com.vivo.unionsdk.network.ResponseListener;
import com.vivo.unionsdk.network.ResponseParser;
import com.vivo.unionsdk.ui.CustomDialog;
import com.vivo.unionsdk.ui.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 账号安全界面
 */
public final class AccountSecurityPresenter extends ViewPresenter implements AccountListener, AccountChangeListener {

    /**
     * Host activity; it builds the dialogs and is the context for the verify requests, and its
     * finishing state decides whether dismissDialog dismisses.
     */
    Activity activity;

    /**
     * Client package whose account is shown; removal and change events for other packages are
     * ignored.
     */
    String packageName;

    private LinearLayout container;

    private TextView securityText;

    private View phoneItem;

    private TextView phoneText;

    private View emailItem;

    private TextView emailText;

    LoadingDialog loadingDialog;

    CustomDialog dialog;

    TextView dialogInfoText;

    TextView dialogErrorText;

    int mode = 1;

    // 1为输入密码 2为回答密保问题
    int stage = 1;

    /**
     * Set by onBind from whether the account has a non-empty phone number; emailBound follows the
     * same rule for the email.
     */
    boolean phoneBound = false;

    boolean emailBound = false;

    /**
     * Null when no account is known or after onAccountRemoved; then onBind leaves the rows
     * unchanged and the verify helpers send nothing.
     */
    UserInfo account;

    /**
     * Index into account.getSecurityQuestions() for the question being asked; it is shown
     * one-based, so index 0 appears as question 1.
     */
    int questionIndex = 0;

    private ResponseListener callback = new PersonalDataCallback(this);

    /**
     * Field initialisers run after super(view) returns, so this sees whatever context the base
     * constructor set; the same parser instance goes with every verify request.
     */
    ResponseParser requestCallback = new AccountSecurityResponseParser(this,
            context);

    public AccountSecurityPresenter(Activity context, View view,
            String packageName) {
        super(view);
        this.activity = context;
        this.packageName = packageName;
    }

    @Override
    protected final void initView(View view) {
        // The root view must be the LinearLayout that holds all four rows, since each row is
        // looked up inside it.
        container = (LinearLayout) view;
        account = AccountManager2.getInstance().getAccountByClient(packageName);

        View passwordItem = ResourceUtil.findView(
                "vivo_personal_common_item_password", container);
        ((TextView) ResourceUtil.findView("vivo_personal_common_item_title",
                passwordItem)).setText(ResourceUtil
                .getString("vivo_persional_item_password_title"));
        // Only the password and security rows get click listeners here; the phone and email rows
        // get theirs in onBind, and only when an account is present.
        passwordItem.setOnClickListener(new PasswordClickListener(this));

        View securityItem = ResourceUtil.findView(
                "vivo_personal_common_item_security", container);
        ((TextView) ResourceUtil.findView("vivo_personal_common_item_title",
                securityItem)).setText(ResourceUtil
                .getString("vivo_persional_item_security_title"));
        securityText = (TextView) ResourceUtil.findView(
                "vivo_personal_common_item_desc", securityItem);
        securityText.setVisibility(View.VISIBLE);
        securityItem.setOnClickListener(new SecurityClickListener(this));

        phoneItem = ResourceUtil.findView("vivo_personal_common_item_phone",
                container);
        ((TextView) ResourceUtil.findView("vivo_personal_common_item_title",
                phoneItem)).setText(ResourceUtil
                .getString("vivo_persional_item_phone_title"));
        phoneText = (TextView) ResourceUtil.findView(
                "vivo_personal_common_item_desc", phoneItem);
        phoneText.setVisibility(View.VISIBLE);

        emailItem = ResourceUtil.findView("vivo_personal_common_item_email",
                container);
        ((TextView) ResourceUtil.findView("vivo_personal_common_item_title",
                emailItem)).setText(ResourceUtil
                .getString("vivo_persional_item_email_title"));
        emailText = (TextView) ResourceUtil.findView(
                "vivo_personal_common_item_desc", emailItem);
        emailText.setVisibility(View.VISIBLE);

        // Without an account the info request still goes out, carrying only the parameters
        // fillGameParams adds.
        HashMap<String, String> param = new HashMap<String, String>();
        if (account != null) {
            param.put("openid", this.account.getOpenid());
            param.put("vivotoken", this.account.getVivoToken());
        }
        UrlParamUtils.fillGameParams(context, packageName, param);

        NetRequest.request(context, 1, Constants.ACCOUNT_INFO_URL,
                param, this.callback, new AuthInfoRequest(context));
    }

    /**
     * dialogErrorText is assigned only in showInputDialog, so this must not run before a dialog is
     * built; the error label is cleared even when the finishing activity prevents the dismiss.
     */
    final void dismissDialog() {
        if (this.dialog != null && !this.activity.isFinishing()) {
            this.dialog.dismiss();
        }
        this.dialogErrorText.setText("");
    }

    /**
     * Each call creates a new LoadingDialog and keeps only the latest, which is the one
     * dismissLoading closes.
     */
    final void showLoading() {
        this.loadingDialog = new LoadingDialog(this.activity);
        this.loadingDialog.setMessage(ResourceUtil
                .getString("vivo_loading_handle_message"));
        this.loadingDialog.show();
    }

    /**
     * The data argument is ignored; rows come from the account field. One or more security
     * questions show as settled, and a null or empty list as unfilled. An empty phone or email
     * shows the unbound label, and a bound email follows the bound label.
     */
    @Override
    protected final void onBind(Object data) {
        if (account != null) {
            ArrayList<String> securityQuestions = account.getSecurityQuestions();
            if (securityQuestions != null && securityQuestions.size() > 0) {
                securityText.setText(ResourceUtil
                        .getString("vivo_persional_item_settled"));
            } else {
                securityText.setText(ResourceUtil
                        .getString("vivo_persional_item_unfilled"));
            }

            String phone = account.getPhone();
            if (TextUtils.isEmpty(phone)) {
                phoneBound = false;
                phoneText.setText(ResourceUtil
                        .getString("vivo_persional_item_unbind"));
            } else {
                phoneBound = true;
                phoneText.setText(phone);
            }
            phoneItem.setOnClickListener(new PhoneClickListener(this));

            String email = account.getEmail();
            if (TextUtils.isEmpty(email)) {
                emailBound = false;
                emailText.setText(ResourceUtil
                        .getString("vivo_persional_item_unbind"));
            } else {
                emailBound = true;
                emailText.setText(ResourceUtil
                        .getString("vivo_persional_item_bind")
                        + email);
            }
            emailItem.setOnClickListener(new EmailClickListener(this));
        }
    }

    /**
     * Clears the account only for this screen's package and rebinds, after which onBind finds no
     * account and changes nothing.
     */
    @Override
    public void onAccountRemoved(String packageName) {
        if (!this.packageName.equals(packageName)) {
            return;
        }
        account = null;
        bind(null);
    }

    /**
     * Unlike the other two account callbacks, this does not compare the package argument; any
     * refresh re-reads the account for this screen's own package.
     */
    @Override
    public void onAccountRefreshed(String packageName) {
        // 刷新安全界面UI
        account = AccountManager2.getInstance().getAccountByClient(
                this.packageName);
        bind(null);
    }

    @Override
    public void onAccountChanged(String packageName, UserInfo user) {
        if (!this.packageName.equals(packageName)) {
            return;
        }
        account = user;
        bind(null);
    }

    // 创建输入框对话框：stage为1时输入密码，否则回答密保问题
    static void showInputDialog(AccountSecurityPresenter presenter) {
        // Every call builds a fresh dialog and replaces dialog, dialogInfoText and
        // dialogErrorText, so later helpers act on the newest dialog only. The input is masked in
        // both stages, answers included.
        presenter.dialog = new CustomDialog(presenter.activity);
        View view = presenter.dialog.inflateContentView("vivo_pwd_questions_dialog_layout");
        EditText input = (EditText) ResourceUtil.findView("dialog_input", view);
        input.setTransformationMethod(PasswordTransformationMethod.getInstance());
        ImageView pwdImage = (ImageView) ResourceUtil.findView("vivo_pwd_image", view);
        ImageView cleanButton = (ImageView) ResourceUtil.findView("clean_secret_btn", view);
        cleanButton.setOnClickListener(new ClearInputClickListener(presenter, input));
        TextView findPwdButton = (TextView) ResourceUtil.findView("vivo_find_pwd_btn", view);
        findPwdButton.setOnClickListener(new FindPasswordClickListener(presenter));
        View line = ResourceUtil.findView("vivo_pwd_por_line", view);
        presenter.dialogInfoText = (TextView) ResourceUtil.findView("dialog_info_label", view);
        presenter.dialogErrorText = (TextView) ResourceUtil.findView("dialog_error_label", view);
        input.addTextChangedListener(new InputTextWatcher(presenter, pwdImage, cleanButton, line));
        // Stage 1 offers the forgotten-password link with OK and Cancel and returns; any other
        // stage falls through to the answer layout, which hides the icon, divider and clear
        // button.
        if (presenter.stage == 1) {
            findPwdButton.setVisibility(View.VISIBLE);
            presenter.dialog.setTitleText(ResourceUtil.getString("vivo_input_pwd_title"));
            presenter.dialog.setPositiveButton(ResourceUtil.getString("vivo_ok_label"),
                    new PasswordConfirmListener(presenter, input));
            presenter.dialog.setNegativeButton(ResourceUtil.getString("vivo_cancel_label"),
                    new DialogCancelListener(presenter));
            return;
        }
        findPwdButton.setVisibility(View.GONE);
        pwdImage.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
        cleanButton.setVisibility(View.GONE);
        presenter.dialog.setTitleText(ResourceUtil.getString("vivo_input_answer_title"));
        // Needs a non-null account and questionIndex within the question list, or get() throws;
        // index 1, for example, is shown as number 2 with the second question's text.
        String tips = String.format(ResourceUtil.getString("vivo_question_pref_tips"),
                Integer.valueOf(presenter.questionIndex + 1),
                presenter.account.getSecurityQuestions().get(presenter.questionIndex));
        presenter.dialogInfoText.setText(tips);
        presenter.dialog.setPositiveButton(ResourceUtil.getString("vivo_ok_label"),
                new AnswerConfirmListener(presenter, input));
        presenter.dialog.setNeutralButton(ResourceUtil.getString("vivo_input_answer_next_btn"),
                new NextQuestionListener(presenter, input));
        presenter.dialog.setNegativeButton(ResourceUtil.getString("vivo_cancel_label"),
                new AnswerCancelListener(presenter, input));
    }

    /**
     * Must follow showInputDialog, which creates dialog and dialogInfoText; the question prompt in
     * the info label is made visible only when stage is 2.
     */
    static void showDialog(AccountSecurityPresenter presenter) {
        if (presenter.stage == 2) {
            presenter.dialogInfoText.setVisibility(View.VISIBLE);
        } else {
            presenter.dialogInfoText.setVisibility(View.GONE);
        }
        presenter.dialog.show();
    }

    static void showError(AccountSecurityPresenter presenter, String message) {
        presenter.dialogErrorText.setText(message);
        presenter.dialogErrorText.setVisibility(View.VISIBLE);
    }

    /**
     * Closes the dialog before the loading dialog appears; with no account it stops after that
     * close. The server gets the password through PasswordUtils.encode, while VerifyCallback keeps
     * the raw text.
     */
    static void verifyPassword(AccountSecurityPresenter presenter, String password) {
        presenter.dismissDialog();
        if (presenter.account != null) {
            presenter.showLoading();
            HashMap<String, String> param = new HashMap<String, String>();
            String uuid = SdkUtils.getUuid(presenter.account);
            // Here uuid is sent only when non-empty, whereas verifyAnswer always puts it.
            if (!TextUtils.isEmpty(uuid)) {
                param.put("uuid", uuid);
            }
            param.put("openid", presenter.account.getOpenid());
            param.put("e", "1");
            param.put("pwd", PasswordUtils.encode(password));
            UrlParamUtils.fillGameParams(presenter.activity, presenter.packageName, param);
            NetRequest.request(presenter.activity, 1, Constants.VERIFY_PASSWORD_URL, param,
                    new VerifyCallback(presenter, password), presenter.requestCallback);
        }
    }

    /**
     * Sends the question's text, not its index, taken with the same questionIndex the dialog
     * displayed; VerifyCallback gets null in place of a password.
     */
    static void verifyAnswer(AccountSecurityPresenter presenter, String answer) {
        presenter.dismissDialog();
        if (presenter.account != null) {
            presenter.showLoading();
            HashMap<String, String> param = new HashMap<String, String>();
            param.put("uuid", SdkUtils.getUuid(presenter.account));
            param.put("openid", presenter.account.getOpenid());
            param.put("question", presenter.account.getSecurityQuestions().get(presenter.questionIndex));
            param.put("answer", answer);
            UrlParamUtils.fillGameParams(presenter.activity, presenter.packageName, param);
            NetRequest.request(presenter.activity, 1, Constants.VERIFY_ANSWER_URL, param,
                    new VerifyCallback(presenter, null), presenter.requestCallback);
        }
    }

    static void dismissLoading(AccountSecurityPresenter presenter) {
        if (presenter.loadingDialog != null) {
            presenter.loadingDialog.dismiss();
        }
    }

}
