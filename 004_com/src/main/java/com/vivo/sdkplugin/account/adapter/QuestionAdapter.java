/*
 * Backs a list view with question strings, one simple_list_item_1 row each; setQuestions replaces
 * the whole list and refreshes the view.
 */
package com.vivo.sdkplugin.account.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The questions BindQuestionsPage's dialog offers, one line each.
 */
public final class QuestionAdapter extends BaseAdapter {
    private ArrayList questions = new ArrayList();

    public final void setQuestions(ArrayList questions) {
        // A null list becomes an empty one, so getCount and getView never work on null.
        this.questions = questions == null ? new ArrayList() : questions;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return questions.size();
    }

    @Override
    public final Object getItem(int position) {
        return questions.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, because every row is the same single TextView layout;
        // only its text changes.
        TextView view = (TextView) convertView;
        if (view == null) {
            view = (TextView) LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        // Each item is cast to String, so the list must hold only strings.
        view.setText((String) questions.get(position));
        return view;
    }
}
