/*
 * Runs a search when the strategy page's search button is pressed. If the search is accepted, it
 * swaps the tab list and tag grid for the result list.
 */
package com.vivo.assist;

import android.view.View;
import android.view.View.OnClickListener;

 final class SearchButtonClickListener implements OnClickListener {
    final StrategyPage owner;

    SearchButtonClickListener(StrategyPage strategyPage) {
        this.owner = strategyPage;
    }

    @Override
    public final void onClick(View v) {
        // submitSearch returns false only for blank input, which leaves the page unchanged.
        if (this.owner.searchController.submitSearch()) {
            this.owner.currentTab.hideList();
            this.owner.strategyGrid.setVisibility(View.GONE);
            this.owner.searchController.showResults();
        }
    }
}
