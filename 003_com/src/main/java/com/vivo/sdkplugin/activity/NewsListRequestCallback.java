/*
 * Receives the outcome of a news list request and reports it to InfoMoreListFragment's handler.
 * Success stores the data, tags and hasMore on the fragment and posts the message chosen at
 * construction. Failure posts 2 and an empty result posts 1. The callback writes the fields, and
 * the handler reads them when it processes the message.
 */
package com.vivo.sdkplugin.activity;

import android.util.Log;

import com.huanju.data.content.raw.info.HjAlbumInfo;
import com.huanju.data.content.raw.listener.IHjRequestItemListListener;

import java.util.ArrayList;
import java.util.List;

final class NewsListRequestCallback implements IHjRequestItemListListener {
    private InfoMoreListFragment fragment;
    /**
     * Message what posted on success. It is set by whoever creates the callback, so the handler
     * can tell requests apart.
     */
    private final int messageWhat;

    NewsListRequestCallback(InfoMoreListFragment fragment, int messageWhat) {
        this.fragment = fragment;
        this.messageWhat = messageWhat;
    }

    @Override // com.huanju.data.content.raw.listener.IHjRequestItemListListener
    @SuppressWarnings("rawtypes")
    public final void onSuccess(long totalCount, boolean hasMore, List tags, HjAlbumInfo albumInfo, List data) {
        Log.d("InfoMoreListFragment", "requestNewsList::onSuccess~~~~~~totalCount=" + totalCount + ";hasMore=" + hasMore);
        // Fields are written before sendEmptyMessage, so the handler already sees this result when
        // the message runs.
        this.fragment.pendingData = data;
        // tags must be an ArrayList or null. Any other List type throws ClassCastException here,
        // before the message is sent.
        this.fragment.tags = (ArrayList) tags;
        this.fragment.hasMore = hasMore;
        this.fragment.getHandler().sendEmptyMessage(this.messageWhat);
    }

    @Override // com.huanju.data.content.raw.listener.IHjRequestItemListListener
    public final void onFailed(int httpStatusCode, int errorCode, String errorMessage) {
        Log.w("InfoMoreListFragment", "requestNewsList-onFailed httpStatusCode = " + httpStatusCode + ";errorCode = " + errorCode + ";errorMessage = " + errorMessage);
        this.fragment.getHandler().sendEmptyMessage(2);
    }

    @Override // com.huanju.data.content.raw.listener.IHjRequestItemListListener
    public final void onEmpty() {
        Log.w("InfoMoreListFragment", "requestNewsList::onEmpty~~~~~~");
        this.fragment.getHandler().sendEmptyMessage(1);
    }
}
