package com.dalrevex.apps.base;

import android.view.View;

/** {@link BasePresenter} under the name part 004's data views extend. */
public abstract class BaseDataView extends BasePresenter {
    public BaseDataView(View view) {
        super(view);
    }
}
