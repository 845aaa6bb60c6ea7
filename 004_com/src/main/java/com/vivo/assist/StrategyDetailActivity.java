/*
 * Shows one strategy article as rich text. The id comes from the "stratetyId" launch param, and
 * onCreate reports invalid params when it is empty. When the base class enters its loading state,
 * the detail is requested with this object as listener. The reply's content is loaded as HTML, and
 * null is passed on failure or when no item was parsed.
 */
package com.vivo.assist;

import android.app.Activity;
import android.text.TextUtils;

import com.vivo.assist.hjrequest.StatsReporter;
import com.vivo.unionsdk.SdkUtils;
import com.vivo.unionsdk.network.EntityResponse;
import com.vivo.unionsdk.network.ResponseListener;
import com.vivo.unionsdk.network.ResponseResult;
import com.vivo.unionsdk.ui.RichTextActivity;

import java.util.Map;

public final class StrategyDetailActivity extends RichTextActivity implements ResponseListener {

    /**
     * The key is spelled "stratetyId" and must match what the caller puts in params.
     */
    private String strategyId = params.get("stratetyId");

    public StrategyDetailActivity(Activity activity, Map map) {
        super(activity, map);
    }

    @Override
    protected final void onCreate() {
        super.onCreate();
        if (TextUtils.isEmpty(this.strategyId)) {
            onInvalidParams();
        }
    }

    @Override
    protected final void showLoadingState() {
        super.showLoadingState();
        // An id that does not parse becomes -1 and is still sent.
        long sid = SdkUtils.parseLong(this.strategyId, -1L);
        StatsReporter.requestStrategyDetail(this.activity, sid, this);
    }

    @Override
    public final void onFailure(ResponseResult result) {
        loadHtml((String) null);
    }

    @Override
    public final void onSuccess(EntityResponse response) {
        InfoItem info = (InfoItem) response.getParsedData();
        if (info != null) {
            loadHtml(info.getContent());
        } else {
            loadHtml((String) null);
        }
    }
}
