package com.vivo.unionsdk.ui;

final class RichTextReloadListener implements ReloadListener {
    final RichTextActivity richTextActivity;

    RichTextReloadListener(RichTextActivity richTextActivity) {
        this.richTextActivity = richTextActivity;
    }

    @Override
    public final void onReload() {
        this.richTextActivity.showLoadingState();
    }
}
