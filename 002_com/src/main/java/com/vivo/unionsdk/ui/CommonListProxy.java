/*
 * Connects a CommonListView to a LoadingStateView. It registers itself on the list and, whenever
 * data changes, attaches itself as the error listener of the list's ItemListAdapter. Each state
 * the adapter reports becomes a change in list visibility, a footer state, a toast, or a state
 * passed on to the LoadingStateView. The adapter is looked up again through getDataAdapter on
 * every call, so an adapter set later is picked up at the next onDataChanged.
 */
package com.vivo.unionsdk.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewStub;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.Toast;

import com.vivo.unionsdk.Log2;
import com.vivo.unionsdk.ResourceUtils;
import com.vivo.unionsdk.request.BaseDataLoader;

public final class CommonListProxy implements ErrorListener, DataObserver {
    private Context context;
    private CommonListView listView;
    private LoadingStateView callback;

    public CommonListProxy(Context context, CommonListView listView, LoadingStateView callback) {
        this.context = context;
        this.listView = listView;
        this.callback = callback;

        this.listView.setAdapterCallback(this);

        // Without this call, an adapter set before this proxy existed would never get the error
        // listener.
        if (this.listView.getAdapter() != null) {
            onDataChanged();
        }
    }

    public final void applyDivider() {
        listView.setDivider(
                new ColorDrawable(ResourceUtils.getColor("vivo_common_list_item_line_color")));
        listView.setDividerHeight(1);
    }

    public final void disableFooterDividers() {
        listView.setFooterDividersEnabled(false);
    }

    public final void setupHeader() {
        listView.setHeaderDividersEnabled(true);
        // The check means repeated calls add only one empty header; adding a header also makes the
        // list wrap its adapter in a HeaderViewListAdapter.
        if (listView.getHeaderViewsCount() == 0) {
            listView.addHeaderView(new ViewStub(context));
        }
    }

    @Override
    public final void onDataChanged() {
        ItemListAdapter listAdapter = getDataAdapter();
        if (listAdapter != null) {
            listAdapter.setErrorListener(this);
        }
    }

    // state 0 shows the list, any other state hides it
    private void updateState(int state, String msg) {
        // Visibility changes only when it differs from the requested one, but the state is always
        // passed on to the callback.
        boolean isShowingList = listView.getVisibility() == View.VISIBLE;
        if (state == 0 && !isShowingList) {
            listView.setVisibility(View.VISIBLE);
        } else if (state != 0 && isShowingList) {
            listView.setVisibility(View.GONE);
        }
        callback.setState(state, msg);
    }

    private ItemListAdapter getDataAdapter() {
        ListAdapter fromListAdapter = listView.getAdapter();
        // The list wraps its adapter once headers or footers exist, so the inner adapter is
        // unwrapped here. Either way it must be an ItemListAdapter or the cast throws; a null
        // adapter yields null.
        return fromListAdapter instanceof HeaderViewListAdapter
                ? ((ItemListAdapter) ((HeaderViewListAdapter) fromListAdapter).getWrappedAdapter())
                        : (ItemListAdapter) fromListAdapter;
    }

    @Override
    public final void onError(int state, String errorMsg) {
        Log2.debug("CommonListProxy", "onDataStateChanged, state = " + state);
        switch (state) {
        case 0: {
            // With no items, state 2 replaces the whole list; with items, the failure shows as a
            // toast and footer state 3, and the loaded rows stay visible.
            if (!listView.hasItems()) {
                updateState(2, errorMsg);
            } else {
                // update footer
                Toast.makeText(context, ResourceUtils.getString("vivo_load_failed"), Toast.LENGTH_SHORT).show();
                listView.setFooterState(3);
            }
            break;
        }
        case 1: {
            if (!listView.hasItems()) {
                updateState(2, null);
            } else {
                // update footer
                listView.setFooterState(3);
            }
            break;
        }
        case 2: {
            // The count comes from the adapter, not from hasItems. Example: 5 items and a finished
            // loader show the list, set footer 0, then replace it with footer 2; 0 items give
            // state 3 instead.
            int total = 0;
            ItemListAdapter itemListAdapter = getDataAdapter();
            if (itemListAdapter != null) {
                total = itemListAdapter.getCount();
            }
            if (total == 0) {
                updateState(3, errorMsg);
            } else {
                updateState(0, errorMsg);
                listView.setFooterState(0);
            }
            if (itemListAdapter != null) {
                BaseDataLoader loader = itemListAdapter.getEmptyViewHolder();
                // A missing loader counts as finished.
                if (loader == null || loader.getFinished()) {
                    // update footer
                    listView.setFooterState(2);
                }
            }
            break;
        }
        case 3: {
            if (listView.hasItems()) {
                // update footer
                listView.setFooterState(1);
            } else {
                updateState(1, errorMsg);
            }
            break;
        }
        }
    }
}
