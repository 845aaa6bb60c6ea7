/*
 * Handles a tap on the dialog's download button. It opens the game center's page in a store app,
 * reports a click code derived from the dialog's origin, and hands a JumpInfo with the current
 * account token, package and reJumpUri to GameInstallWatcher. If no activity can open the store
 * intent, the error is logged and the report and watcher steps are skipped. In both cases the host
 * activity is finished.
 */
package com.vivo.assist;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.vivo.sdkplugin.account.AccountManager2;
import com.vivo.sdkplugin.account.GameInstallWatcher;
import com.vivo.sdkplugin.account.JumpInfo;
import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.track.ReportHelper;

final class GameCenterJumpListener implements View.OnClickListener {
    final ActivateGameCenterDialog owner;

    GameCenterJumpListener(ActivateGameCenterDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public final void onClick(View v) {
        try {
            LogUtil.debug("ActivateGameCenterActivity", "jump to appstore.");
            Intent intent = new Intent();
            intent.setData(Uri.parse("market://details?id=com.vivo.game"));
            intent.setAction("android.intent.action.VIEW");
            // The intent is limited to one store package, so startActivity throws
            // ActivityNotFoundException when that app is absent.
            intent.setPackage("com.evmerel.appstore");
            intent.setFlags(335544320);
            this.owner.activity.startActivity(intent);

            // Each known origin maps to the next number, e.g. origin "114" reports "115"; any
            // other origin reports a null id.
            String reportId = null;
            if ("112".equals(this.owner.reJumpOrigin)) {
                reportId = "113";
            } else if ("114".equals(this.owner.reJumpOrigin)) {
                reportId = "115";
            } else if ("116".equals(this.owner.reJumpOrigin)) {
                reportId = "117";
            } else if ("118".equals(this.owner.reJumpOrigin)) {
                reportId = "119";
            }
            ReportHelper.report(this.owner.activity, reportId, "--", owner.packageName, owner.accountToken);
            // The token is read again here rather than taken from the dialog, so it reflects the
            // account bound at click time.
            String token = null;
            UserInfo account = AccountManager2.getInstance().getAccountByClient(owner.packageName);
            if(account != null) {
                token = account.getToken();
            }
            JumpInfo info = new JumpInfo();
            info.setToken(token);
            info.setPackageName(owner.packageName);
            info.setReJumpUri(owner.reJumpUri);
            // The watcher gets the application context, which outlives the activity finished
            // below, and is set up before its jump info is stored.
            GameInstallWatcher.getInstance().init(owner.activity.getApplicationContext());
            GameInstallWatcher.getInstance().register();
            GameInstallWatcher.getInstance().setJumpInfo(info);
        } catch (ActivityNotFoundException e) {
            LogUtil.error("ActivateGameCenterActivity", "jump to appstore err.", e);
        }
        // Runs whether or not the store opened, so the dialog always closes.
        this.owner.activity.finish();
    }
}
