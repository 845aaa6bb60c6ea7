/*
 * Relays AccountTask's APK check result to its listener, passing the plugin flag as the first
 * argument.
 */
package com.vivo.unionsdk.ui;

import com.vivo.sdkplugin.account.ApkCheckCallback;

final class AccountStateAdapter implements ApkCheckCallback {
  final AccountTask ref;

  AccountStateAdapter(AccountTask ref) {
    this.ref = ref;
  }

  @Override
  public void onChecked(boolean isUnionApk, boolean isUnionPlugin) {
    // Only on retry count 1 does the real APK flag pass through; on any other count true is sent
    // instead.
    if (this.ref.retryCount == 1) {
      this.ref.callback.onApkInstallTypeChecked(isUnionPlugin, isUnionApk);
    } else {
      this.ref.callback.onApkInstallTypeChecked(isUnionPlugin, true);
    }
  }
}
