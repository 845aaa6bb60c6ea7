/*
 * Reloads the more-info list on click, and only while a network connection is reported. It shows
 * the tag bar and content, hides the tip view, then requests either the all-strategy list or the
 * selected category.
 */
package com.vivo.sdkplugin.activity;

import android.util.Log;
import android.view.View;

import com.vivo.sdkplugin.net.NetworkUtilities;

final class InfoMoreListTabClickListener implements View.OnClickListener {
    private InfoMoreListHelper helper;

    InfoMoreListTabClickListener(InfoMoreListHelper helper) {
        this.helper = helper;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // A connection type of 0 makes the click do nothing.
        if (NetworkUtilities.getConnectionType(this.helper.context) != 0) {
            Log.i("VivoGame.InfoMoreListHelper", "mPreFragTag" + this.helper.preFragTag);
            this.helper.tagLayout.setVisibility(View.VISIBLE);
            this.helper.contentView.setVisibility(View.VISIBLE);
            this.helper.tipView.setVisibility(View.GONE);
            // When the last tag was stregty_all_tag, the list reloads from page 0 and the method
            // returns before requestPage or preFragTag change.
            if (this.helper.preFragTag.equals("stregty_all_tag")) {
                this.helper.requestAllStraegty(0);
                return;
            }
            // preFragTag is updated after showFragment, so the next click compares against the
            // category just shown.
            InfoMoreListHelper.setRequestPage(this.helper, 4);
            this.helper.showFragment(this.helper.selectedItem);
            this.helper.preFragTag = this.helper.selectedItem.key;
        }
    }
}
