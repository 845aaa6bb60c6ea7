/*
 * Adapts a list of Action objects to list rows that show title, date and description, with the
 * divider hidden under the last row. Each row keeps a view holder in its tag so it can be reused,
 * and gets an ActionClickListener for the action it shows. A summed text height is recorded per
 * position in itemHeightMap, which callers read through getItemHeightMap.
 */
package com.evmerel.payment.action;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmerel.payment.util.ResourceUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class ActionAdapter extends BaseAdapter{
	private ArrayList actions;
	private LayoutInflater inflater;
	/**
	 * Maps a row position, boxed to an Integer, to the sum of the measured heights of that row's
	 * title, date and desc views. Entries are only added or overwritten on each bind, never
	 * removed.
	 */
	private HashMap itemHeightMap = new HashMap();
	
	Context context;
	public ActionAdapter(Context context,ArrayList actions){
		this.actions = actions;
		this.context = context;
		inflater = LayoutInflater.from(this.context);
	}
	
	public int getCount(){
		return actions.size();
	}
	public Object getItem(int position) {
		return null;
	}
	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Log.d("ActionAdapter", "getView, position=" + position);
		ActionViewHolder viewHolder = null;
		// A new row inflates the layout once and caches its child views in the holder. A recycled
		// row gets the holder back from its tag, so the setTag call is what makes reuse work.
		if(convertView == null){
			viewHolder = new ActionViewHolder();
			convertView = inflater.inflate(ResourceUtil.getLayoutId(
					context, "vivo_multiaction_item"), null);
			viewHolder.title = (TextView) convertView
					.findViewById(ResourceUtil.getId(context, "title"));
			viewHolder.date = (TextView) convertView
					.findViewById(ResourceUtil.getId(context, "date"));
			viewHolder.desc = (TextView) convertView
					.findViewById(ResourceUtil.getId(context, "desc"));
			viewHolder.contentLayout = (LinearLayout) convertView
					.findViewById(ResourceUtil.getId(context, "content_layout"));
			viewHolder.divider = (ImageView) convertView
					.findViewById(ResourceUtil.getId(context, "divider"));
			
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ActionViewHolder)convertView.getTag();
		}
		
		Action action = (Action)actions.get(position);
		viewHolder.title.setText(action.getTitle());
		viewHolder.date.setText(action.getDate());
		viewHolder.desc.setText(action.getDesc());
		
		//最后一个不显示分割线
		if(position == actions.size() -1 ){
			viewHolder.divider.setVisibility(View.GONE);
		}else{
			viewHolder.divider.setVisibility(View.VISIBLE);
		}
		
		// A new listener is made on every bind, so a recycled row always opens the action it
		// currently shows.
		viewHolder.contentLayout.setOnClickListener(new ActionClickListener(this, action));
		
		//记录每个子view的高度
        int itemHeight = 0;
        // measure(0, 0) passes UNSPECIFIED specs for width and height, so each height is the
        // view's natural height, free of the parent's limits. For example, heights 40, 30 and 60
        // store 130 for this position; the row's padding and the divider are not counted.
        viewHolder.title.measure(0, 0);
        itemHeight = itemHeight + viewHolder.title.getMeasuredHeight();

        viewHolder.date.measure(0, 0);
        itemHeight = itemHeight + viewHolder.date.getMeasuredHeight();

        viewHolder.desc.measure(0, 0);
        itemHeight = itemHeight + viewHolder.desc.getMeasuredHeight();
        
        itemHeightMap.put(position, itemHeight);
        
        return convertView;
	}

	public HashMap getItemHeightMap() {
		return itemHeightMap;
	}
}
