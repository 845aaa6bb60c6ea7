package com.vivo.sdkplugin.account.adapter;

import android.view.View;

/**
 * The tip icon of SubAccountListAdapter's add row: the list gives way to the tips.
 */
final class TipClickListener implements View.OnClickListener {
    final SubAccountListAdapter adapter;

    TipClickListener(SubAccountListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onCancel();
        }
    }
}
