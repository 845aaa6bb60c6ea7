/*
 * Clears the search box, reopens the soft keyboard on it, then asks the result listener to
 * refresh. On the strategy page that listener leaves search mode and restores the tab list.
 */
package com.vivo.assist;

import android.view.View;
import android.view.View.OnClickListener;

import com.vivo.unionsdk.SdkUtils;

 final class SearchClearClickListener implements OnClickListener {
    final SearchController owner;

    SearchClearClickListener(SearchController searchController) {
        this.owner = searchController;
    }

    @Override
    public final void onClick(View v) {
        this.owner.searchInput.setText(null);
        SdkUtils.showSoftInput(this.owner.context, this.owner.searchInput);
        // The listener is optional and may be null.
        if (this.owner.resultListener != null) {
            this.owner.resultListener.refresh();
        }
    }
}
