/*
 * Click handler for an action's details button. It saves the "don't show" checkbox state, then
 * opens PaymentDetailsActivity with the action's id, title, app id and the game package name. It
 * also records a usage event and finishes the popup activity.
 */
package com.evmerel.payment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

import com.evmerel.payment.action.Action;
import com.evmerel.payment.provider.PaymentUsageUtils;
import com.evmerel.payment.util.UtilTool;
import com.vivo.sdkplugin.Utils.VivoMakeDiffUtil;

final class DetailsClickListener implements View.OnClickListener {
    private final String activityId;
    private final CheckBox checkBox;
    private final Action action;
    private PaymentActionActivity activity;

    DetailsClickListener(PaymentActionActivity activity, String activityId, CheckBox checkBox,
                         Action action) {
        this.activity = activity;
        this.activityId = activityId;
        this.checkBox = checkBox;
        this.action = action;
    }

    public final void onClick(View view) {
        Log.d("PaymentActionActivity", "VivoMakeDiffUtil.getPackageName(mContext)=" + VivoMakeDiffUtil.getPackageName(this.activity.context));
        // The preference key joins activityId and the package name, so "a1" and "pkg" give
        // "a1pkg", keeping the choice per action and per package.
        UtilTool.setShprefsAtionRecord(this.activity, this.activityId + VivoMakeDiffUtil.getPackageName(this.activity.context), this.checkBox.isChecked());
        Intent intent = new Intent(this.activity, PaymentDetailsActivity.class);
        intent.putExtra("activityId", this.activityId);
        intent.putExtra("title", this.action.getTitle());
        Log.d("PaymentActionActivity", "action.getAppId()=" + this.action.getAppId());
        intent.putExtra("appId", this.action.getAppId());
        intent.putExtra("gamePackageName", this.activity.gamePackageName);
        // The dialog is dismissed before the details screen is started, and the popup activity
        // finishes at the end of this method after the usage event is saved.
        this.activity.dialog.dismiss();
        this.activity.startActivityForResult(intent, 1);
        PaymentUsageUtils.saveUsageData(this.activity, "popups_click_details", "1");
        this.activity.finish();
    }
}
