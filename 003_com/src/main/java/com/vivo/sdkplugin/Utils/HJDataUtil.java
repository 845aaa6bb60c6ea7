package com.vivo.sdkplugin.Utils;

import android.content.Context;

import com.huanju.data.HjDataClient;
import com.huanju.data.content.raw.HjRequestFrom;
import com.huanju.data.content.raw.info.HjAlbumInfo;
import com.huanju.data.content.raw.listener.IHjRequestItemListListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Asks the HuanJu content client for a game's strategy lists and hands each answer to a
 * {@link RequestListItemListener}: the one added under the request's tag, else the default one.
 * Lists and searches answer with type {@link #TYPE_STRATEGY_LIST}. The tag "stregty_all_tag" asks
 * for all of the game's strategies. Answers arrive on the client's worker thread.
 */
public class HJDataUtil {

	/** The type with which strategy lists and searches are answered. */
	public static final int TYPE_STRATEGY_LIST = 2;

	static final String ALL_TAG = "stregty_all_tag";
	private static final int PAGE_SIZE = 10;

	/** Told about one list request: its items (obj, an ArrayList) and the game's tags, or why none came. */
	public interface RequestListItemListener {
		void onSuccess(int type, boolean hasMore, Object obj, List tags);

		void onFailed(int type);

		void onEmpty(int type);
	}

	private final Context context;
	private RequestListItemListener listItemListener;
	private final Map tagListeners = new HashMap();
	private String gameName;
	private String packageName;

	public HJDataUtil(Context context) {
		this.context = context;
	}

	public void setmListItemListener(RequestListItemListener listener) {
		this.listItemListener = listener;
	}

	public void addmListItemListener(String tag, RequestListItemListener listener) {
		tagListeners.put(tag, listener);
	}

	public void setmGameName(String gameName) {
		this.gameName = gameName;
	}

	public void setmPackageName(String packageName) {
		this.packageName = packageName;
	}

	/** Page {@code page} (from 1) of the game's strategies under {@code tag}. */
	public void requestHjStrategyList(int requestType, int page, String tag) {
		Answer answer = new Answer(listenerFor(tag));
		if (tag == null || ALL_TAG.equals(tag)) {
			HjDataClient.getInstance(context).requestStrategyList(answer, packageName, gameName,
					PAGE_SIZE, page, HjRequestFrom.hj_gamedetial);
		} else {
			HjDataClient.getInstance(context).requestStrategyList(answer, packageName, gameName, tag,
					PAGE_SIZE, page, HjRequestFrom.hj_gamedetial);
		}
	}

	/** Page {@code page} (from 1) of the game's strategies matching {@code keyword}. */
	public void requestSearchStrategy(int requestType, int page, String keyword) {
		HjDataClient.getInstance(context).searchStrategyList(new Answer(listItemListener), packageName,
				gameName, keyword, PAGE_SIZE, page, HjRequestFrom.hj_gamedetial);
	}

	private RequestListItemListener listenerFor(String tag) {
		RequestListItemListener listener = (RequestListItemListener) tagListeners.get(tag);
		return listener != null ? listener : listItemListener;
	}

	private static final class Answer implements IHjRequestItemListListener {
		private final RequestListItemListener listener;

		Answer(RequestListItemListener listener) {
			this.listener = listener;
		}

		@Override
		public void onSuccess(long total, boolean hasMore, List tags, HjAlbumInfo albumInfo, List items) {
			VivoLog.d("HJDataUtil", "strategies: " + total + ", more: " + hasMore);
			if (listener != null) {
				listener.onSuccess(TYPE_STRATEGY_LIST, hasMore, items, tags);
			}
		}

		@Override
		public void onFailed(int httpStatusCode, int errorCode, String errorMessage) {
			VivoLog.e("HJDataUtil", "strategies failed: " + httpStatusCode + " " + errorMessage);
			if (listener != null) {
				listener.onFailed(TYPE_STRATEGY_LIST);
			}
		}

		@Override
		public void onEmpty() {
			if (listener != null) {
				listener.onEmpty(TYPE_STRATEGY_LIST);
			}
		}
	}
}
