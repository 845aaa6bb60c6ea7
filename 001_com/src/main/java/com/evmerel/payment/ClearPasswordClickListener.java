/*
 * Click handler that empties the activity's card password field through the JCardActivity
 * reference it holds.
 */
package com.evmerel.payment;

import android.view.View;

final class ClearPasswordClickListener implements View.OnClickListener {
    private JCardActivity activity;

    ClearPasswordClickListener(JCardActivity activity){
        this.activity=activity;
    }

    @Override
    public final void onClick(View v) {
        activity.cardPasswdEdit.setText("");
    }
}
