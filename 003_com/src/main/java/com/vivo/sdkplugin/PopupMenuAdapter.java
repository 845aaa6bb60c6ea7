/*
 * Feeds a PopupMenu's account list into rows, each showing a name, a last-login time and a delete
 * button, and reuses inflated rows through a ViewHolder kept in the row's tag. Every row shares
 * the menu's onClickListener. The adapter tags each clickable view with its position, and marks
 * only the delete button with an extra keyed tag so the listener can tell a delete tap from a
 * selection.
 */
package com.vivo.sdkplugin;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.Utils.VivoDateUtils;
import com.vivo.sdkplugin.model.MAccountInfo;

final class PopupMenuAdapter extends BaseAdapter {

	private PopupMenu menu;

	PopupMenuAdapter(PopupMenu menu) {
		this.menu = menu;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated and its five child views looked up once; recycled rows reuse the
		// holder stored by setTag.
		if (convertView == null) {
			convertView = this.menu.mInflater.inflate(MResource.getIdByName(this.menu.context, "layout", "vivo_menu_list_item"), null);
			holder = new ViewHolder();
			holder.userName = (TextView) convertView.findViewById(this.menu.getIdByName("user_name"));
			holder.lastLoginTime = (TextView) convertView.findViewById(this.menu.getIdByName("last_logon_time"));
			holder.accountLayout = (RelativeLayout) convertView.findViewById(this.menu.getIdByName("account_layout"));
			holder.deleteButton = (ImageView) convertView.findViewById(this.menu.getIdByName("del_his_account_btn"));
			holder.divider = convertView.findViewById(this.menu.getIdByName("his_user_line"));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		MAccountInfo item = (MAccountInfo) getItem(position);
		// An empty login time hides the time view, but the current time is still written into it
		// while it stays hidden.
		if (TextUtils.isEmpty(item.getLoginTime())) {
			holder.lastLoginTime.setVisibility(View.GONE);
			holder.lastLoginTime.setText(VivoDateUtils.formatTime(System
					.currentTimeMillis()));
		} else {
			holder.lastLoginTime.setVisibility(View.VISIBLE);
			// The login time must be a decimal millisecond count, since Long.valueOf throws on
			// anything else.
			long time = Long.valueOf(item.getLoginTime());
			holder.lastLoginTime.setText(VivoDateUtils.formatTime(time));
		}

        // 如果是最后一个ItemView,分隔线不显示
        if (position == getCount() - 1) {
        	// With three items, position 2 hides its divider and positions 0 and 1 show theirs.
        	holder.divider.setVisibility(View.GONE);
        } else {
        	holder.divider.setVisibility(View.VISIBLE);
        }

		holder.userName.setText(item.getName());
		holder.accountLayout.setTag(position);
		holder.deleteButton.setTag(position);
		// Only the delete button gets this keyed tag, and accountLayout lacks it, so
		// PopupMenuClickListener reads the tag's presence as the delete flag.
		holder.deleteButton.setTag(this.menu.getIdByName("del_his_account_btn"), true);
		holder.accountLayout.setOnClickListener(this.menu.onClickListener);
		holder.deleteButton.setOnClickListener(this.menu.onClickListener);
		return convertView;
	}

	@Override
	public int getCount() {
		// A null list and an empty list both report zero rows.
		if (this.menu.items != null && this.menu.items.size() > 0) {
			return this.menu.items.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		return this.menu.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
