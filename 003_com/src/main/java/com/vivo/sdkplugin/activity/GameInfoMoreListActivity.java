/*
 * Screen that lists game strategy articles and lets the user search them, with results paged in
 * from HJDataUtil. onCreate wires the views, registers this activity as the data listener and asks
 * InfoMoreListHelper for the full strategy list (type 3). Searches and footer loads go through
 * onLoadDatamore with type 5. The listener callbacks only post runnables to the handler made in
 * onCreate, so list and view updates run on that thread. pageIndex, keyword, dataList and
 * loadingMore are the state those runnables and listeners share.
 */
package com.vivo.sdkplugin.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vivo.sdkplugin.Utils.FooterListView;
import com.vivo.sdkplugin.Utils.HJDataUtil;
import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.Utils.VivoMakeDiffUtil;
import com.vivo.sdkplugin.adapter.HjStrategyListAdapter;
import com.vivo.sdkplugin.net.NetworkUtilities;

import java.util.ArrayList;
import java.util.List;

public class GameInfoMoreListActivity extends VivoBaseActvitiy implements TextWatcher,
        View.OnClickListener, HJDataUtil.RequestListItemListener {

    private AdapterView.OnItemClickListener itemClickListener = new GameInfoItemClickListener(this);
    
    private String packageName;

    private TextView  searchButton;
    private EditText  searchInput;
    private ImageView closeButton;
    private Button  titleRightButton;
    FooterListView  listView;

   

    public static final String GAME_DEATIL_KEY = "game_detail";
    public static final String GAME_INFO_TYPE_KEY = "game_info_type";
    public static final String GAME_INFO_DETAIL_KEY = "game_info_detail";
    public static final String GAME_INFO_HJ_STRATEGY_FILTER_KEY = "game_info_hj_strategy_filter_key";
    HjStrategyListAdapter adapter;
    /**
     * Shared with the adapter created in onCreate; a new search clears it before the first page is
     * requested.
     */
    ArrayList dataList = new ArrayList();

    InfoMoreListHelper helper;
    View  categoryView;
    View  tagLayout;
    
    private String filterKey = null;
    

    /**
     * Last non-empty search text; it is reused when the input box is empty, so paging keeps the
     * previous query.
     */
    private String keyword = "";

    private Handler handler;

    private HJDataUtil dataUtil;

    int requestType = 0;

    Context context = this;

    /**
     * Number of the last requested search page; a new search resets it to 0 so that the first
     * request asks for page 1.
     */
    int pageIndex = 0;

    TextView  reloadButton;
    boolean  loadingMore = false;
    int packageNameFlag;
    /**
     * Set to the latest created instance in onCreate, giving static access to the screen.
     */
    public static GameInfoMoreListActivity  mActivity;

    
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        mActivity = this;
        VivoMakeDiffUtil.setOritation(this);
        setContentView(MResource.getIdByName(getApplication(), "layout", "game_info_more_list_layout"));
        packageName = VivoMakeDiffUtil.getPackageName(this);
        searchButton = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "info_search_btn"));
        searchButton.setOnClickListener(this);
        searchInput = (EditText) findViewById(MResource.getIdByName(getApplication(), "id", "info_search_input"));
        searchInput.addTextChangedListener(this);
        closeButton = (ImageView) findViewById(MResource.getIdByName(getApplication(), "id", "close_btn"));
        closeButton.setOnClickListener(this);
        listView = (FooterListView) findViewById(MResource.getIdByName(getApplication(), "id", "search_result_list_view"));
        listView.setNeedFooterView(true);
        LinearLayout l = (LinearLayout)findViewById(MResource.getIdByName(getApplication(), "id", "titleRightBtn_layout"));
        titleRightButton = (Button) findViewById(MResource.getIdByName(getApplication(), "id", "titleRightBtn"));
        l.setOnClickListener(new GameInfoCloseClickListener(this));
        titleRightButton.setOnClickListener(new GameInfoBackClickListener(this));
        adapter = new HjStrategyListAdapter(context, dataList);
        listView.setAdapter(adapter);
        listView.setLoadDataListener(new GameInfoLoadMoreCallback(this));
        
        listView.setOnItemClickListener(itemClickListener);
        
        helper = new InfoMoreListHelper(this);
        categoryView = findViewById(MResource.getIdByName(getApplication(), "id", "info_category"));
        reloadButton = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "reload_btn"));
        reloadButton.setOnClickListener(new GameInfoRetryClickListener(this));
        tagLayout = findViewById(MResource.getIdByName(getApplication(), "id", "tv_TAG_layout"));
        helper.initView(tagLayout, reloadButton, categoryView);
        

        Intent intent = getIntent();
        intent.getIntExtra("game_info_type", -1);
        filterKey = intent.getStringExtra("game_info_hj_strategy_filter_key");
        
        // Type 3 is the request for the full strategy list; searches use type 5 in onLoadDatamore.
        requestType = 3;
        handler = new Handler();
        filterKey = intent.getStringExtra(GAME_INFO_HJ_STRATEGY_FILTER_KEY);
        // The listener, game name and package name are all set on dataUtil before it is handed to
        // helper and the first request is made.
        dataUtil = new HJDataUtil(this);
        dataUtil.setmListItemListener(this);
        dataUtil.setmGameName(getApplicationName());
        dataUtil.setmPackageName(packageName);
        helper.setParams(dataUtil, filterKey);
        helper.requestAllStraegty(requestType);
    }

    /**
     * Returns the label of the app named by packageName. It returns an empty string when the
     * package is unknown, the label is empty or the label is not a String; the failed cast is
     * caught along with everything else.
     */
    public String getApplicationName() {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        String applicationName="";
        try {
            packageManager = getApplicationContext().getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(packageName, 0);
            if ((packageManager != null) && (applicationInfo != null)) {
            	if(!TextUtils.isEmpty(packageManager.getApplicationLabel(applicationInfo))) {
            		applicationName = (String) packageManager.getApplicationLabel(applicationInfo);
            	}
            }
        } catch (Exception e) {
            e.printStackTrace();
            applicationName = "";
        }

        return applicationName;
    }

    public void onClick(View view) {
        VivoLog.e("VivoGame.GameInfoMoreActivity", "1111111111111111111111111");
        // Every click first records the current query: the trimmed input text, or the previous
        // keyword when the box is empty.
        String k = searchInput.getText().toString().trim();
        if (TextUtils.isEmpty(k))
            k = keyword;
        keyword = k;
        // The clear button only empties the box; afterTextChanged then hides it and disables
        // search.
        if (view == closeButton) {
            searchInput.setText(null);
            return;
        }
        if (view != searchButton)
            return;
        String content = searchInput.getText().toString().trim();
        if (!TextUtils.isEmpty(content)) {
            int networkType = NetworkUtilities.getConnectionType(context);
            // Type 0 means no connection; the toast only warns, and the search request is still
            // made.
            if (networkType == 0) {
                Toast.makeText(context,"无法连接网络,请检查网络或稍后重试", Toast.LENGTH_LONG).show();
            }
            dataList.clear();
            keyword = content;
            tagLayout.setVisibility(View.GONE);
            categoryView.setVisibility(View.GONE);
            reloadButton.setVisibility(View.GONE);
            // Resetting to 0 makes onLoadDatamore ask for page 1; for example, a fresh search for
            // a new word sends requestSearchStrategy(5, 1, word).
            pageIndex = 0;
            onLoadDatamore(pageIndex);
        }
    }

    /**
     * A visibility of 0 is View.VISIBLE. Back is therefore taken as leaving search mode when the
     * result list shows, or when the reload button shows the fixed no-result text.
     */
    public void onBackPressed() {
        // Leave the search result view first, only then close the activity
        if ((listView.getVisibility() == 0)
                || ((reloadButton.getVisibility() == 0) && (reloadButton.getText().equals("搜索不到你要的攻略"))))  {
            tagLayout.setVisibility(View.VISIBLE);
            categoryView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            reloadButton.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Takes the last page number and requests the next one: i = 2 becomes pageIndex 3 and a type-5
     * search for page 3 with the current query.
     */
    public void onLoadDatamore(int i) {
        String k = searchInput.getText().toString().trim();
        if (TextUtils.isEmpty(k))
            k = keyword;
        i++;
        pageIndex = i;
        int requestType = 5;
        keyword = k;
        dataUtil.requestSearchStrategy(requestType , pageIndex, k);
    }

    /**
     * onEmpty and onFailed hand their work to runnables posted on handler, so the view changes run
     * on the thread that created it in onCreate.
     */
    public void onEmpty(int type) {
        handler.post(new GameInfoEmptyRunnable(this));
    }

    public void onFailed(int type) {
        handler.post(new FailedResultRunnable(this));
    }

    /**
     * obj must be an ArrayList or the cast throws. The posted runnable takes the page on the
     * screen's thread: with loadingMore set, it is appended and the flag is cleared; otherwise
     * dataList is replaced by the new list object.
     */
    public void onSuccess(int type, boolean hasMore, Object obj, List list) {
        ArrayList infoListTemp;
        infoListTemp = (ArrayList) obj;
        VivoLog.e("VivoGame.GameInfoMoreActivity",
                (new StringBuilder("infoListonSuccess")).append(infoListTemp).append("hasMore")
                        .append(hasMore).toString());
        handler.post(new SuccessResultRunnable(this, hasMore, infoListTemp));
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    /**
     * Search is enabled, and the clear button shown, only while the box holds text.
     */
    public void afterTextChanged(Editable editable) {
        boolean enabled = editable.length() > 0;
        closeButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
        searchButton.setEnabled(enabled);
    }

}
