package com.vivo.assist;

import android.app.Activity;
import android.text.TextUtils;

import com.vivo.assist.request.StatsReporter;
import com.vivo.unionsdk.ApkUtil;
import com.vivo.unionsdk.request.DataListener;
import com.vivo.unionsdk.request.LoadResult;
import com.vivo.unionsdk.request.RequestError;
import com.vivo.unionsdk.ui.RichTextActivity;

import java.util.Map;

public final class StrategyDialog extends RichTextActivity implements DataListener {
    /**
     * Field initializers run after the superclass constructor returns, so params holds whatever
     * that constructor stored.
     */
    private String strategyId = (String) params.get("stratetyId");

    public StrategyDialog(Activity activity, Map map) {
        super(activity, map);
    }

    @Override
    protected final void setupContent() {
        super.setupContent();
        // Returning after closePage stops setup here for a page with no id.
        if (TextUtils.isEmpty(strategyId)) {
            closePage();
            return;
        }
    }

    @Override
    protected final void reload() {
        super.reload();
        long id = ApkUtil.parseLong(strategyId, -1L);
        StatsReporter.requestStrategy(activity, id, this);
    }

    @Override
    public final void onFailure(RequestError error) {
        // A failed request and a null response both end in showHtml(null), so the page takes one
        // path when there is no content.
        showHtml((String) null);
    }

    @Override
    public final void onSuccess(LoadResult result) {
        TokenResponse response = (TokenResponse) result.getData();
        if (response != null) {
            showHtml(response.getContent());
            return;
        }
        showHtml((String) null);
    }
}
