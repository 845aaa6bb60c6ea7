/*
 * Drives the footer row of a CommonListView that shows paging progress. The footer view is
 * inflated into the list, and its progress bar and label are looked up in initView. setState
 * switches among four states: 0 ready to load more, 1 loading, 2 all loaded, 3 error. In states 0
 * and 3 the footer is clickable, and a click asks the list's data loader to load again.
 */
package com.vivo.unionsdk.ui;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalrevex.apps.presenter.ViewPresenter;
import com.vivo.unionsdk.ResourceUtils;
import com.vivo.unionsdk.request.BaseDataLoader;

public final class LoadMoreFooter
        extends ViewPresenter
        implements OnClickListener {

    private CommonListView listView;

    private ProgressBar progressBar;

    private TextView label;

    public LoadMoreFooter(CommonListView view) {
        super(ResourceUtils.inflate("vivo_list_loading_footer_view", view));
        this.listView = view;
    }

    @Override
    protected final void bindData(Object object) {
    }

    @Override
    protected final void initView(View root) {
        progressBar = ((ProgressBar) ResourceUtils.findView("vivo_loading_progressbar", this.view));
        label = ((TextView) ResourceUtils.findView("vivo_loading_label", this.view));
    }

    /**
     * Unknown states are ignored and the footer stays as it was. The visibility values 0 and 8 in
     * the checks are View.VISIBLE and View.GONE.
     */
    public final void setState(int state) {
        switch (state) {

            default:
                break;

            // Only this state makes the footer itself visible; the other states leave the footer's
            // own visibility unchanged.
            case 1:
                if (this.view.getVisibility() != 0) {
                    this.view.setVisibility(View.VISIBLE);
                }
                this.view.setClickable(false);
                this.label.setText(ResourceUtils.getString("vivo_list_loading_loading"));
                if (this.progressBar.getVisibility() != 0) {
                    this.progressBar.setVisibility(View.VISIBLE);
                }
                break;

            case 0:
                this.view.setClickable(true);
                this.view.setOnClickListener(this);
                this.label.setText(ResourceUtils.getString("vivo_list_loading_more"));
                this.progressBar.setVisibility(View.GONE);
                break;

            case 2:
                this.view.setClickable(false);
                this.label.setText(ResourceUtils.getString("vivo_list_loading_loaded"));
                if (this.progressBar.getVisibility() != 8) {
                    this.progressBar.setVisibility(View.GONE);
                }
                break;

            case 3:
                this.view.setClickable(true);
                this.view.setOnClickListener(this);
                this.label.setText(ResourceUtils.getString("vivo_list_loading_error"));
                this.progressBar.setVisibility(View.GONE);
                break;

        }

    }

    @Override
    public final void onClick(View view) {
        // The loader is read from the list on each click, so if the list has no loader the click
        // does nothing.
        BaseDataLoader loader = this.listView.getDataLoader();
        if (loader != null) {
            loader.load(false);
        }
    }

}
