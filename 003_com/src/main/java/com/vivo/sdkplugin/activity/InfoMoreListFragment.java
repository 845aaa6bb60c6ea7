/*
 * Fragment that shows one strategy tag's article list with a load-more footer, and opens an
 * article in AccountAssistWebViewActivity when it is tapped. onCreateView builds the list and
 * footer, makes its own HJDataUtil registered under strategyTag, and asks for page 1 with request
 * type 3. Further pages come from the footer through request, which calls HjDataClient directly.
 * Results reach the screen through uiHandler messages or, for HJDataUtil type-2 successes, through
 * a runnable posted on handler. refreshData then appends pendingData and updates the tag line and
 * footer state.
 */
package com.vivo.sdkplugin.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.huanju.data.HjDataClient;
import com.huanju.data.content.raw.HjRequestFrom;
import com.huanju.data.content.raw.info.HjInfoListItem;
import com.vivo.sdkplugin.Utils.FooterController;
import com.vivo.sdkplugin.Utils.FooterListView;
import com.vivo.sdkplugin.Utils.HJDataUtil;
import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.Utils.VivoMakeDiffUtil;
import com.vivo.sdkplugin.accounts.BBKAccountManager;
import com.vivo.sdkplugin.adapter.HjStrategyListAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class InfoMoreListFragment extends Fragment implements AdapterView.OnItemClickListener,
		HJDataUtil.RequestListItemListener {
	public static final String TAG = "InfoMoreListFragment";

	public static final int MESSAGE_DATA_EMPTY = 1;
	public static final int MESSAGE_REQUEST_FAILED = 2;
	public static final int MESSAGE_DATA_READY = 3;
	protected static final int MESSAGE_REFRESH_DATA_READY = 4;
	List dataList = new ArrayList();
	/**
	 * Page waiting to be shown; refreshData() appends it to dataList, so it must be set before
	 * that call.
	 */
	List pendingData;
	Context context;
	int pageIndex;
	boolean hasMore;
	FooterController footerController;
	View loadingView;
	TextView errorView;
	private TextView tagText;
	View contentLayout;
	FooterListView listView;

	HjStrategyListAdapter adapter;

	/**
	 * Tag whose strategies are listed. It also keys this fragment's listener in HJDataUtil and,
	 * when non-null, selects the tag request in request().
	 */
	String strategyTag = "stregty_all_tag";
	private String appPackageName;
	private String appName;
	private String keyword;
	ArrayList tags = new ArrayList();

	HJDataUtil dataUtil;
	/**
	 * When true, request() passes the package and app name; when false, it searches by keyword
	 * alone.
	 */
	private boolean useGameRequest = true;
	private Handler handler;
	boolean unusedFlag = false;
	Object defaultObj;
	private Handler uiHandler = new InfoMoreListHandler(this);

	public static InfoMoreListFragment newInstance() {
		InfoMoreListFragment newFragment = new InfoMoreListFragment();
		return newFragment;
	}

	/**
	 * Sets the query fields used by request() and registers this fragment under strategyTag in the
	 * given dataUtil. onCreateView later swaps in a new HJDataUtil and registers again.
	 */
	public void init(String appPackageName, String appName, String strategyTag,
			String keyword, boolean useGameRequest, HJDataUtil dataUtil) {
		this.appPackageName = appPackageName;
		this.appName = appName;
		this.strategyTag = strategyTag;
		this.keyword = keyword;
		this.useGameRequest = useGameRequest;
		this.dataUtil = dataUtil;
		this.dataUtil.addmListItemListener(strategyTag, this);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();
		// pageIndex starts at 1 and request() adds one, so the first footer load asks for page 2.
		pageIndex = 1;
		View view = inflater.inflate(MResource.getIdByName(context, "layout",
				"common_listview"), container, false);
		tagText = ((TextView) view.findViewById(MResource.getIdByName(context,
				"id", "tv_TAG")));
		loadingView = view.findViewById(MResource.getIdByName(context, "id",
				"loading_view"));
		contentLayout = view.findViewById(MResource.getIdByName(context, "id",
				"content_layout"));
		errorView = ((TextView) view.findViewById(MResource.getIdByName(
				context, "id", "error_msg_view")));
		listView = ((FooterListView) view.findViewById(MResource.getIdByName(
				context, "id", "common_list")));
		listView.setNeedFooterView(true);
		listView.setLoadDataListener(new InfoMoreLoadCallback(this));
		View footer = null;
		View actualView;
		actualView = inflater.inflate(MResource.getIdByName(context, "layout",
				"load_more"), listView, false);

		footer = actualView;
		// The footer starts in the has-more state; onItemClick only loads another page while the
		// footer stays in that state.
		footerController = new FooterController(footer, context);
		footerController.setHasMore();

		adapter = new HjStrategyListAdapter(context, dataList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		errorView.setOnClickListener(new MoreListRetryClickListener(this));
		// Items already in dataList are shown again as copies holding only title, ctime, id and
		// vcnt; when nothing is kept, the adapter's data is left alone.
		ArrayList info = new ArrayList();
		for (int i = 0; i < dataList.size(); i++) {
			HjInfoListItem infoItem = convertInfo((HjInfoListItem) dataList
					.get(i));
			info.add(infoItem);
		}
		Log.i("InfoMoreListFragment", "onCreateViewonCreateView");
		if (info.size() > 0) {
			Log.i("InfoMoreListFragment", "infoList" + info + "infoList.size()"
					+ info.size());
			contentLayout.setVisibility(View.VISIBLE);
			adapter.setData(info);
			adapter.notifyDataSetChanged();
		}
		new BBKAccountManager(context);
		handler = new Handler();
		dataUtil = new HJDataUtil(getActivity());
		dataUtil.setmListItemListener(this);
		dataUtil.addmListItemListener(strategyTag, this);
		dataUtil.setmPackageName(VivoMakeDiffUtil.getPackageName(context));

		dataUtil.setmGameName(getApplicationName());
		// First load: type 3, page 1, for strategyTag; its results come back through the listener
		// methods below.
		dataUtil.requestHjStrategyList(3, pageIndex, strategyTag);
		return view;
	}

	public String getApplicationName() {
		PackageManager packageManager = null;
		ApplicationInfo applicationInfo = null;
		try {
			packageManager = getActivity().getPackageManager();
			applicationInfo = packageManager.getApplicationInfo(
					VivoMakeDiffUtil.getPackageName(context), 0);
		} catch (PackageManager.NameNotFoundException e) {
			applicationInfo = null;
		}
		String applicationName = (String) packageManager
				.getApplicationLabel(applicationInfo);
		return applicationName;
	}

	/**
	 * Copies only title, ctime, id and vcnt into a new item; other fields keep their defaults.
	 */
	public HjInfoListItem convertInfo(HjInfoListItem item) {
		HjInfoListItem info = new HjInfoListItem();
		info.title = item.title;
		info.ctime = item.ctime;
		info.id = item.id;
		info.vcnt = item.vcnt;
		return info;
	}

	public void onResume() {
		super.onResume();
	}

	/**
	 * type is a page number: the request asks for page type + 1 with 10 items, so request(1, …)
	 * fetches page 2. The query is by tag when strategyTag is set, else by keyword, else all
	 * strategies for the app. With useGameRequest false, it is a keyword search without app
	 * details.
	 */
	public void request(int type, int what, HjRequestFrom from) {
		int startPageIndex = type + 1;
		Log.d("InfoMoreListFragment", "%%%%%%requestNewsList%%%%%%%%");
		Log.d("InfoMoreListFragment", new StringBuilder(String
				.valueOf(startPageIndex)).toString());

		NewsListRequestCallback requestCallback = new NewsListRequestCallback(this,
				what);
		int defaultPageSize = 10;
		if (useGameRequest) {
			Log.d("MyView", "Strategy :" + strategyTag + "----" + keyword);
			if (strategyTag != null) {
				HjDataClient.getInstance(getActivity()).requestStrategyList(
						requestCallback, appPackageName, appName, strategyTag,
						defaultPageSize, startPageIndex, from);
			} else if (keyword != null) {
				HjDataClient.getInstance(getActivity()).searchStrategyList(
						requestCallback, appPackageName, appName, keyword,
						defaultPageSize, startPageIndex, from);
			} else {
				HjDataClient.getInstance(getActivity()).requestStrategyList(
						requestCallback, appPackageName, appName,
						defaultPageSize, startPageIndex, from);
			}
		} else {
			HjDataClient.getInstance(context).searchStrategyList(requestCallback,
					keyword, defaultPageSize, startPageIndex, from);
		}
	}

	/**
	 * Appends without clearing, so callers pass only the new page.
	 */
	public void refreshData(List mdataList) {
		VivoLog.i("InfoMoreListFragment", "refreshDatamdataList" + mdataList);
		dataList.addAll(mdataList);
	}

	public void showerror(int flag) {

	}

	/**
	 * Builds the tag line as "TAG: " plus each entry of tags followed by a space; for example, [a,
	 * b] gives "TAG: a b ".
	 */
	public void refreshData() {
		dataList.addAll(pendingData);
		StringBuffer tag = new StringBuffer();
		tag.append("TAG: ");
		for (Iterator it = tags.iterator(); it.hasNext();) {
			tag = tag.append((String) it.next() + " ");
		}
		tagText.setText(tag.toString());
		if (hasMore) {
			footerController.setHasMore();
		} else {
			footerController.setNoMore();
		}

		// The first time data arrives, the loading and error views are hidden and the content is
		// shown; later pages skip this step.
		if (contentLayout.getVisibility() != View.VISIBLE) {
			loadingView.setVisibility(View.GONE);
			contentLayout.setVisibility(View.VISIBLE);
			errorView.setVisibility(View.GONE);
		}
	}

	public Handler getHandler() {
		return uiHandler;
	}

	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		VivoLog.e("InfoMoreListFragment", "---onItemClick()--position: "
				+ position + " di: " + id);
		// Positions count header rows, so those are subtracted first; an index at or past the end
		// of dataList is the footer row.
		int viewPosition = position - listView.getHeaderViewsCount();
		if (viewPosition >= dataList.size()) {
			// Click on the footer: load the next page if there is one
			FooterController.State footerState = footerController.getState();
			switch (footerState) {
			default:
				break;

			// Only a footer in the has-more state starts a load. It is switched to loading first,
			// and the next page is requested with what 3.
			case HAS_MORE:
				footerController.setLoading();
				request(pageIndex, 3, HjRequestFrom.hj_gamedetial);
				break;
			}
			return;
		} else {
			// A data row opens the web view with the item id and a fixed tab label.
			String itemId = ((HjInfoListItem) dataList.get(viewPosition)).id;
			Intent intent = new Intent(context,
					AccountAssistWebViewActivity.class);
			intent.putExtra("ID", itemId);
			intent.putExtra("tab", "攻略");
			context.startActivity(intent);
			return;
		}
	}

	public void onEmpty(int requestType) {

	}

	public void onFailed(int requestType) {
	}

	public void onSuccess(int requestType, boolean hasMore, Object obj,
			List list) {
		VivoLog.e("InfoMoreListFragment", "onSuccessobj type" + requestType
				+ " hasMore" + hasMore);
		VivoLog.e("InfoMoreListFragment", "mDefaultObj" + defaultObj);
		// Only type-2 successes are handled, on the handler made in onCreateView; other types, and
		// empty or failed results, are dropped.
		if (requestType == 2) {
			handler.post(new SuccessPostRunnable(this, hasMore, obj));
		}
	}
}
