/*
 * On the plugin side, looks up the account the plugin holds for the requesting package and passes
 * both to AccountUtils.requestCommunityInfo. The command carries no params.
 */
package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.sdkplugin.account.AccountManager2;
import com.vivo.sdkplugin.account.AccountUtils;

/** A game asks for its player's community nickname and avatar (command 13). */
public class RequestCommunityCommand extends BaseCommand {

    public RequestCommunityCommand() {
        super(CommandParams.COMMAND_REQUEST_COMMUNITY_INFO);
    }

    @Override
    protected void doExec(Context context, String packageName) {
        AccountUtils.requestCommunityInfo(context, packageName,
                AccountManager2.getInstance().getAccountByClient(packageName));
    }
}
