/*
 * Click handler that finishes its activity, with no result set.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class FinishActivityClickListener implements OnClickListener {
	private CommitUserContactActivity activity;

    FinishActivityClickListener(CommitUserContactActivity commitusercontactactivity) {
		super();
		activity = commitusercontactactivity;
	}

    public final void onClick(View view) {
        activity.finish();
    }

}
