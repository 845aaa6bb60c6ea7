package com.vivo.sdkplugin.Utils;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * The "more" row under a paged list: it says whether more items can be loaded, are loading, or
 * whether the list is complete or empty. The footer view is a TextView.
 */
public class FooterController {

	public enum State {
		HAS_MORE, LOADING, NO_MORE, EMPTY
	}

	private final TextView footer;
	private State state = State.HAS_MORE;

	public FooterController(View footer, Context context) {
		this.footer = (TextView) footer;
	}

	public State getState() {
		return state;
	}

	public void setHasMore() {
		set(State.HAS_MORE, "点击加载更多");
	}

	public void setLoading() {
		set(State.LOADING, "加载中...");
	}

	public void setNoMore() {
		set(State.NO_MORE, "没有更多了");
	}

	public void setEmpty() {
		set(State.EMPTY, "相关数据为空");
	}

	private void set(State state, String text) {
		this.state = state;
		footer.setText(text);
	}
}
