/*
 * Submits a search from the keyboard's editor action and makes the same view switch as the search
 * button.
 */
package com.vivo.assist;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

 final class SearchEditorActionListener implements OnEditorActionListener {
    final StrategyPage owner;

    SearchEditorActionListener(StrategyPage strategyPage) {
        this.owner = strategyPage;
    }

    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only calls that carry a KeyEvent trigger a search; a null event does nothing. Either way
        // false is returned, leaving the action to the editor's default handling.
        if (event != null) {
            if (this.owner.searchController.submitSearch()) {
                this.owner.currentTab.hideList();
                this.owner.strategyGrid.setVisibility(View.GONE);
                this.owner.searchController.showResults();
            }
            return false;
        }
        return false;
    }
}
