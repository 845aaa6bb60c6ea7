/*
 * Receives the two flags produced by the APK install-type check.
 */
package com.vivo.unionsdk.ui;

interface ApkInstallTypeListener {
  void onApkInstallTypeChecked(boolean isForceInstall, boolean isUnionPlugin);
}
