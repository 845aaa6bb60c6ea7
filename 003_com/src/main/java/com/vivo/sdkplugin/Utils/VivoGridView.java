package com.vivo.sdkplugin.Utils;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import com.vivo.sdkplugin.account.view.FeedImgView;

import com.vivo.sdkplugin.adapter.MyFeedPicAdapter;
import com.vivo.sdkplugin.model.MFeedImageInfo;

/**
 * The row of picked feedback images. Each item of its adapter is laid out as a child view, and
 * the children are rebuilt whenever the adapter's data changes. The feedback layout is shared with
 * 004's feedback page, which reads this view as its FeedImgView.
 */
public class VivoGridView extends FeedImgView {

	private MyFeedPicAdapter adapter;

	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			refreshViews();
		}
	};

	public VivoGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(MyFeedPicAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		adapter.registerDataSetObserver(observer);
		refreshViews();
	}

	public void addData(MFeedImageInfo info) {
		adapter.addData(info);
	}

	public void removeData(int position) {
		adapter.removeData(position);
	}

	/** The number of images shown, 0 without an adapter. */
	public int getCount() {
		return adapter == null ? 0 : adapter.getCount();
	}

	/** Drops the images and stops listening to the adapter. */
	public void onDestroy() {
		if (adapter != null) {
			adapter.unregisterDataSetObserver(observer);
			adapter.clear();
		}
	}

	private void refreshViews() {
		removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			addView(adapter.getView(i, null, this));
		}
	}
}
