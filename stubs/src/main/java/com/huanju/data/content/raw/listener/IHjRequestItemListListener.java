package com.huanju.data.content.raw.listener;

import com.huanju.data.content.raw.info.HjAlbumInfo;

import java.util.List;

/**
 * Stand-in for the HuanJu game-content SDK's list callback (outside content service, not available
 * here): onSuccess(total count, more pages, tags, album, HjInfoListItem list).
 */
public interface IHjRequestItemListListener {
    void onSuccess(long total, boolean hasMore, List tags, HjAlbumInfo albumInfo, List items);

    void onFailed(int httpStatusCode, int errorCode, String errorMessage);

    void onEmpty();
}
