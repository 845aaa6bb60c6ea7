/*
 * On a button of the current question dialog, decides whether the FindPasswordActivity flow offers
 * another question or starts the set over. Either way, dialog 4 opens next.
 */
package com.vivo.sdkplugin.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;

/**
 * Chooses between nextQuestion and restartQuestions based on the question count, then shows dialog 4
 * with type 3 either way.
 */
final class QuestionNumDialogListener
  implements DialogInterface.OnClickListener
{
  private FindPasswordActivity activity;

  QuestionNumDialogListener(FindPasswordActivity paramFindPasswordActivity)
  {
    this.activity = paramFindPasswordActivity;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    Bundle localBundle = new Bundle();
    Log.d("FindPasswordActivity", "question_num=" + this.activity.questionId + ", bbkAccountManager.getQuestionNum(questions)=" + this.activity.accountManager.getQuestionNum(this.activity.questionType));
    // Another question is offered while questionId is below 3 and below the count accountManager
    // reports for questionType. For example, questionId 2 with 4 questions moves on, while
    // questionId 3, or 2 with only 2 questions, restarts.
    if ((this.activity.questionId < 3) && (this.activity.questionId < this.activity.accountManager.getQuestionNum(this.activity.questionType)))
    {
      FindPasswordActivity.nextQuestion(this.activity);
      localBundle.putInt("type", 3);
      FindPasswordActivity.showQuestionDialog(this.activity, 4, localBundle);
    }
    else
    {
      FindPasswordActivity.restartQuestions(this.activity);
      localBundle.putInt("type", 3);
      FindPasswordActivity.showQuestionDialog(this.activity, 4, localBundle);
    }
    paramDialogInterface.dismiss();
  }
}
