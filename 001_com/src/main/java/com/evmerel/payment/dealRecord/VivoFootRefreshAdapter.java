/*
 * Supplies rows of MDealRecordInfo to the deal list. Each row shows the description, the time and
 * a signed amount, and its colour and image depend on the record type. A row view is inflated once
 * and then reused through a DealItemViewHolder stored in its tag. setData swaps in the caller's
 * list, while addData appends to that same list, and both refresh the list view.
 */
package com.evmerel.payment.dealRecord;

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

import java.util.List;

public class VivoFootRefreshAdapter extends BaseAdapter {
    private List dealRecords;
    private Activity activity;

    public VivoFootRefreshAdapter(Context context) {
        // The context must be an Activity, since inflation and resource lookups use it; any other
        // context throws ClassCastException.
        this.activity = (Activity) context;
    }

    /**
     * A null list counts as zero rows.
     */
    public int getCount() {
        if (dealRecords != null) {
            return dealRecords.size();
        }
        return 0;
    }

    public Object getItem(int position) {
        // Returns null for a null or empty list. On a non-empty list, an out-of-range position
        // throws from List.get.
        if (dealRecords == null || dealRecords.size() <= 0) {
            return null;
        }
        return dealRecords.get(position);
    }

    /**
     * Ids are simply positions, so they change when items shift.
     */
    public long getItemId(int position) {
        return position;
    }


    public View getView(int position, View view, ViewGroup parent) {
        DealItemViewHolder dealViewHolder = null;
        // The list must be non-null here; with zero rows the list view does not ask for a row.
        MDealRecordInfo item = (MDealRecordInfo) dealRecords.get(position);
        VivoLog.e("VivoFootRefreshAdapter", "position: " + position + " count: " + getCount()
                + " info: " + item);
        // A fresh row is inflated and its child views cached in a holder. A recycled row reuses
        // the holder from its tag and skips the lookups.
        if (view == null) {
            dealViewHolder = new DealItemViewHolder();
            LayoutInflater inflater = activity.getLayoutInflater();
            view = inflater.inflate(MResource.getIdByName(activity.getApplication(), "layout",
                    "vivo_deal_record_item_view"), parent, false);
            dealViewHolder.gameName = (TextView) view.findViewById(MResource.getIdByName(activity.getApplication(),
                    "id", "game_name"));
            dealViewHolder.dealTime = (TextView) view.findViewById(MResource.getIdByName(activity.getApplication(),
                    "id", "deal_time"));
            dealViewHolder.dealMoney = (TextView) view.findViewById(MResource.getIdByName(activity.getApplication(),
                    "id", "game_deal_money"));
            dealViewHolder.dealImg = (ImageView) view.findViewById(MResource.getIdByName(activity.getApplication(),
                    "id", "game_deal_img"));
            view.setTag(dealViewHolder);
        } else {
            dealViewHolder = (DealItemViewHolder) view.getTag();
        }
        dealViewHolder.gameName.setText(item.getDesc());
        dealViewHolder.dealTime.setText(item.getTime());
        // Type "1" is a payment: amount "6.00" shows as "-6.00" in the pay colour with the blue
        // image. Any other type shows "+6.00" in the recharge colour with the red image.
        if (item.getType().equals("1")) {
            dealViewHolder.dealMoney.setText("-" + item.getAmount());
            // The same local first holds the colour id and then the drawable id.
            int paytype = MResource.getIdByName(activity, "color", "deal_pay_type");
            dealViewHolder.dealMoney.setTextColor(activity.getResources().getColor(paytype));
            paytype = getDrawableId("vivo_deal_item_right_blue_img");
            dealViewHolder.dealImg.setBackgroundResource(paytype);
        } else {
            dealViewHolder.dealMoney.setText("+" + item.getAmount());
            int rechargetype = MResource.getIdByName(activity, "color", "deal_recharge_type");
            dealViewHolder.dealMoney.setTextColor(activity.getResources().getColor(rechargetype));
            rechargetype = getDrawableId("vivo_deal_item_right_red_img");
            dealViewHolder.dealImg.setBackgroundResource(rechargetype);
        }
        return view;
    }

    public void setData(List orders) {
        // Keeps the caller's list object itself, so later changes to it appear after the next
        // notify.
        this.dealRecords = orders;
        this.notifyDataSetChanged();
    }


    public void addData(List orders) {
        // Appends into the list given to setData, which must be non-null, and so also changes the
        // caller's list.
        dealRecords.addAll(orders);
        this.notifyDataSetChanged();
    }

    public List getData() {
        return dealRecords;
    }

    /**
     * Resolves a view id by name through the activity.
     */
    public int getViewId(String id) {
        return MResource.getIdByName(activity, "id", id);
    }

    public int getDrawableId(String drawable) {
        return MResource.getIdByName(activity, "drawable", drawable);
    }
}
