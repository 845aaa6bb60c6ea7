/*
 * Presents the account's security items (password, security questions, phone and email) and runs
 * password or security-answer checks against the server. initView finds the item views, attaches
 * listeners and sends a user-info request. bindData fills the items from the cached account; the
 * account listener methods rerun it when that account is refreshed, changed or removed. The static
 * helpers build and show a ConfirmDialog for a password or an answer, and send the check with a
 * loading dialog up. They also write errors into the dialog; initPasswordDialog must run before
 * dismissDialog, showPasswordDialog or showError, because those use infoLabel and errorLabel.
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
import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.sdkplugin.account.AccountManager2;
import com.vivo.sdkplugin.account.AccountUpdateListener;
import com.vivo.unionsdk.ApkUtil;
import com.vivo.unionsdk.PasswordUtils;
import com.vivo.unionsdk.ResourceUtils;
import com.vivo.unionsdk.UrlUtils;
import com.vivo.unionsdk.UrlUtils2;
import com.vivo.unionsdk.request.DataListener;
import com.vivo.unionsdk.request.RequestQueues;
import com.vivo.unionsdk.request.ResponseParser;
import com.vivo.unionsdk.ui.ConfirmDialog;
import com.vivo.unionsdk.ui.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;

public final class VerifyDialog extends ViewPresenter implements AccountChangeListener,
        AccountUpdateListener {
    /**
     * Used both as the AccountManager2 key and to filter account callbacks, which compare it with
     * the package name they receive.
     */
    String accountId;
    private LinearLayout container;
    private TextView securityStatusView;
    private View phoneItem;
    private TextView phoneValue;
    private View emailItem;
    private TextView emailValue;
    LoadingDialog loadingDialog;
    Activity activity;
    ConfirmDialog passwordDialog;
    TextView infoLabel;
    TextView errorLabel;
    int stage = 1;
    /**
     * 1 builds the password dialog; any other value builds the security-question dialog, and
     * showPasswordDialog shows the question label only for 2.
     */
    int verifyMode = 1;
    /**
     * Both bound flags are set by bindData from whether the phone number or email is empty.
     */
    boolean phoneBound = false;
    boolean emailBound = false;
    UserInfo account;
    /**
     * Index into the account's question list; it is read by both the tips text and the answer
     * request, so it must stay within that list.
     */
    int questionIndex = 0;
    /**
     * Receives the user-info response requested in initView.
     */
    private DataListener requestListener = new AccountRequestListener(this);
    /**
     * The same parser is passed with both the password and the answer requests.
     */
    ResponseParser answerCallback = new JsonMessageRequest(this, context);

    public VerifyDialog(Activity activity, View container, String accountId) {
        super(container);
        this.activity = activity;
        this.accountId = accountId;
    }


    @Override
    protected void initView(View dialogView) {
        container = (LinearLayout) dialogView;
        // The cached account is read here, before the server request; the response is handled by
        // requestListener.
        account = AccountManager2.getInstance().getAccount(accountId);

        // Every row uses the same common item layout, so title and description are found by the
        // same ids inside each row.
        View passwordLayout = ResourceUtils.getView("vivo_personal_common_item_password", (View) container);
        TextView nameLabel = (TextView) ResourceUtils.getView("vivo_personal_common_item_title",
                passwordLayout);
        nameLabel.setText(ResourceUtils.getString("vivo_persional_item_password_title"));
        passwordLayout.setOnClickListener(new AccountJumpListener(this));

        View securityLayout =
                ResourceUtils.getView("vivo_personal_common_item_security", (View) container);
        TextView securityLabel = (TextView) ResourceUtils.getView("vivo_personal_common_item_title",
                securityLayout);
        securityLabel.setText(ResourceUtils.getString("vivo_persional_item_security_title"));
        securityStatusView = (TextView) ResourceUtils.getView("vivo_personal_common_item_desc",
                securityLayout);
        securityStatusView.setVisibility(View.VISIBLE);
        securityLayout.setOnClickListener(new StateSelectListener(this));

        phoneItem = ResourceUtils.getView("vivo_personal_common_item_phone", (View) container);
        TextView phoneLabel =
                (TextView) ResourceUtils.getView("vivo_personal_common_item_title", phoneItem);
        phoneLabel.setText(ResourceUtils.getString("vivo_persional_item_phone_title"));
        phoneValue = (TextView) ResourceUtils.getView("vivo_personal_common_item_desc", phoneItem);
        phoneValue.setVisibility(View.VISIBLE);

        emailItem = ResourceUtils.getView("vivo_personal_common_item_email", (View) container);
        TextView emailLabel =
                (TextView) ResourceUtils.getView("vivo_personal_common_item_title", emailItem);
        emailLabel.setText(ResourceUtils.getString("vivo_persional_item_email_title"));
        emailValue = (TextView) ResourceUtils.getView("vivo_personal_common_item_desc", emailItem);
        emailValue.setVisibility(View.VISIBLE);

        // With no cached account, the request carries only the common parameters.
        HashMap<String, String> params = new HashMap<String, String>();
        if (account != null) {
            params.put("openid", account.getOpenId());
            params.put("vivotoken", account.getVivoToken());
        }
        UrlUtils.addCommonParams(context, accountId, params);
        RequestQueues.sendRequest(context, 1, UrlUtils2.showUserInfoUrl, params,
                requestListener, new AuthInfoRequest(context));
    }

    final void dismissDialog() {
        if (passwordDialog != null) {
            // The password dialog is not dismissed once the activity is finishing; errorLabel is
            // cleared in every case, so initPasswordDialog must have run first.
            if (!activity.isFinishing()) {
                passwordDialog.dismiss();
            }
        }
        errorLabel.setText("");
    }

    final void showLoadingDialog() {
        // A new LoadingDialog is made on each call and replaces the reference to any earlier one.
        loadingDialog = new LoadingDialog(activity);
        loadingDialog.setMessage(ResourceUtils.getString("vivo_loading_handle_message"));
        loadingDialog.show();
    }

    @Override
    public void onAccountRefreshed(String pkgName) {
        // A refresh reloads the account whatever package is passed, unlike the change and remove
        // callbacks, which ignore other packages.
        account = AccountManager2.getInstance().getAccount(accountId);
        bind(null);
    }

    @Override
    public void onAccountChanged(String pkgName, UserInfo accountInfo) {
        if (!accountId.equals(pkgName)) return;
        account = accountInfo;
        bind(null);
    }

    @Override
    public void onAccountRemoved(String pkgName) {
        if (!accountId.equals(pkgName)) return;
        account = null;
        bind(null);
    }

    @Override
    protected void bindData(Object data) {
        // With no account nothing is updated, so the rows keep their last text after
        // onAccountRemoved.
        if (account != null) {
            ArrayList quesitons = account.getQuestions();
            // Any question present shows the settled text; a null or empty list shows the unfilled
            // text.
            if (quesitons != null && quesitons.size() > 0) {
                securityStatusView.setText(ResourceUtils.getString("vivo_persional_item_settled"));
            } else {
                securityStatusView.setText(ResourceUtils.getString("vivo_persional_item_unfilled"));
            }

            String phoneNumber = account.getPhone();
            if (TextUtils.isEmpty(phoneNumber)) {
                phoneBound = false;
                phoneValue.setText(ResourceUtils.getString("vivo_persional_item_unbind"));
            } else {
                phoneBound = true;
                phoneValue.setText(phoneNumber);
            }
            // The phone and email rows only get click listeners once an account has been bound;
            // each bind replaces them.
            phoneItem.setOnClickListener(new SecretJumpListener(this));

            String email = account.getEmail();
            if (TextUtils.isEmpty(email)) {
                emailBound = false;
                emailValue.setText(ResourceUtils.getString("vivo_persional_item_unbind"));
            } else {
                emailBound = true;
                // The bound label is joined directly to the address, with no separator added here.
                emailValue.setText(ResourceUtils.getString("vivo_persional_item_bind") + email);
            }
            emailItem.setOnClickListener(new SecondJumpListener(this));
        }
    }

    // Builds the password dialog, or the security question dialog when verifyMode is not 1
    static void initPasswordDialog(VerifyDialog dialog) {
        // A new ConfirmDialog is built on every call, and infoLabel and errorLabel are repointed
        // to its views, so later helpers act on the newest dialog.
        dialog.passwordDialog = new ConfirmDialog(dialog.activity);
        View dialogView = dialog.passwordDialog.setContentLayout("vivo_pwd_questions_dialog_layout");
        EditText input = (EditText) ResourceUtils.getView("dialog_input", dialogView);
        // Input is masked in both modes, answers included.
        input.setTransformationMethod(PasswordTransformationMethod.getInstance());
        ImageView pwdImage = (ImageView) ResourceUtils.getView("vivo_pwd_image", dialogView);
        ImageView cleanButton = (ImageView) ResourceUtils.getView("clean_secret_btn", dialogView);
        cleanButton.setOnClickListener(new ClearInputListener(dialog, input));
        TextView findPwdButton = (TextView) ResourceUtils.getView("vivo_find_pwd_btn", dialogView);
        findPwdButton.setOnClickListener(new UserInfoJumpListener(dialog));
        View pwdLine = ResourceUtils.getView("vivo_pwd_por_line", dialogView);
        dialog.infoLabel = (TextView) ResourceUtils.getView("dialog_info_label", dialogView);
        dialog.errorLabel = (TextView) ResourceUtils.getView("dialog_error_label", dialogView);
        // The watcher gets the image, clear button and divider so it can update them as text
        // changes; answer mode hides all three below.
        input.addTextChangedListener(new InputStateWatcher(dialog, pwdImage, cleanButton, pwdLine));
        if (dialog.verifyMode == 1) {
            findPwdButton.setVisibility(View.VISIBLE);
            dialog.passwordDialog.setTitleText(ResourceUtils.getString("vivo_input_pwd_title"));
            dialog.passwordDialog.setPositiveButton(ResourceUtils.getString("vivo_ok_label"),
                    new PasswordSubmitListener(dialog, input));
            dialog.passwordDialog.setNegativeButton(ResourceUtils.getString("vivo_cancel_label"),
                    new PasswordCancelListener(dialog));
            // Password mode stops here with two buttons; answer mode goes on to add a third,
            // neutral button.
            return;
        }
        findPwdButton.setVisibility(View.GONE);
        pwdImage.setVisibility(View.GONE);
        pwdLine.setVisibility(View.GONE);
        cleanButton.setVisibility(View.GONE);
        dialog.passwordDialog.setTitleText(ResourceUtils.getString("vivo_input_answer_title"));
        // Formats a 1-based number with the question text: questionIndex 0 and questions ["q0",
        // ...] give 1 and "q0". account must be non-null and questionIndex within its questions.
        String tips = String.format(ResourceUtils.getString("vivo_question_pref_tips"),
                Integer.valueOf(dialog.questionIndex + 1),
                dialog.account.getQuestions().get(dialog.questionIndex));
        dialog.infoLabel.setText(tips);
        dialog.passwordDialog.setPositiveButton(ResourceUtils.getString("vivo_ok_label"),
                new AnswerSubmitListener(dialog, input));
        dialog.passwordDialog.setNeutralButton(ResourceUtils.getString("vivo_input_answer_next_btn"),
                new NextQuestionListener(dialog, input));
        dialog.passwordDialog.setNegativeButton(ResourceUtils.getString("vivo_cancel_label"),
                new DismissResetListener(dialog, input));
    }

    static void showPasswordDialog(VerifyDialog dialog) {
        if (dialog.verifyMode == 2) {
            dialog.infoLabel.setVisibility(View.VISIBLE);
        } else {
            dialog.infoLabel.setVisibility(View.GONE);
        }
        dialog.passwordDialog.show();
    }

    static void showError(VerifyDialog dialog, String message) {
        // Needs errorLabel from initPasswordDialog; it stays visible until dismissDialog clears
        // its text.
        dialog.errorLabel.setText(message);
        dialog.errorLabel.setVisibility(View.VISIBLE);
    }

    static void verifyPassword(VerifyDialog dialog, String password) {
        // The entry dialog is dismissed and its error cleared first; with no account nothing is
        // sent and no loading dialog appears.
        dialog.dismissDialog();
        if (dialog.account != null) {
            dialog.showLoadingDialog();
            HashMap params = new HashMap<>();
            String uuid = ApkUtil.getUuid(dialog.account);
            // uuid is added only when non-empty, while verifyAnswer always puts it.
            if (!TextUtils.isEmpty(uuid)) {
                params.put("uuid", uuid);
            }
            params.put("openid", dialog.account.getOpenId());
            params.put("e", "1");
            // The password is sent in the form returned by PasswordUtils.encode, together with "e"
            // set to "1".
            params.put("pwd", PasswordUtils.encode(password));
            UrlUtils.addCommonParams(dialog.activity, dialog.accountId, params);
            RequestQueues.sendRequest(dialog.activity, 1, UrlUtils2.verifyPasswordUrl, params,
                    new VerifyResultCallback(dialog, password), dialog.answerCallback);
        }
    }

    static void verifyAnswer(VerifyDialog dialog, String answer) {
        dialog.dismissDialog();
        if (dialog.account != null) {
            dialog.showLoadingDialog();
            HashMap params = new HashMap<>();
            params.put("uuid", ApkUtil.getUuid(dialog.account));
            params.put("openid", dialog.account.getOpenId());
            params.put("question", dialog.account.getQuestions().get(dialog.questionIndex));
            params.put("answer", answer);
            UrlUtils.addCommonParams(dialog.activity, dialog.accountId, params);
            RequestQueues.sendRequest(dialog.activity, 1, UrlUtils2.verifyAnswerUrl, params,
                    new VerifyResultCallback(dialog, null), dialog.answerCallback);
        }
    }

    static void dismissLoadingDialog(VerifyDialog dialog) {
        // Only the most recently created loading dialog is dismissed, and nothing happens if none
        // was created.
        if (dialog.loadingDialog != null) {
            dialog.loadingDialog.dismiss();
        }
    }
}
