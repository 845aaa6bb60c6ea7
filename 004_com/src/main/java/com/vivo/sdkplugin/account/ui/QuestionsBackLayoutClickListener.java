/*
 * Closes the questions page when its back area is tapped, the same as a tap on its back button.
 */
package com.vivo.sdkplugin.account.ui;

import android.view.View;

/**
 * Back area of BindQuestionsPage: closes the page.
 */
final class QuestionsBackLayoutClickListener implements View.OnClickListener {
    final BindQuestionsPage page;

    QuestionsBackLayoutClickListener(BindQuestionsPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        page.finish();
    }
}
