/*
 * Hosts a page object inside a single Activity: onCreate reads the jump type and a serializable
 * param map from the Intent, asks JumpUtils for the page class, and builds it through its
 * (Activity, Map) constructor. From then on each lifecycle call, back press and activity result is
 * forwarded to the page. The activity registers under the client's package with
 * UnionActivityManager once the page exists, and unregisters in onDestroy.
 */
package com.vivo.unionsdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.webkit.CookieSyncManager;

import com.vivo.unionsdk.Log2;
import com.vivo.unionsdk.ResourceUtils;
import com.vivo.unionsdk.UnionActivityManager;
import com.vivo.unionsdk.cmd.CommandParams;
import com.vivo.unionsdk.cmd.JumpUtils;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * The one Activity that hosts pages: it creates the page for the jump type it is started with
 * (see {@link JumpUtils}), hands it the params and its lifecycle, and counts itself among the
 * client's activities.
 */
public class UnionActivity extends Activity {
    private BaseActivity page;
    private String pkgName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Done first, so ResourceUtils already holds this activity while the page is built and
        // created.
        ResourceUtils.setContext(this);
        // the web pages' cookie helpers sync through it
        CookieSyncManager.createInstance(this);
        Intent intent = getIntent();
        int jumpType = intent.getIntExtra(CommandParams.KEY_JUMP_TYPE, CommandParams.FAKE_DEFAULT);
        Map params = (Map) intent.getSerializableExtra(JumpUtils.KEY_PARAMS);
        // A missing extra becomes an empty map, so the page still gets a map and pkgName is null.
        if (params == null) {
            params = new HashMap();
        }
        pkgName = (String) params.get(JumpUtils.KEY_PKG);
        Class<?> pageClass = JumpUtils.getPageClass(jumpType);
        try {
            // Each page class needs a public (Activity, Map) constructor; if it is missing or
            // construction fails, the activity finishes with page left null.
            Constructor<?> constructor = pageClass.getConstructor(Activity.class, Map.class);
            page = (BaseActivity) constructor.newInstance(this, params);
        } catch (Exception e) {
            Log2.error("UnionActivity", "no page for jump type " + jumpType, e);
            finish();
            return;
        }
        // Registered only once a page exists, matching onDestroy, which removes it only when page
        // is non-null.
        UnionActivityManager.getInstance().addActivity(pkgName, this);
        if (page.getPageType() == 1) {
            // Page type 1 gets a fully transparent window background.
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        page.applyOrientation();
        page.onCreate();
    }

    /** Pages count as the SDK's own screens. */
    public boolean isSdkActivity() {
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // page is null after a failed construction, so every forwarder checks it.
        if (page != null) {
            page.onStart();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (page != null) {
            page.onRestart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (page != null) {
            page.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (page != null) {
            page.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (page != null) {
            page.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (page != null) {
            page.onDestroy();
            UnionActivityManager.getInstance().removeActivity(pkgName, this);
        }
    }

    @Override
    public void onBackPressed() {
        // A page that returns true has consumed the back press; otherwise, or with no page, the
        // default handling finishes the activity.
        if (page == null || !page.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (page != null) {
            page.onActivityResult(requestCode, resultCode, data);
        }
    }
}
