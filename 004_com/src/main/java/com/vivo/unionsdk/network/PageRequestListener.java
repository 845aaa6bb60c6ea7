package com.vivo.unionsdk.network;

import com.vivo.unionsdk.request.DataRequester;
import com.vivo.unionsdk.request.LoadResult;
import com.vivo.unionsdk.request.RequestError;

/**
 * A paged list's owner as a PageLoader sees it: it sends the request for the loader's page
 * (requestData) and hears the page or the failure under ResponseListener's names.
 */
public interface PageRequestListener extends DataRequester, ResponseListener {

    @Override
    default void onDataLoaded(LoadResult result) {
        onSuccess((EntityResponse) result);
    }

    @Override
    default void onDataError(RequestError error) {
        onError(new ResponseResult(error));
    }
}
