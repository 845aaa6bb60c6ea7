/*
 * Keeps one process-wide manager that drives a floating assistant panel for the current client
 * package. Per-package menu state is kept in a map of AssitState objects. That state is filled
 * from pushed MenuConfig objects or from the one cached in UnionSettings, and gets two built-in
 * items when an enabled menu has none. showAssitView builds the panel and presenters lazily,
 * rebinds items only when the state is dirty, then shows; a call naming a different package
 * instead releases the views and records the new package, so the panel appears on a later call.
 * Notification entries arrive through onAssitNotifyRequested and are picked by getAssitNotifyItem
 * using per-id counters and times stored in SdkPrefs.
 */
package com.vivo.assist;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;

import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.sdkplugin.account.AccountManager2;
import com.vivo.unionsdk.Log2;
import com.vivo.unionsdk.ResourceUtils;
import com.vivo.unionsdk.SdkPrefs;
import com.vivo.unionsdk.config.MenuConfig;
import com.vivo.unionsdk.cmd.AssitSettingsRequestCallback;
import com.vivo.unionsdk.cmd.AssitViewReleaseCallback;
import com.vivo.unionsdk.cmd.CommandServer;
import com.vivo.unionsdk.request.LoadResult;
import com.vivo.unionsdk.settings.UnionSettings;

import java.util.ArrayList;
import java.util.HashMap;

public final class AssitManager {
  private static final String TAG = "AssitManager";

  /**
   * Created lazily under the class lock in getInstance; only the first caller's context is used.
   */
  private static AssitManager sInstance = null;

  private Context context;

  private AssitPresenter assitPresenter;

  private FloatingPanel assitView;

  private AssitNotifyPresenter notifyPresenter;

  private ArrayList notifyItems;

  /**
   * Package whose panel was last requested; show, hide and configuration calls compare against it
   * so calls for another package are ignored or trigger a release.
   */
  String currentClientPkg;

  /**
   * Set by onClientPkgChanged so the next showAssitView for a client below version 600 shows again
   * even when the panel is already visible.
   */
  private boolean pendingRefresh = false;

  /**
   * Client package name to AssitState; entries are created on demand and never removed here.
   */
  private HashMap settingsMap = new HashMap();
  private ImageCacheHolder settingsCache;

  public static synchronized AssitManager getInstance(Context context) {
    if (sInstance == null) {
      sInstance = new AssitManager(context);
    }

    return sInstance;
  }

  private AssitManager(Context context) {
    // The application context is held so the singleton does not keep the caller's context.
    this.context = context.getApplicationContext();
    settingsCache = new ImageCacheHolder(context);

    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction(Intent.ACTION_PACKAGE_RESTARTED);
    intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
    intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
    intentFilter.addDataScheme("package");
    // One receiver is registered for restart, add and remove of packages, matched on the package
    // URI scheme, and is handed this manager.
    this.context.registerReceiver(new PackageChangeReceiver(this), intentFilter);
  }

  public com.android.volley.toolbox.ImageLoader getVolley() {
    return settingsCache.getImageLoader();
  }

  /**
   * Reused buffer that SdkPrefs.getAssitPos fills with the saved x and y.
   */
  private int[] location = new int[2];

  /**
   * Stores a pushed config for the given package, then sends an AssitSettingsRequestCallback
   * command to the current client, which may be a different package, and only when one is set.
   */
  public void updateAssitSettings(String clientPkg, MenuConfig entity) {
    AssitState settings = (AssitState) settingsMap.get(clientPkg);
    if (settings == null) {
      settings = new AssitState();
      settingsMap.put(clientPkg, settings);
    }

    parseAssitSettings(settings, entity, false);

    if (!TextUtils.isEmpty(currentClientPkg)) {
      CommandServer.getInstance(context)
          .sendCommandToClient(currentClientPkg, new AssitSettingsRequestCallback());
    }
  }

  /**
   * Replaces the whole notify list with the load result's data; getAssitNotifyItem reads it later.
   */
  public void onAssitNotifyRequested(LoadResult loadResult) {
    Log2.info(TAG, "onAssitNotifyRequested");
    notifyItems = (ArrayList) loadResult.getData();
  }

