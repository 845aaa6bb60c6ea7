/*
 * Retry click for InfoMoreListFragment. It hides the error and content views and requests the
 * fragment's current page again with mode 3 and hj_gamedetial as the source.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

import com.huanju.data.content.raw.HjRequestFrom;

final class MoreListRetryClickListener implements View.OnClickListener {
    private InfoMoreListFragment fragment;

    MoreListRetryClickListener(InfoMoreListFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        this.fragment.errorView.setVisibility(View.GONE);
        this.fragment.contentLayout.setVisibility(View.GONE);
        this.fragment.request(this.fragment.pageIndex, 3, HjRequestFrom.hj_gamedetial);
    }
}
