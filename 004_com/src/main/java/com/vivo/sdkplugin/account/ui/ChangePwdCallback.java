/*
 * Handles the server reply to a password change sent by ChangePwdPage.submitPasswordChange, and
 * reads and writes the page's loadingDialog, activity and oldPasswordInput fields directly. A
 * failure leaves the page open for another try. A success hands the new password and token to
 * AccountManager2 and finishes the page.
 */
package com.vivo.sdkplugin.account.ui;

import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.sdkplugin.account.AccountManager2;
import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.network.EntityResponse;
import com.vivo.unionsdk.network.ResponseListener;
import com.vivo.unionsdk.network.ResponseResult;

final class ChangePwdCallback
  implements ResponseListener
{
  /**
   * This is the plain text the user typed; the request carries only the encrypted form, and this
   * value is what updatePassword receives.
   */
  final String newPwd;
  final ChangePwdPage page;

  ChangePwdCallback(ChangePwdPage page, String s)
  {
    this.page = page;
    this.newPwd = s;
  }

  @Override
  public final void onFailure(ResponseResult responseresult)
  {
    if (this.page.loadingDialog != null && !this.page.activity.isFinishing())
    {
      this.page.loadingDialog.dismiss();
    }
    Toast.makeText(this.page.activity, responseresult.getMessage(), Toast.LENGTH_SHORT).show();
    // 522: the old password does not match
    if (522 == responseresult.getCode())
    {
      this.page.oldPasswordInput.setError(ResourceUtil.getString("vivo_change_old_pwd_mismatch"), this.page.errorBg);
      this.page.oldPasswordInput.requestFocus();
    }
  }

  @Override
  public final void onSuccess(EntityResponse entityresponse)
  {
    // The entity is the UserInfo that ChangePwdParser builds from the msg, openid and vivotoken
    // fields of the reply.
    UserInfo userinfo = (UserInfo)entityresponse.getEntity();
    AccountManager2.getInstance().updatePassword(userinfo.getOpenId(), this.newPwd);
    AccountManager2.getInstance().updateToken(userinfo.getOpenId(), userinfo.getVivoToken());
    if (!TextUtils.isEmpty(userinfo.getMessage()))
    {
      Toast.makeText(this.page.activity, userinfo.getMessage(), Toast.LENGTH_SHORT).show();
    }
    this.page.activity.finish();
    if (this.page.loadingDialog != null && !this.page.activity.isFinishing())
    {
      this.page.loadingDialog.dismiss();
    }
  }
}
