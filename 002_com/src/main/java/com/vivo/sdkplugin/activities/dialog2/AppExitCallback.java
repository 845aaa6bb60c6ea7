/*
 * Passes the user's choice in the exit dialog to the game client. Confirm and cancel each send a
 * UnionExitCallback command to the dialog's package, with exit type "union_exit_confirm" or
 * "union_exit_dismiss", and then close the dialog. It reads pkgName and activity directly from the
 * AppExitDialog it was built with.
 */
package com.vivo.sdkplugin.activities.dialog2;

import com.vivo.unionsdk.cmd.CommandServer;
import com.vivo.unionsdk.cmd.UnionExitCallback;
import com.vivo.unionsdk.open.VivoExitCallback;

final class AppExitCallback implements VivoExitCallback {

    final AppExitDialog dialog;

    AppExitCallback(AppExitDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onExitConfirm() {
        UnionExitCallback sucCmd = new UnionExitCallback();
        sucCmd.setPkgName(dialog.pkgName);
        sucCmd.setExitType("union_exit_confirm");
        CommandServer.getInstance(dialog.activity).sendCommandToClient(dialog.pkgName, sucCmd);
        dialog.closeDialog();
    }

    @Override
    public void onExitCancel() {
        UnionExitCallback sucCmd = new UnionExitCallback();
        sucCmd.setPkgName(dialog.pkgName);
        sucCmd.setExitType("union_exit_dismiss");
        CommandServer.getInstance(dialog.activity).sendCommandToClient(dialog.pkgName, sucCmd);
        dialog.closeDialog();
    }

}
