/*
 * Keeps one process-wide manager that shows and hides a floating assist view, with its card panel
 * and notify view, for whichever client package is current. Per-package ClientState records hold
 * an enabled flag, the card list and a dirty flag. Settings from updateAssistSettings or from the
 * cached config fill these records, and showAssitView rebinds the panel only when a record is
 * dirty. Switching to another client tears the shared views down and sends a release command over
 * CommandServer, so a later show call rebuilds them. getAssitNotifyItem rations notify cards
 * through per-priority counters stored in SdkPrefs.
 */
package com.vivo.assist;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.sdkplugin.account.AccountManager2;
import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.SdkPrefs;
import com.vivo.unionsdk.UrlParamUtils;
import com.vivo.unionsdk.cmd.AssitSettingsRequestCallback;
import com.vivo.unionsdk.cmd.AssitViewReleaseCallback;
import com.vivo.unionsdk.cmd.CommandServer;
import com.vivo.unionsdk.network.EntityResponse;
import com.vivo.unionsdk.parser.MenuResult;
import com.vivo.unionsdk.settings.SettingsManager;

import java.util.ArrayList;
import java.util.HashMap;

public final class UnionManager {

	private static String TAG = "AssitManager";

	/**
	 * Created lazily by getInstance and kept for the life of the process.
	 */
	private static UnionManager unionMgr;

	/**
	 * Package-private so AssistReceiver can read it. It is empty until the first show call that
	 * passes the login check, and it is switched to the new package even when that call only
	 * resets the views.
	 */
	String currentClientPkg;

	/**
	 * image cache holder.
	 */
	private ImageCacheHolder requestHelper;

	/**
	 * assist view
	 */
	private AssitPresenter assistPresenter;

	/**
	 * assist notify view.
	 */
	private NotifyPresenter notifyView;

	/**
	 * panel view
	 */
	private AssitPanelPresenter panelView;

	/**
	 * client package's state mapper.
	 */
	private HashMap<String, ClientState> packageStates = new HashMap<String, ClientState>();

	/**
	 * context.
	 */
	private Context appContext;

	/**
	 * Set by markForceShow and cleared by each show call that gets past the early returns. It is
	 * only consulted for clients whose SDK version is below 600.
	 */
	private boolean forceShow = false;

	/**
	 * Reused buffer that SdkPrefs fills with the saved x and y of a compat client.
	 */
	private int[] coords = new int[2];

	/**
	 * assist notify card list.
	 */
	private ArrayList<NotifyItem> notifyItems;

	/**
	 * get union manager instance.
	 * 
	 * @param context
	 * @return
	 */
	public static synchronized UnionManager getInstance(Context context) {
		// Synchronized, so concurrent first calls create a single manager and register a single
		// receiver.
		if (unionMgr == null) {
			unionMgr = new UnionManager(context);
		}
		return unionMgr;
	}

	/**
	 * 
	 * @param context
	 */
	private UnionManager(Context context) {
		appContext = context.getApplicationContext();

		requestHelper = new ImageCacheHolder(context);
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction(Intent.ACTION_PACKAGE_RESTARTED);
		mFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
		mFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		// Package broadcasts carry a package: URI, so the filter needs this scheme for them to
		// match.
		mFilter.addDataScheme("package");
		appContext.registerReceiver(new AssistReceiver(this), mFilter);
	}

	/**
	 * get the loader held by the image cache holder.
	 * 
	 * @return
	 */
	public com.android.volley.toolbox.ImageLoader getRequestQueue() {
		return requestHelper.getImageLoader();
	}

	/**
	 * update assist item settings.
	 * 
	 * @param clientPkg
	 *            client pkg
	 * @param entity
	 *            result
	 */
	public void updateAssistSettings(String clientPkg, MenuResult entity) {
		// The state is created the first time a package is seen, so settings that arrive before
		// any show call are kept.
		ClientState state = packageStates.get(clientPkg);
		if (state == null) {
			state = new ClientState();
			packageStates.put(clientPkg, state);
		}
		// A null result leaves the state untouched. A disabled result only clears enabled and
		// keeps the old cards.
		applySettings(state, entity, false);
		// The settings command goes to the current client, which may differ from clientPkg.
		// Nothing is sent while no client is current.
		if (!TextUtils.isEmpty(currentClientPkg)) {
			AssitSettingsRequestCallback callback = new AssitSettingsRequestCallback();
			CommandServer.getInstance(appContext).sendCommandToClient(currentClientPkg, callback);
		}
	}

