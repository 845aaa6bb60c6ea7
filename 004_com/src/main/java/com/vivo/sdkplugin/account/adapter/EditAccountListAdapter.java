/*
 * Binds a list of UserInfo entries to the rows of an editable account list, with one row per
 * entry. getView reuses a recycled row through the holder kept in its tag, gives the first row the
 * blue icon and every other row the red one, and hides the divider under the last row.
 * setAccountList has to be called before the list asks for rows. getCount reports 0 while the list
 * is null, but getItem and getView read it directly.
 */
package com.vivo.sdkplugin.account.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.unionsdk.ResourceUtil;

import java.util.ArrayList;

public final class EditAccountListAdapter extends BaseAdapter {

    /**
     * Raw list whose elements getView casts to UserInfo. It stays null until setAccountList is
     * called.
     */
    private ArrayList accountList;

    public final int getCount() {
        if (accountList != null) {
            return accountList.size();
        }
        return 0;
    }

    public final Object getItem(int i) {
        return accountList.get(i);
    }

    public final long getItemId(int i) {
        return i;
    }

    public final View getView(int position, View view, ViewGroup viewgroup) {
        View v = view;
        UserInfo userInfo = (UserInfo) accountList.get(position);
        EditAccountViewHolder viewHolder;
        // A null view means there is no recycled row, so the layout is inflated and its child
        // views are cached in a holder. Later binds of that row then skip the findView lookups.
        if (view == null) {
            viewHolder = new EditAccountViewHolder();
            v = ResourceUtil.inflate("vivo_sub_edit_item_view", viewgroup);
            viewHolder.nickname = (TextView) ResourceUtil.findView("subedititem_nickname", v);
            viewHolder.editBtn = (ImageView) ResourceUtil.findView("subedititem_edit_btn", v);
            viewHolder.editIcon = (ImageView) ResourceUtil.findView("subedititem_edit_icon", v);
            viewHolder.footLine = ResourceUtil.findView("subedititem_foot_line", v);
            v.setTag(viewHolder);
        } else {
            viewHolder = (EditAccountViewHolder) v.getTag();
        }
        // The icon is set on every bind because a recycled row still carries the drawable from its
        // previous position.
        if (position == 0) {
            viewHolder.editIcon.setBackgroundResource(ResourceUtil.getId("vivo_sub_icon_blue", "drawable"));
        } else {
            viewHolder.editIcon.setBackgroundResource(ResourceUtil.getId("vivo_sub_icon_red", "drawable"));
        }
        // With 3 accounts, getCount is 3, so position 2 hides the line and positions 0 and 1 show
        // it.
        if (position == getCount() - 1) {
            viewHolder.footLine.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.footLine.setVisibility(View.VISIBLE);
        }

        viewHolder.nickname.setText(userInfo.getDisplayName());
        return v;
    }

    public final void setAccountList(ArrayList al) {
        this.accountList = al;
    }

}
