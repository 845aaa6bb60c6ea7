/*
 * Adapts a list of Channel objects to selectable rows, in one of three list styles chosen at
 * construction. getView picks the row layout by style, sets icon and title from the channel id,
 * and shows a promotion label by activity type. It then sizes the row and binds a
 * ChannelClickListener that makes that row the only checked one. getSelectChannel later reads back
 * the id of the first checked channel.
 */
package com.evmerel.payment.action;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.payment.util.ResourceUtil;

import java.util.ArrayList;

public class ChannelAdapter extends BaseAdapter{
	/**
	 * Package-private so ChannelClickListener can walk it and set each item's check flag; it is
	 * expected to hold only Channel objects.
	 */
	ArrayList channels; //渠道数据
	private Context context;
	private LayoutInflater inflater;
	private Resources resources;
	
	/**
	 * Holds one of the TYPE_ constants below. It decides which layout is inflated and whether
	 * pay-list backgrounds are applied.
	 */
	private int channelType = 0; // 显示的渠道类型
	/**
	 * 充值渠道列表
	 */
	public static final int TYPE_RECHARGE_CHANNEL = 1;
	/**
	 * 支付渠道列表
	 */
	public static final int TYPE_PAY_CHANNEL = 2;
	/**
	 * 选择更多支付方式的列表
	 */
	public static final int TYPE_SELECT_MORE_PAY_TYPE = 3;
	
	/**
	 * Resources are fetched once here and reused in getView for strings and dimension sizes.
	 */
	public ChannelAdapter(Context context, ArrayList channels, int channelType){
		Log.d("ChannelAdapter", "ChannelAdapter");
		this.channels = channels;
		this.context = context;
		this.channelType = channelType;
		resources = this.context.getResources();
		inflater = LayoutInflater.from(this.context);
	}
	
