package com.vivo.assist;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.vivo.unionsdk.ResourceUtils;

final class AnswerSubmitListener implements View.OnClickListener {
    final EditText input;
    final VerifyDialog owner;

    AnswerSubmitListener(VerifyDialog owner, EditText input) {
        this.owner = owner;
        this.input = input;
    }

    @Override
    public final void onClick(View v) {
        String answer = ((Object) input.getEditableText()).toString().trim();
        // Whitespace-only input trims to an empty string, so it is rejected here and verifyAnswer
        // never receives it.
        if (TextUtils.isEmpty(answer)) {
            VerifyDialog.showError(owner, ResourceUtils.getString("vivo_question_answer_empty_wrong"));
            return;
        }
        VerifyDialog.verifyAnswer(owner, answer);
    }
}
