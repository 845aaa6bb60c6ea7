package com.vivo.unionsdk.network;

import com.vivo.unionsdk.request.BaseDataLoader;

/**
 * Loads a list page by page for a PageRequestListener. It is the request's ResponseListener: a
 * page that arrives is counted as loaded and handed on, a failed one is asked for again on the
 * next load. Page numbers start at 1; a new page is asked for only once the last one arrived.
 */
public final class PageLoader extends BaseDataLoader implements ResponseListener {
    private final PageRequestListener listener;
    private int pageIndex = 0;
    private int loadedPage = 0;

    public PageLoader(PageRequestListener listener) {
        super(listener);
        this.listener = listener;
    }

    @Override
    public final void load(boolean reset) {
        dispatchLoad(reset);
        if (this.pageIndex == this.loadedPage) {
            this.pageIndex++;
            requestData(null);
        }
    }

    @Override
    protected final void resetState() {
        super.resetState();
        this.pageIndex = 0;
        this.loadedPage = 0;
    }

    /** True while the first page loads, so the adapter replaces its rows rather than adding. */
    @Override
    public final boolean canLoad() {
        return this.pageIndex == 1;
    }

    public final int getPageIndex() {
        return this.pageIndex;
    }

    @Override
    public final void onSuccess(EntityResponse response) {
        super.onSuccess(response);
        this.loadedPage = this.pageIndex;
    }

    @Override
    public final void onError(ResponseResult result) {
        this.pageIndex = Math.max(0, this.pageIndex - 1);
        this.listener.onError(result);
    }
}
