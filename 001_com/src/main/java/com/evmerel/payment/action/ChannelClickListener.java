/*
 * Click handler bound to one channel row that makes it the only checked channel and then redraws
 * the list. A click on the bottom row, id 1000, only logs and changes nothing.
 */
package com.evmerel.payment.action;

import android.util.Log;
import android.view.View;

final class ChannelClickListener implements View.OnClickListener {
	private ChannelAdapter adapter;
	private final int channelId;
	private final int position;

	ChannelClickListener(ChannelAdapter adapter, int channelId,int position) {
		this.adapter = adapter;
		this.channelId = channelId;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		Log.d("ChannelAdapter", "onClick");
		//底部项不做响应
		if(channelId != 1000){
			// Matches by position rather than id: with channels [A, B, C] and position 1, only B
			// ends up checked. notifyDataSetChanged then rebinds the rows so the check boxes
			// follow the model.
			for (int i = 0; i < adapter.channels.size(); i++) {  
				Channel channel = (Channel)adapter.channels.get(i); 
				if(i == position){
					channel.setCheck(true);
				}else{
					channel.setCheck(false);
				}
			}
			adapter.notifyDataSetChanged();
		}else{
			Log.d("ChannelAdapter", "bottom channel, do not react to click, return");
		}
	}
}
