package com.vivo.unionsdk.request;

/**
 * Told by BaseDataLoader when a load starts; reset is true when the loader starts over.
 */
public interface LoadCallback {

    void onLoad(boolean reset);
}
