/*
 * Single click handler shared by the personal center views; it looks up each known view id by
 * resource name through MResource and compares it with the clicked view's id, then opens the
 * matching screen or page. Depending on the view it starts a change-password or recharge screen
 * for a result, opens a page via AccountPersonalCenterActivity.showPage with a type in a Bundle,
 * opens the gift web view, starts registration for a visitor upgrade, or switches account. Views
 * with no matching id do nothing.
 */
package com.vivo.sdkplugin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.evmerel.payment.PaymentRechargeActivity;
import com.vivo.sdkplugin.Utils.MResource;

final class PersonalCenterClickListener implements OnClickListener {
    /**
     * 外部activity引用
     */
    private AccountPersonalCenterActivity activity;
    PersonalCenterClickListener( AccountPersonalCenterActivity activity ){
        this.activity = activity;
    }

    public void onClick(View v) {
        // This bundle is used only by the phone-number branch and the security-question branch
        // when no question is saved.
        Bundle bundle = new Bundle();
        if (v.getId() == MResource.getIdByName(activity.getApplication(), "id", "change_password_layout")) {// 点击“修改密码”
            Intent intent = new Intent(activity.context, ChangePassWordActivity.class);         
            activity.startActivityForResult(intent, 7);
        } else if (v.getId() == MResource.getIdByName(activity.getApplication(),"id", "security_question_layout")) {// 点击密码保护问题
            String question = activity.accountManager.getQuesTion();
            // A saved question resets questionNum to 1 and shows page 3 with type 3; a null or
            // empty question shows page 1 with type 7 instead.
            if( question != null && !question.equals("") ){
                activity.questionNum = 1;
                Bundle bundles = new Bundle();
                bundles.putInt( "type", 3 );
                AccountPersonalCenterActivity.showPage( activity, 3, bundles );
            }else{
                bundle.putInt( "type", 7 );
                AccountPersonalCenterActivity.showPage( activity, 1, bundle );
            }
        } else if (v.getId() == MResource.getIdByName(activity.getApplication(),"id", "phone_num_layout")) {// 点击手机号
            bundle.putInt( "type", 1 );
            AccountPersonalCenterActivity.showPage( activity, 1, bundle );
            activity.hideDialog(0);
        } else if (v.getId() == MResource.getIdByName(activity.getApplication(),"id", "vivo_account_personal_center_gift_layout")) {// 点击礼券
            // A still-running web view activity is finished before a new one may be started, even
            // for visitors, who only get a toast.
            if(null != AccountAssistWebViewActivity.mActivity && (!(AccountAssistWebViewActivity.mActivity).isFinishing())){
                (AccountAssistWebViewActivity.mActivity).finish();
            }

            if (activity.accountManager.getVisitor()){
                Toast.makeText(activity.context, "游客无法使用礼券", Toast.LENGTH_SHORT).show();
            }else {
                activity.startActivity(new Intent(activity.context,
                        AccountAssistWebViewActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("tab", "礼券"));
            }
        } else if (v.getId() == MResource.getIdByName(activity.getApplication(),"id", "temp_update_btn")) {//游客升级     
            // Passes visitor=true to the registration screen and finishes this activity so it does
            // not stay behind.
            Intent intent = new Intent(activity.context, RegisterActivity.class);
            intent.putExtra("visitor", true);
            activity.startActivity(intent);
            activity.finish();
        } else if (v.getId() == MResource.getIdByName(activity.getApplication(),"id", "vivo_account_personal_center_vcoin_btn")){//点击充值按钮,跳转到V钻充值界面
            Log.i("AccountPersonalCenterActivity", "vivo_account_personal_center_vcoin_btn");
            Intent  intent = new Intent(activity, PaymentRechargeActivity.class);
            activity.startActivityForResult(intent, 1);
        } else if (v.getId() == MResource.getIdByName(activity.getApplication(),"id", "switch_account_btn") ){//切换账号
            // switchKill is set before switchAccount, so a matching force-stop broadcast arriving
            // afterwards is acted on by GameKillReceiver.
            activity.setSwitchKill(true);
            activity.switchAccount();
        }
    }
}