  /**
   * 展示面浮层
   */
  public void showAssitView(String clientPkg, int x, int y, boolean dim, String from) {
    if (AccountManager2.getInstance().getAccountInfo(clientPkg) == null) {
      Log2.warn(
          TAG,
          new StringBuilder().append("showAssitView, but does not login yet, clientPkg = ").append(
              clientPkg).toString()
      );
      return;
    }

    // The version is read for the previous current package, before currentClientPkg is updated
    // below; below 600 the passed x and y are replaced by the saved position.
    boolean sdk5Compat =
        CommandServer.getInstance(context).getClientSdkVersion(currentClientPkg) < 600;
    if (!sdk5Compat) {
      Log2.debug(TAG, new StringBuilder().append("showAssitView, clientPkg = ").append(
          clientPkg).append(", mCurrentClientPkg = ").append(currentClientPkg).toString());
    }

    if (TextUtils.isEmpty(clientPkg)) {
      return;
    }

    // Example: panel shown for A, call for B, so the views are released, A is sent
    // AssitViewReleaseCallback, current becomes B and nothing is shown; the next call for B
    // continues with switchedClient false. On the very first call current is empty, so
    // switchedClient is true and the call continues.
    boolean switchedClient = !clientPkg.equals(currentClientPkg);
    if (switchedClient && !TextUtils.isEmpty(currentClientPkg)) {
      releaseAssitView(currentClientPkg);
      currentClientPkg = clientPkg;
      return;
    }
    currentClientPkg = clientPkg;

    AssitState state = (AssitState) settingsMap.get(clientPkg);
    if (state == null) {
      state = new AssitState();
      settingsMap.put(clientPkg, state);
    }

    // An empty item list loads the cached config; for a new state with no cache, enabled stays
    // false and the call returns below.
    if (state.items.size() <= 0) {
      MenuConfig cachedConfig = UnionSettings.getInstance(context).getMenuConfig(clientPkg);
      parseAssitSettings(state, cachedConfig, true);
    }

    if (!state.enabled) {
      Log2.warn(TAG, new StringBuilder().append(
          "showAssitView, but assit disabled, mAssitEnable = ").append(state.enabled).toString());
      return;
    }

    // An enabled config with no items gets two built-in entries, ids 1001 and 1004, each with an
    // openjump command URL built from j_type and title parameters; dirty makes them bound.
    if (state.items.size() <= 0) {
      {
        state.dirty = true;

        {
          AssistItem assistItem = new AssistItem(1001L);
          assistItem.setTitle(ResourceUtils.getString("vivo_assit_persional"));
          assistItem.setIcon(ResourceUtils.getDrawable("vivo_assit_panel_item_personal"));

          final HashMap params = new HashMap();
          String cmd = null;
          params.put("j_type", String.valueOf(10));
          params.put("title", ResourceUtils.getString("vivo_persional_activity_title"));
          cmd = com.vivo.unionsdk.UrlUtils.appendParams("vivounion://union.vivo.com/openjump", params);
          assistItem.setCommand(cmd);

          // The first item is flagged when the account reports a notify; updateAssitState turns
          // such flags into the panel indicator.
          UserInfo accountInfo = AccountManager2.getInstance().getAccountInfo(clientPkg);
          if (accountInfo != null && accountInfo.hasNotify()) {
            assistItem.setNotify(true);
          }

          state.items.add(assistItem);
        }

        AssistItem assistItem = new AssistItem(1004L);
        assistItem.setTitle(ResourceUtils.getString("vivo_assit_strategy"));
        assistItem.setIcon(ResourceUtils.getDrawable("vivo_assit_panel_item_strategy"));

        final HashMap params = new HashMap();
        String cmd = null;
        params.put("j_type", String.valueOf(11));
        params.put("title", ResourceUtils.getString("vivo_stratery_title"));
        cmd = com.vivo.unionsdk.UrlUtils.appendParams("vivounion://union.vivo.com/openjump", params);
        assistItem.setCommand(cmd);

        state.items.add(assistItem);
      }
    }

    // A new panel has never been bound, so dirty forces the bind below.
    if (assitView == null) {
      View view = ResourceUtils.inflate("vivo_assit_panel", null);
      assitView = new FloatingPanel(view);
      state.dirty = true;
    }

    // Presenters are rebuilt only after releaseAssitView clears them; the notify presenter keeps
    // the package that is current at creation.
    if (assitPresenter == null) {
      final View assit = ResourceUtils.inflate("vivo_assit", null);
      final View notify = ResourceUtils.inflate("vivo_assit_notify", null);
      notifyPresenter = new AssitNotifyPresenter(notify, currentClientPkg);
      assitPresenter = new AssitPresenter(assit, assitView, notifyPresenter);
      assitPresenter.bind(null);
    }

    // Rebinding happens only after items changed, defaults were added or a new panel was made; the
    // image memory cache is cleared first.
    if (state.dirty) {
      settingsCache.clearMemoryCache();
      assitView.bind(state.items);
      state.dirty = false;
    }

    // For clients below 600, a visible panel is left alone unless a refresh is pending, and the
    // position comes from prefs instead of the arguments.
    if (sdk5Compat) {
      if (assitPresenter.isAssitShown() && !pendingRefresh) {
        return;
      }

      SdkPrefs.getInstance(context).getAssitPos(currentClientPkg, location);
      x = location[0];
      y = location[1];
    }

    // The pending refresh is consumed by this show, and the notify indicator is set afterwards.
    pendingRefresh = false;
    assitPresenter.show(x, y, switchedClient, dim, from);
    updateAssitState(clientPkg);
  }

