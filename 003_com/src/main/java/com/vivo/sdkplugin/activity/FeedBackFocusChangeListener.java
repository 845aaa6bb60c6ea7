/*
 * Validates the feedback email only when its field loses focus, by calling isEmailValid; gaining
 * focus does nothing.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

final class FeedBackFocusChangeListener implements View.OnFocusChangeListener {

    private UserFeedBackActivity activity;

    FeedBackFocusChangeListener(UserFeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(!hasFocus) {
            activity.isEmailValid();
        } 
    }

}
