/*
 * Applies loaded list data to InfoMoreListHelper. It closes the helper's progress dialog if there
 * is one, stores the data object as listData, then passes the list to initTags.
 */
package com.vivo.sdkplugin.activity;

import java.util.List;

final class UpdateInfoListRunnable implements Runnable {
    private InfoMoreListHelper helper;
    private final boolean isRefresh;
    private final Object data;
    private final List list;

    UpdateInfoListRunnable(InfoMoreListHelper helper, boolean isRefresh, Object data, List list) {
        this.helper = helper;
        this.isRefresh = isRefresh;
        this.data = data;
        this.list = list;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // A null progressDialog means there is nothing to close. The data is applied either way.
        if (this.helper.progressDialog != null) {
            this.helper.progressDialog.dismiss();
        }
        InfoMoreListHelper currentHelper = this.helper;
        boolean refresh = this.isRefresh;
        // listData is assigned before initTags receives list, so that call sees the new data.
        this.helper.listData = this.data;
        InfoMoreListHelper.initTags(this.helper, this.list);
    }
}