	/**
	 * assit notify has requested. update assist notify data list.
	 * 
	 * @param response
	 */
	public void onNotifyDataReceived(EntityResponse response) {
		LogUtil.info(TAG, "onAssitNotifyRequested");
		// Unchecked cast that assumes NotifyItem elements. The reference returned by getList
		// replaces the previous list as a whole.
		notifyItems = (ArrayList<NotifyItem>) response.getList();
	}

	/**
	 * show assist view associated with client package.
	 * 
	 * @param clientPkg
	 *            client's package name.
	 * @param x
	 *            assist view init x pos.
	 * @param y
	 *            assist view init y pos.
	 * @param clipped
	 *            clip flag passed to the assist view.
	 * @param debug
	 *            just debug.
	 */
	public void showAssitView(String clientPkg, int x, int y, boolean clipped, String debug) {

		{
			// Nothing is shown for a client without a logged-in account.
			UserInfo info = AccountManager2.getInstance().getAccountByClient(clientPkg);
			if (info == null) {
				LogUtil.warn(TAG, "showAssitView, but does not login yet, clientPkg = " + clientPkg);
				return;
			}
		}

		// Clients below SDK version 600 take the compat path. Their saved position replaces x and
		// y, and a view that is already shown is left alone unless forceShow is set.
		boolean compatCall = CommandServer.getInstance(appContext)
				.getClientSdkVersion(clientPkg) < 600;
		if (!compatCall) {
			LogUtil.debug(TAG, "showAssitView, clientPkg = " + clientPkg + ", mCurrentClientPkg = " + currentClientPkg);
		}
		if (TextUtils.isEmpty(clientPkg)) {
			return;
		}
		// Example: A is current and B asks to show. Current becomes B, the shared views are
		// released, B is sent a release command, and this call shows nothing. When no client was
		// current, the first one is adopted without a release.
		boolean pkgChange = !clientPkg.equals(currentClientPkg);
		if (pkgChange && !TextUtils.isEmpty(currentClientPkg)) {
			currentClientPkg = clientPkg;
			// force reset
			releaseAssitView(currentClientPkg);
			return;
		} else {
			currentClientPkg = clientPkg;
		}
		ClientState state = packageStates.get(clientPkg);
		if (state == null) {
			state = new ClientState();
			packageStates.put(clientPkg, state);
		}
		// An empty card list triggers loading the cached config, which fills the cards only if
		// that config is enabled.
		if (state.items.size() <= 0) {
			MenuResult entity = SettingsManager.getInstance(appContext).getCachedConfig(clientPkg);
			applySettings(state, entity, true);
		}
		// A disabled client gets no view, even if cards remain from an earlier enabled result.
		if (!state.enabled) {
			LogUtil.warn(TAG, "showAssitView, but assit disabled, mAssitEnable = " + state.enabled);
			return;
		}

		// create panel view.
		if (state.items.size() <= 0) {
			// With no configured cards, two built-in cards are added. The personal card becomes
			// visible when the account has unread messages, and that later turns the notify marker
			// on.
			state.dirty = true;
			// personal center
			AssistCard detailCard = new AssistCard(1001L);
			detailCard.setDescription(ResourceUtil.getString("vivo_assit_persional"));
			detailCard.setIcon(ResourceUtil.getDrawable("vivo_assit_panel_item_personal"));
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("j_type", "10");
			params.put("title", ResourceUtil.getString("vivo_persional_activity_title"));
			detailCard.setAction(UrlParamUtils.appendParams("unionapp://union.example/openjump", params));
			UserInfo info = AccountManager2.getInstance().getAccountByClient(clientPkg);
			if (info != null && info.hasUnreadMessage()) {
				detailCard.setVisible(true);
			}
			state.items.add(detailCard);

			// strategy
			AssistCard strategyCard = new AssistCard(1004L);
			strategyCard.setDescription(ResourceUtil.getString("vivo_assit_strategy"));
			strategyCard.setIcon(ResourceUtil.getDrawable("vivo_assit_panel_item_strategy"));
			params = new HashMap<String, String>();
			params.put("j_type", "11");
			params.put("title", ResourceUtil.getString("vivo_stratery_title"));
			strategyCard.setAction(UrlParamUtils.appendParams("unionapp://union.example/openjump", params));
			state.items.add(strategyCard);
		}
		// The panel and assist presenters are shared by all clients. A freshly inflated panel has
		// nothing bound yet, so the state is marked dirty.
		if (panelView == null) {
			View rootPanel = ResourceUtil.inflate("vivo_assit_panel", (ViewGroup) null);
			panelView = new AssitPanelPresenter(rootPanel);
			state.dirty = true;
		}
		// create assist view.
		if (assistPresenter == null) {
			View rootView = ResourceUtil.inflate("vivo_assit", (ViewGroup) null);
			View notifyRoot = ResourceUtil.inflate("vivo_assit_notify", (ViewGroup) null);
			// The notify presenter is tied to the package that is current at creation time and is
			// rebuilt together with the assist presenter.
			notifyView = new NotifyPresenter(notifyRoot, currentClientPkg);
			assistPresenter = new AssitPresenter(rootView, panelView, notifyView);
			assistPresenter.bind(null);
		}
		// Rebinding clears the image memory cache first, then marks the state clean, so later
		// shows of the same client skip the rebind.
		if (state.dirty) {
			requestHelper.clearMemoryCache();
			panelView.bind(state.items);
			state.dirty = false;
		}

		if (compatCall) {
			LogUtil.info(TAG, "showAssitView, force = " + forceShow);
			// For compat clients, a show while the view is visible is skipped unless markForceShow
			// ran since the last show.
			if (assistPresenter.isShown() && !forceShow) {
				LogUtil.info(TAG, "showAssitView, not show");
				return;
			}
			SdkPrefs prefs = SdkPrefs.getInstance(appContext);
			prefs.getAssitPos(currentClientPkg, coords);
			x = coords[0];
			y = coords[1];
		}
		// forceShow is consumed here, so it applies to one show only. On this path pkgChange can
		// only be true when no client was current before.
		forceShow = false;
		assistPresenter.showAssit(x, y, pkgChange, clipped, debug);
		updateNotifyState(clientPkg);
	}

