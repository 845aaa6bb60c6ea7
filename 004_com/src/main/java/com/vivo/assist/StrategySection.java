/*
 * Builds one tab of the strategy screen: a header label in the shared header bar and a paged list
 * view in the parent container. A section without a StrategyTag is a list tab; on activate it
 * selects its header, shows its list and loads the first page. A section with a tag is a link tab;
 * on activate it reports a tag-specific code and opens the tag's URL instead. Header taps go to
 * the callback, which decides what to activate. Pages are requested in requestData, and each reply
 * feeds the adapter and then the callback's onItemsLoaded.
 */
package com.vivo.assist;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView.OnScrollListener;
import android.widget.TextView;

import com.dalrevex.apps.presenter.BasePresenter;
import com.dalrevex.apps.widgets.MiniGrid;
import com.vivo.assist.hjrequest.HjListResult;
import com.vivo.assist.hjrequest.StatsReporter;
import com.vivo.assist.hjrequest.StrategyTag;
import com.vivo.unionsdk.AccountStore;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.network.EntityResponse;
import com.vivo.unionsdk.network.PageLoader;
import com.vivo.unionsdk.network.PageRequestListener;
import com.vivo.unionsdk.network.ResponseResult;
import com.vivo.unionsdk.track.ReportHelper;
import com.vivo.unionsdk.ui.CommonListProxy;
import com.vivo.unionsdk.ui.CommonListView;
import com.vivo.unionsdk.ui.DataLoadAdapter;
import com.vivo.unionsdk.ui.LoadingController;
import com.vivo.unionsdk.ui.ResultCallback;
import com.vivo.unionsdk.ui.RetryListener;

import java.util.HashMap;
import java.util.List;

public final class StrategySection extends BasePresenter implements PageRequestListener {
    private String tagName;
    private LoadingController pageTracker;
    private String sourceId;
    private View headerView;
    private CommonListView listView;
    private PageLoader loader;
    private DataLoadAdapter adapter;
    private Activity activity;
    /**
     * Receives header clicks and loaded items; StrategySectionClickListener reads it directly.
     */
    StrategySectionCallback callback;
    /**
     * Null marks a plain list tab; a non-null tag makes activate jump to the tag's URL.
     */
    StrategyTag tag;

    public StrategySection(Activity activity, ViewGroup parent, MiniGrid headerBar, LoadingController listViewPool, String name, String sourceId, StrategySectionCallback callback, OnScrollListener scrollListener, StrategyTag tag) {
        super(parent);
        this.activity = activity;
        this.tagName = name;
        this.pageTracker = listViewPool;
        this.sourceId = sourceId;
        this.callback = callback;
        this.tag = tag;

        TextView headerItem = (TextView) ResourceUtil.inflateLayout("vivo_strategy_list_header_item", headerBar);
        headerItem.setTag(name);
        Drawable img = null;
        // Strategy codes "1", "2" and "3" each get their own header icon; any other code, or no
        // tag, leaves the label as plain text.
        if (tag != null) {
            if ("1".equals(tag.getStrategyCode())) {
                img = ResourceUtil.getDrawable("vivo_strategy_header_item_hot");
            } else if ("2".equals(tag.getStrategyCode())) {
                img = ResourceUtil.getDrawable("vivo_strategy_header_item_db");
            } else if ("3".equals(tag.getStrategyCode())) {
                img = ResourceUtil.getDrawable("vivo_strategy_header_item_tools");
            }
        }

        if (img != null) {
            // The span sizes the icon from these bounds, so they must be set before the span
            // measures it.
            img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
            // the three placeholder characters "img" are covered by the icon span
            SpannableStringBuilder lbl = new SpannableStringBuilder("img");
            lbl.append(name);
            // Marks characters 0 to 3, the "img" placeholder, as the image, so the label shows the
            // icon followed by the name.
            lbl.setSpan(new CenteredImageSpan(this, img), 0, 3, 33);
            headerItem.setText(lbl);
        } else {
            headerItem.setText(name);
        }
        this.headerView = headerItem;
        headerBar.addView(headerItem);
        headerItem.setOnClickListener(new StrategySectionClickListener(this));
        this.listView = new CommonListView(parent.getContext());
        this.listView.setOnScrollListener(scrollListener);
        // Lists start hidden; activate or showList makes the chosen one visible.
        this.listView.setVisibility(View.GONE);
        this.listView.setOverScrollMode(2);
        // The loader gets this section as its PageRequestListener and is itself passed as the
        // response listener in requestData.
        this.loader = new PageLoader(this);
        this.adapter = new DataLoadAdapter(this.loader, new StrategyItemFactory(this));
        this.listView.setAdapter(this.adapter);
        // The list is bound to the shared LoadingController passed in as listViewPool.
        CommonListProxy poolMgr = this.listView.bindDataSource(listViewPool);
        poolMgr.applyDivider();
        poolMgr.disableFooterDividers();
        poolMgr.setupHeader();
        parent.addView(this.listView);
    }

