/*
 * Handles the reply to the secret-question list request. SecretQuestionRequest has already stored
 * the questions on the presenter while parsing, so onSuccess only reads that list and builds the
 * answer dialog for the question at questionIndex. onFailure clears the list, so the next pick of
 * the question way fetches it again.
 */
package com.vivo.sdkplugin.account.presenter;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.network.EntityResponse;
import com.vivo.unionsdk.network.ResponseListener;
import com.vivo.unionsdk.network.ResponseResult;
import com.vivo.unionsdk.track.ReportHelper;
import com.vivo.unionsdk.ui.CustomDialog;

final class SecretListCallback implements ResponseListener {
    /**
     * Passed on to SecretAnswerClickListener, which reads its openid and hands it to
     * SecretAnswerCallback.
     */
    final UserInfo account;
    final FindAccountPresenter presenter;

    SecretListCallback(FindAccountPresenter findAccountPresenter, UserInfo userInfo) {
        this.presenter = findAccountPresenter;
        this.account = userInfo;
    }

    @Override
    public final void onFailure(ResponseResult responseResult) {
        // Clearing the list makes FindWayDialogListener request the questions again next time.
        this.presenter.questions = null;
        Toast.makeText(this.presenter.activity, responseResult.getErrorMessage(), Toast.LENGTH_SHORT).show();
        if (this.presenter.loadingDialog != null && !this.presenter.activity.isFinishing()) {
            try {
                this.presenter.loadingDialog.dismiss();
            } catch (IllegalArgumentException e) {
            }
        }
        ReportHelper.report(this.presenter.context, "019",
                new StringBuilder("0*#*").append(responseResult.getErrorMessage()).toString(),
                this.presenter.appId, null);
    }

    @Override
    public final void onSuccess(EntityResponse entityResponse) {
        // A cancelled request returns before anything else, leaving the loading dialog to the key
        // listener that set the flag and already tried to dismiss it.
        if (this.presenter.cancelRequest) {
            LogUtil.d("FindAccountPresenter",
                    new StringBuilder("getSecretList() mCancelRequest:")
                            .append(this.presenter.cancelRequest).toString());
            return;
        }
        if (this.presenter.loadingDialog != null && !this.presenter.activity.isFinishing()) {
            try {
                this.presenter.loadingDialog.dismiss();
            } catch (IllegalArgumentException e) {
            }
        }
        // An empty list, for example when every entry lacked a question text, closes the loading
        // dialog and shows nothing else.
        if (this.presenter.questions == null || this.presenter.questions.size() == 0) {
            return;
        }
        CustomDialog customDialog = new CustomDialog(this.presenter.activity);
        View contentView = customDialog.setContentLayout("vivo_pwd_questions_dialog_layout");
        customDialog.setTitleText(ResourceUtil.getString("vivo_input_answer_title"));
        // Example: questionIndex 0 formats the tip with 1 and the first question.
        String tips = String.format(ResourceUtil.getString("vivo_question_pref_tips"),
                Integer.valueOf(this.presenter.questionIndex + 1), this.presenter.questions.get(this.presenter.questionIndex));
        TextView textView = (TextView) ResourceUtil.findView("dialog_info_label", contentView);
        EditText editText = (EditText) ResourceUtil.findView("dialog_input", contentView);
        // The error label is stored on the presenter so the answer listener and its callback can
        // write into it.
        this.presenter.errorLabel = (TextView) ResourceUtil.findView("dialog_error_label",
                contentView);
        textView.setVisibility(View.VISIBLE);
        textView.setText(tips);
        // Cancelling this dialog finishes the activity only when a preset account exists.
        customDialog.setOnCancelListener(new FindAccountCancelListener(this.presenter));
        customDialog.setPositiveButton(ResourceUtil.getString("vivo_ok_label"),
                new SecretAnswerClickListener(this.presenter, editText, customDialog,
                        this.account));
        customDialog.setNeutralButton(ResourceUtil.getString("vivo_input_answer_next_btn"),
                new QuestionClickListener(this.presenter, textView, editText));
        customDialog.setNegativeButton(ResourceUtil.getString("vivo_cancel_label"),
                new ResetDialogClickListener(this.presenter, customDialog));
        customDialog.show();
    }
}