	/**
	 * hide assist view directly.
	 * 
	 * @param clientPkg
	 *            client's package name.
	 * @param duration
	 *            hide duration.
	 * @param debug
	 *            just debug.
	 */
	public void hideAssitView(String clientPkg, long duration, String debug) {
		// Hiding works only for the current client, so a hide request from a client that has since
		// been replaced is ignored.
		if (assistPresenter == null || TextUtils.isEmpty(clientPkg)) {
			LogUtil.error(TAG, "hideAssitView, but return, mAssitPresenter = " + assistPresenter + ", clientPkg = "
					+ clientPkg);
			return;
		}
		if (!clientPkg.equals(currentClientPkg)) {
			LogUtil.error(TAG, "hideAssitView, but mCurrentClientPkg changed, mCurrentClientPkg = " + currentClientPkg
					+ ", clientPkg = " + clientPkg);
			return;
		}
		boolean compatCall = CommandServer.getInstance(appContext)
				.getClientSdkVersion(currentClientPkg) < 600;
		// Compat clients skip hiding a view that is already hidden. Otherwise the hide is
		// forwarded to the presenter.
		if (compatCall && !assistPresenter.isShown()) {
			LogUtil.info(TAG, "hideAssitView compat assit view has hiden, return.");
			return;
		}
		assistPresenter.hideAssit(duration, debug);
		// notifyView is created together with the assist presenter, so it is set whenever the null
		// check above passed.
		notifyView.hide();
	}

	/**
	 * get current client package that is showing.
	 * 
	 * @return
	 */
	public String getCurrentClientPkg() {
		return currentClientPkg;
	}

	/**
	 * device's configuration has changed.
	 * 
	 * @param clientPkg
	 */
	public void onConfigurationChanged(String clientPkg) {
		if (TextUtils.isEmpty(clientPkg)) {
			LogUtil.error(TAG, "onConfigurationChanged, but clientPkg is null!");
			return;
		}
		LogUtil.info(TAG, "onConfigurationChanged, clientPkg = " + clientPkg + ", mCurrentClientPkg = "
				+ currentClientPkg);
		if (clientPkg.equals(currentClientPkg)) {
			// Dropping both presenters makes the next show inflate fresh layouts for the new
			// configuration. currentClientPkg is kept.
			releaseAssitView(clientPkg);
		}
	}

	/**
	 * update assist notify state of the current client.
	 * 
	 * @param clientPkg
	 */
	private void updateNotifyState(String clientPkg) {
		if (assistPresenter != null && !TextUtils.isEmpty(currentClientPkg) && currentClientPkg.equals(clientPkg)) {
			ClientState state = packageStates.get(clientPkg);
			if (state == null) {
				return;
			}
			// The notify marker is on when at least one card is visible, for example the built-in
			// personal card when there are unread messages.
			boolean bShow = false;
			for (AssistCard item : state.items) {
				if (item.isVisible()) {
					bShow = true;
					break;
				}
			}
			assistPresenter.setNotifyVisible(bShow);
		}
	}

	/**
	 * force to show assist view.
	 * 
	 * @param clientPkg
	 */
	final void markForceShow(String clientPkg) {
		// Refreshes the marker now and lets the next compat show run even if the view is already
		// shown.
		updateNotifyState(clientPkg);
		forceShow = true;
	}