    public final void activate() {
        if (this.tag == null) {
            this.headerView.setSelected(true);
            showList();
            // A page index of 0 or less means nothing has loaded yet, so reselecting a tab that
            // already has data does not reload it.
            if (this.loader.getPageIndex() <= 0) {
                this.loader.load(true);
            }
        } else {
            // Maps strategy codes "1", "2" and "3" to report codes "103", "104" and "105"; other
            // codes report an empty string.
            String type = "";
            if ("1".equals(tag.getStrategyCode())) {
                type = "103";
            } else if ("2".equals(tag.getStrategyCode())) {
                type = "104";
            } else if ("3".equals(tag.getStrategyCode())) {
                type = "105";
            }
            ReportHelper.report(activity, type, "--", sourceId, null);
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("h5_link", tag.getSkipUrl());
            params.put("title", tag.getStrategyName());
            // Opens page 1 with the tag's link and name as h5_link and title; header selection and
            // list visibility stay unchanged.
            JumpUtils.jumpTo(activity, 1, sourceId, params);
        }
    }

    public final void deselect() {
        this.headerView.setSelected(false);
        hideList();
    }

    public final void showList() {
        this.listView.setVisibility(View.VISIBLE);
    }

    public final void hideList() {
        this.listView.setVisibility(View.GONE);
    }

    /**
     * Registers the list view as a retry listener on the shared controller; the cast requires the
     * list view to be a RetryListener.
     */
    public final void attachToManager() {
        this.pageTracker.addReloadListener((RetryListener) this.listView);
    }

    /**
     * Sets the list's item click callback, not a scroll listener.
     */
    public final void setScrollListener(ResultCallback listener) {
        this.listView.setItemClickCallback(listener);
    }

    @Override
    protected final void initView(View convertView) {

    }

    @Override
    protected final void bindData(Object result) {

    }

    @Override
    public final void requestData(HashMap params) {
        String tagname = tagName;
        // The localized "all" tag name is sent as the fixed key stregty_all_tag so the request
        // does not depend on the UI language; any other name is sent as is.
        if (ResourceUtil.getString("vivo_stratery_tag_all").equals(tagname)) {
            tagname = "stregty_all_tag";
        }
        // The loader's current page index selects the page, and the loader receives the reply.
        StatsReporter.requestStrategyList(this.context, this.sourceId, AccountStore.getAppId(this.context, this.sourceId), tagname, this.loader.getPageIndex(), this.loader);
    }

    @Override
    public final void onFailure(ResponseResult result) {
        this.adapter.onLoadFailed(result.getError());
    }

    @Override
    public final void onSuccess(EntityResponse response) {
        this.adapter.onLoadSuccess(response);
        // The reply must be an HjListResult; any other type throws ClassCastException after the
        // adapter has already been updated.
        HjListResult listResult = (HjListResult) response;
        List strategies = listResult.getRawList();
        this.callback.onItemsLoaded(strategies);
    }
}
