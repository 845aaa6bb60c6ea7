package com.vivo.sdkplugin.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list that asks for its next page when the player's scroll comes to rest with its last row in
 * sight, once an answer has said that more pages are to come (laying the list out asks for
 * nothing). With the footer on, a "loading" row closes the list while more pages are to come.
 */
public class FooterListView extends ListView implements AbsListView.OnScrollListener {

	/** Asked for the next page. */
	public interface LoadCallBack {
		void onLoadData();
	}

	private LoadCallBack loadCallBack;
	private boolean needFooterView;
	private boolean hasMore;
	private boolean atEnd;
	private TextView footerView;

	public FooterListView(Context context) {
		super(context);
		setOnScrollListener(this);
	}

	public FooterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(this);
	}

	public void setNeedFooterView(boolean need) {
		needFooterView = need;
		updateFooter();
	}

	public void setLoadDataListener(LoadCallBack callBack) {
		loadCallBack = callBack;
	}

	/** Whether a further page is to come; without one, scrolling to the end asks for nothing. */
	public void setHasMore(boolean more) {
		hasMore = more;
		updateFooter();
	}

	private void updateFooter() {
		boolean show = needFooterView && hasMore;
		if (show && footerView == null) {
			footerView = new TextView(getContext());
			footerView.setText("加载中...");
			footerView.setGravity(Gravity.CENTER);
			footerView.setPadding(0, 24, 0, 24);
			addFooterView(footerView, null, false);
		} else if (!show && footerView != null) {
			removeFooterView(footerView);
			footerView = null;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && atEnd && hasMore && loadCallBack != null) {
			loadCallBack.onLoadData();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		atEnd = totalItemCount > getFooterViewsCount() && firstVisibleItem + visibleItemCount >= totalItemCount;
	}
}
