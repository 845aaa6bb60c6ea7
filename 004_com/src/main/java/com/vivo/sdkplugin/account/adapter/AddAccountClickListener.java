package com.vivo.sdkplugin.account.adapter;

import android.view.View;

/**
 * The add row of SubAccountListAdapter: a new sub-account, numbered after the ones there are.
 */
final class AddAccountClickListener implements View.OnClickListener {
    final SubAccountListAdapter adapter;

    AddAccountClickListener(SubAccountListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onCountChanged(adapter.realCount);
        }
    }
}
