package com.vivo.assist;

import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.sdkplugin.account.AccountManager2;
import com.vivo.unionsdk.request.DataListener;
import com.vivo.unionsdk.request.LoadResult;
import com.vivo.unionsdk.request.RequestError;
import com.vivo.unionsdk.cmd.JumpUtils;

import java.util.HashMap;

final class VerifyResultCallback implements DataListener {
    /**
     * Saved through AccountManager2 as the account's password, but only on success in stage 1 or 3
     * and only when it is non-empty.
     */
    private String value;
    final VerifyDialog owner;

    public VerifyResultCallback(VerifyDialog owner, String value) {
        this.owner = owner;
        this.value = null;
        this.value = value;
    }

    @Override
    public final void onFailure(RequestError error) {
        String msg = error.getServerErrorMsg();
        if (!TextUtils.isEmpty(msg)) {
            VerifyDialog.showError(owner, msg);
            Toast.makeText(owner.activity, msg, Toast.LENGTH_SHORT).show();
        }
        // The password dialog is shown again even when the server sent no message, so the input
        // stays open after a failure.
        owner.passwordDialog.show();
        VerifyDialog.dismissLoadingDialog(owner);
    }

    @Override
    public final void onSuccess(LoadResult result) {
        String msg;
        VerifyDialog.dismissLoadingDialog(owner);
        msg = (String) result.getData();
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(owner.activity, msg, Toast.LENGTH_SHORT).show();
        }
        // Stage 2 never saves the value, even when one was given.
        if (owner.account != null && (owner.stage == 1 || owner.stage == 3) 
                && !TextUtils.isEmpty(value)) {
            AccountManager2.getInstance().updatePassword(owner.account.getUuid(), value);
        }
        if (owner.stage == 2) {
            JumpUtils.jumpTo(owner.activity, 21, owner.accountId, null);
        } else if (owner.stage == 1) {
            HashMap data = new HashMap();
            data.put("pageType", "1");
            JumpUtils.jumpTo(owner.activity, 18, owner.accountId, data);
        } else {
            HashMap data = new HashMap();
            data.put("pageType", "4");
            JumpUtils.jumpTo(owner.activity, 18, owner.accountId, data);
        }
    }
}
