/*
 * Leaves search mode when the search box is cleared, with the same steps as
 * StrategyPage.onBackPressed.
 */
package com.vivo.assist;

import android.view.View;

 final class SearchStateListener implements Refreshable {
    final StrategyPage owner;

    SearchStateListener(StrategyPage strategyPage) {
        this.owner = strategyPage;
    }

    @Override
    public final void refresh() {
        // Does nothing if no results are shown. The tag grid returns only when the page has more
        // sections than the single "all" one.
        if (this.owner.searchController.isResultVisible()) {
            this.owner.searchController.clearQuery();
            this.owner.searchController.hideResults();
            this.owner.currentTab.showList();
            if (this.owner.sectionMap.size() > 1) {
                this.owner.strategyGrid.setVisibility(View.VISIBLE);
            }
        }
    }
}
