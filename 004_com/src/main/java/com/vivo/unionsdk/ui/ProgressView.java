package com.vivo.unionsdk.ui;

import android.app.Activity;

/** The login page's progress dialog, shown while the page chooses between auto login and the login form. */
public class ProgressView extends LoadingDialog {

    public ProgressView(Activity activity) {
        super(activity);
    }
}
