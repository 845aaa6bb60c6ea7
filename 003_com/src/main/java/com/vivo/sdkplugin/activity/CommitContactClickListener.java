/*
 * Click handler that calls CommitUserContactActivity.submitContact for its activity.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class CommitContactClickListener implements OnClickListener {
	private CommitUserContactActivity activity;

    CommitContactClickListener(CommitUserContactActivity commitusercontactactivity) {
		super();
		activity = commitusercontactactivity;
	}

    public final void onClick(View view) {
        // Delegates to the activity's static submitContact, passing the instance it was built
        // with.
        CommitUserContactActivity.submitContact(activity);
    }

}
