/*
 * Builds the strategy page: a grid of tag sections above a list area, plus a search box whose
 * results replace them. onCreate creates and selects the "all" section, wires the SearchController
 * and its listeners, and requests the tag list. Tag sections are built only after both replies
 * arrive. onItemsLoaded sets listSelected, StrategyListCallback sets isSelected, and whichever
 * comes second calls showCachedStrategies. Sections are kept in sectionMap by title, and
 * onItemClicked switches currentTab.
 */
package com.vivo.assist;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.dalrevex.apps.widgets.MiniGrid;
import com.vivo.assist.hjrequest.StrategyTag;
import com.vivo.unionsdk.AccountStore;
import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.DeviceUtils;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.SdkUtils;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.network.NetRequest;
import com.vivo.unionsdk.ui.BasePage;
import com.vivo.unionsdk.ui.CommonListView;
import com.vivo.unionsdk.ui.LoadingController;
import com.vivo.unionsdk.ui.ResultCallback;
import com.vivo.unionsdk.ui.ViewTypeItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class StrategyPage extends BasePage implements AbsListView.OnScrollListener, StrategySectionCallback, ResultCallback {
    MiniGrid strategyGrid;
    /**
     * Tag list from StrategyListCallback; null until that reply arrives.
     */
    ArrayList strategyTags;
    private LoadingController contentLoadingFrame;
    /**
     * Set once the tag reply has arrived successfully; read by onItemsLoaded.
     */
    boolean isSelected;
    /**
     * Set only when onItemsLoaded receives a non-empty list; read by StrategyListCallback.
     */
    boolean listSelected;
    private ViewGroup listContainer;
    /**
     * Sections keyed by title. Its size tells whether any section besides "all" exists.
     */
    HashMap sectionMap;
    /**
     * The section whose list is shown; null only until onCreate selects "all".
     */
    StrategySection currentTab;
    private LoadingController searchLoadingFrame;
    SearchController searchController;

    public StrategyPage(Activity activity, Map map) {
        super(activity, map);
        this.sectionMap = new HashMap();
        this.currentTab = null;
    }

    @Override
    protected final void onCreate() {
        super.onCreate();
        setContentLayout("vivo_strategy_list_activity");
        getWindow().setSoftInputMode(32);
        ((TextView) findViewByName("vivo_title_text")).setText(ResourceUtil.getString("vivo_stratery_title"));
        this.strategyGrid = (MiniGrid) findViewByName("vivo_stratery_list_header");
        // An orientation of 1 gets three grid columns; any other value gets six.
        if (this.orientation == 1) {
            this.strategyGrid.setColumnCount(3);
        } else {
            this.strategyGrid.setColumnCount(6);
        }
        this.strategyGrid.setVerticalSpacing(ResourceUtil.getDimension("vivo_stratery_item_ver_space"));
        this.listContainer = (ViewGroup) findViewByName("vivo_stratery_list");
        this.searchLoadingFrame = new LoadingController(findViewByName("vivo_stratery_search_loading_frame"));
        this.searchLoadingFrame.bind(null);
        this.contentLoadingFrame = new LoadingController(findViewByName("vivo_stratery_content_loading_frame"));
        this.contentLoadingFrame.bind(null);
        // The "all" section is created with a null tag and made current at once. This gives
        // currentTab a value before the search listeners created below can read it.
        StrategySection strategySection = getOrCreateTab(ResourceUtil.getString("vivo_stratery_tag_all"), this.contentLoadingFrame, null);
        onItemClicked(strategySection, null);
        CommonListView commonListView = (CommonListView) findViewByName("vivo_stratery_search_result_list");
        commonListView.setOnScrollListener(this);
        commonListView.setOverScrollMode(2);
        // The game package is passed as the search category.
        this.searchController = new SearchController(findViewByName("vivo_stratery_search"), commonListView, this.searchLoadingFrame, this.gamePackage, new SearchStateListener(this));
        this.searchController.bind(null);
        // Taps on search result rows go to onResult below.
        this.searchController.setResultListener(this);
        View searchButton = this.searchController.getSearchButton();
        this.searchController.getSearchInput().setOnEditorActionListener(new SearchEditorActionListener(this));
        searchButton.setOnClickListener(new SearchButtonClickListener(this));
        // Request parameters for the tag list. "origin" is "1" or "0" from SdkUtils.isOrigin, and
        // "from" is the package plus "_game", so "com.example.game" becomes
        // "com.example.game_game".
        Map<String, String> params = new HashMap();
        params.put("version", "1.0.0");
        params.put("appId", AccountStore.getAppId(this.hostActivity, this.gamePackage));
        params.put("sdkVersion", SdkUtils.getSdkVersion(this.hostActivity));
        params.put("origin", SdkUtils.isOrigin(this.hostActivity) ? "1" : "0");
        params.put("from", new StringBuilder().append(this.gamePackage).append("_game").toString());
        params.put("imei", DeviceUtils.getImei(this.hostActivity));
        params.put("ec", DeviceUtils.getEc());
        params.put("model", Build.MODEL);
        params.put("androidVer", String.valueOf(Build.VERSION.SDK_INT));
        // The reply is parsed by StrategyListParser and delivered to StrategyListCallback.
        NetRequest.request(this.hostActivity, 0, Constants.STRATEGY_TAG_URL, params, new StrategyListCallback(this), new StrategyListParser(this, this.hostActivity));
    }

    /**
     * Shows the grid and adds one section per tag with a non-empty name. Titles already in
     * sectionMap are reused, so a tag named like an existing section gets no section of its own,
     * and its StrategyTag is not attached.
     */
    final void showCachedStrategies() {
        if (this.strategyTags != null) {
            if (this.strategyTags.size() > 0) {
                this.strategyGrid.setVisibility(View.VISIBLE);
                Iterator it = this.strategyTags.iterator();
                while (it.hasNext()) {
                    StrategyTag strategyTag = (StrategyTag) it.next();
                    String strategyTagName = strategyTag.getStrategyName();
                    if (!TextUtils.isEmpty(strategyTagName)) {
                        getOrCreateTab(strategyTagName, this.contentLoadingFrame, strategyTag);
                    }
                }
            }
        }
    }

    @Override
    public final boolean onBackPressed() {
        // Back is consumed only while search is showing: it leaves search mode as
        // SearchStateListener does and returns true. Otherwise false leaves back unhandled here.
        if (!this.searchController.isResultVisible()) {
            return false;
        }
        this.searchController.clearQuery();
        this.searchController.hideResults();
        this.currentTab.showList();
        // The grid returns only when sections other than "all" exist.
        if (this.sectionMap.size() > 1) {
            this.strategyGrid.setVisibility(View.VISIBLE);
        }
        return true;
    }

    @Override
    public final void onItemsLoaded(List list) {
        // A null or empty list hides the grid and puts the content loading frame into state 3 with
        // the no-data text. listSelected then stays false, so tag sections are never added.
        if (list == null || list.size() <= 0) {
            this.strategyGrid.setVisibility(View.GONE);
            this.contentLoadingFrame.setState(3, ResourceUtil.getString("vivo_stratery_list_nodata"));
            return;
        }
        this.strategyGrid.setVisibility(View.VISIBLE);
        // The list items are used as section titles; empty ones are skipped and existing titles
        // reused.
        for (String strategyTagName : (List<String>) list) {
            if (!TextUtils.isEmpty(strategyTagName)) {
                getOrCreateTab(strategyTagName, this.contentLoadingFrame, null);
            }
        }
        this.listSelected = true;
        if (this.isSelected) {
            showCachedStrategies();
        }
    }

    @Override
    public final void onItemClicked(StrategySection strategySection, StrategyTag strategyTag) {
        // Selecting the current section again, or a null one, does nothing.
        if (strategySection != null && this.currentTab != strategySection) {
            // The old tab is deselected only for a plain switch without a tag.
            if (!(this.currentTab == null || strategyTag != null || this.currentTab == null)) {
                this.currentTab.deselect();
            }
            // With a tag, the section is activated but currentTab does not change.
            if (strategyTag != null) {
                strategySection.activate();
                return;
            }
            // Example: the call from onCreate finds currentTab null, so nothing is deselected and
            // "all" becomes current, attached and activated.
            this.currentTab = strategySection;
            this.currentTab.attachToManager();
            this.currentTab.activate();
        }
    }

    /**
     * Returns the existing section for a title, or builds, binds and registers a new one. This
     * page is passed in for two of its callbacks and set as its scroll listener.
     */
    private StrategySection getOrCreateTab(String title, LoadingController loadingFrame, StrategyTag strategyTag) {
        StrategySection strategySection = (StrategySection) this.sectionMap.get(title);
        if (strategySection != null) {
            return strategySection;
        }
        strategySection = new StrategySection(this.hostActivity, this.listContainer, this.strategyGrid, loadingFrame, title, this.gamePackage, this, this, strategyTag);
        strategySection.bind(null);
        strategySection.setScrollListener(this);
        this.sectionMap.put(title, strategySection);
        return strategySection;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // Any scroll state change in a section or in the result list hides the soft keyboard.
        SdkUtils.hideSoftInput(this.hostActivity, this.searchController.getSearchInput());
    }

    @Override
    public final void onResult(ViewTypeItem item) {
        // Search rows are InfoItem. The jump to target 12 carries the item id under "stratetyId"
        // and the page title.
        InfoItem info = (InfoItem) item;
        Map<String, String> params = new HashMap();
        params.put("stratetyId", String.valueOf(info.getItemId()));
        params.put("title", ResourceUtil.getString("vivo_stratery_title"));
        JumpUtils.jumpTo(this.hostActivity, 12, this.gamePackage, params);
    }
}
