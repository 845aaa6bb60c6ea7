/*
 * Adapts a list of CategoryItem objects for a grid, one TextView row per item. Rows are inflated
 * once and then reused, with a holder kept in each view's tag. Each bind copies the item's label
 * and selected flag onto the text view. setItems swaps the list and refreshes the attached view.
 */
package com.vivo.sdkplugin.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vivo.sdkplugin.Utils.MResource;

import java.util.ArrayList;

final class CategoryAdapter extends BaseAdapter {
    /**
     * Raw list. getView casts every element to CategoryItem, so any other element type fails with
     * ClassCastException when its row is bound.
     */
    private ArrayList items;
    private InfoMoreListHelper helper;

    public CategoryAdapter(InfoMoreListHelper helper, ArrayList items) {
        this.helper = helper;
        this.items = items;
        for (int i = 0; i < items.size(); i++) {
            items.get(i);
        }
    }

    public final ArrayList getItems() {
        return this.items;
    }

    /**
     * notifyDataSetChanged makes the attached AdapterView call getCount and getView again against
     * the new list.
     */
    public final void setItems(ArrayList items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override // android.widget.Adapter, android.widget.BaseAdapter
    public final int getCount() {
        return this.items.size();
    }

    @Override // android.widget.Adapter, android.widget.BaseAdapter
    public final Object getItem(int position) {
        return this.items.get(position);
    }

    @Override // android.widget.Adapter, android.widget.BaseAdapter
    public final long getItemId(int position) {
        // Ids are positions, so after setItems the same id can name a different item.
        return (long) position;
    }

    @Override // android.widget.Adapter, android.widget.BaseAdapter
    public final View getView(int position, View convertView, ViewGroup parent) {
        CategoryViewHolder holder;
        View itemView = convertView;
        CategoryItem item = (CategoryItem) getItem(position);
        // Only a null convertView leads to inflating the layout and creating and tagging a new
        // holder.
        if (itemView == null) {
            itemView = LayoutInflater.from(this.helper.context).inflate(MResource.getIdByName(this.helper.context, "layout", "game_info_more_category_grid_item"), parent, false);
            holder = new CategoryViewHolder();
            holder.categoryText = (TextView) itemView.findViewById(MResource.getIdByName(this.helper.context, "id", "category_item"));
            itemView.setTag(holder);
        } else {
            holder = (CategoryViewHolder) itemView.getTag();
        }
        // Text and selected state are set on every bind because a recycled row still carries the
        // previous item's values.
        holder.categoryText.setText(item.label);
        holder.categoryText.setSelected(item.selected);
        return itemView;
    }
}
