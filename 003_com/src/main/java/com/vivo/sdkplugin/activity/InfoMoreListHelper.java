/*
 * Drives a tag-filtered list screen. After setParams registers this helper with HJDataUtil under
 * the all tag, requestAllStraegty fetches the list behind a progress dialog, and each result
 * callback posts a runnable to the main handler. initTags builds an "all" item plus one
 * CategoryItem per non-empty tag into a CategoryAdapter, then shows the all fragment. Clicks on
 * the tag grid swap the visible InfoMoreListFragment, keyed by item key and tracked in preFragTag,
 * or widen the grid to every tag through the more entry. initView and setParams must run first,
 * because they set tipView, tagLayout, contentView and hjDataUtil.
 */
package com.vivo.sdkplugin.activity;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.sdkplugin.Utils.HJDataUtil;
import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.Utils.VivoMakeDiffUtil;
import com.vivo.sdkplugin.Utils.VivoProgressDialog;
import com.vivo.sdkplugin.accounts.BBKAccountManager;
import com.vivo.sdkplugin.net.NetworkUtilities;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class InfoMoreListHelper
  implements AdapterView.OnItemClickListener, HJDataUtil.RequestListItemListener
{
  /**
   * Grid adapter over the visible tag items; initTags creates it only when the tag list is
   * non-empty.
   */
  CategoryAdapter adapter;
  /**
   * Holds every tag item, including the all item. The adapter switches to this list when the more
   * entry is tapped.
   */
  ArrayList allItems;
  Context context;
  private FragmentManager fragmentManager;
  private HJDataUtil hjDataUtil;
  private Handler handler;
  /**
   * Frame layouts whose height is set to 50 when more is tapped; initTags creates the list empty.
   */
  ArrayList layouts;
  Object listData;
  /**
   * Key of the fragment now shown. It starts at the all tag, picks which fragment to hide before
   * another is shown, and lets repeat clicks be ignored.
   */
  String preFragTag = "stregty_all_tag";
  int requestPage;
  CategoryItem selectedItem;
  LinearLayout tagLayout;
  VivoProgressDialog progressDialog;
  TextView tipView;
  View contentView;
  
  public InfoMoreListHelper(Context paramContext)
  {
    context = paramContext;
    // Bound to the looper of the thread that builds this helper; the result callbacks post their
    // UI work here.
    handler = new Handler();
    new BBKAccountManager(context);
  }
  
  /**
   * paramView1 holds the tag layout. paramTextView becomes the retry tip, clickable and wired to
   * InfoMoreListTabClickListener. paramView2 is the content hidden when offline.
   */
  public void initView(View paramView1, TextView paramTextView, View paramView2)
  {
    tipView = paramTextView;
    tipView.setClickable(true);
    tipView.setOnClickListener(new InfoMoreListTabClickListener(this));
    tagLayout = ((LinearLayout)paramView1.findViewById(MResource.getIdByName(context, "id", "tv_TAG_layout")));
    paramView1.findViewById(16908305);
    contentView = paramView2;
  }
  
  public void setParams(HJDataUtil paramHJDataUtil, String paramString)
  {
    hjDataUtil = paramHJDataUtil;
    // Uses the same tag that requestAllStraegty sends with its request.
    hjDataUtil.addmListItemListener("stregty_all_tag", this);
  }
  
  /**
   * paramInt is stored in requestPage only while requestPage is zero or less. For example, a call
   * with 3 stores 3, and a later call with 5 keeps 3. Each call creates and shows a new progress
   * dialog, so context must be an Activity.
   */
  public void requestAllStraegty(int paramInt)
  {
    if (requestPage <= 0) {
      requestPage = paramInt;
    }
    hjDataUtil.requestHjStrategyList(paramInt, 1, "stregty_all_tag");
    progressDialog = new VivoProgressDialog(context, ((Activity)context).getString(MResource.getIdByName(context, "string", "vivo_loading_string")));
    progressDialog.show();
  }
  
  public void setLoadingState(int paramInt) {}
  
  @Override
  public void onEmpty(int paramInt)
  {
    VivoLog.e("VivoGame.InfoMoreListHelper", "------------onEmpty-------:" + paramInt);
    // Only code 2 is acted on, by posting EmptyResultRunnable; code 1 and any other code are
    // ignored.
    switch (paramInt)
    {
    case 1: 
      break;
    case 2: 
      handler.post(new EmptyResultRunnable(this));
    }
  }
  
  @Override
  public void onFailed(int paramInt)
  {
    VivoLog.e("VivoGame.InfoMoreListHelper", "------------onFailed-------:" + paramInt);
    // Same rule as onEmpty: only code 2 posts FailedResultRunnable.
    switch (paramInt)
    {
    case 1: 
      break;
    case 2: 
      handler.post(new FailedResultRunnable(this));
    }
  }
  
  @Override
  public void onSuccess(int paramInt, boolean paramBoolean, Object paramObject, List paramList)
  {
    VivoLog.e("VivoGame.InfoMoreListHelper", "------------onSuccess-------:" + paramInt);
    VivoLog.i("VivoGame.InfoMoreListHelper", "onSuccess" + paramInt + "hasMore" + paramBoolean + "tags" + paramList);
    // Only code 2 posts UpdateInfoListRunnable, which gets the has-more flag, the data object and
    // the tag list.
    switch (paramInt)
    {
    case 1: 
      break;
    case 2: 
      handler.post(new UpdateInfoListRunnable(this, paramBoolean, paramObject, paramList));
    }
  }
  
  /**
   * Hides the fragment under preFragTag, then shows the fragment for category.key. That fragment
   * is created with the tag grid on first use, or re-attached if it was detached.
   */
  final void showFragment(CategoryItem category)
  {
    // The manager is fetched on first need, and not while the activity is finishing. Without a
    // manager the call does nothing.
    if ((fragmentManager == null) && (!((Activity)context).isFinishing())) {
      fragmentManager = ((Activity)context).getFragmentManager();
    }
    if (fragmentManager == null) {
      return;
    }
    FragmentTransaction localFragmentTransaction = fragmentManager.beginTransaction();
    InfoMoreListFragment localInfoMoreListFragment = (InfoMoreListFragment)fragmentManager.findFragmentByTag(preFragTag);
    if (localInfoMoreListFragment != null) {
      localFragmentTransaction.hide(localInfoMoreListFragment);
    }
    Log.i("VivoGame.InfoMoreListHelper", "mPreFragTag" + preFragTag + "data.key" + category.key + "data.tag" + category.tag + "fragment" + localInfoMoreListFragment);
    localInfoMoreListFragment = (InfoMoreListFragment)fragmentManager.findFragmentByTag(category.key);
    if (localInfoMoreListFragment == null)
    {
      localInfoMoreListFragment = InfoMoreListFragment.newInstance();
      
      GridView localGridView = (GridView)LayoutInflater.from(context).inflate(MResource.getIdByName(context, "layout", "game_info_more_category_grid_layout"), null);
      
      localGridView.setAdapter(adapter);
      localGridView.setOnItemClickListener(this);
      context.getResources();
      
      FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -2);
      params.gravity = 17;
      
      // The tag grid goes into tagLayout once, with the first fragment created.
      if (tagLayout.getChildCount() == 0) {
        tagLayout.addView(localGridView);
      }
      
      // A new fragment gets listData. Only categories other than all get an init call with package
      // name, app label and tag.
      localInfoMoreListFragment.refreshData((ArrayList)listData);
      if (!"stregty_all_tag".equals(category.tag)) {
        localInfoMoreListFragment.init(VivoMakeDiffUtil.getPackageName(context), getApplicationName(), category.tag, "", true, hjDataUtil);
      }
      // Added under category.key so later calls find it by that key.
      localFragmentTransaction.add(16908305, localInfoMoreListFragment, category.key);
    }
    else
    {
      if (localInfoMoreListFragment.isDetached()) {
        localFragmentTransaction.attach(localInfoMoreListFragment);
      }
      localFragmentTransaction.show(localInfoMoreListFragment);
    }
    try
    {
      // preFragTag moves only after commit returns; if commit throws, the trace is printed and the
      // old key is kept.
      localFragmentTransaction.commit();
      preFragTag = category.key;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
  
  /**
   * Reads the label of the package from VivoMakeDiffUtil.getPackageName through the application's
   * package manager. A NameNotFoundException only leaves applicationInfo null.
   */
  public String getApplicationName()
  {
    PackageManager localPackageManager = null;
    ApplicationInfo applicationInfo = null;
    try
    {
      localPackageManager = context.getApplicationContext().getPackageManager();
      applicationInfo = localPackageManager.getApplicationInfo(VivoMakeDiffUtil.getPackageName(context), 0);
    }
    catch (PackageManager.NameNotFoundException localNameNotFoundException)
    {
      applicationInfo = null;
    }
    return (String)localPackageManager.getApplicationLabel(applicationInfo);
  }
  
  /**
   * Adds a CategoryItem for each non-empty string to both tagList and allItems. Keys come from a
   * counter that skips empty strings, so ["a", "", "b"] gives keys "0" and "1".
   */
  final void buildTagList(List list, ArrayList tagList)
  {
    int i = 0;
    for (Iterator localIterator = list.iterator(); localIterator.hasNext();)
    {
      String str = (String)localIterator.next();
      if (!TextUtils.isEmpty(str))
      {
        CategoryItem local = new CategoryItem(this);
        local.selected = false;
        local.key = String.valueOf(i);
        local.tag = str;
        local.label = str;
        tagList.add(local);
        allItems.add(local);
        i++;
      }
    }
    int j = tagList.size();
    // Too many tags: keep the first seven and append a "more" entry
    if (j > 8)
    {
      // tagList already holds the all item, so 10 entries lose indices 9 to 7, leaving 7, and the
      // more entry makes 8. Exactly 8 entries are left as they are.
      for (int k = j - 1; k > 6; k--) {
        tagList.remove(k);
      }
      String s = "更多...";
      CategoryItem more = new CategoryItem(this);
      more.selected = false;
      more.key = "more_stragety_tag";
      more.tag = "more_stragety_tag";
      more.label = s;
      tagList.add(more);
    }
  }
  
  /**
   * Hides the soft keyboard, then ignores a click on the item already shown. The more entry widens
   * the grid to allItems. Any other item shows its fragment when online and takes the selected
   * mark.
   */
  public void onItemClick(AdapterView paramAdapterView, View view, int position, long l)
  {
    InputMethodManager localInputMethodManager = (InputMethodManager)context.getSystemService("input_method");
    localInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    
    selectedItem = ((CategoryItem)adapter.getItem(position));
    Log.i("VivoGame.InfoMoreListHelper", "data.key" + selectedItem.key + "mPreFragTag" + preFragTag);
    if (selectedItem.key.equals(preFragTag)) {
      return;
    }
    if ("more_stragety_tag".equals(selectedItem.key))
    {
      adapter.setItems(allItems);
      for (Iterator iterator = layouts.iterator(); iterator.hasNext();)
      {
        FrameLayout layout = (FrameLayout)iterator.next();
        layout.getLayoutParams().height = 50;
      }
    }
    else
    {
      requestPage = 4;
      
      int cur = NetworkUtilities.getConnectionType(context);
      // When offline, a retry tip replaces the content. preFragTag only advances once a fragment
      // is shown.
      if (cur == 0)
      {
        tipView.setText("无法连接网络，请点击重试");
        tipView.setBackground(null);
        tipView.setVisibility(View.VISIBLE);
        tipView.setClickable(true);
        
        contentView.setVisibility(View.GONE);
        
        tagLayout.setVisibility(View.GONE); 
      } else {
        showFragment(selectedItem);
        // Set here as well, so the key advances even if commit threw inside showFragment.
        preFragTag = selectedItem.key;
      }
      // Clears every selected flag before marking the clicked item, so one item stays marked even
      // offline, where no fragment changes.
      for (Object itemIterator = adapter.getItems().iterator(); ((Iterator)itemIterator).hasNext();)
      {
        CategoryItem item = (CategoryItem)((Iterator)itemIterator).next();
        if (item.selected) {
          item.selected = false;
        }
      }
      selectedItem.selected = true;
      adapter.notifyDataSetChanged();
    }
    Log.i("VivoGame.InfoMoreListHelper", "mPreFragTagonItemClick" + preFragTag);
  }
  
  // Always sets the request page to 4; the page argument is not used
  static void setRequestPage(InfoMoreListHelper helper, int page)
  {
    helper.requestPage = 4;
  }
  
  /**
   * Creates the selected all item and adds it to allItems, creating that list if needed. Only when
   * list has entries does it build the adapter from all plus the tags and a fresh layouts list.
   * The all fragment is shown either way.
   */
  static void initTags(InfoMoreListHelper helper, List list)
  {
    String s = "全部";
    CategoryItem all = new CategoryItem(helper);
    all.selected = true;
    all.key = "stregty_all_tag";
    all.tag = "stregty_all_tag";
    all.label = s;
    if (helper.allItems == null) {
      helper.allItems = new ArrayList();
    }
    helper.allItems.add(all);
    if ((list != null) && (!list.isEmpty()))
    {
      ArrayList tagList = new ArrayList();
      tagList.add(all);
      helper.buildTagList(list, tagList);
      helper.adapter = new CategoryAdapter(helper, tagList);
      helper.layouts = new ArrayList();
    }
    helper.showFragment(all);
  }
}
