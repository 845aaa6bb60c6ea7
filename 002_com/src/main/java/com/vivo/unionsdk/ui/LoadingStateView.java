/*
 * Presents a loading, empty or error overlay for a page and reports retry taps. setState picks one
 * of four states: 0 hides the view, 1 shows a spinner with the loading text, 2 shows an error that
 * can be tapped to retry, and 3 shows a no-data message that cannot be tapped. In states 2 and 3 a
 * non-empty message replaces the default text. Taps go to the RetryListener given to setListener,
 * if there is one.
 */
package com.vivo.unionsdk.ui;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalrevex.apps.presenter.ViewPresenter;
import com.vivo.unionsdk.ResourceUtils;

public class LoadingStateView
        extends ViewPresenter
        implements OnClickListener
{
    /**
     * Null until setListener is called; onClick does nothing while it is null.
     */
    private RetryListener listener;

    private ProgressBar progressBar;

    private TextView label;

    public LoadingStateView(View paramView)
    {
        super(paramView);
    }

    public final void setListener(RetryListener paramListener)
    {
        this.listener = paramListener;
    }

    @Override
    protected final void bindData(Object paramObject)
    {
    }

    @Override
    protected final void initView(View paramView)
    {
        this.progressBar = ((ProgressBar)findView("vivo_loading_progressbar"));
        this.label = ((TextView)findView("vivo_loading_label"));
    }

    /**
     * Example: setState(2, "") shows the default error text because an empty string counts as
     * missing, while setState(2, "Timeout") shows Timeout. A state outside 0 to 3 changes nothing.
     */
    public final void setState(int paramInt, String paramString)
    {
        switch (paramInt)
        {

        case 0:
            this.view.setVisibility(View.GONE);
            break;

        case 1:
            if (this.view.getVisibility() != View.VISIBLE)
        	{
                this.view.setVisibility(View.VISIBLE);
        	}
            this.view.setClickable(false);
            this.label.setText(ResourceUtils.getString("vivo_list_loading_loading"));
            if (this.progressBar.getVisibility() != View.VISIBLE)
            {
                this.progressBar.setVisibility(View.VISIBLE);
			}
			break;
        case 2:
        	if (this.view.getVisibility() != View.VISIBLE)
        	{
                this.view.setVisibility(View.VISIBLE);
        	}
        	
            this.view.setClickable(true);
            this.view.setOnClickListener(this);
            if (!TextUtils.isEmpty(paramString))
            {
                this.label.setText(paramString);
                this.progressBar.setVisibility(View.GONE);
			} else
			{
                this.label.setText(ResourceUtils.getString("vivo_list_loading_error"));
                this.progressBar.setVisibility(View.GONE);
          	}
			break;
		case 3:
			if (this.view.getVisibility() != View.VISIBLE)
        	{
                this.view.setVisibility(View.VISIBLE);
        	}
        	
            // Turning clicking off stops a tap on the no-data screen from reaching onClick, even
            // though a click listener set by an earlier error state stays attached.
            view.setClickable(false);
            if (!TextUtils.isEmpty(paramString))
            {
            	this.label.setText(paramString);
			} else
			{
                this.label.setText(ResourceUtils.getString("vivo_list_loading_no_data"));
           	}
            this.progressBar.setVisibility(View.GONE);
			break;
        }
    }

    @Override
    public final void onClick(View view) {
        if (this.listener != null)
        {
            this.listener.onRetry();
        }
    }
}
