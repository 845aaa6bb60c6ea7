/*
 * On click, jumps to target 34 with "from_flag" set to "2", using the presenter's activity and
 * package name.
 */
package com.vivo.assist;

import android.view.View;
import android.view.View.OnClickListener;

import com.vivo.unionsdk.cmd.JumpUtils;

import java.util.HashMap;
import java.util.Map;

 final class FromFlagJumpListener implements OnClickListener {
    final PersonalHeaderPresenter owner;

    FromFlagJumpListener(PersonalHeaderPresenter personalHeaderPresenter) {
        this.owner = personalHeaderPresenter;
    }

    @Override
    public final void onClick(View v) {
        Map<String, String> params = new HashMap();
        params.put("from_flag", "2");
        // Unlike the plain four-argument jumps, this call also passes 1000 as its last argument.
        JumpUtils.jumpTo(this.owner.activity, 34, this.owner.packageName, params, 1000);
    }
}
