package com.vivo.sdkplugin.account.ui;

import com.vivo.sdkplugin.account.presenter.OnViewChangeListener;

/**
 * Step 3 of FindPwdPage: the title button follows the new-password form, and a changed password
 * ends the page.
 */
final class FindPwdViewChangeListener implements OnViewChangeListener {
    final FindPwdPage page;

    FindPwdViewChangeListener(FindPwdPage page) {
        this.page = page;
    }

    @Override
    public final void setCommitBtnEnabled(boolean enabled) {
        if (page.step == 3) {
            page.nextButton.setEnabled(enabled);
        }
    }

    @Override
    public final void onPwdChanged(boolean success) {
        if (success && !page.activity.isFinishing()) {
            page.activity.finish();
        }
    }
}
