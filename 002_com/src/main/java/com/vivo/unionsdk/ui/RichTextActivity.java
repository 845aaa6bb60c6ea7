/*
 * Shows HTML text in a WebView page with a LoadingStateView overlay. setupContent inflates the
 * layout, sends the overlay's retry taps back to reload, configures the WebView and starts in the
 * loading state. showHtml later loads the text into the WebView.
 */
package com.vivo.unionsdk.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.vivo.unionsdk.NetworkUtils;

import java.util.Map;

public class RichTextActivity extends BasePage
{
	private WebView webView;
	private LoadingStateView loadingView;

	public RichTextActivity(Activity activity, Map intent)
	{
		super(activity, intent);
	}

	protected void reload()
	{
		this.loadingView.setState(1, null);
	}

	/**
	 * Null or empty text shows the tappable error state and returns. With no network the error
	 * state is also shown and nothing is loaded.
	 */
	protected final void showHtml(String text)
	{
		if (TextUtils.isEmpty(text))
		{
			this.loadingView.setState(2, null);
			return;
		}

		if (this.webView != null)
		{
			if (!NetworkUtils.isNetworkAvailable(this.context))
			{
				this.loadingView.setState(2, null);
				return;
			} else
			{
				if (TextUtils.isEmpty(text))
				{
					this.loadingView.setState(2, null);
				} else
				{
					// No base URL or history URL is given, so the HTML loads with a null base.
					this.webView.loadDataWithBaseURL(null, text, "text/html",
							"UTF-8", null);
				}
			}
		}

		this.loadingView.setState(0, null);
	}

	@Override
	protected void setupContent()
	{
		super.setupContent();
		setContentLayout("vivo_rich_text_activity");

		this.webView = ((WebView) findView("web_layer_web")); //Webview
		this.loadingView = new LoadingStateView(findView("web_layer_loading_frame"));
		this.loadingView.bind(null);
		this.loadingView.setListener(new ReloadCallback(this));
		this.loadingView.setState(0, null);

		WebSettings webSettings = this.webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setPluginState(WebSettings.PluginState.ON);
		webSettings.setDefaultTextEncodingName("UTF-8");
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

		reload();
	}
}
