package com.vivo.unionsdk.ui;

import android.app.Activity;
import android.content.DialogInterface;

import com.vivo.sdkplugin.account.ui.SwitchAccountListener;

/** The login page's progress dialog, shown while the page chooses between auto login and the login form. */
public class ProgressView extends LoadingDialog {

    public ProgressView(Activity activity) {
        super(activity);
    }

    /**
     * The look the page starts the progress in, as a view visibility: 4 (invisible) keeps only the
     * dialog's window up until a message is shown.
     */
    public void setStyle(int style) {
        setVisibility(style);
    }

    /** Shows or hides the progress's content while its window stays up. */
    public void setVisibility(int visibility) {
        getWindow().getDecorView().setVisibility(visibility);
    }

    /** Back on the progress is passed to the callback. */
    public void setCallback(final SwitchAccountListener callback) {
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (callback != null) {
                    callback.onBack();
                }
            }
        });
    }
}
