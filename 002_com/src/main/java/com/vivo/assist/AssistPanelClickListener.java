/*
 * Handles a tap on an item shown by AssitNotifyPresenter. It resets the stored notify count for
 * the item. It then either blocks the item's content command for a visitor account or sends it to
 * the current client package. Finally it hides the presenter and reports the click. The visitor
 * check and the report use the presenter's clientPkg, while the command goes to AssitManager's
 * current client package.
 */
package com.vivo.assist;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.sdkplugin.account.AccountManager2;
import com.vivo.unionsdk.ResourceUtils;
import com.vivo.unionsdk.SdkPrefs;
import com.vivo.unionsdk.cmd.AssitItemClickCallback;
import com.vivo.unionsdk.cmd.CommandServer;
import com.vivo.unionsdk.report.ReportUtil;

final class AssistPanelClickListener implements View.OnClickListener {
    final AssitNotifyItem item;
    final AssitNotifyPresenter panel;

    AssistPanelClickListener(AssitNotifyPresenter presenter, AssitNotifyItem item) {
        this.panel = presenter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        // The count is reset before any check, so even a blocked visitor tap clears it.
        SdkPrefs.getInstance(panel.context).setAssitNotifyCount(item.getId(), 0);
        String command = item.getContent();
        boolean isVisitor = false;
        UserInfo accountInfo = AccountManager2.getInstance().getAccount(panel.clientPkg);
        if (accountInfo != null) {
            isVisitor = accountInfo.isVisitor();
        }
        // Blocking needs all three: a visitor account, non-empty content, and the "j_type=33"
        // marker inside it; a missing account counts as not a visitor.
        if (isVisitor && !TextUtils.isEmpty(command) && command.contains("j_type=33")) {
            // 游客模式不能进行支付操作
            Toast.makeText(panel.context, ResourceUtils.getString("vivo_pay_visitor_skip_tips"),
                    Toast.LENGTH_SHORT).show();
        } else {
            String clientPkg =
                    AssitManager.getInstance(panel.context).getCurrentClientPkg();
            AssitItemClickCallback callback = new AssitItemClickCallback();
            callback.setCommandParams(command);
            CommandServer.getInstance(panel.context).sendCommandToClient(clientPkg, callback);
        }
        // Hiding and reporting run on both branches, whether the command was sent or blocked.
        panel.hide();
        ReportUtil.reportEventWithFlag(panel.context, "102", item.getId() + "", panel.clientPkg,
                null, 1);
    }

}
