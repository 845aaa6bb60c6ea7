/*
 * Listens for package-added broadcasts. When the package named in the check is installed, it
 * repeats the pending jump using the uri and cli stored in the owning GameInstallWatcher. It then
 * unregisters itself, so each registration causes at most one jump.
 */
package com.vivo.sdkplugin.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.cmd.JumpUtils;

final class GameInstallReceiver extends BroadcastReceiver {
   final GameInstallWatcher owner;

   GameInstallReceiver(GameInstallWatcher owner) {
      this.owner = owner;
   }

   public final void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      Uri uri = intent.getData();
      String pkgName = null;
      if(uri != null) {
         // For a "package:" data uri, the scheme-specific part is the package name.
         pkgName = uri.getSchemeSpecificPart();
      }

      LogUtil.debug("JumpManager", "onReceive, action = " + action + ", pkgName = " + pkgName);
      if("com.vivo.game".equals(pkgName)) {
         if("android.intent.action.PACKAGE_ADDED".equals(action)) {
            String id = null;
            String cli = null;
            String jumpUri = null;
            // JumpInfo may be null. The values then stay null and reJumpToGameCenter receives a
            // null uri and cli.
            JumpInfo jumpInfo = this.owner.getJumpInfo();
            if(jumpInfo != null) {
               id = jumpInfo.getId();
               cli = jumpInfo.getCli();
               jumpUri = jumpInfo.getUri();
            }

            LogUtil.info("JumpManager", "reJump, id = " + id + ", cli = " + cli + ", uri = " + jumpUri);
            JumpUtils.reJumpToGameCenter(this.owner.context, jumpUri, cli, (String)null);
            // The receiver is unregistered through the owner's application context, the same one
            // register() used.
            this.owner.context.unregisterReceiver(this.owner.installReceiver);
         }
      }
   }
}
