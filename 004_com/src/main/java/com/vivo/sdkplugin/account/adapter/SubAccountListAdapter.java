/*
 * Turns a list of sub-accounts into list rows, optionally followed by one extra row for adding an
 * account. setCounts fixes how many rows exist and how many of them are backed by real accounts.
 * getView treats any position at or past realCount as the add row: it shows the foot layout and
 * attaches add and tip click listeners that are built with this adapter. User rows instead show an
 * icon, a selection arrow, the display name, the formatted login time, the role and the level. The
 * list, the counts and the listener are set separately, so callers must keep them consistent
 * before the list draws.
 */
package com.vivo.sdkplugin.account.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.sdkplugin.account.presenter.SubAccountCallbacks;
import com.vivo.unionsdk.ResourceUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public final class SubAccountListAdapter extends BaseAdapter {

    /**
     * Row count reported to the list view. Only setCounts changes it.
     */
    private int totalCount = 0;
    private ArrayList accountList;

    /**
     * Package-visible and set through setListener. The click listeners created in getView receive
     * this adapter.
     */
    SubAccountCallbacks listener;

    /**
     * Number of leading positions that read an entry from accountList. Every later position
     * renders as the add row.
     */
    int realCount;

    /**
     * With n=3 and tCount=5, totalCount becomes 4: three accounts plus one add row. With n=5 and
     * tCount=5 it is 5, with no add row. With n=0 and tCount=5 it is 5, and since no position is
     * below 0, every row renders as the add row.
     */
    public final void setCounts(int n, int tCount) {
        this.realCount = n;
        if (this.realCount <= 0 || this.realCount >= tCount) {
            this.totalCount = tCount;
        } else {
            this.totalCount = this.realCount + 1;
        }
    }

    public final int getCount() {
        return totalCount;
    }

    /**
     * Returns null while no list has been set. Otherwise it reads the list at that position.
     */
    public final Object getItem(int i) {
        if (accountList != null) {
            return accountList.get(i);
        }
        return null;
    }

    public final long getItemId(int i) {
        return i;
    }

    public final View getView(final int position, View view, ViewGroup viewgroup) {
        UserInfo userInfo = null;
        // Only positions below realCount read the list. Any other position leaves userInfo null,
        // and that null is what marks the add row.
        if (position < this.realCount) {
            userInfo = (UserInfo) accountList.get(position);
        }
        boolean isAddItem = userInfo == null;
        final SubAccountViewHolder viewHolder;
        // No recycled row, so the shared layout is inflated once and all of its child views are
        // cached in the holder stored as the tag.
        if (view == null) {
            viewHolder = new SubAccountViewHolder();
            view = ResourceUtil.inflate("vivo_sub_list_item_view", viewgroup);

            viewHolder.icon = (ImageView) ResourceUtil.findView("sub_account_icon", view);
            viewHolder.accountId = (TextView) ResourceUtil.findView("sub_account_id", view);
            viewHolder.loginMsg = (TextView) ResourceUtil.findView("loginmsg", view);
            viewHolder.rename = (TextView) ResourceUtil.findView("sub_account_rename", view);
            viewHolder.arrow = (ImageView) ResourceUtil.findView("arrow_image", view);
            viewHolder.userLayout = (LinearLayout) ResourceUtil.findView("user_layout", view);
            viewHolder.footLayout = (RelativeLayout) ResourceUtil.findView("vivo_sub_foot_layout", view);
            viewHolder.tipImage = (ImageView) ResourceUtil.findView("vivo_sub_list_tip_img", view);
            viewHolder.addView = (LinearLayout) ResourceUtil.findView("vivo_sub_add_view", view);
            viewHolder.footLine = ResourceUtil.findView("vivo_foot_line", view);
            viewHolder.level = (TextView) ResourceUtil.findView("sub_account_level", view);
            viewHolder.role = (TextView) ResourceUtil.findView("sub_account_role", view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (SubAccountViewHolder) view.getTag();
        }

        // The add row and the user row come from the same layout. Each branch therefore sets the
        // visibility of both layouts, or a recycled row could show the wrong half.
        if (isAddItem) {
            viewHolder.footLayout.setVisibility(View.VISIBLE);
            viewHolder.userLayout.setVisibility(View.GONE);
            // Fresh listeners are attached on every bind, each holding a reference to this
            // adapter.
            viewHolder.addView.setOnClickListener(new AddAccountClickListener(this));
            viewHolder.tipImage.setOnClickListener(new TipClickListener(this));
        } else {
            // Padding value read from the dimension resources. Only the non-first rows use it.
            int iconPadding = ResourceUtil.getDimen("vivo_sub_list_item_icon_padding");
            // The first account gets the blue icon with zero padding, and the others get the red
            // icon padded on all four sides. Padding is set in both branches because rows are
            // recycled between positions.
            if (position == 0) {
                viewHolder.icon.setImageResource(ResourceUtil.getId("vivo_sub_icon_blue", "drawable"));
                viewHolder.icon.setPadding(0, 0, 0, 0);
            } else {
                viewHolder.icon.setImageResource(ResourceUtil.getId("vivo_sub_icon_red", "drawable"));
                viewHolder.icon.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
            }
            // The arrow image reflects the account's selected flag and is reset on every bind.
            if (userInfo.isSelected()) {
                viewHolder.arrow.setImageResource(ResourceUtil.getId("vivo_sub_user_select", "drawable"));
            } else {
                viewHolder.arrow.setImageResource(ResourceUtil.getId("vivo_sub_user_unselect", "drawable"));
            }
            viewHolder.footLayout.setVisibility(View.GONE);
            viewHolder.userLayout.setVisibility(View.VISIBLE);

            viewHolder.accountId.setText(userInfo.getDisplayName());

            // The login time is parsed as a long count of milliseconds and formatted as
            // "yyyy/MM/dd HH:mm". A non-numeric value makes Long.parseLong throw
            // NumberFormatException. An empty value shows the "never used" string instead.
            String str = userInfo.getLoginTime();
            if (!TextUtils.isEmpty(str)) {
                viewHolder.loginMsg.setText(new SimpleDateFormat("yyyy/MM/dd HH:mm").format(Long.parseLong(str)));
            } else {
                viewHolder.loginMsg.setText(ResourceUtil.getString("vivo_sub_never_use"));
            }

            // An empty role falls back to the resource string for missing role information.
            str = userInfo.getRole();
            if (!TextUtils.isEmpty(str)) {
                viewHolder.role.setText(str);
            } else {
                viewHolder.role.setText(ResourceUtil.getString("vivo_sub_not_get_role_info"));
            }

            // An empty level clears the text so that a recycled row does not keep the previous
            // account's level.
            str = userInfo.getLevel();
            if (!TextUtils.isEmpty(str)) {
                viewHolder.level.setText(str);
            } else {
                viewHolder.level.setText("");
            }

        }

        // 位于最后一项且不是前两项时隐藏分割线
        if (position > 1 && position == getCount() - 1 ) {
            // With totalCount 4, position 3 hides the line. With totalCount 2, position 1 still
            // shows it because position > 1 fails.
            viewHolder.footLine.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.footLine.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * Replacing the list does not change realCount or totalCount. setCounts must be called as well
     * so the two stay in step.
     */
    public final void setAccountList(ArrayList al) {
        this.accountList = al;
    }

    public final void setListener(SubAccountCallbacks callbacks) {
        this.listener = callbacks;
    }

}
