package com.vivo.assist;

import android.view.View;
import android.widget.EditText;

import com.vivo.unionsdk.ResourceUtils;

final class NextQuestionListener implements View.OnClickListener {
    final EditText input;
    final VerifyDialog owner;

    NextQuestionListener(VerifyDialog owner, EditText input) {
        this.owner = owner;
        this.input = input;
    }

    @Override
    public final void onClick(View v) {
        owner.questionIndex++;
        // With three questions, index 2 becomes 3, which is above size - 1 = 2, so it resets to 0.
        // The displayed number is index + 1.
        owner.questionIndex = owner.questionIndex > owner.account.getQuestions().size() - 1 ? 0 : owner.questionIndex;
        String question = String.format(ResourceUtils.getString("vivo_question_pref_tips"), 
                owner.questionIndex + 1, 
                owner.account.getQuestions().get(owner.questionIndex));
        owner.infoLabel.setText(question);
        owner.errorLabel.setVisibility(View.GONE);
        input.setText("");
    }
}
