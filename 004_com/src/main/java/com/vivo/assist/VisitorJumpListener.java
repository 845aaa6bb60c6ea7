/*
 * On click, sends a visitor account to target 4 with "visitor" set to "1", then finishes the
 * presenter's activity.
 */
package com.vivo.assist;

import android.view.View;
import android.view.View.OnClickListener;

import com.vivo.unionsdk.cmd.JumpUtils;

import java.util.HashMap;
import java.util.Map;

 final class VisitorJumpListener implements OnClickListener {
    final PersonalHeaderPresenter owner;

    VisitorJumpListener(PersonalHeaderPresenter personalHeaderPresenter) {
        this.owner = personalHeaderPresenter;
    }

    @Override
    public final void onClick(View v) {
        // A missing or non-visitor account makes the click a no-op, and the activity stays open.
        if (this.owner.account != null && this.owner.account.isVisitor()) {
            Map<String, String> params = new HashMap();
            params.put("visitor", "1");
            JumpUtils.jumpTo(this.owner.activity, 4, this.owner.packageName, params);
            this.owner.activity.finish();
        }
    }
}
