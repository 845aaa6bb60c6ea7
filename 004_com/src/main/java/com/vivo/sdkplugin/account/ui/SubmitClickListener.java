/*
 * Guards the feedback submit tap: checks on the page pick at most one error toast, and only a form
 * that passes every check reaches submitFeedback.
 */
package com.vivo.sdkplugin.account.ui;

import android.view.View;
import android.widget.Toast;

import com.vivo.unionsdk.ResourceUtil;

/**
 * Submit button of UserFeedBackActivity: the feedback needs its text and one valid contact.
 */
final class SubmitClickListener implements View.OnClickListener {
    final UserFeedBackActivity page;

    SubmitClickListener(UserFeedBackActivity page) {
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        // The checks run in order and the first failure picks the message, so empty feedback with
        // an empty contact reports only the empty feedback.
        String error = null;
        if (page.isFeedbackEmpty()) {
            error = "vivo_feedback_content_empty";
        } else if (page.isContactEmpty()) {
            error = "vivo_feedback_contact_empty";
        } else if (!page.isContactValid()) {
            error = "vivo_feedback_format_wrong";
        }
        if (error != null) {
            Toast.makeText(page.hostActivity, ResourceUtil.getString(error), Toast.LENGTH_SHORT).show();
            return;
        }
        page.submitFeedback();
    }
}