	/**
	 * release assit environments simply.
	 * 
	 * @param clientPkg
	 *            client's package name.
	 */
	private void releaseAssitView(String clientPkg) {
		LogUtil.info(TAG, "release, clientPkg = " + clientPkg);
		if (assistPresenter != null) {
			// Hides with zero duration and clears the references, so showAssitView recreates both
			// presenters. The client is then sent a release command.
			assistPresenter.hideAssit(0L, "[Assit Release]");
			assistPresenter = null;
		}
		if (panelView != null) {
			panelView.hide();
			panelView = null;
		}
		AssitViewReleaseCallback releaseCallback = new AssitViewReleaseCallback();
		CommandServer.getInstance(appContext).sendCommandToClient(clientPkg, releaseCallback);
	}

	/**
	 * update the items in client's state.
	 * 
	 * @param state
	 *            client's state.
	 * @param entity
	 *            items result.
	 * @param fromCache
	 *            whether the result comes from the cache.
	 */
	private static void applySettings(ClientState state, MenuResult entity, boolean fromCache) {
		if (entity == null) {
			LogUtil.error(TAG, "onAssitSettingParsed, entity = " + entity + ", fromCache = " + fromCache);
			return;
		}
		// enabled is overwritten on every non-null result, but the cards are replaced only when
		// the result is enabled. An enabled result with no items leaves the list empty, so
		// showAssitView falls back to the cached config or the built-in cards.
		state.enabled = entity.isAssitEnabled();
		if (state.enabled) {
			state.dirty = true;
			state.items.clear();
			ArrayList items = entity.getItems();
			if (items != null && items.size() > 0) {
				state.items.addAll(items);
			}
		}
	}

	/**
	 * refresh assist view.
	 */
	public void refreshAssitView() {
		if (assistPresenter != null) {
			assistPresenter.stopScaleAnimation();
		}
	}

	/**
	 * get the notify item to show now, if any.
	 * 
	 * @return
	 */
	public NotifyItem getAssitNotifyItem() {
		int size;
		if (notifyItems == null) {
			LogUtil.info(TAG, "getAssitNotifyItem == null");
			return null;
		}
		size = notifyItems.size();
		long time = System.currentTimeMillis();
		long paramTime = 0l;
		for (int i = 0; i < size; i++) {
			NotifyItem notifyItem = notifyItems.get(i);

			// Items that cannot be dismissed are never returned here; only their stored counters
			// are reset. The first item in list order that qualifies wins.
			if (!notifyItem.isDismissible()) {
				SdkPrefs.getInstance(appContext).clearAssitNotifyCount(notifyItem.getPriority());
				SdkPrefs.getInstance(appContext).clearAssitNotifyGuideTime(notifyItem.getPriority());
			} else {
				int priority = notifyItem.getPriority();
				int count = SdkPrefs.getInstance(appContext).getAssitNotifyCount(priority);
				paramTime = SdkPrefs.getInstance(appContext).getAssitNotifyGuideTime(priority);
				LogUtil.info(TAG, "id = " + priority + " count = " + count + " time = " + paramTime + " Ctime = " + time);

				// Example with duration 3: the first call finds count -2 and time -1, stores count
				// 2 and shows. Later calls after each one-day wait store 1, then 0, and at 0 the
				// item stops qualifying, so it is shown three times. Duration 0 is shown once,
				// since count stays -2 but time is no longer -1.
				if ((count == -2 && paramTime == -1) || (count > 0 && time > paramTime)) {
					if (notifyItem.getDuration() > 0) {
						if (count == -2) {
							SdkPrefs.getInstance(appContext)
									.setAssitNotifyCount(priority, notifyItem.getDuration() - 1);
						} else {
							SdkPrefs.getInstance(appContext).setAssitNotifyCount(priority, count - 1);
						}
					} else if (notifyItem.getDuration() == -1) {
						SdkPrefs.getInstance(appContext).setAssitNotifyCount(priority, -1);
					}
					// show again no earlier than one day later
					SdkPrefs.getInstance(appContext).setAssitNotifyGuideTime(priority,
							time + 86400000L);
					return notifyItem;
				}

				// Unlimited items keep count -1, which fails the first test, so this branch shows
				// them again at most once per day.
				if (notifyItem.getDuration() == -1 && time > paramTime) {
					SdkPrefs.getInstance(appContext).setAssitNotifyCount(priority, notifyItem.getDuration());
					SdkPrefs.getInstance(appContext).setAssitNotifyGuideTime(priority,
							time + 86400000L);
					return notifyItem;
				}
			}
		}
		return null;
	}
}
