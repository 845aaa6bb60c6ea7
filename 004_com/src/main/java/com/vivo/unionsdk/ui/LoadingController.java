package com.vivo.unionsdk.ui;

import android.view.View;

/** {@link LoadingStateView} under the name part 004 calls it by. */
public class LoadingController extends LoadingStateView {
    public LoadingController(View view) {
        super(view);
    }

    public void addReloadListener(RetryListener listener) {
        setListener(listener);
    }
}
