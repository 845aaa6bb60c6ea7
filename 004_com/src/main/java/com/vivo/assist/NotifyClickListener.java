/*
 * Handles a tap on a floating notice. It resets the stored notify count for the item's priority,
 * then either warns a visitor account with a toast or sends the item's title to the current client
 * as command parameters. In both cases it hides the overlay and reports the click.
 */
package com.vivo.assist;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.vivo.sdkplugin.account.AccountManager2;
import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.SdkPrefs;
import com.vivo.unionsdk.cmd.AssitItemClickCallback;
import com.vivo.unionsdk.cmd.CommandServer;
import com.vivo.unionsdk.track.ReportHelper;

/**
 * 推送列表点击响应
 */
final class NotifyClickListener implements View.OnClickListener {

    final NotifyPresenter presenter;

    final NotifyItem item;

    NotifyClickListener(NotifyPresenter parent, NotifyItem item) {
        presenter = parent;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        SdkPrefs.getInstance(this.presenter.context).setAssitNotifyCount(
                this.item.getPriority(), 0);

        String title = this.item.getTitle();
        // A client with no account is treated as not a visitor, so its tap goes on to the command.
        boolean visitor = false;
        UserInfo account = AccountManager2.getInstance()
                .getAccountByClient(presenter.clientPackage);
        if (account != null) {
            visitor = account.isVisitor();
        }

        if (visitor && !TextUtils.isEmpty(title) && title.contains("j_type=33")) {
            // 如果通知栏是打开支付 则提示游客需要登录
            Toast.makeText(this.presenter.context,
                    ResourceUtil.getString("vivo_pay_visitor_skip_tips"),
                    Toast.LENGTH_SHORT).show();
        } else {
            // 点击通知项
            String client = UnionManager.getInstance(presenter.context)
                    .getCurrentClientPkg();
            // The command goes to UnionManager's current client, looked up separately from
            // presenter.clientPackage, which is used for the account and the report.
            AssitItemClickCallback action = new AssitItemClickCallback();
            action.setCommandParams(title);
            CommandServer.getInstance(this.presenter.context).sendCommandToClient(
                    client, action);
        }
        // 隐藏通知
        this.presenter.hide();
        // 上报
        ReportHelper.report(this.presenter.context,
                "102",
                String.valueOf(this.item.getPriority()),
                presenter.clientPackage, null, 1);
    }

}
