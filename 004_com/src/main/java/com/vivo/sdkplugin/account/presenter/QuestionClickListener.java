/*
 * Moves to the next security question of FindAccountPresenter on click, wrapping to the first,
 * shows it in tipView, hides the error label and clears the answer input.
 */
package com.vivo.sdkplugin.account.presenter;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.vivo.unionsdk.ResourceUtil;

/* 密保问题切换点击监听 */
final class QuestionClickListener implements View.OnClickListener {
    QuestionClickListener(FindAccountPresenter p, TextView tv, EditText et) {
        this.presenter = p;
        this.tipView = tv;
        this.answerInput = et;
    }

    @Override
    public void onClick(final View v) {
        // questions must not be empty, since get is called on the computed index.
        int length = presenter.questions.size();
        presenter.questionIndex++;
        // Index wraps: with 3 questions, index 2 becomes 3 and then 0. The tip gets the 1-based
        // number, so index 0 is shown as question 1.
        presenter.questionIndex = presenter.questionIndex > length - 1 ? 0 : presenter.questionIndex;
        String question = (String) presenter.questions.get(presenter.questionIndex);
        String tip = String.format(ResourceUtil.getString("vivo_question_pref_tips"),
                presenter.questionIndex + 1, question);
        this.tipView.setText(tip);
        presenter.errorLabel.setVisibility(View.GONE);
        this.answerInput.setText("");
    }

    private final FindAccountPresenter presenter;

    final TextView tipView;

    final EditText answerInput;

}
