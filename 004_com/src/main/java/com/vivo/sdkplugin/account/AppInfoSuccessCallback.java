/*
 * Turns the device info report's network outcome into one boolean for AppInfoCallback: success
 * reports true, failure reports false.
 */
package com.vivo.sdkplugin.account;

import com.vivo.unionsdk.network.EntityResponse;
import com.vivo.unionsdk.network.ResponseListener;
import com.vivo.unionsdk.network.ResponseResult;

/** Hands the device info report's outcome to the caller's callback, if any. */
final class AppInfoSuccessCallback implements ResponseListener {
   final AppInfoCallback callback;

   AppInfoSuccessCallback(AppInfoCallback callback) {
      this.callback = callback;
   }

   @Override
   public final void onSuccess(EntityResponse response) {
      // A null callback is allowed; the outcome is then dropped without notice.
      if(this.callback != null) {
         this.callback.onAppInfoReported(true);
      }
   }

   @Override
   public final void onFail(ResponseResult responseResult) {
      if(this.callback != null) {
         this.callback.onAppInfoReported(false);
      }
   }
}
