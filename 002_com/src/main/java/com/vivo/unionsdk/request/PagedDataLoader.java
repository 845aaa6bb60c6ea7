/*
 * Loads data one page at a time. pageIndex is the page asked for, and loadedPage is the page count
 * reported by the last success. load() asks for the next page only when the two match or
 * loadedPage is -1, and requestData adds that page as page_index. onError steps pageIndex back,
 * never below 0.
 */
package com.vivo.unionsdk.request;

import com.vivo.unionsdk.Log2;

import java.util.HashMap;

public final class PagedDataLoader extends BaseDataLoader {
    private int loadedPage;
    private int pageIndex;

    public PagedDataLoader(DataRequester dataRequester) {
        super(dataRequester);
        this.loadedPage = 0;
        this.pageIndex = 0;
    }

    @Override
    public final void load(boolean reset) {
        Log2.debug("PagedDataLoader", "loadData, mPageIndex = " + this.pageIndex + ", mLoadedPage = " + this.loadedPage + ", reset = " + reset);
        dispatchLoad(reset);
        // only request the next page once the current one has been loaded
        if (this.pageIndex == this.loadedPage || this.loadedPage == -1) {
            // For example, after a reset both values are 0, so page 1 is requested. Later calls
            // only notify the callback until a success sets loadedPage to 1. A result whose page
            // count was never set gives -1, which lets every load() request again.
            this.pageIndex++;
            requestData(null);
        }
    }

    @Override
    protected final void requestData(HashMap params) {
        Log2.debug("PagedDataLoader", "loadData, loading page is " + this.pageIndex);
        if (params == null) {
            params = new HashMap();
        }
        params.put("page_index", String.valueOf(this.pageIndex));
        super.requestData(params);
    }

    @Override
    protected final void resetState() {
        super.resetState();
        this.loadedPage = 0;
        this.pageIndex = 0;
    }

    @Override
    public final void onSuccess(LoadResult loadResult) {
        super.onSuccess(loadResult);
        this.loadedPage = loadResult.getPageCount();
    }

    @Override
    public final void onError(RequestError error) {
        super.onError(error);
        this.pageIndex--;
        int i = this.pageIndex;
        Log2.debug("test", "f = " + i);
        this.pageIndex = Math.max(0, i);
        Log2.debug("test", "f1 = " + this.pageIndex);
    }

    @Override
    public final boolean canLoad() {
        return this.pageIndex == 1;
    }

    public final int getPageIndex() {
        return this.pageIndex;
    }
}
