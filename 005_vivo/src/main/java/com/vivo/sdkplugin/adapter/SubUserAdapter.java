/*
 * Feeds a ListView of sub-accounts. Each row shows a SubAccount's nickname, formatted last login
 * time, role and level, with an icon and selection arrow, or a footer layout when the item is
 * flagged as a foot view. The caller supplies the list through setData. The Context must be an
 * Activity, because it is cast and used to inflate rows and resolve resource ids by name through
 * MResource. Recycled rows keep a SubUserViewHolder in their tag, so getView sets every visible
 * state on each call.
 */
package com.vivo.sdkplugin.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.Utils.VivoDateUtils;
import com.vivo.sdkplugin.Utils.VivoLog;

import java.util.ArrayList;

public class SubUserAdapter extends BaseAdapter {
    /**
     * Set through setEdit, which redraws the list; getView only logs it.
     */
    private boolean editMode = false;
    private Activity activity;
    private ArrayList data;

    /**
     * subMax and subCount are stored through their setters and only logged by getView.
     */
    private int subMax;
    private int subCount;


    public void setEdit(boolean flag) {
        editMode = flag;
        notifyDataSetChanged();
    }

    /**
     * Throws ClassCastException if context is not an Activity.
     */
    public SubUserAdapter(Context context) {
        activity = (Activity) context;
        int screenHeight = activity.getResources().getConfiguration().orientation;

    }

    @Override
    public int getCount() {
        // Null data counts as zero rows, so the list can be attached before setData.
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

    public int getSubMax() {
        return subMax;
    }

    public void setSubMax(int subMax) {
        this.subMax = subMax;
    }

    public int getSubCount() {
        return subCount;
    }

    public void setSubCount(int subCount) {
        this.subCount = subCount;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Items must be SubAccount instances, since the list is a raw ArrayList.
        SubAccount msgItem = (SubAccount) data.get(position);
        SubUserViewHolder holder = null;
        boolean isFootView = msgItem.isFootView();
        VivoLog.e("SubUserAdapter", "position: " + position + " count: " + getCount() + " isFootView: " +
                isFootView + " subCount：" + subCount + "　subMax：　" + subMax + " isEdit：" + editMode + " msgItem： " + msgItem);
        // Inflates and looks up child views only for a new row; a recycled row reuses the holder
        // saved in its tag.
        if (convertView == null) {
            holder = new SubUserViewHolder();
            LayoutInflater inflater = activity.getLayoutInflater();
            convertView = inflater.inflate(MResource.getIdByName(activity.getApplication(),
                    "layout", "vivo_sub_edit_item_view"), parent, false);
            holder.icon = (ImageView) convertView.findViewById(MResource.getIdByName(activity.getApplication(),
                    "id", "sub_account_icon"));
            holder.accountId = (TextView) convertView.findViewById(MResource.getIdByName(activity.getApplication(),
                    "id", "sub_account_id"));
            holder.loginMsg = (TextView) convertView.findViewById(MResource.getIdByName(activity.getApplication(),
                    "id", "loginmsg"));
            convertView.findViewById(MResource.getIdByName(activity.getApplication(),
                    "id", "sub_account_rename"));
            holder.arrowImage = (ImageView) convertView.findViewById(MResource.getIdByName(activity.getApplication(),
                    "id", "arrow_image"));
            holder.userLayout = (LinearLayout) convertView.findViewById(MResource.getIdByName(activity.getApplication(),
                    "id", "user_layout"));
            holder.footLayout = (LinearLayout) convertView.findViewById(MResource.getIdByName(activity.getApplication(),
                    "id", "vivo_sub_foot_layout"));
            holder.footLine = convertView.findViewById(MResource.getIdByName(activity.getApplication(),
                    "id", "vivo_foot_line"));
            holder.level = (TextView) convertView.findViewById(getViewId("sub_account_level"));
            holder.role = (TextView) convertView.findViewById(getViewId("sub_account_role"));
            // Hides the edit-item section of the layout on every row of this list.
            convertView.findViewById(getViewId("subedititem_layout")).setVisibility(View.GONE);

            convertView.setTag(holder);
        } else {
            holder = (SubUserViewHolder) convertView.getTag();
        }

        // Both branches set the visibility of footLayout and userLayout, because a recycled view
        // may last have shown the other kind of row.
        if (isFootView) {
            holder.footLayout.setVisibility(View.VISIBLE);
            holder.userLayout.setVisibility(View.GONE);
        } else {
            // The first row gets the blue icon and every other row the red one.
            if(position == 0) {
                holder.icon.setBackgroundResource(getDrawableId("vivo_sub_icon_blue"));
            } else {
                holder.icon.setBackgroundResource(getDrawableId("vivo_sub_icon_red"));
            }
            if(msgItem.isIslastlogin()) {
                holder.arrowImage.setImageResource(getDrawableId("vivo_sub_user_select"));
            } else {
                holder.arrowImage.setImageResource(getDrawableId("vivo_sub_user_unselect"));
            }

            holder.footLayout.setVisibility(View.GONE);
            holder.userLayout.setVisibility(View.VISIBLE);

            holder.accountId.setText(msgItem.getMnickname());

            // The stored time must be a numeric string, or Long.valueOf throws
            // NumberFormatException. An empty value shows the text meaning "never used".
            if (!TextUtils.isEmpty(msgItem.getMlastlogintime())) {
                String time = VivoDateUtils.formatTime(Long.valueOf(msgItem.getMlastlogintime()));
                holder.loginMsg.setText(time);
            } else {
                holder.loginMsg.setText("从未使用");
            }

            // A missing role shows placeholder text meaning the role information was not obtained.
            String subrole = msgItem.getSubrole();
            if (!TextUtils.isEmpty(subrole)) {
                holder.role.setText(subrole);
            } else {
                holder.role.setText("未获取到角色信息");
            }

            // A missing level falls back to empty text, which also clears any level left over from
            // a recycled row.
            String sublevel = msgItem.getSublevel();
            if (!TextUtils.isEmpty(sublevel)) {
                holder.level.setText(sublevel);
            } else {
                holder.level.setText("");
            }
        }

        // Hides the divider on the last row only when there are at least three rows. With a count
        // of 3, position 2 hides it; with a count of 2, position 1 is not above 1, so the divider
        // stays visible.
        if (position > 1 && position == getCount() - 1) {
            holder.footLine.setVisibility(View.INVISIBLE);
        } else {
            holder.footLine.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Stores the given list itself. Unlike setEdit, this setter does not call
     * notifyDataSetChanged, so the caller must call it to refresh the view.
     */
    public void setData(ArrayList data) {
        this.data = data;
    }

    public ArrayList getData() {
        return data;
    }

    /**
     * Resolves ids by name through the Activity, while getView's inline lookups pass the
     * Application.
     */
    public int getViewId(String viewId) {
        return MResource.getIdByName(activity, "id", viewId);
    }

    public int getDrawableId(String drawable) {
        return MResource.getIdByName(activity, "drawable", drawable);
    }
}
