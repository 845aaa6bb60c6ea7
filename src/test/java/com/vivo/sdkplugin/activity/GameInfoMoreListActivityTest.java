package com.vivo.sdkplugin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.huanju.data.content.raw.info.HjInfoListItem;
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
 * The game's strategy list, started by another app, shows a page from the server; scrolling to its end loads the next
 * page, skipping none.
 */
@RunWith(RobolectricTestRunner.class)
public class GameInfoMoreListActivityTest {

	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
	}

	private static List<String> rows(InfoMoreListFragment list) {
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < list.adapter.getCount(); i++) {
			titles.add(((HjInfoListItem) list.adapter.getItem(i)).title);
		}
		return titles;
	}

	@Test
	public void scrollingToTheEndLoadsThePageAfterTheLastOne() throws Exception {
		StandInServer.start();
		Application app = RuntimeEnvironment.getApplication();
		new BBKAccountManager(app).setGamePackageName(app.getPackageName()); // the game served, installed
		for (int i = 1; i <= 25; i++) {
			HjEndpoints.addStrategy(app.getPackageName(), "新手", "攻略" + i, "内容" + i);
		}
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
		assertTrue(rows(all).contains("攻略10"));
		assertFalse(rows(all).contains("攻略11"));

		all.listView.setSelection(all.adapter.getCount() - 1);
		waitFor(() -> rows(all).contains("攻略20"));
		assertTrue(rows(all).containsAll(List.of("攻略11", "攻略15", "攻略20")));
		assertFalse(rows(all).contains("攻略21"));
		assertEquals(3, all.pageIndex);
	}
}
