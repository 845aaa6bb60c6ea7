/*
 * Adapts detail-request callbacks into EntityResponse objects for a ResponseListener. Article
 * details are wrapped in an InfoItem built with -1 and handed to a task posted on the main looper,
 * and failures are posted the same way. Game resource info goes to the callback directly, on the
 * thread that calls onSuccess.
 */
package com.vivo.assist.hjrequest;

import android.content.Context;
import android.os.Handler;

import com.huanju.data.content.raw.info.HjInfoDetail;
import com.huanju.data.content.raw.listener.IHjRequestItemDetailListener;
import com.huanju.data.content.raw.utility.HjGameResInfo;
import com.vivo.assist.InfoItem;
import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.network.EntityResponse;
import com.vivo.unionsdk.network.ResponseListener;

final class HjDetailListener implements IHjRequestItemDetailListener{
	
	private Handler handler;
	
	ResponseListener callback;

	public HjDetailListener(Context context, ResponseListener callback) {
		this.callback = callback;
		// The tasks are posted to the main looper, so they run on the UI thread whatever thread
		// the request library calls back on.
		handler = new Handler(context.getMainLooper());
	}
	
	@Override
	public void onFailed(int code, int subCode, String message) {
		handler.post(new DetailFailTask(this));
	}

	@Override
	public void onSuccess(Object arg) {
		
		if (arg instanceof HjInfoDetail) {
			HjInfoDetail hjInfoDetail = (HjInfoDetail) arg;
			InfoItem item = new InfoItem(-1);
			item.fillFromDetail(hjInfoDetail);
			EntityResponse response = new EntityResponse();
			response.setData(item);
			handler.post(new DetailSuccessTask(this, response));
		} else if (arg instanceof HjGameResInfo) {
			LogUtil.info("HJDataRequester", "detail hot info :" + arg);
			EntityResponse response = new EntityResponse();
			response.setData(arg);
			callback.onResponse(response);
		}
	}
}
