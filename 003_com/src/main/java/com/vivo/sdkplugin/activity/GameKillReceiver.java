/*
 * Broadcast receiver that watches for a force-stop action built from the game's package name. When
 * the received action matches and the activity's switchKill flag is set, it marks the game killed
 * in the account manager, kills the game package through the activity, then lets the activity
 * react via onGameKilled. The received action, expected action and flag are logged on every
 * broadcast.
 */
package com.vivo.sdkplugin.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.sdkplugin.Utils.VivoLog;

final class GameKillReceiver extends BroadcastReceiver {
    /**
     * 外部activity引用
     */
    private AccountPersonalCenterActivity activity;

    GameKillReceiver( AccountPersonalCenterActivity activity ){
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String tempAction = "android.intent.action.FORCE_STOP_PACKAGE." + activity.accountManager.getGamePackageName();
        VivoLog.e("AccountPersonalCenterActivity", "-------killPocsReceiver()-------:");
        VivoLog.e("AccountPersonalCenterActivity", "action:" + action);
        VivoLog.e("AccountPersonalCenterActivity", "tempAction:" + tempAction);
        VivoLog.e("AccountPersonalCenterActivity", "switchKill:" + activity.switchKill);
        // Both conditions must hold; with switchKill false a matching broadcast is only logged.
        if (action.equals(tempAction) && activity.switchKill) {
            activity.accountManager.setGameKilled(true);
            activity.killGame(activity.accountManager.getGamePackageName());
            activity.onGameKilled();
        }
    }
}
