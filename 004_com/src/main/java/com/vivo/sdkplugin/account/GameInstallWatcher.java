/*
 * A process-wide singleton that holds the install receiver, the application context and the
 * pending JumpInfo the receiver reads. init must run before register, because register uses the
 * stored context. setJumpInfo should run before the install broadcast arrives.
 */
package com.vivo.sdkplugin.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

public final class GameInstallWatcher {
   private static GameInstallWatcher instance;
   Context context;
   BroadcastReceiver installReceiver;
   private JumpInfo jumpInfo;

   private GameInstallWatcher() {
      this.installReceiver = new GameInstallReceiver(this);
   }

   public static synchronized GameInstallWatcher getInstance() {
      if(instance == null) {
         instance = new GameInstallWatcher();
      }

      return instance;
   }

   public final void init(Context context) {
      // Only the first init stores a context; later calls are ignored. The application context is
      // kept so the receiver does not hold an Activity.
      if(this.context == null) {
         this.context = context.getApplicationContext();
      }
   }

   public final void register() {
      IntentFilter filter = new IntentFilter();
      filter.addAction("android.intent.action.PACKAGE_ADDED");
      filter.addDataScheme("package");
      this.context.registerReceiver(this.installReceiver, filter);
   }

   public final void setJumpInfo(JumpInfo jumpInfo) {
      this.jumpInfo = jumpInfo;
   }

   public final JumpInfo getJumpInfo() {
      return this.jumpInfo;
   }
}
