/*
 * Closes the game center dialog by finishing its host activity when the close icon is tapped, with
 * no report.
 */
package com.vivo.assist;

import android.view.View;

final class GameCenterCloseListener implements View.OnClickListener {
    final ActivateGameCenterDialog owner;

    GameCenterCloseListener(ActivateGameCenterDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.owner.activity.finish();
    }
}
