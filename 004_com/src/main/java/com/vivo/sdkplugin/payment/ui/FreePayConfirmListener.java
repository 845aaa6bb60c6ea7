package com.vivo.sdkplugin.payment.ui;

import android.view.View;

import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.ui.CustomDialog;

import java.util.HashMap;

/**
 * The no-password payment prompt's confirm button on PayResultView: closes the prompt and opens the
 * no-password settings (34) from the result page (from_flag "5"), with the order's credentials.
 */
final class FreePayConfirmListener implements View.OnClickListener {
    final PayResultView owner;
    final CustomDialog dialog;
    final boolean isRecharge;

    FreePayConfirmListener(PayResultView owner, CustomDialog dialog, boolean isRecharge) {
        this.owner = owner;
        this.dialog = dialog;
        this.isRecharge = isRecharge;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("from_flag", "5");
        params.put("isRecharge", String.valueOf(this.isRecharge));
        JumpUtils.jumpTo(this.owner.mActivity, 34, this.owner.mGamePkgName, params);
    }
}
