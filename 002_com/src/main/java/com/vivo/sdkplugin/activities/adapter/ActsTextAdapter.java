package com.vivo.sdkplugin.activities.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vivo.sdkplugin.activities.bean.ActsText;

import java.util.ArrayList;

/**
 * Rows of the multi-text activity dialog: one row per {@link ActsText}, showing its title and date.
 * Row positions are the list's indexes, as the item click listener reads them.
 */
public final class ActsTextAdapter extends BaseAdapter {
    private ArrayList data = new ArrayList();

    public final void setData(ArrayList texts) {
        this.data = texts != null ? texts : new ArrayList();
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return data.size();
    }

    @Override
    public final Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        ActsText text = (ActsText) data.get(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText(text.getTitle() == null ? "" : text.getTitle());
        ((TextView) row.findViewById(android.R.id.text2)).setText(text.getDate() == null ? "" : text.getDate());
        return row;
    }
}
