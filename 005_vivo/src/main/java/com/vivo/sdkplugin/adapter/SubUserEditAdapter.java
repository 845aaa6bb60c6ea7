/*
 * Feeds a simpler list of sub-accounts for editing. Each row shows only the nickname, a blue icon
 * for the first row and red for the rest, and a divider hidden on the last row. Data comes from
 * setData. The Context must be an Activity, because it is cast to inflate rows and resolve
 * resource ids by name. Rows are recycled with a SubUserEditViewHolder kept in the view's tag.
 */
package com.vivo.sdkplugin.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.Utils.VivoLog;

import java.util.ArrayList;

public class SubUserEditAdapter extends BaseAdapter {
    private Activity activity;
    private ArrayList data;

    public SubUserEditAdapter(Context context) {
        activity = (Activity) context;
        int screenHeight = activity.getResources().getConfiguration().orientation;
    }

    @Override
    public int getCount() {
        // Null data counts as zero rows.
        return data != null ? data.size() : 0;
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
        SubAccount msgItem = (SubAccount) data.get(position);
        SubUserEditViewHolder holder = null;

        VivoLog.e("SubUserEditAdapter", "position: " + position + " count: " + getCount() + " msgItem： " + msgItem);
        // Child views are looked up once per new row; a recycled row reuses the holder from its
        // tag.
        if (convertView == null) {
            holder = new SubUserEditViewHolder();
            LayoutInflater inflater = activity.getLayoutInflater();
            convertView = inflater.inflate(MResource.getIdByName(activity.getApplication(),
                    "layout", "vivo_subaccount_edit_item_view"), parent, false);
            holder.nickname = (TextView) convertView.findViewById(MResource.getIdByName(activity.getApplication(),
                    "id", "subedititem_nickname"));
            convertView.findViewById(MResource.getIdByName(activity.getApplication(),
                    "id", "subedititem_edit_btn"));
            holder.icon = (ImageView) convertView.findViewById(MResource.getIdByName(activity.getApplication(),
                    "id", "subedititem_edit_icon"));
            holder.footLine = convertView.findViewById(MResource.getIdByName(activity.getApplication(),
                    "id", "subedititem_foot_line"));
            convertView.setTag(holder);
        } else {
            holder = (SubUserEditViewHolder) convertView.getTag();
        }

        // The icon is set on every call, because a recycled row may still hold another position's
        // icon.
        if(position == 0) {
            holder.icon.setBackgroundResource(getDrawableId("vivo_sub_icon_blue"));
        } else {
            holder.icon.setBackgroundResource(getDrawableId("vivo_sub_icon_red"));
        }

        // Unlike SubUserAdapter, this hides the divider on the last row for any count, so a
        // single-row list hides it at position 0.
        if (position == getCount() - 1) {
            holder.footLine.setVisibility(View.INVISIBLE);
        } else {
            holder.footLine.setVisibility(View.VISIBLE);
        }

        holder.nickname.setText(msgItem.getMnickname());
        return convertView;
    }

    /**
     * Stores the given list; the view refreshes only after notifyDataSetChanged is called.
     */
    public void setData(ArrayList data) {
        this.data = data;
    }

    public ArrayList getData() {
        return data;
    }

    public int getViewId(String viewId) {
        return MResource.getIdByName(activity, "id", viewId);
    }

    public int getDrawableId(String drawable) {
        return MResource.getIdByName(activity, "drawable", drawable);
    }
}
