package com.vivo.sdkplugin.account.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.vivo.unionsdk.ResourceUtil;

/**
 * Add-picture button of UserFeedBackActivity: opens the picture picker while fewer than 4 are
 * attached; the pick comes back to the page's onActivityResult.
 */
final class ImgAddClickListener implements View.OnClickListener {
    final UserFeedBackActivity page;

    ImgAddClickListener(UserFeedBackActivity page) {
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        if (page.uriMap.size() >= 4) {
            Toast.makeText(page.hostActivity, ResourceUtil.getString("vivo_feedback_max_pic"), Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        page.hostActivity.startActivityForResult(intent, 1);
    }
}
