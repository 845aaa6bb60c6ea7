/*
 * Handles a tap on one panel item. The card's action goes to the current client as a command, the
 * panel closes, and the card's notify dot is cleared in the model and on screen. The client
 * package is then marked for forced showing, and the tap is reported with the card id and badge
 * count.
 */
package com.vivo.assist;

import android.view.View;

import com.vivo.sdkplugin.account.AccountManager2;
import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.unionsdk.cmd.AssitItemClickCallback;
import com.vivo.unionsdk.cmd.CommandServer;
import com.vivo.unionsdk.track.ReportHelper;

final class AssitPanelItemClickListener implements View.OnClickListener {
    final AssitPanelPresenter panel;
    final AssistCard item;
    final View itemView;

    AssitPanelItemClickListener(AssitPanelPresenter panel, AssistCard item, View itemView) {
        this.panel = panel;
        this.item = item;
        this.itemView = itemView;
    }

    @Override
    public final void onClick(View view) {
        String clientPkg = UnionManager.getInstance(this.panel.context).getCurrentClientPkg();
        AssitItemClickCallback callback = new AssitItemClickCallback();
        callback.setCommandParams(this.item.getAction());
        CommandServer.getInstance(this.panel.context).sendCommandToClient(clientPkg, callback);
        this.panel.hide();
        // The card is set invisible before the holder is updated, so the dot is hidden. Only a
        // view whose tag is an AssitPanelItemHolder gets its dot refreshed.
        this.item.setVisible(false);
        Object tag = this.itemView.getTag();
        if (tag instanceof AssitPanelItemHolder) {
            AssitPanelItemHolder holder = (AssitPanelItemHolder) tag;
            holder.setNotifyVisible(this.item.isVisible());
        }

        UnionManager.getInstance(this.panel.context).markForceShow(clientPkg);
        UserInfo userInfo = AccountManager2.getInstance().getAccountByClient(clientPkg);
        // The value joins card id and badge count with *#*, so card 7 with 3 badges gives 7*#*3.
        // The open id is null when the client has no account.
        ReportHelper.report(this.panel.context, "060",
                this.item.getCardId() + "*#*" + this.item.getBadgeCount(),
                clientPkg, userInfo == null ? null : userInfo.getOpenId());
    }
}
