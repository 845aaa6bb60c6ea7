/*
 * Handles the back and commit buttons of the nickname edit screen, telling them apart by view id.
 * Both back views cancel. Commit checks the trimmed nickname and then either finishes, starts the
 * commit task or shows a toast.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;
import android.widget.Toast;

import com.vivo.sdkplugin.Utils.VivoLog;

final class SubAccountEditCommitClickListener implements View.OnClickListener {
    private SubAccountEditCommitActivity activity;
    /**
     * Holds the last nickname sent for commit. An unchanged name normally just finishes the
     * screen, but a name equal to pendingNickName is sent again.
     */
    private String pendingNickName;

    SubAccountEditCommitClickListener(SubAccountEditCommitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == SubAccountEditCommitActivity.getViewId(activity, "subeditcommit_back") || v.getId() == SubAccountEditCommitActivity.getViewId(activity, "titleLeftBtn_layout")) {
            activity.finishWithCancel();      
        }
        else if(v.getId() == SubAccountEditCommitActivity.getViewId(activity, "subeditcommit_commit_btn")) {
            String mTempNickName = activity.subIdEdit.getEditableText().toString().trim();
            int length = mTempNickName.length();
            VivoLog.e("--------mTempNickName:" + mTempNickName + "----------length:" + length + " mNickName:" + activity.nickname);
            if(length == 0) {
                Toast.makeText(activity.context, "小号名称不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            // Names of 2 to 10 characters pass; e.g. "ab" is sent, while a 1-character or
            // 11-character name falls through to the unsupported-name toast.
            if(length >= 2 && length <= 10) {
                if(mTempNickName.equals(activity.nickname) && !mTempNickName.equals(pendingNickName)) {
                    activity.finish();
                    return;
                }
                activity.nickname = mTempNickName;
                pendingNickName = mTempNickName;
                SubAccountEditCommitActivity.startCommitTask(activity);
                return;
            }
            Toast.makeText(activity.context, "创建失败，不支持此名称", Toast.LENGTH_SHORT).show();
        }
        return;
    }

}
