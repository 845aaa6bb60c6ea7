/*
 * Inflates the footer layout into this LinearLayout and keeps its content, hint and spinner views.
 * setState swaps the hint text and the spinner's visibility. The margin methods lift the content
 * by a bottom margin, and hide and show switch the content height between 0 and wrap content.
 */
package com.evmerel.payment.dealRecord;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.sdkplugin.Utils.MResource;

/**
 * The load-more footer of VivoFootRefreshListView. Pulling up adds a bottom margin; its state
 * shows 0 "more", 1 release to load, 2 loading.
 */
public class VivoListViewFooter extends LinearLayout {
	private final View content;
	private final TextView hintView;
	private final View progressView;

	public VivoListViewFooter(Context context) {
		super(context);
		LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(
				MResource.getIdByName(context, "layout", "vivo_xlistview_footer"), null);
		addView(layout);
		// This is set after addView, so these params replace the default ones addView gave the
		// child.
		layout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		content = layout.findViewById(MResource.getIdByName(context, "id", "xlistview_footer_content"));
		hintView = (TextView) layout.findViewById(MResource.getIdByName(context, "id", "xlistview_footer_hint"));
		progressView = layout.findViewById(MResource.getIdByName(context, "id", "xlistview_footer_progress"));
		// Begins in state 0 with the spinner hidden.
		setState(0);
	}

	public void setState(int state) {
		// Only state 2 shows the spinner; any state other than 1 or 2, negative ones included,
		// shows the state-0 hint.
		progressView.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
		hintView.setText(state == 1 ? "松开载入更多" : state == 2 ? "正在加载..." : "查看更多");
	}

	public void setBottomMargin(int margin) {
		// Negative margins are ignored, so a drag that yields -5 leaves the previous margin, say
		// 12, unchanged.
		if (margin < 0) {
			return;
		}
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) content.getLayoutParams();
		params.bottomMargin = margin;
		content.setLayoutParams(params);
	}

	public int getBottomMargin() {
		return ((LinearLayout.LayoutParams) content.getLayoutParams()).bottomMargin;
	}

	/** Collapses the footer, as when there is nothing more to load. */
	public void hide() {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) content.getLayoutParams();
		// Height 0 collapses the content; the footer view itself is not removed.
		params.height = 0;
		content.setLayoutParams(params);
	}

	public void show() {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) content.getLayoutParams();
		params.height = LayoutParams.WRAP_CONTENT;
		content.setLayoutParams(params);
	}
}
