package com.vivo.unionsdk.request;

/**
 * Hears how a request ended. EntityRequest calls onSuccess and onError; each implementer overrides
 * one success and one failure method under the name it uses, and the defaults hand the call on
 * along each chain until it reaches that method.
 */
public interface DataListener {

    default void onSuccess(LoadResult result) {
        onDataLoadSucceeded(result);
    }

    default void onDataLoadSucceeded(LoadResult result) {
        onResponse(result);
    }

    default void onResponse(LoadResult result) {
    }

    default void onError(RequestError error) {
        onFailure(error);
    }

    default void onFailure(RequestError error) {
        onDataLoadFailed(error);
    }

    default void onDataLoadFailed(RequestError error) {
    }
}
