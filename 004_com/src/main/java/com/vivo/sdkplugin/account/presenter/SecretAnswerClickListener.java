/*
 * Sends the answer typed into a secret-question dialog for verification. It checks the input, then
 * posts the uuid, openid, current question and answer. SecretAnswerCallback handles the reply, and
 * the presenter's accountRequest parses it.
 */
package com.vivo.sdkplugin.account.presenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.UrlParamUtils;
import com.vivo.unionsdk.network.NetRequest;
import com.vivo.unionsdk.ui.CustomDialog;

import java.util.HashMap;

final class SecretAnswerClickListener implements View.OnClickListener {
    final EditText answerInput;
    final CustomDialog dialog;
    final UserInfo account;
    final FindAccountPresenter presenter;

    SecretAnswerClickListener(FindAccountPresenter findAccountPresenter,
            EditText editText, CustomDialog customDialog, UserInfo userInfo) {
        this.presenter = findAccountPresenter;
        this.answerInput = editText;
        this.dialog = customDialog;
        this.account = userInfo;
    }

    @Override
    public final void onClick(View view) {
        String answer = this.answerInput.getEditableText().toString().trim();
        // Input made only of spaces counts as empty after trim; the error goes to the dialog's
        // label and nothing is sent.
        if (TextUtils.isEmpty(answer)) {
            this.presenter.errorLabel.setText(ResourceUtil.getString("vivo_question_answer_empty_wrong"));
            this.presenter.errorLabel.setVisibility(View.VISIBLE);
            return;
        }
        // Nothing is sent when no questions are loaded, which can happen after
        // SecretListCallback.onFailure has cleared the list.
        if (this.presenter.questions != null && this.presenter.questions.size() != 0) {
            this.presenter.showLoadingDialog();
            HashMap hashMap = new HashMap();
            hashMap.put("uuid", this.presenter.uuid);
            hashMap.put("openid", this.account.getOpenId());
            // The question text sent is the one at questionIndex, matching the question shown in
            // the dialog tip.
            hashMap.put("question", this.presenter.questions.get(this.presenter.questionIndex));
            hashMap.put("answer", answer);
            UrlParamUtils.fillGameParams(this.presenter.activity, this.presenter.appId, hashMap);
            NetRequest.request(this.presenter.activity, 1, Constants.URL_VERIFY_ANSWER,
                    hashMap, new SecretAnswerCallback(this.presenter, this.dialog,
                            this.account), this.presenter.accountRequest);
        }
    }
}
