/*
 * On OK in the mail-sent confirmation, returns the trimmed account text to the calling activity
 * under the switchAccount extra and finishes.
 */
package com.vivo.sdkplugin.account.presenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class SwitchAccountOkListener implements View.OnClickListener {
    final SubAccountCallback callback;

    SwitchAccountOkListener(SubAccountCallback subAccountCallback) {
        this.callback = subAccountCallback;
    }

    @Override
    public final void onClick(View view) {
        String accountName = this.callback.presenter.accountInput.getEditableText().toString().trim();
        Intent intent = new Intent();
        intent.putExtra("switchAccount", accountName);
        // The account travels with RESULT_CANCELED, so a caller that checks only for RESULT_OK
        // will not see it.
        this.callback.presenter.activity.setResult(Activity.RESULT_CANCELED, intent);
        this.callback.presenter.activity.finish();
    }
}
