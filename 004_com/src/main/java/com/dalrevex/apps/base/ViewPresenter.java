package com.dalrevex.apps.base;

import android.view.View;

/** {@link BasePresenter} under the other name part 004's presenters extend. */
public abstract class ViewPresenter extends BasePresenter {
    public ViewPresenter(View view) {
        super(view);
    }
}
