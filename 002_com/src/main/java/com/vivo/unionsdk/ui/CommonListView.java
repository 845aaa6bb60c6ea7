/*
 * A ListView that accepts only an ItemListAdapter and pages in more rows when a scroll comes to
 * rest at the bottom. setAdapter() does the wiring: it takes the loader the adapter returns from
 * getEmptyViewHolder(), adds a LoadMoreFooter once, registers this view as that loader's
 * LoadCallback, and notifies the DataObserver. The list is its own scroll and item-click listener
 * and forwards scroll events to any listener given through setOnScrollListener. When a load
 * starts, onLoad() reports state 3 to the adapter and clears it on refresh. onRetry(), reached
 * through a LoadingStateView, asks the loader for another page.
 */
package com.vivo.unionsdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dalrevex.apps.presenter.BasePresenter;
import com.vivo.unionsdk.request.BaseDataLoader;
import com.vivo.unionsdk.request.LoadCallback;

import java.lang.reflect.Method;

public class CommonListView extends ListView implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener, LoadCallback, RetryListener {
    private ItemListAdapter basicAdapter;
    private BaseDataLoader dataLoader;
    private AbsListView.OnScrollListener scrollListener;
    private LoadMoreFooter loadMoreFooter;
    private DataObserver adapterCallback;
    private ResultCallback itemClickCallback;

    public CommonListView(Context context) {
        this(context, null);
    }

    public CommonListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // super is used because the override below only stores an outer listener; calling it here
        // would never register this view with the list.
        super.setOnScrollListener(this);
        this.setOnItemClickListener(this);

        // Both reflective calls are best effort: any exception, such as NoSuchMethodException when
        // AbsListView does not declare the method, is swallowed and the list keeps its default
        // behavior.
        try {//滚动到边界时有弹性
            Method setSpringEffect = AbsListView.class.getDeclaredMethod("setSpringEffect", boolean.class);
            setSpringEffect.setAccessible(true);
            setSpringEffect.invoke(this, true);
        } catch (Exception ignore) {
        }

        try {//滚动到边界时不显示边界效果
            Method setEdgeEffect = AbsListView.class.getDeclaredMethod("setEdgeEffect", boolean.class);
            setEdgeEffect.setAccessible(true);
            setEdgeEffect.invoke(this, false);
        } catch (Exception ignore) {
        }
    }

    /**
     * Registers this list as the retry listener, so a retry on the loading view lands in
     * onRetry(); each call returns a new proxy.
     */
    public final CommonListProxy bindDataSource(LoadingStateView loadingStateView) {
        loadingStateView.setListener(this);
        return new CommonListProxy(getContext(), this, loadingStateView);
    }

    public final void setItemClickCallback(ResultCallback callback) {
        this.itemClickCallback = callback;
    }

    public final void setAdapterCallback(DataObserver callback) {
        this.adapterCallback = callback;
    }

    /**
     * Does nothing until setAdapter() has created the footer, which needs an adapter with a
     * loader.
     */
    public final void setFooterState(int state) {
        if (loadMoreFooter != null) {
            loadMoreFooter.setState(state);
        }
    }

    /**
     * Also false before any adapter has been set.
     */
    public final boolean hasItems() {
        return basicAdapter != null && basicAdapter.getCount() != 0;
    }

    @Override
    public final void onRetry() {
        // Reads the loader from the current adapter rather than from the cached field.
        BaseDataLoader loader = this.getDataLoader();
        if (loader != null) {
            loader.load(false);
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Any other adapter, null included, throws, so setAdapter(null) cannot be used to clear
        // the list.
        if (!(adapter instanceof ItemListAdapter)) {//必须使用项目的Adapter
            throw new RuntimeException("CommonListView setAdapter() Exception: need a BasicAdapter");
        }

        this.basicAdapter = (ItemListAdapter) adapter;
        this.dataLoader = basicAdapter.getEmptyViewHolder(); //数据加载器，有这个才可以load更多
        if (this.dataLoader != null) {//有加载器才添加footer视图
            // Because the footer is never removed, a later adapter without a loader still shows
            // the footer created for an earlier one.
            if (loadMoreFooter == null) {//footer只创建一次
                loadMoreFooter = new LoadMoreFooter(this);
                ((BasePresenter) loadMoreFooter).bind(null);
                this.addFooterView(loadMoreFooter.getView());
            }
        }

        // The footer is added before super.setAdapter(), the order older ListView versions require
        // for footers to appear.
        super.setAdapter(adapter);
        if (this.dataLoader != null) {//有加载器的时候才需要与加载器关联
            this.dataLoader.setLoadCallback(this);
        }

        if (adapterCallback != null) {
            adapterCallback.onDataChanged();
        }
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Only stores the outer listener; the list keeps this view as its real scroll listener.
        this.scrollListener = l;
    }

    public final BaseDataLoader getDataLoader() {
        return basicAdapter == null ? null : basicAdapter.getEmptyViewHolder();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        boolean isLast = false;

        //必须有加载器并且有尾部区域才可以检查
        if (this.dataLoader != null && this.getFooterViewsCount() > 0) {
            // Bottom test, e.g. offset 1400 + height 600 >= range 2000 means the end is visible;
            // state 0 is SCROLL_STATE_IDLE, so loading starts only after the scroll stops.
            if ((this.computeVerticalScrollOffset() + this.getMeasuredHeight() >= this.computeVerticalScrollRange()) &&
                    scrollState == 0) {
                isLast = true;
            }
        }

        if (isLast) {
            // A finished loader puts the footer in state 2; otherwise the footer goes to state 1
            // and the next page is requested.
            if (this.dataLoader == null || this.dataLoader.getFinished()) {//没有更多可加载，显示尾部分割线
                loadMoreFooter.setState(2);
            } else {//还可以加载，触发load
                loadMoreFooter.setState(1);
                if (this.dataLoader != null) {
                    this.dataLoader.load(false);
                }
            }
        }
        // The outer listener still receives every state change, after the footer has been handled.
        if (this.scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public final void onLoad(boolean refresh) {
        if (basicAdapter != null) {
            // Sent at the start of every load, whether or not it is a refresh.
            basicAdapter.notifyError(3, null);
        }
        if (refresh) {
            // A refresh jumps to the top and drops the old rows, so the new first page replaces
            // them instead of being appended.
            setSelection(0);//回到第一个item
            if (basicAdapter != null) {//清空
                basicAdapter.clearItems();
            }
        }
    }

    public void onItemClick(AdapterView parent, View view, int position, long id) {
        if (this.itemClickCallback != null) {
            // The position counts header views, e.g. with one header a click at position 3 is
            // entry 2; clicks on headers (pos < 0) or the footer (pos >= count) are ignored.
            int pos = position - getHeaderViewsCount();//去掉头
            int count = basicAdapter.getCount();//有效数
            if (pos >= 0 && pos < count) {
                this.itemClickCallback.onResult(basicAdapter.getEntry(pos));
            }
        }
    }
}