	public int getCount(){
		Log.d("ChannelAdapter", "mChannelList.size()=" + channels.size());
		return channels.size();
	}
	public Object getItem(int position) {
		return null;
	}
	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Log.d("ChannelAdapter", "getView, position=" + position);
		ChannelViewHolder viewHolder = null;
		// The layout is chosen only when a row is first inflated. TYPE_RECHARGE_CHANNEL and
		// TYPE_SELECT_MORE_PAY_TYPE share one layout, and TYPE_PAY_CHANNEL uses another.
		// channelType must be one of the three constants, because no layout is inflated for any
		// other value.
		if(convertView == null){
			viewHolder = new ChannelViewHolder();
			if(channelType == this.TYPE_RECHARGE_CHANNEL || channelType == this.TYPE_SELECT_MORE_PAY_TYPE) {
				convertView = inflater.inflate(ResourceUtil.getLayoutId(
						context, "bbk_channel_item"), null);
			} else if(channelType == this.TYPE_PAY_CHANNEL) {
				convertView = inflater.inflate(ResourceUtil.getLayoutId(
						context, "bbk_pay_item"), null);
			}
			
			viewHolder.icon = (ImageView) convertView.findViewById(ResourceUtil.getId(context, "icon"));
			viewHolder.title = (TextView) convertView.findViewById(ResourceUtil.getId(context, "title"));
			viewHolder.activityType = (TextView) convertView.findViewById(ResourceUtil.getId(context, "activityType"));
			viewHolder.activityDesc = (TextView) convertView.findViewById(ResourceUtil.getId(context, "activityDesc"));
			viewHolder.isCheck = (CheckBox)convertView.findViewById(ResourceUtil.getId(context, "isCheck"));
			viewHolder.contentLayout = (RelativeLayout)convertView.findViewById(ResourceUtil.getId(context, "content_layout"));
			
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ChannelViewHolder)convertView.getTag();
		}
		
		Channel channel = (Channel)channels.get(position);
		// Each known id gets its own drawable and string resource, both looked up by name. An id
		// with no branch keeps whatever icon and title the recycled row last showed.
		int key = channel.getId();
		if(key == 1){ //支付宝
			viewHolder.icon.setBackgroundResource(ResourceUtil.getDrawableId(context, "bbk_alipay"));
			viewHolder.title.setText(resources.getString(ResourceUtil.getStringId(context, "bbk_alipay")));
		}else if(key == 2){ //银联
			viewHolder.icon.setBackgroundResource(ResourceUtil.getDrawableId(context, "bbk_uppay"));
			viewHolder.title.setText(resources.getString(ResourceUtil.getStringId(context, "bbk_uppay")));
		}else if(key == 4){ //银行卡
			viewHolder.icon.setBackgroundResource(ResourceUtil.getDrawableId(context, "bbk_card"));
			viewHolder.title.setText(resources.getString(ResourceUtil.getStringId(context, "bbk_card")));
		}else if(key == 5){ //游戏卡
			viewHolder.icon.setBackgroundResource(ResourceUtil.getDrawableId(context, "bbk_game_card"));
			viewHolder.title.setText(resources.getString(ResourceUtil.getStringId(context, "bbk_game_card")));
		}else if(key == 7){ //微信
			viewHolder.icon.setBackgroundResource(ResourceUtil.getDrawableId(context, "bbk_weixin"));
			viewHolder.title.setText(resources.getString(ResourceUtil.getStringId(context, "bbk_weixin")));
		}else if(key == 8){ //财付通
			viewHolder.icon.setBackgroundResource(ResourceUtil.getDrawableId(context, "bbk_tencent"));
			viewHolder.title.setText(resources.getString(ResourceUtil.getStringId(context, "bbk_tencent")));
		}else if (key == 1000){ //底部项
			// The bottom row, id 1000, clears icon and title and hides its label views. The
			// activity-type check below shows the labels again if the channel's type is 1, 2 or 3.
			viewHolder.icon.setBackgroundResource(0);
			viewHolder.title.setText("");
			viewHolder.activityType.setVisibility(View.GONE);
			viewHolder.activityDesc.setVisibility(View.GONE);
		}
		
		// Types 1, 2 and 3 each show a label from their own string resource next to the channel's
		// description text. Any other value, including the default 0, hides both views, which
		// matters because rows are recycled.
		int actionType = channel.getActivityType();
		if (actionType == 1){
			//满立减
			viewHolder.activityType.setVisibility(View.VISIBLE);
			viewHolder.activityDesc.setVisibility(View.VISIBLE);
			viewHolder.activityType.setText(context.getResources().getString(ResourceUtil.getStringId(context, "bbk_caction_type_reduce")));
			viewHolder.activityDesc.setText(channel.getActivityDesc());
		} else if (actionType == 2){
			//红包
			viewHolder.activityType.setVisibility(View.VISIBLE);
			viewHolder.activityDesc.setVisibility(View.VISIBLE);
			viewHolder.activityType.setText(context.getResources().getString(ResourceUtil.getStringId(context, "bbk_caction_type_red_package")));
			viewHolder.activityDesc.setText(channel.getActivityDesc());
		} else if (actionType == 3){
			//活动
			viewHolder.activityType.setVisibility(View.VISIBLE);
			viewHolder.activityDesc.setVisibility(View.VISIBLE);
			viewHolder.activityType.setText(context.getResources().getString(ResourceUtil.getStringId(context, "bbk_caction_type_action")));
			viewHolder.activityDesc.setText(channel.getActivityDesc());
		}
		else{
			viewHolder.activityType.setVisibility(View.GONE);
			viewHolder.activityDesc.setVisibility(View.GONE);
		}
		
		// Row height is set on the existing LayoutParams object in place. The bottom row uses its
		// own dimension resource and hides the check box; every other row shows it.
		if(key == 1000){
			//底部项，隐藏checkbox
			viewHolder.isCheck.setVisibility(View.GONE);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)viewHolder.contentLayout.getLayoutParams();
			params.height = resources.getDimensionPixelSize(ResourceUtil.getDimenId(context, "bbk_channel_bottom_item_height"));
		} else {
			viewHolder.isCheck.setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)viewHolder.contentLayout.getLayoutParams();
			params.height = resources.getDimensionPixelSize(ResourceUtil.getDimenId(context, "bbk_channel_item_height"));
		}
		
		// The check state comes from the model rather than the view, so after a click only the row
		// whose Channel has check set to true shows as checked.
		viewHolder.isCheck.setChecked(channel.isCheck());
		// The listener captures id and position at bind time, and a recycled row gets a fresh one
		// on each bind.
		viewHolder.contentLayout.setOnClickListener(new ChannelClickListener(this,key,position));
		
		//如果是支付，背景特殊处理下
		if (channelType == this.TYPE_PAY_CHANNEL){
			if (channels.size() == 1){
				//如果只有一个渠道，直接使用对话框背景
				viewHolder.contentLayout.setBackgroundResource(ResourceUtil.getDrawableId(context, "bbk_dlg_bg"));
			}else{
				// With two or more rows, only the first and last rows get rounded backgrounds;
				// middle rows are not set here. For example, with 3 rows, position 1 keeps the
				// background it already has.
				if (position == 0){
					//第一个
					viewHolder.contentLayout.setBackgroundResource(ResourceUtil.getDrawableId(context, "bbk_listitem_top_round"));
				} else if (position == channels.size() -1 ){
					//最后一个
					viewHolder.contentLayout.setBackgroundResource(ResourceUtil.getDrawableId(context, "bbk_listitem_bottom_round"));
				}
			}
		}
		
		return convertView;
	}
	
	/**
	 * 获得选中的渠道，并返回
	 */
	public int getSelectChannel(){
		// Returns the id of the first checked channel in list order, or 0 when none is checked.
		// After any click on a non-bottom row, ChannelClickListener leaves exactly one channel
		// checked.
		int key = 0;
		for (Channel channel : (ArrayList<Channel>) channels) {
			if (channel.isCheck()){
				key = channel.getId();
				break;
			}
		}
		
		return key;
	}
}
