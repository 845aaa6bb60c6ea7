/*
 * Click handler that calls startLoadMore on the list view it was given, so a tap starts loading
 * further items.
 */
package com.evmerel.payment.dealRecord;

import android.view.View;
import android.view.View.OnClickListener;

final class ListReloadClickListener implements OnClickListener {
	private VivoFootRefreshListView listView;

	ListReloadClickListener(VivoFootRefreshListView listView) {
		this.listView = listView;
	}

	@Override
	public void onClick(View view)
	{
		listView.startLoadMore();
	}
}
