/*
 * Supplies row holders for the search result list: each call inflates the strategy list item
 * layout into the parent and wraps it in a StrategyItemHolder, which binds InfoItem rows.
 */
package com.vivo.assist;

import android.view.ViewGroup;

import com.dalrevex.apps.presenter.ViewPresenter;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.ui.ViewHolderFactory;

 final class SearchResultAdapterFactory extends ViewHolderFactory {
    final SearchController owner;

    SearchResultAdapterFactory(SearchController searchController) {
        this.owner = searchController;
    }

    @Override
    public final ViewPresenter createViewHolder(ViewGroup parent) {
        return new StrategyItemHolder(ResourceUtil.inflate("vivo_strategy_list_item", parent));
    }
}
