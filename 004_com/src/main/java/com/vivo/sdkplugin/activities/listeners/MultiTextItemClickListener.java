/*
 * Item click handler for the multi-text dialog's list. It looks up the tapped ActsText by position
 * in the presenter's items, reports a "081" event tagged with that position and the activity id,
 * then opens its detail link with union_origin "112". The activity is not finished, so the list
 * stays open after the jump.
 */
package com.vivo.sdkplugin.activities.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.vivo.sdkplugin.account.AccountManager2;
import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.sdkplugin.activities.bean.ActsText;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.track.ReportHelper;

import java.util.HashMap;
import java.util.Map;

final class MultiTextItemClickListener implements AdapterView.OnItemClickListener {
    final MultiTextPresenter dialog;
    final String userId;

    MultiTextItemClickListener(MultiTextPresenter dialog1, String userId) {
        super();
        this.dialog = dialog1;
        this.userId = userId;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View v, int index, long id) {
        UserInfo userInfo = AccountManager2.getInstance().getAccountByClient(this.userId);
        String openId = null;
        if (userInfo != null) {
            openId = userInfo.getOpenId();
        }
        // The adapter position is used directly as an index into items, so the two must stay in
        // the same order.
        ActsText actsText = (ActsText)this.dialog.items.get(index);
        // Position and id are joined with "*#*"; for example, position 2 and id 15 give "2*#*15".
        ReportHelper.reportEvent(this.dialog.context, "081", index + "*#*" + actsText.getActivityId(), this.userId, openId);

        Map params = new HashMap();
        params.put("union_origin", "112");
        JumpUtils.jumpTo(this.dialog.activity, actsText.getDetailUri(), this.userId, params);
    }
}
