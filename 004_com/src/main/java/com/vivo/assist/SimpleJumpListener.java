/*
 * On click, jumps to target 22 for the presenter's activity and package name, with no extra
 * parameters.
 */
package com.vivo.assist;

import android.view.View;
import android.view.View.OnClickListener;

import com.vivo.unionsdk.cmd.JumpUtils;

 final class SimpleJumpListener implements OnClickListener {
    final PersonalHeaderPresenter owner;

    SimpleJumpListener(PersonalHeaderPresenter personalHeaderPresenter) {
        this.owner = personalHeaderPresenter;
    }

    @Override
    public final void onClick(View v) {
        JumpUtils.jumpTo(this.owner.activity, 22, this.owner.packageName, null);
    }
}
