/*
 * Handles the add-sub-account screen's buttons by view id. The back and title-left views cancel
 * and finish; the commit button validates the trimmed name before calling requestAddSubAccount.
 * Clicks from any other view do nothing.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;
import android.widget.Toast;

import com.vivo.sdkplugin.Utils.VivoLog;

final class SubAddCommitClickListener implements View.OnClickListener {
    private SubAccountAddCommitActivity activity;

    SubAddCommitClickListener(SubAccountAddCommitActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == this.activity.getViewId("subaddcommit_back")
                || v.getId() == this.activity.getViewId("titleLeftBtn_layout")) {
            this.activity.cancelAndFinish();
        } else if (v.getId() == this.activity.getViewId("subaddcommit_commit_btn")) {
            // The name must be 2 to 10 characters after trimming: "a" gets the unsupported-name
            // toast and "ab" is sent. The toasts use hostContext, not the activity.
            this.activity.nickname = this.activity.subIdInput.getEditableText().toString().trim();
            int length = this.activity.nickname.length();
            VivoLog.e("--------mNickName:" + this.activity.nickname + "----------length:" + length);
            if (length == 0) {
                Toast.makeText(this.activity.hostContext, "小号名称不能为空", Toast.LENGTH_SHORT).show();
            } else if (length < 2 || length > 10) {
                Toast.makeText(this.activity.hostContext, "创建失败，不支持此名称", Toast.LENGTH_SHORT).show();
            } else {
                this.activity.requestAddSubAccount();
            }
        }
    }
}