  public void hideAssitView(String clientPkg, long delay, String from) {
    if (assitPresenter == null || TextUtils.isEmpty(clientPkg)) {
      Log2.error(TAG,
          new StringBuilder().append("hideAssitView, but return, mAssitPresenter = ").append(
              assitPresenter).append(", clientPkg = ").append(clientPkg).toString());
      return;
    }
    if (!clientPkg.equals(currentClientPkg)) {
      Log2.error(TAG, new StringBuilder().append(
          "hideAssitView, but mCurrentClientPkg changed, mCurrentClientPkg = ").append(
          currentClientPkg).append(", clientPkg = ").append(clientPkg).toString());
      return;
    }

    int clientVersion = CommandServer.getInstance(context).getClientSdkVersion(currentClientPkg);
    boolean sdk5Compat = clientVersion < 600;
    // Clients below 600 skip the hide when the panel is already hidden; others always pass the
    // delay through.
    if (sdk5Compat && !assitPresenter.isAssitShown()) {
      Log2.info(TAG, "hideAssitView compat assit view has hiden, return.");
      return;
    }

    assitPresenter.hide(delay, from);
    notifyPresenter.hide();
  }

  public String getCurrentClientPkg() {
    return currentClientPkg;
  }

  /**
   * from is used as the package name; a change for the current package releases the views so the
   * next show rebuilds them.
   */
  public void onConfigurationChanged(String from) {
    String clientPkg = from;

    if (TextUtils.isEmpty(clientPkg)) {
      Log2.error(TAG, "onConfigurationChanged, but clientPkg is null!");
      return;
    }

    Log2.info(TAG,
        new StringBuilder().append("onConfigurationChanged, clientPkg = ").append(clientPkg).append(
            ", mCurrentClientPkg = ").append(currentClientPkg).toString());
    if (clientPkg.equals(currentClientPkg)) {
      releaseAssitView(currentClientPkg);
    }
  }

  /**
   * Sets the indicator visible when any item of the current package is flagged; calls for other
   * packages do nothing.
   */
  private void updateAssitState(String clientPkg) {
    if (TextUtils.isEmpty(currentClientPkg)
        || !currentClientPkg.equals(clientPkg)) {
      return;
    }

    AssitState settings = (AssitState) settingsMap.get(clientPkg);
    if (settings == null) {
      return;
    }

    boolean hasNotify = false;
    for (AssistItem item : (ArrayList<AssistItem>) settings.items) {
      if (item.isNotify()) {
        hasNotify = true;
        break;
      }
    }

    assitPresenter.setNotifyVisible(hasNotify);
  }

  final void onClientPkgChanged(String clientPkg) {
    updateAssitState(clientPkg);

    pendingRefresh = true;
  }

