/*
 * Inflates the header layout into a container whose height starts at 0, so the header stays hidden
 * until setVisiableHeight opens it.
 */
package com.evmerel.payment.dealRecord;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.sdkplugin.Utils.MResource;

/**
 * The pull-down header of VivoFootRefreshListView. Its visible height follows the finger; its
 * hint tells the state: 0 pull to refresh, 1 release to refresh, 2 refreshing.
 */
public class VivoListViewHeader extends LinearLayout {
	private final LinearLayout container;
	private final TextView hintView;

	public VivoListViewHeader(Context context) {
		super(context);
		container = (LinearLayout) LayoutInflater.from(context).inflate(
				MResource.getIdByName(context, "layout", "vivo_xlistview_header"), null);
		addView(container, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
		// The lookup runs from this view after addView, so it reaches into the inflated container.
		hintView = (TextView) findViewById(MResource.getIdByName(context, "id", "xlistview_header_hint"));
		setState(0);
	}

	public void setState(int state) {
		String[] hints = {"下拉刷新", "松开刷新数据", "正在加载..."};
		// States outside 0 to 2 leave the hint text unchanged.
		if (state >= 0 && state < hints.length) {
			hintView.setText(hints[state]);
		}
	}

	public void setVisiableHeight(int height) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) container.getLayoutParams();
		// Negative heights clamp to 0; for example, -30 hides the header.
		params.height = Math.max(0, height);
		container.setLayoutParams(params);
	}

	public int getVisiableHeight() {
		return container.getLayoutParams().height;
	}
}
