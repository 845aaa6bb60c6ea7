/*
 * Shows one strategy detail page in a WebView. onCreate needs a non-empty "ID" extra and finishes
 * at once without one; otherwise it sets up the WebView and asks HjDataClient for the detail
 * through a StrategyDetailRequestListener bound to this activity. The lifecycle callbacks check
 * the WebView for null, because an early finish leaves it unset.
 */
package com.vivo.sdkplugin.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.huanju.data.HjDataClient;
import com.huanju.data.content.raw.HjRequestFrom;
import com.vivo.sdkplugin.Utils.MResource;

public class StrategyDetailActivity extends VivoBaseActvitiy {
	private String strategyId = "";
	String detailUrl = "";
	WebView webView = null;
	/**
	 * Created in the constructor, so it already exists before onCreate sends the detail request.
	 */
	Handler uiHandler;

	public StrategyDetailActivity() {
		uiHandler = new StrategyDetailHandler(this);
	}

	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		// Value 1 is Window.FEATURE_NO_TITLE; it must be requested before setContentView below, or
		// the framework throws.
		requestWindowFeature(1);
		this.strategyId = getIntent().getStringExtra("ID");
		if (TextUtils.isEmpty(this.strategyId)) {
			finish();
			return;
		}
		setContentView(MResource.getIdByName(this.getApplication(), "layout",
				"vivo_webview_layout"));
		this.webView = ((WebView) this.findViewById(MResource.getIdByName(
				this.getApplication(), "id", "webview")));
		WebSettings localWebSettings = this.webView.getSettings();
		localWebSettings.setJavaScriptEnabled(true);
		localWebSettings.setPluginState(WebSettings.PluginState.ON);
		localWebSettings.setDefaultTextEncodingName("UTF-8");
		localWebSettings
				.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		Log.d("StrategyDetailActivity", "%%%%%%%requestStrategyDetail%%%%%%%");
		StrategyDetailRequestListener detailListener = new StrategyDetailRequestListener(this);
		HjDataClient.getInstance(this).requestInfoDetail(detailListener,
				this.strategyId, HjRequestFrom.hj_gamedetial);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (this.webView != null) {
			this.webView.resumeTimers();
			this.webView.onResume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (this.webView != null) {
			// pauseTimers stops JavaScript timers for every WebView in the process, not only this
			// one, so onResume has to restart them with resumeTimers.
			this.webView.pauseTimers();
			this.webView.onPause();
			this.webView.clearCache(true);
		}
	}

	@Override
	protected void onDestroy() {
		if (this.webView != null) {
			this.webView.destroy();
		}
		super.onDestroy();
	}

}
