package com.vivo.sdkplugin.account.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.ui.BaseActivity;

/**
 * Keeps a page's loading dialog up while its request runs: back and home are swallowed.
 */
final class LoadingKeyListener implements DialogInterface.OnKeyListener {
    final BaseActivity host;

    LoadingKeyListener(BaseActivity host) {
        this.host = host;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        if (keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_HOME) {
            return false;
        }
        LogUtil.info(host.getClass().getSimpleName(), "onKey(), loading, keyCode=" + keyCode);
        return true;
    }
}
