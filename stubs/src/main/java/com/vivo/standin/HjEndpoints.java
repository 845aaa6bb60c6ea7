/*
 * Keeps strategies in one list, locked on itself, with ids counted from 1 in the order they were
 * added. The list endpoint filters them by package, tag and title keyword, returns one page of the
 * matches, and names every tag of the matching package. Each read of a strategy's detail adds one
 * to its view count.
 */
package com.vivo.standin;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in server endpoints of the HuanJu game-content service (which can't be had here), read by
 * the stand-in com.huanju.data.HjDataClient. The server holds the strategies added to it, per game
 * package and tag; a list is filtered and paged from the request, and each detail read counts as
 * a view.
 */
public final class HjEndpoints implements StandInServer.Endpoints {
    private static final List<Strategy> STRATEGIES = new ArrayList<Strategy>();

    private static final class Strategy {
        final long id;
        final String pkg;
        final String tag;
        final String title;
        final String content;
        final long ctime = System.currentTimeMillis();
        long views;

        Strategy(long id, String pkg, String tag, String title, String content) {
            this.id = id;
            this.pkg = pkg;
            this.tag = tag;
            this.title = title;
            this.content = content;
        }
    }

    /** Adds a strategy for a game's package under a tag; returns its id. */
    public static String addStrategy(String pkg, String tag, String title, String content) {
        synchronized (STRATEGIES) {
            Strategy strategy = new Strategy(STRATEGIES.size() + 1, pkg, tag, title, content);
            STRATEGIES.add(strategy);
            return String.valueOf(strategy.id);
        }
    }

    @Override
    public void register() {
        StandInServer.handle("/hj/strategy/list", request -> {
            String pkg = request.params.get("pkg");
            String tag = request.params.get("tag");
            String keyword = request.params.get("keyword");
            int size = Integer.parseInt(request.params.get("size"));
            int page = Integer.parseInt(request.params.get("page"));
            List<Strategy> found = new ArrayList<Strategy>();
            Set<String> tags = new LinkedHashSet<String>();
            synchronized (STRATEGIES) {
                for (Strategy s : STRATEGIES) {
                    if (pkg == null || pkg.equals(s.pkg)) {
                        tags.add(s.tag);
                        if ((tag == null || tag.equals(s.tag)) && (keyword == null || s.title.contains(keyword))) {
                            found.add(s);
                        }
                    }
                }
                int from = Math.min(Math.max(page - 1, 0) * size, found.size());
                int to = Math.min(from + size, found.size());
                JSONArray list = new JSONArray();
                for (Strategy s : found.subList(from, to)) {
                    list.put(new JSONObject().put("id", String.valueOf(s.id)).put("title", s.title)
                            .put("vcnt", s.views).put("ctime", s.ctime));
                }
                return new JSONObject().put("total", found.size()).put("more", to < found.size())
                        .put("tags", new JSONArray(tags)).put("list", list).toString();
            }
        });
        StandInServer.handle("/hj/strategy/detail", request -> {
            synchronized (STRATEGIES) {
                for (Strategy s : STRATEGIES) {
                    if (String.valueOf(s.id).equals(request.params.get("id"))) {
                        s.views++;
                        return new JSONObject().put("content", s.content).toString();
                    }
                }
            }
            return null;
        });
    }
}
