/*
 * Tracks SDK activities in sets grouped by a string id, so that finishActivities can close every
 * activity registered under one id. It also counts UnionActivity instances whose isSdkActivity()
 * is true, for hasUnionActivity. addActivity and removeActivity must be paired per activity, since
 * the counter moves on each call. Only getInstance is synchronized; the map and the counter have
 * no locking.
 */
package com.vivo.unionsdk;

import android.app.Activity;
import android.text.TextUtils;

import com.vivo.unionsdk.ui.UnionActivity;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

/**
 * 管理SDK的Activity的管理器
 */
public final class UnionActivityManager {

	/**
	 * 单例模式
	 */
	private static UnionActivityManager instance = null;

	/**
	 * 获取单例对象
	 * 
	 * @return 单例对象
	 */
	public synchronized static UnionActivityManager getInstance() {
		if (instance == null) {
			instance = new UnionActivityManager();
		}
		return instance;
	}

	private UnionActivityManager() {
	}

	// 按标识分组的Activity列表
	private HashMap activitiesByKey = new HashMap();

	// 计入计数的UnionActivity数量
	private int unionActivityCount = 0;

	/**
	 * 增加一个Activity到列表中
	 * 
	 * @param id
	 *            Activity所属的标识
	 * @param activity
	 *            要加入的Activity
	 * @return 是否已加入
	 */
	public final boolean addActivity(String id, Activity activity) {
		if (activity == null || TextUtils.isEmpty(id)) {
			return false;
		}

		// Creates the set on first use of an id. The set ignores a repeated activity, but the
		// counter below still increments, so an activity added twice must be removed twice.
		HashSet activities = (HashSet) activitiesByKey.get(id);

		if (activities == null) {
			activities = new HashSet();
			activitiesByKey.put(id, activities);
		}

		activities.add(activity);

		if (activity instanceof UnionActivity) {
			boolean isVivoActivity = ((UnionActivity) activity).isSdkActivity();
			if (isVivoActivity) {
				++unionActivityCount;
			}
		}
		return true;
	}

	public final boolean removeActivity(String id, Activity activity) {
		if (activity == null || TextUtils.isEmpty(id)) {
			return false;
		}

		HashSet activities = (HashSet) activitiesByKey.get(id);

		if (activities == null) {
			return false;
		}

		// Returns true once the id's set exists, even if the activity was not in it, and the
		// counter still decrements.
		activities.remove(activity);

		if (activity instanceof UnionActivity) {
			boolean isUnion = ((UnionActivity) activity).isSdkActivity();
			if (isUnion) {
				--unionActivityCount;
			}
		}
		return true;
	}

	/**
	 * 是否存在计入计数的UnionActivity
	 * 
	 * @return 存在时为true
	 */
	public final boolean hasUnionActivity() {
		return (unionActivityCount > 0);
	}

	public final void finishActivities(String id) {
		HashSet activities = (HashSet) activitiesByKey.get(id);
		if(activities == null) {
			return;
		}
		try {
			Iterator iterator = activities.iterator();
			while (iterator.hasNext()) {
				Activity ac = (Activity) iterator.next();
				if (ac != null) {
					ac.finish();
				}
			}
		} catch (Exception e) {
			Log2.logError("UnionActivityManager", "exit sdk game exception, e = " + e);
		} finally {
			// Clears the set in finally, so it is emptied even when finish() throws. The id stays
			// in the map with an empty set, and unionActivityCount is not changed here.
			activities.clear();
		}
	}
}
