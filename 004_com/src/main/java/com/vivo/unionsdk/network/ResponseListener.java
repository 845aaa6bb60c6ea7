package com.vivo.unionsdk.network;

/**
 * Hears how a request ended. EntityRequest calls onResponse and onError; each implementer overrides
 * one success and one failure method under the name it uses, and the defaults hand the call on
 * along each chain until it reaches that method.
 */
public interface ResponseListener {

    default void onResponse(EntityResponse response) {
        onSuccess(response);
    }

    default void onSuccess(EntityResponse response) {
        onRequestSucceeded(response);
    }

    default void onRequestSucceeded(EntityResponse response) {
        onAuthSuccess(response);
    }

    default void onAuthSuccess(EntityResponse response) {
        onDataLoadSuccessed(response);
    }

    default void onDataLoadSuccessed(EntityResponse response) {
        onDataLoadSucceeded(response);
    }

    default void onDataLoadSucceeded(EntityResponse response) {
        onLoadSucceeded(response);
    }

    default void onLoadSucceeded(EntityResponse response) {
    }

    default void onError(ResponseResult result) {
        onFailure(result);
    }

    default void onFailure(ResponseResult result) {
        onFail(result);
    }

    default void onFail(ResponseResult result) {
        onRequestFailed(result);
    }

    default void onRequestFailed(ResponseResult result) {
        onAuthError(result);
    }

    default void onAuthError(ResponseResult result) {
        onDataLoadFailed(result);
    }

    default void onDataLoadFailed(ResponseResult result) {
        onLoadFailed(result);
    }

    default void onLoadFailed(ResponseResult result) {
    }
}
