/*
 * Handles main-thread UI messages for the bind-phone screen by switching on msg.what. Codes 21 and
 * 22 report the verification-code request, 32 and 33 report the bind submission, and 13 reports a
 * network failure. Each known case first dismisses progress dialog 0 through
 * BindPhoneActivity.dismissDialogSafely. It then updates the activity's inputs, countdown timer,
 * account record and result, or shows the no-network dialog 100. The handler reads and writes
 * package-visible fields of the activity it was built with, so those fields must be set before any
 * message arrives.
 */
package com.vivo.sdkplugin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.vivo.sdkplugin.Utils.FunctionUtils;
import com.vivo.sdkplugin.Utils.VivoInsertAndExportDBUtil;

/**
 * BindPhoneActivity所特定的Handler，专门用于绑定手机。
 */
final class BindPhoneHandler2 extends Handler {
    /**
     * Every case reads or changes views, the timer or account fields of this activity.
     */
    private BindPhoneActivity activity;

    BindPhoneHandler2(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        Log.d("BindPhoneActivityLog", "msg.what=" + msg.what);
        switch (msg.what) {

            /*************** 验证码验证相关开始 *************************/

            case 21: // 验证码获取成功
                // Locks the button and the phone field while the countdown runs; the timer's
                // onFinish enables both again.
                activity.getVerifyCodeButton.setEnabled(false);
                activity.phoneNumInput.setEnabled(false);
                activity.countDownTimer.start();
                BindPhoneActivity.dismissDialogSafely(activity, 0);
                // msg.obj must be the String to show; any other object type throws
                // ClassCastException at this cast.
                String info2 = (String) msg.obj;
                //弹出获取验证码成功，请注意查收的消息
                Toast toast = Toast.makeText(activity, info2, Toast.LENGTH_LONG);
                toast.show();
                break;
            case 22: // 验证码获取失败
                BindPhoneActivity.dismissDialogSafely(activity, 0);
                String info3 = (String) msg.obj;
                Toast toast1 = Toast.makeText(activity, info3, Toast.LENGTH_LONG);
                toast1.show();
                // 获取验证码失败，需要把从1分钟开始计算的时间去掉，改为获取验证码化
                activity.countDownTimer.cancel();
                // cancel() stops the ticks but does not call onFinish, so it is called directly to
                // restore the button label and enable the inputs again at once.
                activity.countDownTimer.onFinish();
                break;

            /*************** 验证码验证相关结束 *************************/

            case 33: // 提交失败
                BindPhoneActivity.dismissDialogSafely(activity, 0);
                String info5 = (String) msg.obj;
                Toast toast3 = Toast.makeText(activity, info5, Toast.LENGTH_LONG);
                toast3.show();
                break;
            case 32: // 提交成功
                BindPhoneActivity.dismissDialogSafely(activity, 0);
                String info6 = (String) msg.obj;
                Toast toast4 = Toast.makeText(activity, info6, Toast.LENGTH_LONG);
                activity.accountInfo.setPhoneName(activity.phoneNum);
                // 手机绑定成功后，则对应手机\邮箱号码为空的账户，需要清除，以便解决数据库冲突
                FunctionUtils.delelteAccountInfo(activity, activity.accountInfo.getAccountNum());
                VivoInsertAndExportDBUtil exportDBUtil = new VivoInsertAndExportDBUtil(
                        activity);
                exportDBUtil.exportDB();
                // The account number switches to the phone number only after the stale record is
                // deleted and the database exported, so the delete uses the old account number as
                // its key.
                activity.accountInfo.setAccountNum(activity.phoneNum);

                toast4.show();

                // 绑定成功了，上一个界面不应该再出现切换帐号和
                // 已绑定手机的按钮
                Intent intent = new Intent();
                // The calling screen gets the bound number under "phonenum" with RESULT_OK.
                intent.putExtra("phonenum", activity.phoneNum);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();

                break;
            case 13: // 网络连接失败
                Log.d("BindPhoneActivityLog", "Contants.MSG_NETWORK_CONNECT_FAILED");
                BindPhoneActivity.dismissDialogSafely(activity, 0);
                // Replaces the progress dialog with dialog 100, the no-network prompt.
                BindPhoneActivity.showDialogSafely(activity, 100);
                break;
            
            default:
                // Unknown codes are only logged, with no UI change.
                Log.e("BindPhoneActivityLog", "UnSupport UIHandler msg");
        }
    }
}
