/*
 * Main-thread dispatcher for FindPasswordActivity that turns the codes posted by its HTTP
 * responders into UI steps. Code 7 picks the recovery path from the three option flags stored by
 * the account lookup. Codes 10 and 14 open dialogs, 20 starts setting a new password and 21
 * reopens the question dialog. Failure codes 8, 11 and 15, and any unknown code, dismiss progress
 * dialog 0 and toast msg.obj. Messages that arrive while the activity is finishing are dropped.
 */
package com.vivo.sdkplugin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

final class FindPasswordHandler extends Handler {
	private FindPasswordActivity activity;
	FindPasswordHandler(FindPasswordActivity activity) {
		 super();
		 this.activity = activity;
	}

    @Override
    public final void handleMessage(Message msg) {
        // This bundle serves case 14 only; case 21 builds its own.
        Bundle bundle = new Bundle();
        // Prevents dialogs or toasts from being opened on an activity that is already closing.
        if (activity.isFinishing()) {
            return;
        }
        Log.d("FindPasswordActivity", "msg.what=" + msg.what);
        Intent intent;
        String obj;
        switch (msg.what) {
            case 13:
            	Log.d("FindPasswordActivity", "Contants.MSG_NETWORK_CONNECT_FAILED");
                // A network failure replaces progress dialog 0 with dialog 100.
                activity.dismissDialogSafely(0);
                activity.showDialogSafely(100);
                return;

            case 7:
            	Log.d("FindPasswordActivity", "hasEmail=" + activity.hasEmailOption + ", hasPwdPro=" + activity.hasQuestionOption);
            	// Exactly one flag set starts the matching background task, no flag set opens the
            	// identity upload screen, and two or more flags fall through to dialog 3. For
            	// example, email and phone both true fail all four tests and reach the else
            	// branch.
            	if(activity.hasEmailOption && !activity.hasQuestionOption && !activity.hasPhoneOption){
	                // 只有邮箱
            		FindPasswordActivity.startBackgroundTask(activity, 9);
                }else  if(!activity.hasEmailOption && activity.hasQuestionOption  && !activity.hasPhoneOption){
                	// 只有密保问题
                	FindPasswordActivity.resetQuestionId(activity, 1);
                	FindPasswordActivity.startBackgroundTask(activity, 12);
                }else  if(!activity.hasEmailOption && !activity.hasQuestionOption  && activity.hasPhoneOption){
                	// 只有手机号
                	FindPasswordActivity.startBackgroundTask(activity, 16);
                }else if(!activity.hasEmailOption && !activity.hasQuestionOption  && !activity.hasPhoneOption){
                	// 都没有
                	activity.dismissDialogSafely(0);
                	intent = new Intent(activity.context, CommitUserIdentifyActivity.class);
                  	intent.putExtra("uuid", activity.uuid);
                  	// The account is read from the input field at this moment and trimmed, rather
                  	// than taken from a stored copy.
                  	intent.putExtra("account", activity.accountNumInput.getEditableText().toString().trim());
                	activity.startActivityForResult(intent, 0);
                	//进入上传验证信息界面
                }else{
                	activity.dismissDialogSafely(0);
                	activity.showDialogSafely(3);
                }
                return;

            case 8:
                activity.dismissDialogSafely(0);
                obj = (String) msg.obj;
                Toast.makeText(activity, obj, Toast.LENGTH_SHORT).show();
                return;

            case 10:
                activity.dismissDialogSafely(0);
                activity.showDialogSafely(2);
                return;

            case 11:
                activity.dismissDialogSafely(0);
                obj = (String) msg.obj;
                Toast.makeText(activity, obj, Toast.LENGTH_SHORT).show();
                return;

            case 14:
                activity.dismissDialogSafely(0);
                // Type 3 goes to dialog 4, the same dialog that case 21 opens with type 6.
                bundle.putInt("type", 3);
                activity.showDialog(4, bundle);
                return;

            case 15:
                activity.dismissDialogSafely(0);
                obj= (String) msg.obj;
                Toast.makeText(activity, obj, Toast.LENGTH_SHORT).show();
                return;

            case 20:
            	// startSetPassword runs before the dialog is dismissed.
            	FindPasswordActivity.startSetPassword(activity);
                activity.dismissDialogSafely(0);
                return;

            case 21:
                activity.dismissDialogSafely(0);
                bundle = new Bundle();
                bundle.putInt("type", 6);
                FindPasswordActivity.showQuestionDialog(activity, 4, bundle);
                return;

            default:
                activity.dismissDialogSafely(0);
                obj= (String) msg.obj;
                Toast.makeText(activity, obj, Toast.LENGTH_SHORT).show();
                return;
        }
    }
}
