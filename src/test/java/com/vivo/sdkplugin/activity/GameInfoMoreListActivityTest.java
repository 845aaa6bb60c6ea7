package com.vivo.sdkplugin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.huanju.data.content.raw.info.HjInfoListItem;
import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.accounts.BBKAccountManager;
import com.vivo.standin.HjEndpoints;
import com.vivo.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The game's strategy list, started by another app, shows a page from the server, each strategy once; only the
 * player's scroll to its end loads the next page, skipping none. A tag's list and a keyword's results page the same way.
 */
@RunWith(RobolectricTestRunner.class)
public class GameInfoMoreListActivityTest {

	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
	}

	private static List<String> rows(ListView list) {
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object row = list.getAdapter().getItem(i);
			if (row instanceof HjInfoListItem) { // not the footer
				titles.add(((HjInfoListItem) row).title);
			}
		}
		return titles;
	}

	private static List<String> titles(int from, int to) {
		List<String> titles = new ArrayList<String>();
		for (int i = from; i <= to; i++) {
			titles.add("攻略" + i);
		}
		return titles;
	}

	/**
	 * The player drags the list up slowly (no fling) and lets go, until its last row shows; the looper is not run
	 * meanwhile, so the page that the last drag asks for comes in after it.
	 */
	private static void scrollToTheEnd(ListView list) {
		for (int drag = 0; drag < 20 && list.getLastVisiblePosition() < list.getCount() - 1; drag++) {
			long t = SystemClock.uptimeMillis();
			float x = list.getWidth() / 2f, bottom = list.getHeight() - 2;
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, bottom, 0));
			for (int i = 1; i <= 10; i++) {
				list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, x, bottom - i * (bottom - 2) / 10, 0));
			}
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1200, MotionEvent.ACTION_UP, x, 2, 0));
		}
	}

	@Test
	public void scrollingToTheEndLoadsThePageAfterTheLastOne() throws Exception {
		StandInServer.start();
		Application app = RuntimeEnvironment.getApplication();
		new BBKAccountManager(app).setGamePackageName(app.getPackageName()); // the game served, installed
		for (int i = 1; i <= 25; i++) {
			HjEndpoints.addStrategy(app.getPackageName(), "新手", "攻略" + i, "内容" + i);
		}
		HjEndpoints.addStrategy(app.getPackageName(), "副本", "Boss", "Dodge left.");
		// another app starts the list (it is exported) with a type and a filter key
		Intent fromAnotherApp = new Intent().setClassName("com.vivo.sdkplugin", GameInfoMoreListActivity.class.getName())
				.putExtra(GameInfoMoreListActivity.GAME_INFO_TYPE_KEY, 3)
				.putExtra(GameInfoMoreListActivity.GAME_INFO_HJ_STRATEGY_FILTER_KEY, "新手");
		assertTrue(app.getPackageManager().resolveActivity(fromAnotherApp, 0).activityInfo.exported);
		GameInfoMoreListActivity activity = Robolectric.buildActivity(GameInfoMoreListActivity.class, fromAnotherApp)
				.setup().get();
		waitFor(() -> activity.getFragmentManager().findFragmentByTag("stregty_all_tag") != null);
		InfoMoreListFragment all = (InfoMoreListFragment) activity.getFragmentManager().findFragmentByTag("stregty_all_tag");
		waitFor(() -> all.pageIndex == 2);
		waitFor(() -> all.pageIndex > 2); // nothing more is asked until the player scrolls
		assertEquals(titles(1, 10), rows(all.listView)); // the first page handed on and asked again shows once
		scrollToTheEnd(all.listView);
		waitFor(() -> all.pageIndex == 3);
		assertEquals(titles(1, 20), rows(all.listView));

		// the tag 副本 (the grid's third): its own strategy, in place of the "all" rows it was handed
		GridView grid = (GridView) activity.helper.tagLayout.getChildAt(0);
		grid.performItemClick(grid.getChildAt(2), 2, 2);
		waitFor(() -> activity.getFragmentManager().findFragmentByTag("1") != null);
		InfoMoreListFragment tag = (InfoMoreListFragment) activity.getFragmentManager().findFragmentByTag("1");
		waitFor(() -> tag.pageIndex == 2);
		assertEquals(List.of("Boss"), rows(tag.listView));
		grid.performItemClick(grid.getChildAt(1), 1, 1); // then 新手: still the one bar of tags
		waitFor(() -> activity.getFragmentManager().findFragmentByTag("0") != null);
		assertEquals(1, activity.helper.tagLayout.getChildCount());

		// a keyword's results: the first page in place of the list, the next one added on the player's scroll
		((TextView) activity.findViewById(MResource.getIdByName(app, "id", "info_search_input"))).setText("攻略");
		activity.findViewById(MResource.getIdByName(app, "id", "info_search_btn")).performClick();
		waitFor(() -> rows(activity.listView).size() == 10);
		scrollToTheEnd(activity.listView);
		waitFor(() -> rows(activity.listView).size() > 10);
		assertEquals(titles(1, 20), rows(activity.listView));
		assertEquals(2, activity.pageIndex);
	}
}
