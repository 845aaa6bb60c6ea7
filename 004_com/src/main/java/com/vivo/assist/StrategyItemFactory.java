/*
 * Creates list rows for a strategy section by inflating the strategy list item layout into the
 * given parent and wrapping it in a StrategyItemHolder.
 */
package com.vivo.assist;

import android.view.ViewGroup;

import com.dalrevex.apps.presenter.ViewPresenter;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.ui.ViewHolderFactory;

final class StrategyItemFactory extends ViewHolderFactory {
    final StrategySection section;

    StrategyItemFactory(StrategySection section) {
        this.section = section;
    }

    @Override
    public final ViewPresenter createViewHolder(ViewGroup parent) {
        return new StrategyItemHolder(ResourceUtil.inflateLayout("vivo_strategy_list_item", parent));
    }
}
