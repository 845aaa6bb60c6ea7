/*
 * Loads data through a DataRequester and takes the replies as a DataListener. load() notifies the
 * LoadCallback and then asks the requester for data. onSuccess and onError update loaded and
 * finished, then pass the reply back to the requester. Subclasses change how requests are built by
 * overriding requestData, resetState and canLoad.
 */
package com.vivo.unionsdk.request;

import java.util.HashMap;

public class BaseDataLoader implements DataListener {
    private LoadCallback listener;
    protected boolean loaded = false;
    private boolean finished = false;
    protected DataRequester requester;

    public BaseDataLoader(DataRequester dataRequester) {
        this.requester = dataRequester;
    }

    public void load(boolean reset) {
        dispatchLoad(reset);
        requestData(null);
    }

    public boolean canLoad() {
        return true;
    }

    public final boolean getFinished() {
        return this.finished;
    }

    public final void setLoadCallback(LoadCallback loadCallback) {
        this.listener = loadCallback;
    }

    protected void resetState() {
        this.loaded = false;
        this.finished = false;
    }

    /**
     * The reset happens before the callback, so onLoad(true) already sees the cleared state.
     */
    protected final void dispatchLoad(boolean reset) {
        if (reset) {
            resetState();
        }
        if (this.listener != null) {
            this.listener.onLoad(reset);
        }
    }

    protected void requestData(HashMap params) {
        if (params == null) {
            params = new HashMap();
        }
        this.requester.requestData(params);
    }

    @Override
    public void onSuccess(LoadResult loadResult) {
        // A null result counts as finished. Otherwise the result's own flag is copied, so a result
        // whose getFinished() is false leaves more to load.
        boolean isFinished = true;
        this.loaded = true;
        if (loadResult != null) {
            isFinished = loadResult.getFinished();
        }
        this.finished = isFinished;
        this.requester.onDataLoaded(loadResult);
    }

    @Override
    public void onError(RequestError requestError) {
        this.requester.onDataError(requestError);
    }
}
