/*
 * Converts list-request callbacks into one HjListResult that this listener reuses across calls. It
 * then posts a success or failure task to the main looper, and each task receives this listener,
 * whose package-private results and callback fields it can read.
 */
package com.vivo.assist.hjrequest;

import android.content.Context;
import android.os.Handler;

import com.huanju.data.content.raw.info.HjAlbumInfo;
import com.huanju.data.content.raw.info.HjInfoListItem;
import com.huanju.data.content.raw.listener.IHjRequestItemListListener;
import com.vivo.assist.InfoItem;
import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.network.ResponseListener;

import java.util.ArrayList;
import java.util.List;

final class HjListListener implements IHjRequestItemListListener{

	HjListResult results;
	
	ResponseListener callback;
	
	private int listType;
	
	private Handler handler;
	
	public HjListListener(Context context, ResponseListener callback, int type){
		this.callback = callback;
		results = new HjListResult();
		listType = type;
		handler = new Handler(context.getMainLooper());
	}

	@Override
	public void onEmpty() {
		// An empty result is reported as a success, not a failure, giving an empty item list with
		// lastPage true.
		onSuccess(0, false, null, null, null);
	}

	@Override
	public void onFailed(int code, int subCode, String message) {
		LogUtil.info("HJDataRequester", "HJRequestItemListListener-onFailed, arg2 = " + message);
		handler.post(new ListFailTask(this));
	}

	@Override
	public void onSuccess(long timestamp, boolean more, List rawList, HjAlbumInfo albumInfo, List infoItems) {
		ArrayList<InfoItem> list = new ArrayList<InfoItem>();
		if (infoItems != null) {
			for (Object object : infoItems) {
				// Each entry is cast to HjInfoListItem, so another element type throws
				// ClassCastException. Null entries are skipped.
				HjInfoListItem hjInfoListItem = (HjInfoListItem) object;
				if (hjInfoListItem != null) {
					InfoItem item = new InfoItem(0);
					item.fillFromListItem(hjInfoListItem);
					list.add(item);
				}
			}
		}
		// The same HjListResult is overwritten on each call, so a new page replaces the previous
		// items rather than adding to them.
		results.setItems(list);
		results.setLastPage(!(more));
		results.setListType(listType);
		results.setRawList(rawList);
	    handler.post(new ListSuccessTask(this));
	}
}
