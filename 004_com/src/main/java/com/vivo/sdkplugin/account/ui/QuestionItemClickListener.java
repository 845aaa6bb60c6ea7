/*
 * Applies a question picked in the dialog to the row named by the page's activeIndex, then
 * refreshes the confirm button and closes the dialog.
 */
package com.vivo.sdkplugin.account.ui;

import android.view.View;
import android.widget.AdapterView;

import com.vivo.unionsdk.LogUtil;

final class QuestionItemClickListener implements AdapterView.OnItemClickListener {

    final BindQuestionsPage page;

    QuestionItemClickListener(BindQuestionsPage bindQuestionsPage) {
        this.page = bindQuestionsPage;
    }

    public final void onItemClick(AdapterView parent, View view, int which, long id) {
        // which indexes unansweredQuestions, the list the adapter was last given in
        // showQuestionDialog.
        String selectedQestion = (String) page.unansweredQuestions.get(which);
        LogUtil.debug("BindQuestionsActivity", "onItemClick()," + "-- - which:" + which + " selectedQestion: " + selectedQestion);
        if (page.activeIndex == 1) {
            // Clearing the answer removes any placeholder, so buildAnswersJson no longer skips
            // this row as unchanged.
            page.answer1Input.setText("");
            page.selectedMap.put("key_questions" + 1, selectedQestion);
            page.question1Input.setText(selectedQestion);
            page.answer1Input.requestFocus();
            page.answer1Input.setSelection(page.answer1Input.length());
        } else if (page.activeIndex == 2) {
            page.answer2Input.setText("");
            page.selectedMap.put("key_questions" + 2, selectedQestion);
            page.question2Input.setText(selectedQestion);
            page.answer2Input.requestFocus();
            page.answer2Input.setSelection(page.answer2Input.length());
        } else if (page.activeIndex == 3) {
            page.answer3Input.setText("");
            page.selectedMap.put("key_questions" + 3, selectedQestion);
            page.question3Input.setText(selectedQestion);
            page.answer3Input.requestFocus();
            page.answer3Input.setSelection(page.answer3Input.length());
        }
        // Runs for any activeIndex, so an index outside 1 to 3 still refreshes confirm and closes
        // the dialog.
        page.updateConfirmButton();
        page.questionDialog.dismiss();
    }
}
