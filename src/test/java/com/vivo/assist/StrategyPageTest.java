/*
 * Drives the strategy page end to end under Robolectric. Each test starts StandInServer, registers
 * strategies (and, in the second test, a tag) for its own package name, then asks JumpUtils to
 * jump from a plain game activity and builds UnionActivity from the intent that jump started. The
 * page's views are looked up by resource name through ResourceUtil. Content loads asynchronously,
 * so StandInRequests.idleUntil is polled until the expected rows or calls appear before anything
 * is asserted. The titles helper turns whatever adapter a ListView holds into plain strings so
 * assertions can compare them.
 */
package com.vivo.assist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.webkit.WebView;

import com.vivo.standin.HjEndpoints;
import com.vivo.standin.StandInRequests;
import com.vivo.standin.StandInServer;
import com.vivo.standin.WindowsEndpoints;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.cmd.CommandParams;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.ui.ItemListAdapter;
import com.vivo.unionsdk.ui.UnionActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The strategy page (jump 11): the "all" tab lists the game's strategies, a search lists those whose title holds the
 * word, and a result opens its detail (jump 12) with the strategy's content.
 */
@RunWith(RobolectricTestRunner.class)
public class StrategyPageTest {

    /**
     * Collects the titles a list shows. A ListView with header or footer views wraps its adapter
     * in HeaderViewListAdapter, so the wrapped ItemListAdapter is taken out first; without that
     * step the cast below would throw ClassCastException. Every entry is expected to be an
     * InfoItem. An empty adapter gives an empty list, and the idle conditions below rely on that.
     */
    private static List<String> titles(ListView list) {
        ListAdapter adapter = list.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            titles.add(((InfoItem) ((ItemListAdapter) adapter).getEntry(i)).getTitle());
        }
        return titles;
    }

    @Test
    public void theListLoadsAndASearchShowsItsResults() throws Exception {
        // Strategies are registered per package, and each test uses its own package name.
        StandInServer.start();
        HjEndpoints.addStrategy("com.game.eleven", "guide", "Boss guide", "beat it");
        HjEndpoints.addStrategy("com.game.eleven", "maps", "Map tips", "go left");

        // A bare Activity acts as the game. The jump only starts an intent, which is read back
        // from the shadow and passed to UnionActivity.
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        JumpUtils.jumpTo(game, CommandParams.FAKE_STRATEGY_LIST, "com.game.eleven", null);
        Activity host = Robolectric.buildActivity(UnionActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        View page = host.getWindow().getDecorView();
        ViewGroup lists = ResourceUtil.findView("vivo_stratery_list", page);
        // The list container holds the tab lists, and child 0 is read as the "all" tab.
        ListView all = (ListView) lists.getChildAt(0);
        // Waiting for exactly two rows ensures both strategies have arrived before their order is
        // checked. They should appear in the order they were added.
        StandInRequests.idleUntil(() -> titles(all).size() == 2);
        assertEquals("[Boss guide, Map tips]", titles(all).toString());

        ((EditText) ResourceUtil.findView("vivo_stratery_search_input", page)).setText("Boss");
        // A search for "Boss" should return only "Boss guide", because "Map tips" does not contain
        // the word.
        ResourceUtil.findView("vivo_stratery_search_btn", page).performClick();
        ListView results = ResourceUtil.findView("vivo_stratery_search_result_list", page);
        StandInRequests.idleUntil(() -> !titles(results).isEmpty());
        assertEquals("[Boss guide]", titles(results).toString());
        assertEquals(View.VISIBLE, results.getVisibility());

        // The first result comes after any header views, so its position equals the header count.
        // A null view and an id of 0 are enough for performItemClick to reach the list's item
        // listener.
        results.performItemClick(null, results.getHeaderViewsCount(), 0);
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(CommandParams.FAKE_STRATEGY_DETAIL, detail.getIntExtra(CommandParams.KEY_JUMP_TYPE, -1));
        Activity detailHost = Robolectric.buildActivity(UnionActivity.class, detail).setup().get();
        WebView web = ResourceUtil.findView("web_layer_web", detailHost.getWindow().getDecorView());
        // The detail page loads the fetched content into its WebView with loadDataWithBaseURL. The
        // shadow's last such call is polled until it is set, and its data is then checked for the
        // strategy's content.
        StandInRequests.idleUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("beat it"));
    }

    @Test
    public void aTagOfTheServerIsATabThatOpensItsLink() throws Exception {
        StandInServer.start();
        HjEndpoints.addStrategy("com.game.tags", "guide", "Boss guide", "beat it");
        WindowsEndpoints.addStrategyTag("com.game.tags", "1", "hot", "https://tools.example/hot");

        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        JumpUtils.jumpTo(game, CommandParams.FAKE_STRATEGY_LIST, "com.game.tags", null);
        Activity host = Robolectric.buildActivity(UnionActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        View tabs = ResourceUtil.findView("vivo_stratery_list_header", host.getWindow().getDecorView());
        // The tab is found by its view tag, which is taken from the resource string and not from
        // the server's tag name. It is polled for because tags load asynchronously.
        String hot = ResourceUtil.getString("vivo_stratery_item_tag_hot");
        StandInRequests.idleUntil(() -> tabs.findViewWithTag(hot) != null);
        tabs.findViewWithTag(hot).performClick();

        // Clicking the tab starts a web jump. Its URL travels in the Map stored under
        // JumpUtils.KEY_PARAMS, keyed by CommandParams.KEY_WEB_URL.
        Intent web = shadowOf(host).getNextStartedActivity();
        assertEquals(CommandParams.FAKE_WEB, web.getIntExtra(CommandParams.KEY_JUMP_TYPE, -1));
        assertEquals("https://tools.example/hot", ((Map) web.getSerializableExtra(JumpUtils.KEY_PARAMS)).get(CommandParams.KEY_WEB_URL));
    }
}
