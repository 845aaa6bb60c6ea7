package com.vivo.assist;

import android.view.View;
import android.widget.EditText;

final class DismissResetListener implements View.OnClickListener {
    final EditText input;
    final VerifyDialog owner;

    DismissResetListener(VerifyDialog owner, EditText input) {
        this.owner = owner;
        this.input = input;
    }

    @Override
    public final void onClick(View v) {
        // Resetting to 0 makes the next display start from the first question.
        owner.questionIndex = 0;
        owner.passwordDialog.dismiss();
        owner.errorLabel.setVisibility(View.GONE);
        input.setText("");
    }
}
