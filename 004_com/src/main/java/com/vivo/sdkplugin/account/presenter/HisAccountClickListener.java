/*
 * Handles clicks for one history-account row. A click on an ImageView (the delete button) reports
 * onItemClick(true, position), and any other view reports false. The position is fixed when the
 * presenter is built, and nothing is reported while the listener is null.
 */
package com.vivo.sdkplugin.account.presenter;

import android.view.View;
import android.widget.ImageView;

/**
 * 历史账号条目点击监听器
 */
final class HisAccountClickListener implements View.OnClickListener {
    final HisAccountPresenter presenter;

    HisAccountClickListener(HisAccountPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        if (presenter.listener != null) {
            if (v instanceof ImageView) {
                presenter.listener.onItemClick(true, presenter.position);
            } else {
                presenter.listener.onItemClick(false, presenter.position);
            }
        }
    }
}
