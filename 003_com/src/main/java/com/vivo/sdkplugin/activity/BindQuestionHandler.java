/*
 * Handles UI messages for BindQuestionActivity. Every message first dismisses progress dialog 0.
 * Codes 3 and 37 show msg.obj as a long toast. Code 2 also returns the committed questions as a
 * RESULT_OK extra and finishes. Code 13 opens dialog 100, and code 36 opens dialog 1.
 */
package com.vivo.sdkplugin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

final class BindQuestionHandler extends Handler {
    private BindQuestionActivity activity;

    BindQuestionHandler(BindQuestionActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        Log.d("BindQuestionActivityLog", "UIHandler.handleMessage, msg.what=" + msg.what);
        // Runs before the switch, so the progress dialog is closed even when the code is
        // unsupported.
        BindQuestionActivity.dismissProgressDialog(this.activity, 0);
        String errorTip = null;
        Intent intent;
        switch (msg.what) {
            case 3:
                Toast.makeText(this.activity, (String) msg.obj, Toast.LENGTH_LONG).show();
                return;
            case 2:
                // questions committed: hand them back to the caller
                errorTip = (String) msg.obj;
                Toast.makeText(this.activity, errorTip, Toast.LENGTH_LONG).show();
                intent = new Intent();
                // commitQuestionArray is serialized with toString, so the caller receives all the
                // questions as one string under the question key.
                intent.putExtra("question", activity.commitQuestionArray.toString());
                this.activity.setResult(Activity.RESULT_OK, intent);
                this.activity.finish();
                return;
            case 13:
                Log.d("BindQuestionActivityLog", "Contants.MSG_NETWORK_CONNECT_FAILED");
                BindQuestionActivity.requestDialog(this.activity, 100);
                return;
            case 36:
                BindQuestionActivity.requestDialog(this.activity, 1);
                return;
            case 37:
                errorTip = (String) msg.obj;
                Toast.makeText(this.activity, errorTip, Toast.LENGTH_LONG).show();
                return;
            default:
        }
        // Reached only through the default branch, because every listed case returns.
        Log.e("BindQuestionActivityLog", "UnSupport UIHandler msg");
    }
}
