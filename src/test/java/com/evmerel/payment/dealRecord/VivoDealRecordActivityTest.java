/*
 * Opens VivoDealRecordActivity the way another app would, with the account's openId set in
 * BBKAccountManager and records placed on StandInServer through PayEndpoints, then reads the rows
 * the list shows. open waits by sleeping and idling the main looper until a row amount or the
 * no-data page appears, at most 500 rounds of 10 ms. The paging tests place twelve paid recharges
 * so the first page holds ten and a pull-up or startLoadMore asks for the rest.
 */
package com.evmerel.payment.dealRecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.accounts.BBKAccountManager;
import com.vivo.standin.PayEndpoints;
import com.vivo.standin.StandInRequests;
import com.vivo.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The account's V-coin records, started by another app, come from the server and show as rows; an unpaid order is no record, none shows the empty page; pulling up at the end appends the next page. */
@RunWith(RobolectricTestRunner.class)
public class VivoDealRecordActivityTest {

	/**
	 * Reads the game_deal_money text of each row currently laid out in the list; children without
	 * that view are skipped, so the result covers shown rows only, not the whole adapter.
	 */
	private static List<String> amountsShown(VivoDealRecordActivity activity) {
		List<String> amounts = new ArrayList<String>();
		// The id is looked up by name through MResource, the same way the activity resolves its
		// views.
		int id = MResource.getIdByName(activity, "id", "game_deal_money");
		for (int i = 0; i < activity.listView.getChildCount(); i++) {
			View row = activity.listView.getChildAt(i).findViewById(id);
			if (row != null) {
				amounts.add(((TextView) row).getText().toString());
			}
		}
		return amounts;
	}

	private static VivoDealRecordActivity open(String uid) throws InterruptedException {
		StandInServer.start();
		// The openId must be stored before the activity starts, as the records request is made for
		// it.
		new BBKAccountManager(RuntimeEnvironment.getApplication()).setmainOpenId(uid);
		// another app starts the records (they are exported)
		Intent fromAnotherApp = new Intent().setClassName("com.vivo.sdkplugin", VivoDealRecordActivity.class.getName());
		assertTrue(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(fromAnotherApp, 0)
				.activityInfo.exported);
		VivoDealRecordActivity activity = Robolectric.buildActivity(VivoDealRecordActivity.class, fromAnotherApp).setup().get();
		// Stops as soon as a row amount or the no-data page shows; after 500 rounds (about 5
		// seconds) it returns anyway and the assertions decide.
		for (int i = 0; i < 500 && amountsShown(activity).isEmpty() && activity.noDataLayout.getVisibility() != View.VISIBLE; i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		return activity;
	}

	@Test
	public void thePaidRechargeShowsAsARow() throws Exception {
		// Only the order marked paid is a record: the paid 600 shows as "+6.00", the unpaid 300
		// does not show at all.
		PayEndpoints.markPaid(PayEndpoints.placeRecharge("o-61", "600"));
		PayEndpoints.placeRecharge("o-61", "300");
		VivoDealRecordActivity activity = open("o-61");
		assertEquals(List.of("+6.00"), amountsShown(activity));
		assertEquals(View.GONE, activity.noDataLayout.getVisibility());
	}

	@Test
	public void anAccountWithoutRecordsSeesTheEmptyPage() throws Exception {
		VivoDealRecordActivity activity = open("o-62");
		assertEquals(View.VISIBLE, activity.noDataLayout.getVisibility());
		assertEquals(View.GONE, activity.listView.getVisibility());
	}

	@Test
	public void pullingUpAtTheEndLoadsTheNextPage() throws Exception {
		// Twelve paid recharges of 100 to 1200, so the first page of ten leaves two for the next.
		for (int i = 1; i <= 12; i++) {
			PayEndpoints.markPaid(PayEndpoints.placeRecharge("o-63", String.valueOf(100 * i)));
		}
		VivoDealRecordActivity activity = open("o-63");
		assertEquals(10, activity.adapter.getCount());
		VivoFootRefreshListView list = activity.listView;
		// Selecting the last item scrolls the list to its end, where a pull-up counts as asking
		// for more.
		list.setSelection(list.getCount() - 1);
		ShadowLooper.idleMainLooper();
		// the finger pulls the footer up past its threshold and lets go
		long t = SystemClock.uptimeMillis();
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
		// The finger moves from y 400 to 200 in steps of 20, a 200 pixel pull upwards.
		for (int y = 380; y >= 200; y -= 20) {
			list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 200, 0));
		// The next page arrives off the main thread, so the loop waits until the count changes
		// from 10 or the wait runs out.
		for (int i = 0; i < 500 && activity.adapter.getCount() == 10; i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		assertEquals(12, activity.adapter.getCount());
		assertEquals("1.00", ((MDealRecordInfo) activity.adapter.getItem(11)).getAmount()); // the oldest, from page 2
	}

	@Test
	public void aNextPageTheNetworkFailsKeepsTheRowsListed() throws Exception {
		for (int i = 1; i <= 12; i++) {
			PayEndpoints.markPaid(PayEndpoints.placeRecharge("o-64", String.valueOf(100 * i)));
		}
		VivoDealRecordActivity activity = open("o-64");
		// The next-page request goes to a closed port and fails; the server is started again in
		// finally so later tests reach it.
		StandInRequests.pointAtClosedPort();
		try {
			activity.listView.startLoadMore();
			// The dialog field going back to null marks that the failed load has finished.
			StandInRequests.idleUntil(() -> activity.rogressDialog == null);
		} finally {
			StandInServer.start();
		}
		assertEquals(View.VISIBLE, activity.listView.getVisibility());
		assertEquals(View.GONE, activity.noDataLayout.getVisibility());
		// The failure leaves the first ten rows listed and does not switch to the empty page.
		assertEquals(10, activity.adapter.getCount());
	}
}
