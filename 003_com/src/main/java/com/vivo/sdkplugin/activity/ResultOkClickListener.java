/*
 * Dialog button handler that ends CommitUserContactActivity with RESULT_OK.
 */
package com.vivo.sdkplugin.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class ResultOkClickListener implements OnClickListener {
	private CommitUserContactActivity activity;

    ResultOkClickListener(CommitUserContactActivity commitusercontactactivity) {
		super();
		activity = commitusercontactactivity;
	}

    public final void onClick(DialogInterface dialog, int which) {
        // The result is set before finish so the launching activity receives RESULT_OK.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

}
