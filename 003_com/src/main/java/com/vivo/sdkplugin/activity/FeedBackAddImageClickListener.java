/*
 * Opens the system image picker for the feedback screen. If thumbnailMap already holds
 * maxImageCount entries, it shows a limit toast instead and starts nothing.
 */
package com.vivo.sdkplugin.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

final class FeedBackAddImageClickListener implements View.OnClickListener {
    private UserFeedBackActivity activity;

    FeedBackAddImageClickListener(UserFeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(activity.thumbnailMap.size() >= activity.maxImageCount) {
            Toast.makeText(activity.appContext, "您每次最多能添加4张图片！", Toast.LENGTH_LONG).show();
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("image/*");
        // The picked image comes back through onActivityResult under the KITKAT_VALUE request
        // code.
        activity.startActivityForResult(intent, activity.KITKAT_VALUE);
    }
}
