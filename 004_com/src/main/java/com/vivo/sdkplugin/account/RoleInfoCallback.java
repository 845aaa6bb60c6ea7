package com.vivo.sdkplugin.account;

import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.network.EntityResponse;
import com.vivo.unionsdk.network.ResponseListener;
import com.vivo.unionsdk.network.ResponseResult;

/** The role info report has no caller waiting; its outcome is only logged. */
final class RoleInfoCallback implements ResponseListener {

   @Override
   public final void onSuccess(EntityResponse response) {
      LogUtil.debug("AccountUtils", "reportRoleInfo() success");
   }

   @Override
   public final void onFail(ResponseResult responseResult) {
      LogUtil.debug("AccountUtils", "reportRoleInfo() failed: " + responseResult.getErrorMessage());
   }
}
