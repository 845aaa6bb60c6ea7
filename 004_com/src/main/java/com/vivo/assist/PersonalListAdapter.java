package com.vivo.assist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * The personal page's list adapter. The page's rows are all in the list's header
 * (PersonalHeaderPresenter), so it holds no items of its own.
 */
final class PersonalListAdapter extends BaseAdapter {

    @Override
    public final int getCount() {
        return 0;
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }
}
