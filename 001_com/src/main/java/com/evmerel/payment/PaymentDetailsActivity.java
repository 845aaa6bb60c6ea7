package com.evmerel.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.evmerel.payment.util.ResourceUtil;
import com.vivo.sdkplugin.net.ServerSetting;

/**
 * The page of one payment action, opened from the action list and the action dialog with the extras
 * activityId, title, appId and gamePackageName: the title, a close button, and the pay server's page of
 * that action in a WebView behind a spinner.
 */
public class PaymentDetailsActivity extends Activity {
    static final String ACTION_DETAILS_URL = "https://pay.example/vcoin/activityDetails";

    View progressView;
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(getApplication(), "bbk_action_details"));
        Intent intent = getIntent();
        ((TextView) findViewById(ResourceUtil.getId(getApplication(), "details_title")))
                .setText(intent.getStringExtra("title"));
        findViewById(ResourceUtil.getId(getApplication(), "details_close"))
                .setOnClickListener(new CloseClickListener(this));
        this.progressView = findViewById(ResourceUtil.getId(getApplication(), "details_progress"));
        this.webView = (WebView) findViewById(ResourceUtil.getId(getApplication(), "details_web"));
        this.webView.setWebChromeClient(new ProgressChromeClient(this));
        this.webView.loadUrl(ServerSetting.apply(ACTION_DETAILS_URL + "?activityId="
                + intent.getStringExtra("activityId") + "&appId=" + intent.getStringExtra("appId")));
    }
}
