package com.vivo.unionsdk.ui;

import android.app.Activity;

import java.util.Map;

/** {@link BaseActivity} under the name part 002's pages extend. */
public class BasePage extends BaseActivity {
    public BasePage(Activity activity, Map params) {
        super(activity, params);
    }
}
