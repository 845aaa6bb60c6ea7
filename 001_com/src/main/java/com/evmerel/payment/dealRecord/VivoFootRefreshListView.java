/*
 * Extends ListView with a pull-down header and a pull-up footer for refresh and load-more.
 * onTouchEvent turns vertical finger movement into header height at the top or footer bottom
 * margin at the bottom, at 1/1.8 of the movement. On release it fires onRefresh or onLoadMore if
 * past a threshold, then starts a Scroller that computeScroll plays back onto the header or footer
 * named by scrollTarget. The view registers itself as its own scroll listener, records
 * totalItemCount for bottom detection, and forwards events to the caller's listener. Callers end
 * the states with stopRefresh and stopLoadMore.
 */
package com.evmerel.payment.dealRecord;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.Utils.VivoLog;

public class VivoFootRefreshListView extends ListView implements OnScrollListener {

    /**
     * -1 means no gesture is being tracked; it is set back to -1 when a gesture ends.
     */
    private float lastY = -1; // save event y
    private Scroller scroller;
    /**
     * the user's OnScrollListener, scroll events are forwarded to it
     */
    private OnScrollListener scrollListener;
    /**
     * listener notified on refresh and on load more
     */
    private VivoPullRefreshListener pullRefreshListener;
    private VivoListViewHeader headerView;
    RelativeLayout headerContent;
    private TextView headerTime;
    /**
     * The header height that separates "keep pulling" from "release to refresh". It is not
     * assigned in this class, so it stays 0 until set from within the package.
     */
    int headerHeight;
    private boolean pullRefreshEnabled = true;
    /**
     * While true, the reset animation keeps the header open at headerHeight instead of closing it.
     */
    private boolean refreshing = false; // is refreashing.
    /**
     * list view footer view
     */
    private VivoListViewFooter footerView;
    private boolean pullLoadEnabled = true;
    /**
     * Set by startLoadMore and cleared by stopLoadMore or by enabling load-more. It blocks a
     * second load while one is running.
     */
    private boolean loadingMore;
    /**
     * Guards against adding the footer again when setAdapter is called more than once.
     */
    private boolean footerAdded = false;
    /**
     * total list items, used to detect is at the bottom of xlistview.
     */
    private int totalItemCount;
    /**
     * 0 updates the list view header, 1 updates the list view footer
     */
    private int scrollTarget;


    public VivoFootRefreshListView(Context context) {
        super(context);
        init(context);
    }

