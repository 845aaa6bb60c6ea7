package com.dalrevex.apps.base;

import android.view.View;

import com.dalrevex.apps.presenter.ViewPresenter;

/**
 * Part 004's presenter: the same presenter as {@link ViewPresenter}, under part 004's names:
 * callers bind data with {@link #bindData(Object)} (the other part's bind), and the presenter
 * fills its views in onBind.
 */
public abstract class BasePresenter extends ViewPresenter {
    /** Set while bind runs, when bindData is its hook rather than the caller's entry. */
    private boolean binding;
    /** The presenter's view, under the name part 004's presenters and their listeners use. */
    public final View rootView;

    public BasePresenter(View view) {
        super(view);
        this.rootView = view;
    }

    @Override
    public void bindData(Object data) {
        if (binding) {
            super.bindData(data);
            return;
        }
        binding = true;
        try {
            bind(data);
        } finally {
            binding = false;
        }
    }

    /** Part 004's presenters name the create hook onViewCreate. */
    @Override
    protected void onCreate(View view) {
        onViewCreate(view);
    }

    protected void onViewCreate(View view) {
    }

    /** Part 004's presenters name the bind hook onBindData. */
    @Override
    protected void onBind(Object data) {
        onBindData(data);
    }

    protected void onBindData(Object data) {
    }

    public final View findViewByName(String idName) {
        return findView(idName);
    }
}
