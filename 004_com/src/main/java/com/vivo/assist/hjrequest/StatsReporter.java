package com.vivo.assist.hjrequest;

import android.content.Context;

import com.huanju.data.HjDataClient;
import com.huanju.data.content.raw.HjRequestFrom;
import com.vivo.unionsdk.network.ResponseListener;

/**
 * Game strategies from the HuanJu content service: lists by tag, searches and details, ten to a
 * page, answered to the listener on the main looper (an HjListResult of InfoItems, or an InfoItem).
 */
public final class StatsReporter {
    private static final int PAGE_SIZE = 10;

    private StatsReporter() {
    }

    public static void requestStrategyList(Context context, String packageName, String gameId, String tag, int page,
            ResponseListener listener) {
        // StrategySection sends its "all" tab as this key: every strategy of the game, whatever its tag.
        if ("stregty_all_tag".equals(tag)) {
            HjDataClient.getInstance(context).requestStrategyList(new HjListListener(context, listener, 0), packageName,
                    gameId, PAGE_SIZE, page, HjRequestFrom.hj_gamedetial);
            return;
        }
        HjDataClient.getInstance(context).requestStrategyList(new HjListListener(context, listener, 0), packageName,
                gameId, tag, PAGE_SIZE, page, HjRequestFrom.hj_gamedetial);
    }

    public static void searchStrategy(Context context, String packageName, String authToken, String keyword, int page,
            ResponseListener listener) {
        HjDataClient.getInstance(context).searchStrategyList(new HjListListener(context, listener, 1), packageName,
                authToken, keyword, PAGE_SIZE, page, HjRequestFrom.hj_gamedetial);
    }

    public static void requestStrategyDetail(Context context, long strategyId, ResponseListener listener) {
        HjDataClient.getInstance(context).requestInfoDetail(new HjDetailListener(context, listener),
                String.valueOf(strategyId), HjRequestFrom.hj_gamedetial);
    }
}
