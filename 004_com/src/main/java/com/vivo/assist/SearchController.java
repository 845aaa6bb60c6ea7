/*
 * Drives the strategy search box and its paged result list. submitSearch records the trimmed query
 * and starts the PageLoader. The loader calls back requestData, which sends the query and the
 * current page index to StatsReporter.searchStrategy, and replies flow through onSuccess and
 * onError into the DataLoadAdapter that feeds the list. The text watcher only toggles the clear
 * button, and the show, hide and clearQuery methods let the page move in and out of search mode.
 */
package com.vivo.assist;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.dalrevex.apps.presenter.ViewPresenter;
import com.vivo.assist.hjrequest.StatsReporter;
import com.vivo.unionsdk.SdkUtils;
import com.vivo.unionsdk.network.EntityResponse;
import com.vivo.unionsdk.network.PageLoader;
import com.vivo.unionsdk.network.PageRequestListener;
import com.vivo.unionsdk.network.ResponseResult;
import com.vivo.unionsdk.ui.CommonListProxy;
import com.vivo.unionsdk.ui.CommonListView;
import com.vivo.unionsdk.ui.DataLoadAdapter;
import com.vivo.unionsdk.ui.LoadingController;
import com.vivo.unionsdk.ui.ResultCallback;

import java.util.HashMap;

public final class SearchController extends ViewPresenter implements TextWatcher, PageRequestListener {
    private View clearButton;
    EditText searchInput;
    private DataLoadAdapter resultAdapter;
    private View searchButton;
    /**
     * The last submitted query. It is null until a search runs and again after clearQuery, so the
     * same text can then be submitted anew.
     */
    private String lastQuery = null;
    private PageLoader searchLoader;
    /**
     * Told to refresh when the clear button is pressed; read by SearchClearClickListener.
     */
    Refreshable resultListener;
    private String category;
    private CommonListView resultList;
    private LoadingController loadingFrame;

    public SearchController(View searchRoot, CommonListView resultList, LoadingController loadingFrame, String category, Refreshable resultListener) {
        super(searchRoot);
        this.loadingFrame = loadingFrame;
        this.category = category;
        this.resultListener = resultListener;
        // The loader calls back this controller's requestData for each page. It must exist before
        // the adapter, which is given the loader as its data source.
        this.searchLoader = new PageLoader(this);
        this.resultAdapter = new DataLoadAdapter(this.searchLoader, new SearchResultAdapterFactory(this));
        resultList.setAdapter(this.resultAdapter);
        CommonListProxy controller = resultList.bindDataSource(loadingFrame);
        controller.applyDivider();
        controller.disableFooterDividers();
        controller.setupHeader();
        this.resultList = resultList;
    }

    public final boolean isResultVisible() {
        // Search mode counts as active while either the result list or its loading frame is
        // visible; 0 is View.VISIBLE.
        return this.resultList.getVisibility() == 0 || this.loadingFrame.getView().getVisibility() == 0;
    }

    public final void showResults() {
        this.resultList.setVisibility(View.VISIBLE);
    }

    public final void hideResults() {
        // Both views are hidden, so isResultVisible reports false afterwards.
        this.resultList.setVisibility(View.GONE);
        this.loadingFrame.getView().setVisibility(View.GONE);
    }

    public final void clearQuery() {
        this.lastQuery = null;
    }

    public final View getSearchButton() {
        return this.searchButton;
    }

    public final EditText getSearchInput() {
        return this.searchInput;
    }

    @Override
    protected final void onViewCreated(View view) {
        this.searchButton = findView("vivo_stratery_search_btn");
        this.searchInput = (EditText) findView("vivo_stratery_search_input");
        this.clearButton = findView("vivo_stratery_search_clear");
        this.clearButton.setOnClickListener(new SearchClearClickListener(this));
        this.searchInput.addTextChangedListener(this);
    }

    @Override
    protected final void onBind(Object data) {
    }

    public final boolean submitSearch() {
        // Example: "  boss  " becomes "boss"; an all-space entry becomes empty and returns false
        // without touching the list.
        String text = this.searchInput.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        // Resubmitting the current query returns true without reloading, so callers still show the
        // existing results.
        if (text.equals(this.lastQuery)) {
            return true;
        }
        // Old items are cleared and lastQuery is set before load(true) is called, because
        // requestData reads lastQuery when the loader asks for a page.
        this.resultAdapter.clearItems();
        SdkUtils.hideSoftInput(this.context, this.searchInput);
        this.lastQuery = text;
        this.searchLoader.load(true);
        return true;
    }

    public final void setResultListener(ResultCallback resultListener) {
        this.resultList.setItemClickCallback(resultListener);
    }

    @Override
    public final void requestData(HashMap statusInfos) {
        // The category, which the page passes as its game package, serves both as the category
        // argument and as the key for the auth token lookup. searchLoader is passed as the
        // listener for the reply.
        StatsReporter.searchStrategy(this.context, this.category, SdkUtils.getAuthToken(this.context, this.category), this.lastQuery, this.searchLoader.getPageIndex(), this.searchLoader);
    }

    @Override
    public final void onError(ResponseResult t) {
        // Both reply paths forward straight to the adapter without inspecting the result.
        this.resultAdapter.onLoadFailed(t.getError());
    }

    @Override
    public final void onSuccess(EntityResponse t) {
        this.resultAdapter.onLoadSuccess(t);
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public final void afterTextChanged(Editable s) {
        String text = this.searchInput.getEditableText().toString().trim();
        // The search button is enabled on every edit, including one that empties the box; only the
        // clear button depends on the text.
        this.searchButton.setEnabled(true);
        if (TextUtils.isEmpty(text)) {
            this.clearButton.setVisibility(View.GONE);
        } else {
            this.clearButton.setVisibility(View.VISIBLE);
        }
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
}
