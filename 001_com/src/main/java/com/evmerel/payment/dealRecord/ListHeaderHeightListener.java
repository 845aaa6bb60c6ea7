/*
 * Records the header content's height once layout has happened, then unregisters itself so the
 * measurement runs only on the first global layout pass.
 */
package com.evmerel.payment.dealRecord;

import android.view.ViewTreeObserver;

final class ListHeaderHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
	private VivoFootRefreshListView listView;

	ListHeaderHeightListener(VivoFootRefreshListView listView) {
		this.listView = listView;
	}

	@Override
	public void onGlobalLayout()
	{
		listView.headerHeight = listView.headerContent.getHeight();
		listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
}
