package com.vivo.unionsdk.request;

import java.util.HashMap;

/**
 * What a BaseDataLoader loads for: it sends the request for the given params, and then hears the
 * loader's result or error.
 */
public interface DataRequester {

    void requestData(HashMap params);

    void onDataLoaded(LoadResult result);

    void onDataError(RequestError error);
}
