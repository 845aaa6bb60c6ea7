/*
 * Exit callback for AppExitDialog. Either choice builds a UnionExitCallback command for the
 * dialog's package name, sends it to that client through CommandServer, and then closes the
 * dialog.
 */
package com.vivo.sdkplugin.activities.dialogs;

import com.vivo.unionsdk.cmd.CommandServer;
import com.vivo.unionsdk.cmd.UnionExitCallback;
import com.vivo.unionsdk.open.VivoExitCallback;

/**
 * Relays the exit dialog's choice to the game: confirm sends "union_exit_confirm", cancel
 * "union_exit_dismiss"; either closes the dialog.
 */
final class ExitDialogCallback implements VivoExitCallback {
    final AppExitDialog dialog;

    ExitDialogCallback(AppExitDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onExitConfirm() {
        send("union_exit_confirm");
    }

    @Override
    public void onExitCancel() {
        send("union_exit_dismiss");
    }

    private void send(String exitType) {
        UnionExitCallback command = new UnionExitCallback();
        command.setPkgName(dialog.pkgName);
        command.setExitType(exitType);
        // The same pkgName both labels the command and selects the client that receives it.
        CommandServer.getInstance(dialog.activity).sendCommandToClient(dialog.pkgName, command);
        dialog.dismissDialog();
    }
}
