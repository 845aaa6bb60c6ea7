package com.vivo.assist;

import android.view.View;
import android.widget.EditText;

final class ClearInputListener implements View.OnClickListener {
    final EditText input;
    final VerifyDialog owner;

    ClearInputListener(VerifyDialog owner, EditText input) {
        this.owner = owner;
        this.input = input;
    }

    @Override
    public final void onClick(View v) {
        // Empties the field and leaves all other dialog state unchanged.
        input.setText("");
    }
}
