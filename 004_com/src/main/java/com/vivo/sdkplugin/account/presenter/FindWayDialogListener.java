/*
 * Acts on the recovery way picked in the FindWayDialog, reaching the FindAccountPresenter through
 * the FindWayCallback that created it. The phone choice hands a UserInfo to the presenter's verify
 * listener. The email choice requests a recovery mail, whose reply SubAccountCallback handles. The
 * question choice either reuses questions already loaded or fetches them first, and both branches
 * lead to the same answer dialog. Each choice is reported with its own code.
 */
package com.vivo.sdkplugin.account.presenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.sdkplugin.account.view.FindWayListener;
import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.UrlParamUtils;
import com.vivo.unionsdk.network.NetRequest;
import com.vivo.unionsdk.track.ReportHelper;
import com.vivo.unionsdk.ui.CustomDialog;

import java.util.HashMap;

final class FindWayDialogListener implements FindWayListener {
    /**
     * Phone number returned by the find-way request, not the typed account name.
     */
    final String account;
    final FindWayCallback presenter;

    FindWayDialogListener(FindWayCallback findWayCallback, String account) {
        this.presenter = findWayCallback;
        this.account = account;
    }

    @Override
    public final void onFindByPhone() {
        // Without a listener the phone choice does nothing, not even the report.
        if (this.presenter.presenter.listener != null) {
            UserInfo userInfo = new UserInfo();
            userInfo.setUserName(this.account);
            userInfo.setUuid(this.presenter.presenter.uuid);
            this.presenter.presenter.listener.onVerifyByPhone(userInfo);
            ReportHelper.report(this.presenter.presenter.context, "020", "16",
                    this.presenter.presenter.appId, null);
        }
    }

    @Override
    public final void onFindByEmail() {
        // Opening the loading dialog also resets cancelRequest; SendEmailRequest parses the reply
        // and SubAccountCallback shows the result.
        this.presenter.presenter.showLoadingDialog();
        HashMap hashMap = new HashMap();
        hashMap.put("uuid", this.presenter.presenter.uuid);
        UrlParamUtils.fillGameParams(this.presenter.presenter.activity,
                this.presenter.presenter.appId, hashMap);
        NetRequest.request(this.presenter.presenter.activity, 1, Constants.URL_SEND_EMAIL,
                hashMap, new SubAccountCallback(this.presenter.presenter),
                new SendEmailRequest(this.presenter.presenter, this.presenter.presenter.activity));
        ReportHelper.report(this.presenter.presenter.context, "020", "9",
                this.presenter.presenter.appId, null);
    }

    @Override
    public final void onFindByQuestion() {
        UserInfo userInfo = new UserInfo();
        // User name precedence is the email from the find-way reply, then the phone number, then
        // the typed account; with no email and no phone number the name is the typed account.
        if (!TextUtils.isEmpty(this.presenter.presenter.email)) {
            userInfo.setUserName(this.presenter.presenter.email);
        } else if (TextUtils.isEmpty(this.account)) {
            userInfo.setUserName(this.presenter.account);
        } else {
            userInfo.setUserName(this.account);
        }
        userInfo.setUuid(this.presenter.presenter.uuid);
        // Questions are fetched only when none are cached; SecretQuestionRequest stores them on
        // the presenter and SecretListCallback builds the answer dialog.
        if (this.presenter.presenter.questions == null
                || this.presenter.presenter.questions.size() <= 0) {
            this.presenter.presenter.showLoadingDialog();
            HashMap hashMap = new HashMap();
            hashMap.put("uuid", this.presenter.presenter.uuid);
            // Only the user name and uuid have been set on this UserInfo before its openid is
            // read.
            hashMap.put("openid", userInfo.getOpenId());
            UrlParamUtils.fillGameParams(this.presenter.presenter.activity,
                    this.presenter.presenter.appId, hashMap);
            NetRequest.request(this.presenter.presenter.activity, 1, Constants.URL_SECRET_QUESTIONS,
                    hashMap, new SecretListCallback(this.presenter.presenter, userInfo),
                    new SecretQuestionRequest(this.presenter.presenter,
                            this.presenter.presenter.activity));
        } else {
            // This builds the same dialog as SecretListCallback.onSuccess, so a change to one has
            // to be repeated in the other.
            CustomDialog customDialog = new CustomDialog(this.presenter.presenter.activity);
            View contentView = customDialog.setContentLayout("vivo_pwd_questions_dialog_layout");
            customDialog.setTitleText(ResourceUtil.getString("vivo_input_answer_title"));
            // With questionIndex 0, the tip shows number 1 and the first question.
            String tips = String.format(ResourceUtil.getString("vivo_question_pref_tips"),
                    new Object[] { Integer.valueOf(this.presenter.presenter.questionIndex + 1),
                            this.presenter.presenter.questions.get(this.presenter.presenter.questionIndex) });
            TextView textView = (TextView) ResourceUtil.findView("dialog_info_label", contentView);
            EditText editText = (EditText) ResourceUtil.findView("dialog_input", contentView);
            // The error label is stored on the presenter so that SecretAnswerClickListener and
            // SecretAnswerCallback can write into this dialog.
            this.presenter.presenter.errorLabel = (TextView) ResourceUtil
                    .findView("dialog_error_label", contentView);
            textView.setVisibility(View.VISIBLE);
            textView.setText(tips);
            customDialog.setOnCancelListener(new FindAccountCancelListener(this.presenter.presenter));
            customDialog.setPositiveButton(ResourceUtil.getString("vivo_ok_label"),
                    new SecretAnswerClickListener(this.presenter.presenter,
                            editText, customDialog, userInfo));
            customDialog.setNeutralButton(ResourceUtil.getString("vivo_input_answer_next_btn"),
                    new QuestionClickListener(this.presenter.presenter, textView, editText));
            customDialog.setNegativeButton(ResourceUtil.getString("vivo_cancel_label"),
                    new ResetDialogClickListener(this.presenter.presenter, customDialog));
            customDialog.show();
        }
        // Reported whether the questions were cached or fetched.
        ReportHelper.report(this.presenter.presenter.context, "020", "12",
                this.presenter.presenter.appId, null);
    }
}
