/*
 * Binds HjInfoListItem rows to views inflated from hj_strategy_list_item, looking up layout and
 * view ids by name through MResource on each call. The adapter keeps one list reference for its
 * whole life, and setData copies new rows into it.
 */
package com.vivo.sdkplugin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huanju.data.content.raw.info.HjInfoListItem;
import com.vivo.sdkplugin.Utils.MResource;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Rows of a strategy list: each HjInfoListItem's title, date and view count.
 */
public class HjStrategyListAdapter extends BaseAdapter {
	private final Context context;
	private List data;

	public HjStrategyListAdapter(Context context, List data) {
		this.context = context;
		this.data = data;
	}

	/**
	 * Shows these rows in the list the adapter was built with, so rows its owner adds to that list
	 * later show too.
	 */
	public void setData(List data) {
		// A null list is adopted as given. Passing the list already held does nothing, because
		// clearing it first would empty the source before addAll.
		if (this.data == null) {
			this.data = data;
		} else if (this.data != data) {
			this.data.clear();
			this.data.addAll(data);
		}
	}

	@Override
	public int getCount() {
		// With a null list the count is zero, so getItem and getView are not reached then.
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows skip inflation; both text views are set on each call so no earlier row's
		// text stays.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					MResource.getIdByName(context, "layout", "hj_strategy_list_item"), parent, false);
		}
		HjInfoListItem item = (HjInfoListItem) data.get(position);
		((TextView) convertView.findViewById(MResource.getIdByName(context, "id", "strategy_title")))
				.setText(item.title);
		// ctime is taken as milliseconds since the epoch and formatted in the device's time zone;
		// a new formatter is built for every row.
		String date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(item.ctime));
		((TextView) convertView.findViewById(MResource.getIdByName(context, "id", "strategy_info")))
				.setText(date + "  " + item.vcnt + "次浏览");
		return convertView;
	}
}