  /**
   * Hides at once and drops both views so showAssitView rebuilds them, then sends
   * AssitViewReleaseCallback to the given client.
   */
  private void releaseAssitView(String clientPkg) {
    Log2.info(TAG, new StringBuilder().append("release, clientPkg = ").append(clientPkg).toString());
    if (assitPresenter != null) {
      assitPresenter.hide(0, "[Assit Release]");
      assitPresenter = null;
    }
    if (assitView != null) {
      assitView.hide();
      assitView = null;
    }
    CommandServer.getInstance(context)
        .sendCommandToClient(clientPkg, new AssitViewReleaseCallback());
  }

  /**
   * A null config leaves the state unchanged. A disabled config only sets enabled to false and
   * keeps the old items. An enabled one replaces the items with its list, possibly empty, and
   * marks the state dirty. fromCache only affects the log.
   */
  private static void parseAssitSettings(AssitState settings, MenuConfig entity,
      boolean fromCache) {
    if (entity == null) {
      Log2.error(TAG,
          new StringBuilder().append("onAssitSettingParsed, entity = ").append(entity).append(
              ", fromCache = ").append(fromCache).toString());
      return;
    }

    MenuConfig settingEntity = (MenuConfig) entity;
    settings.enabled = settingEntity.getEnabled();
    if (settings.enabled) {
      settings.dirty = true;
      settings.items.clear();
      final ArrayList items = settingEntity.getMenuItems();
      if (items != null && items.size() > 0) {
        settings.items.addAll(items);
      }
    }
  }

  public void destroyPresenter() {
    if (assitPresenter != null) {
      assitPresenter.stopNotifyAnimation();
    }
  }

  /**
   * Walks the list in order and returns the first due item, updating its prefs. Disabled items on
   * the way have their counter and guide time cleared.
   */
  public AssitNotifyItem getAssitNotifyItem() {
    if(notifyItems == null) {
      Log2.info(TAG, "getAssitNotifyItem == null");
      return null;
    }
    int size = notifyItems.size();
    long time = System.currentTimeMillis();
    for (int i = 0; i < size; i++) {
      AssitNotifyItem notifyItem = (AssitNotifyItem) notifyItems.get(i);
      if (!notifyItem.isEnabled()) {
        SdkPrefs.getInstance(context).clearAssitNotifyCount(notifyItem.getId());
        SdkPrefs.getInstance(context).clearAssitNotifyGuideTime(notifyItem.getId());
      } else {
        int id = notifyItem.getId();
        int showCount = SdkPrefs.getInstance(context).getAssitNotifyCount(id);
        long guideTime = SdkPrefs.getInstance(context).getAssitNotifyGuideTime(id);

        Log2.info(TAG, "id = " + id + " count = " + showCount + " time = " + guideTime + " Ctime = " + time);
        // Trace: item count 3, stored count -2, guide -1 stores 2 and returns; later, past the
        // guide time, 2 becomes 1, then 0. At 0 neither branch matches, so null. Item count 0
        // returns without writing the counter.
        if ((showCount == -2 && guideTime == -1) || (showCount > 0 && time > guideTime)) {
          if (notifyItem.getCount() > 0) {
            if (showCount == -2) {
              SdkPrefs.getInstance(context).setAssitNotifyCount(id, notifyItem.getCount() - 1);
            } else {
              SdkPrefs.getInstance(context).setAssitNotifyCount(id, showCount - 1);
            }
          } else if (notifyItem.getCount() == -1) {
            SdkPrefs.getInstance(context).setAssitNotifyCount(id, -1);
          }
          // Next eligibility is one day ahead: 24*60*60*1000 = 86,400,000 ms after now.
          SdkPrefs.getInstance(context).setAssitNotifyGuideTime(id, time + 24 * 60 * 60 * 1000L);
          return notifyItem;

        } else if (notifyItem.getCount() == -1 && time > guideTime) {
          SdkPrefs.getInstance(context).setAssitNotifyCount(id, notifyItem.getCount());
          SdkPrefs.getInstance(context).setAssitNotifyGuideTime(id, time + 24 * 60 * 60 * 1000L);
          return notifyItem;
        }
      }
    }

    return null;
  }
}
