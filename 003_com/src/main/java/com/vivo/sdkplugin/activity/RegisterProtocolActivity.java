/*
 * Shows the registration protocol in a WebView after fetching it over HTTP. onCreate starts a
 * HandlerThread and sends message 1 to ProtocolHandler on it; the retry button sends the same
 * message again. loadProtocolContent resets the views to a loading state and hands the reply to
 * ProtocolHttpResponse. Agreeing sets the shared RegisterOneKeyActivity.mAgreeProtocal flag and
 * returns RESULT_OK. Back and refuse only finish, so the caller gets the default cancelled result.
 */
package com.vivo.sdkplugin.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vivo.sdkplugin.Contants;
import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.net.HttpConnect;

import java.util.HashMap;

public class RegisterProtocolActivity extends VivoBaseActvitiy implements View.OnClickListener {
    private HandlerThread handlerThread = null;
    private ProtocolHandler workHandler = null;
    Handler callbackHandler = null;
    ProgressBar progressBar = null;
    WebView webView = null;
    Button agreeButton = null;
    TextView retryButton = null;
    
    private LinearLayout titleLeftLayout;
    private Button titleLeftButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d("RegisterProtocolActivity", "onCreate");
        setContentView(MResource.getIdByName(getApplication(), "layout", "vivo_registe_protocol"));
        
        titleLeftLayout = (LinearLayout)findViewById(MResource.getIdByName(getApplication(), "id", "titleLeftBtn_layout"));
        titleLeftButton = (Button)findViewById(MResource.getIdByName(getApplication(), "id", "titleLeftBtn"));
        // The close button and the whole title area get different listener classes.
        titleLeftButton.setOnClickListener(new ProtocolCloseListener(this));
        titleLeftLayout.setOnClickListener(new ProtocolBackListener(this));
        progressBar = (ProgressBar) findViewById(MResource.getIdByName(getApplication(), "id", "load_progress"));
        webView = (WebView) findViewById(MResource.getIdByName(getApplication(), "id", "protocol_content"));
        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportZoom(false);
        webView.setWebChromeClient(new ProtocolWebChromeClient(this));
        agreeButton = (Button) findViewById(MResource.getIdByName(getApplication(), "id", "agree_btn"));
        agreeButton.setOnClickListener(this);
        // Agree stays disabled while no content is shown; loadProtocolContent disables it again on
        // each load.
        agreeButton.setEnabled(false);
        retryButton = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "retry_btn"));
        retryButton.setClickable(true);
        retryButton.setOnClickListener(this);
        getResources().getConfiguration();

        // The worker thread and its handler are made once per instance and quit in onDestroy.
        if (handlerThread == null) {
            handlerThread = new HandlerThread("com.vivo.sdkplugin.HandlerThread");
            handlerThread.start();
            workHandler = new ProtocolHandler(this, handlerThread.getLooper());
        }
        if (callbackHandler == null) {
            callbackHandler = new ProtocolContentHandler(this);
        }
        // Message 1 starts the first fetch off the main thread.
        workHandler.sendEmptyMessage(1);
    }

    @Override
    protected void onResume() {
        Log.d("RegisterProtocolActivity", "onResume");

        super.onResume();
    }

    @Override
    protected void onPause() {
        Log.d("RegisterProtocolActivity", "onPause");

        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        Log.d("RegisterProtocolActivity", "onDestroy");
        if (handlerThread != null) {
            handlerThread.quit();
        }
    }

    public void agreeBtnClick() {
        // The static flag is what RegisterOneKeyActivity.onResume copies into its checkbox.
        RegisterOneKeyActivity.mAgreeProtocal = true;
        // RESULT_OK makes RegisterOneKeyActivity.onActivityResult take its success branch.
        setResult(RESULT_OK);
        finish();
    }

    public void refuseBtnClick() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // No result is set, so the caller receives RESULT_CANCELED.
        finish();
    }

    @Override
    public void onClick(View view) {
        if (view == agreeButton) {
            agreeBtnClick();
        } else if (view == retryButton) {
            // Retry hides itself and shows progress before asking the worker for another fetch.
            retryButton.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            workHandler.sendEmptyMessage(1);
        }
    }

    void loadProtocolContent() {
        // Puts the screen into the loading state: retry and content hidden, progress shown, agree
        // disabled.
        retryButton.setVisibility(View.GONE);
        webView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        agreeButton.setEnabled(false);
        // The request carries an empty parameter map.
        HashMap<String, String> params = new HashMap<>();
        HttpConnect connect = new HttpConnect(this, null, null);
        connect.connect(Contants.ACCOUNT_REGISTE_PROTOCOL_URL, null, params, 1, 1, null,
                new ProtocolHttpResponse(this));
    }
}
