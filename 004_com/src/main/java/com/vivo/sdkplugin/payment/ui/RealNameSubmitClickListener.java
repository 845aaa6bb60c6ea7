/*
 * Handles the real-name submit tap. It trims both inputs into the host activity (lowercasing the
 * ID), then checks the name pattern and the ID validator and shows a toast on the first failure.
 * On success it gathers the game parameters, adds openid and vivotoken from the launch parameters
 * or the stored account, adds the name and ID, shows a loading dialog that cannot be dismissed by
 * tapping outside, and sends the request with separate success and error listeners.
 */
package com.vivo.sdkplugin.payment.ui;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.vivo.sdkplugin.account.AccountManager2;
import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.sdkplugin.payment.utils.IdCardValidator;
import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.UrlParamUtils;
import com.vivo.unionsdk.network.NetRequest;
import com.vivo.unionsdk.ui.LoadingDialog;

import java.util.HashMap;
import java.util.regex.Pattern;

final class RealNameSubmitClickListener implements OnClickListener {
   final RealNameAuthActivity host;

   RealNameSubmitClickListener(RealNameAuthActivity authActivity) {
      this.host = authActivity;
   }

   @Override
   public final void onClick(View view) {
      this.host.userName = this.host.userNameEdit.getText().toString().trim();
      // The ID is lowercased before validation, so the value sent is the same lowercased string
      // the validator accepted.
      this.host.userId = this.host.userIdEdit.getText().toString().trim().toLowerCase();
      String name = this.host.userName;
      // The name must be 2 to 20 characters, all in the range U+4E00 to U+9FA5; trim only strips
      // the ends, so an inner space or any Latin letter fails.
      if(!Pattern.compile("[一-龥]{2,20}").matcher(name).matches()) {
         Toast.makeText(this.host.activity, ResourceUtil.getString("vivo_user_info_name_error"), Toast.LENGTH_SHORT).show();
      } else if(!IdCardValidator.isValid(this.host.userId)) {
         Toast.makeText(this.host.activity, ResourceUtil.getString("vivo_user_info_id_error"), Toast.LENGTH_SHORT).show();
      } else {
         HashMap requestParams = new HashMap();
         UrlParamUtils.fillGameParams(this.host.activity, this.host.packageName, requestParams);
         // With alreadyLogin set to "1", the credentials come from the launch parameters and are
         // added only if both are non-empty; otherwise they come from the stored account, and are
         // skipped if no account is found.
         if("1".equals(this.host.params.get("alreadyLogin"))) {
            String openId = this.host.params.get("openid");
            String token = this.host.params.get("vivotoken");
            if(!TextUtils.isEmpty(openId) && !TextUtils.isEmpty(token)) {
               requestParams.put("openid", openId);
               requestParams.put("vivotoken", token);
            }
         } else {
            UserInfo userInfo = AccountManager2.getInstance().getAccountByClient(this.host.packageName);
            if(userInfo != null) {
               requestParams.put("openid", userInfo.getOpenId());
               requestParams.put("vivotoken", userInfo.getVivoToken());
            }
         }

         requestParams.put("realName", this.host.userName);
         requestParams.put("idCard", this.host.userId);
         // The dialog is kept on the host so that code outside this method can reach it once the
         // request finishes.
         this.host.loadingDialog = new LoadingDialog(this.host.activity);
         this.host.loadingDialog.setMessage(ResourceUtil.getString("vivo_loading_handle_message"));
         this.host.loadingDialog.setCanceledOnTouchOutside(false);
         this.host.loadingDialog.show();
         // Both listeners receive this listener, and through it the host activity.
         NetRequest.sendRequest(this.host.activity, 1, Constants.URL_REAL_NAME_AUTH, requestParams, new RealNameAuthListener(this), new RealNameErrorListener(this, this.host.activity));
      }
   }
}
