/*
 * Handles the server's reply to a bind or change request sent from BindPhonePage, branching on the
 * page's pageType. On success, types 1, 3, 4 and 6 show a fixed toast and store accountKey through
 * updatePhoneNum (1, 3) or updateEmail (4, 6). Types 2 and 5 jump onward through JumpUtils, and
 * type 7 hands the new account back as the activity result. Each cast of the reply data relies on
 * BindResultParser having built the matching shape for the same pageType.
 */
package com.vivo.sdkplugin.account.ui;

import android.content.Intent;
import android.widget.Toast;

import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.sdkplugin.account.AccountManager2;
import com.vivo.sdkplugin.account.sysuser.AccountStateReporter;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.network.EntityResponse;
import com.vivo.unionsdk.network.ResponseListener;
import com.vivo.unionsdk.network.ResponseResult;

import java.util.HashMap;

final class BindResultCallback implements ResponseListener {

    final UserInfo userInfo;
    /**
     * Value passed to updatePhoneNum or updateEmail on a successful reply.
     */
    final String accountKey;
    final BindPhonePage owner;

    BindResultCallback(BindPhonePage bindPhonePage, UserInfo info, String key) {
        this.owner = bindPhonePage;
        this.userInfo = info;
        this.accountKey = key;
    }

    @Override
    public final void onFailure(ResponseResult result) {
        BindPhonePage.dismissLoadingDialog(this.owner);
        Toast.makeText(this.owner.activity, result.getMessage(), Toast.LENGTH_SHORT).show();
        if (this.owner.pageType == 7) {
            this.owner.activity.setResult(101);
        }

        if (517 == result.getCode()) {
            return;
        }

        this.owner.activity.finish();
    }

    @Override
    public final void onSuccess(EntityResponse response) {
        BindPhonePage.dismissLoadingDialog(this.owner);
        // Types 1, 3, 4 and 6 take the else branch; here types 2, 5 and 7 are handled, and any
        // other type does nothing before the shared finish.
        if (this.owner.pageType != 1 && this.owner.pageType != 4 && this.owner.pageType != 3 && this.owner.pageType != 6) {
            if (this.owner.pageType == 2 || this.owner.pageType == 5) {
                // For types 2 and 5 the parser stores a map holding msg and pcode.
                HashMap jumpValue = (HashMap) response.getData();
                Toast.makeText(this.owner.activity, (CharSequence) jumpValue.get("msg"), Toast.LENGTH_SHORT).show();
                HashMap jumpParams = new HashMap();
                // Type 2 continues as type 3 and type 5 as type 6, passing on the pcode from the
                // reply.
                if (this.owner.pageType == 2) {
                    jumpParams.put("pageType", "3");
                } else {
                    jumpParams.put("pageType", "6");
                }
                jumpParams.put("pcode", jumpValue.get("pcode"));
                JumpUtils.jumpTo(this.owner.activity, 18, this.owner.packageName, jumpParams);
            } else if (this.owner.pageType == 7) {
                // For type 7 the parser returns a UserInfo, and its fields are copied into the
                // result intent sent with code 100.
                UserInfo resultInfo = (UserInfo) response.getData();
                Intent intent = new Intent();
                intent.putExtra("id", resultInfo.getId());
                intent.putExtra("openid", resultInfo.getOpenId());
                intent.putExtra("phonenum", resultInfo.getPhoneNum());
                intent.putExtra("name", resultInfo.getName());
                intent.putExtra("visitor", resultInfo.isVisitor());
                intent.putExtra("sk", resultInfo.getSk());
                intent.putExtra("vivotoken", resultInfo.getVivoToken());
                intent.putExtra("email", resultInfo.getEmail());
                intent.putExtra("uuid", resultInfo.getUuid());
                // This second "name" put replaces the server's name with the page's userName.
                intent.putExtra("name", this.owner.userName);
                intent.putExtra("pwd", this.owner.password);
                intent.putExtra("nickname", this.owner.nickname);
                this.owner.activity.setResult(100, intent);
            }
        } else {
            switch (this.owner.pageType) {
                case 1:
                    Toast.makeText(this.owner.activity, ResourceUtil.getString("vivo_bind_phone_result_succ"), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(this.owner.activity, ResourceUtil.getString("vivo_change_phone_result_succ"), Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    Toast.makeText(this.owner.activity, ResourceUtil.getString("vivo_bind_email_result_succ"), Toast.LENGTH_SHORT).show();
                    break;
                case 6:
                    Toast.makeText(this.owner.activity, ResourceUtil.getString("vivo_change_email_result_succ"), Toast.LENGTH_SHORT).show();
                    break;
                default:
                    Toast.makeText(this.owner.activity, (String) response.getData(), Toast.LENGTH_SHORT).show();
                    break;
            }

            if (this.owner.pageType == 1 || this.owner.pageType == 3) {
                AccountManager2.getInstance().updatePhoneNum(this.userInfo.getAccountOpenId(), this.accountKey);
            } else if (this.owner.pageType == 4 || this.owner.pageType == 6) {
                AccountManager2.getInstance().updateEmail(this.userInfo.getAccountOpenId(), this.accountKey);
            }
        }

        // Every success path, the jumps included, resets the countdown for the page's openId and
        // pageType and then finishes the page.
        AccountStateReporter.getInstance().resetCountdown(this.owner.openId, this.owner.pageType);
        this.owner.activity.finish();
    }
}
