/*
 * Parses the activity-detail JSON reply. parse reads the "detail" string into a new
 * AcitvitiesDetailDataBean and wraps it in a LoadResult, which ActivitiesDetailDialog receives on
 * success. Only the detail field is filled; the bean's other fields keep their defaults.
 */
package com.vivo.sdkplugin.activities.dialog2;

import android.content.Context;

import com.vivo.sdkplugin.activities.bean.AcitvitiesDetailDataBean;
import com.vivo.unionsdk.JsonUtils;
import com.vivo.unionsdk.request.LoadResult;
import com.vivo.unionsdk.request.ResponseParser;

import org.json.JSONObject;

/**
 * 用来解析请求活动详情的数据
 */
final class ActivitiesDetailLoader extends ResponseParser {

    final ActivitiesDetailDialog detailDialog;

    ActivitiesDetailLoader(ActivitiesDetailDialog detailDialog, Context context) {
        super(context);
        this.detailDialog = detailDialog;
    }

    @Override
    protected LoadResult parse(JSONObject response) {
        LoadResult loadRs = new LoadResult();

        AcitvitiesDetailDataBean data = new AcitvitiesDetailDataBean();
        data.setDetail(JsonUtils.getString(response, "detail"));
        loadRs.setData(data);
        return loadRs;
    }

}
