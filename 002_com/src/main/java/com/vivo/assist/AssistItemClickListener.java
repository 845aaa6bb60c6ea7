/*
 * Handles a tap on one floating-panel row. It sends the item's command to the current client
 * package through CommandServer, hides the panel, and clears the item's badge in both the model
 * and the row's holder. It then passes the client package to AssitManager and reports the click.
 * The listener keeps the panel, the item and the inflated row view, so the badge can be updated
 * without rebinding.
 */
package com.vivo.assist;

import android.view.View;

import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.sdkplugin.account.AccountManager2;
import com.vivo.unionsdk.cmd.AssitItemClickCallback;
import com.vivo.unionsdk.cmd.CommandServer;
import com.vivo.unionsdk.report.ReportUtil;

final class AssistItemClickListener implements View.OnClickListener {
    final View itemView;
    final AssistItem item;
    final FloatingPanel panel;

    AssistItemClickListener(FloatingPanel panel, AssistItem item, View itemView) {
        this.panel = panel;
        this.item = item;
        this.itemView = itemView;
    }

    @Override
    public final void onClick(View v) {
        String clientPkg =
                AssitManager.getInstance(panel.context).getCurrentClientPkg();
        AssitItemClickCallback callback = new AssitItemClickCallback();
        callback.setCommandParams(item.getCommand());
        CommandServer.getInstance(panel.context).sendCommandToClient(clientPkg, callback);
        panel.hide();
        item.setNotify(false);
        // The holder is reached through the row view's tag; if the tag is not an
        // AssistItemViewHolder, only the model flag is cleared and the badge stays until the next
        // bind.
        Object holderObj = itemView.getTag();
        if (holderObj instanceof AssistItemViewHolder) {
            ((AssistItemViewHolder) holderObj).setNotifyVisible(item.isNotify());
        }
        AssitManager.getInstance(panel.context).onClientPkgChanged(clientPkg);
        UserInfo accountInfo = AccountManager2.getInstance().getAccount(clientPkg);
        // The event payload joins id and type with "*#*", so id 12 and type 3 give "12*#*3"; the
        // open id is null when no account is stored for the package.
        ReportUtil.reportEvent(panel.context, "060",
                item.getId() + "*#*" + item.getType(),
                clientPkg, accountInfo == null ? null : accountInfo.getOpenId());
    }
}