    public VivoFootRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VivoFootRefreshListView(Context context, AttributeSet attrs,
                                   int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // The decelerate curve makes the snap-back slow down as it reaches its target.
        scroller = new Scroller(context, new DecelerateInterpolator());
        // xlistview need the scroll event, and it will dispatch the event to
        // user's listener (as a proxy).
        super.setOnScrollListener(this);

        // init header view
        headerView = new VivoListViewHeader(context);
        headerContent = (RelativeLayout) headerView
                .findViewById(MResource.getIdByName(context, "id",
                        "xlistview_header_content"));
        headerTime = (TextView) headerView.findViewById(MResource.getIdByName(
                context, "id", "xlistview_header_time"));
        // The header is added at construction, so it always comes before any adapter is set.
        addHeaderView(headerView);

        // init footer view
        footerView = new VivoListViewFooter(context);

        // init header height
        headerView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ListHeaderHeightListener(this));
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // make sure VivoListViewFooter is the last footer view, and only add
        // once.
        if (!footerAdded) {
            footerAdded = true;
            addFooterView(footerView);
        }
        super.setAdapter(adapter);
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnabled = enable;
        // Disabling only hides the header content. Dragging still changes the header height, but
        // its state and the refresh callback are skipped.
        if (!pullRefreshEnabled) { // disable, hide the content
            headerContent.setVisibility(View.INVISIBLE);
        } else {
            headerContent.setVisibility(View.VISIBLE);
        }

    }

    /**
     * enable or disable loading more by pulling up or clicking the footer.
     */
    public void setPullLoadEnable(boolean enable) {
        pullLoadEnabled = enable;
        // Disabling hides the footer and drops its click handler, so neither a pull nor a tap can
        // start loading.
        if (!pullLoadEnabled) {
            footerView.hide();
            footerView.setOnClickListener(null);
            // hide the footer divider
            setFooterDividersEnabled(false);
        } else {
            // Enabling also clears any pending load and puts the footer back in its idle state.
            loadingMore = false;
            footerView.show();
            footerView.setState(0);
            // both "pull up" and "click" will invoke load more.
            setFooterDividersEnabled(true);
            footerView.setOnClickListener(new ListReloadClickListener(this));
        }
    }

    public void stopRefresh() {
        // Clearing the flag first makes resetHeaderHeight scroll the header fully closed rather
        // than hold it at headerHeight.
        if (refreshing) {
            refreshing = false;
            resetHeaderHeight();
        }
    }

    public void stopLoadMore() {
        // Only the footer state is reset here; its margin is animated back separately on release.
        if (loadingMore) {
            loadingMore = false;
            footerView.setState(0);
        }
    }

    /**
     * set last refresh time
     */
    public void setRefreshTime(String time) {
        headerTime.setText(time);
    }

    private void notifyXScrolling() {
        // Plain scroll listeners are not told about header drags or animation frames; only an
        // OnXScrollListener is.
        if (scrollListener instanceof OnXScrollListener) {
            OnXScrollListener l = (OnXScrollListener) scrollListener;
            l.onXScrolling(this);
        }
    }

    private void resetHeaderHeight() {
        // With headerHeight 100: a release at 150 while refreshing animates 150 to 100, and the
        // same release when not refreshing animates 150 to 0. A height of 80 while refreshing is
        // left alone.
        int height = headerView.getVisiableHeight();
        if (height == 0) // not visible.
            return;
        // refreshing and header isn't shown fully. do nothing.
        if (refreshing && height <= headerHeight) {
            return;
        }
        int finalHeight = 0; // default: scroll back to dismiss header.
        // is refreshing, just scroll back to show all the header.
        if (refreshing && height > headerHeight) {
            finalHeight = headerHeight;
        }
        scrollTarget = 0; // scroll header, not footer
        // Animates from the current height by finalHeight - height over 400 ms; computeScroll
        // applies each step.
        scroller.startScroll(0, height, 0, finalHeight - height, 400);
        // trigger computeScroll
        invalidate();
    }

    final void startLoadMore() {
        // The flag is set before the callback so a second release cannot start another load.
        loadingMore = true;
        footerView.setState(2);
        if (pullRefreshListener != null) {
            pullRefreshListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Seeds the last Y when a gesture reaches here without an ACTION_DOWN, so the first move
        // gives a sensible delta.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                VivoLog.e("11111111111111111111");
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                VivoLog.e("aaaaaaaaaaaaaaa");
                // Positive when the finger moves down and negative when it moves up, measured
                // against the previous event.
                final float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // At the top, the header grows once it is open or when the finger moves down; a 90
                // px drag adds 50 px.
                if (getFirstVisiblePosition() == 0
                        && (headerView.getVisiableHeight() > 0 || deltaY > 0)) {
                    VivoLog.e("2222222222222222222222222");
                    pullHeaderLayout(deltaY / 1.8f);

                    // Keeps the list pinned to its first row while the header is being stretched.
                    setSelection(0);
                    notifyXScrolling();
                } else if (getLastVisiblePosition() == totalItemCount - 1
                        && (footerView.getBottomMargin() > 0 || deltaY < 0)) {

                    VivoLog.e("33333333333333333");
                    // totalItemCount comes from onScroll and includes the header and footer rows.
                    // An upward 36 px move gives -(-36)/1.8 = 20 px more margin.
                    pullFooterLayout(-deltaY / 1.8f);
                }
                break;
            // Every action other than down and move, such as up or cancel, ends the gesture and
            // settles the header or footer.
            default:
                VivoLog.e("bbbbbbbbbbbbbbb");
                lastY = -1; // reset
                // Refresh fires only when enabled and the header is pulled past headerHeight; the
                // header is reset either way.
                if (getFirstVisiblePosition() == 0) {
                    // invoke refresh
                    if (pullRefreshEnabled
                            && headerView.getVisiableHeight() > headerHeight) {
                        VivoLog.e("4444444444444");
                        refreshing = true;
                        headerView.setState(2);
                        if (pullRefreshListener != null) {
                            pullRefreshListener.onRefresh();
                        }
                    }
                    resetHeaderHeight();
                } else if (getLastVisiblePosition() == totalItemCount - 1) {
                    VivoLog.e("5555555555555555");

                    // Load-more needs the footer pulled more than 50 px with no load already
                    // running; the footer margin is reset either way.
                    if (pullLoadEnabled
                            && footerView.getBottomMargin() > 50
                            && !loadingMore) {
                        startLoadMore();
                    }
                    resetFooterHeight();
                }
                break;
        }

        // The ListView still handles normal scrolling and clicks for every event.
        return super.onTouchEvent(ev);
    }

    private void pullFooterLayout(float delta) {
        int newMargin = footerView.getBottomMargin() + (int) delta;
        if (pullLoadEnabled && !loadingMore) {
            // The 50 px threshold matches the release check: the footer shows state 1 past it and
            // state 0 below it, and startLoadMore uses state 2.
            if (newMargin > 50) {
                footerView.setState(1);
            } else {
                footerView.setState(0);
            }

        }
        // The margin is applied even while loading or disabled, so the footer still stretches
        // under the finger.
        footerView.setBottomMargin(newMargin);
    }

    private void pullHeaderLayout(float delta) {
        // The header height changes even when refresh is disabled; only the state update below is
        // gated.
        headerView.setVisiableHeight((int) delta + headerView.getVisiableHeight());
        if (pullRefreshEnabled && !refreshing) { // 未处于刷新状态，更新头部状态
            if (headerView.getVisiableHeight() > headerHeight) {
                headerView.setState(1);
            } else {
                headerView.setState(0);
            }

        }
    }

    private void resetFooterHeight() {
        int bottomMargin = footerView.getBottomMargin();
        // Only a stretched footer is animated, from its margin back to 0 over 400 ms.
        if (bottomMargin > 0) {
            scrollTarget = 1;
            scroller.startScroll(0, bottomMargin, 0, -bottomMargin, 400);
            invalidate();
        }
    }

    @Override
    public void computeScroll() {
        // Each frame while the scroller runs, its current Y becomes the header height or the
        // footer margin. postInvalidate requests the next frame until the scroll finishes.
        if (scroller.computeScrollOffset()) {
            if (scrollTarget == 0) {
                headerView.setVisiableHeight(scroller.getCurrY());
            } else {
                footerView.setBottomMargin(scroller.getCurrY());
            }
            postInvalidate();
            notifyXScrolling();
        }
        super.computeScroll();
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // The caller's listener is stored rather than registered, because the ListView slot is
        // held by this view since init; events reach it through the two callbacks below.
        scrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // send to user's listener
        this.totalItemCount = totalItemCount;
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
                    totalItemCount);
        }
    }

    public void setPullRefreshListener(
            VivoPullRefreshListener pullRefreshListener) {
        this.pullRefreshListener = pullRefreshListener;
    }

    /**
     * Adds a callback fired on header drags and on every frame of a reset animation.
     */
    public interface OnXScrollListener extends OnScrollListener {
        public void onXScrolling(View view);
    }

    /**
     * onRefresh fires when the header is released past headerHeight; onLoadMore fires from
     * startLoadMore.
     */
    public interface VivoPullRefreshListener {
        public void onRefresh();

        public void onLoadMore();
    }

}
