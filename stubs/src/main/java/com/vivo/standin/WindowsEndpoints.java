package com.vivo.standin;

import com.vivo.unionsdk.UrlUtils2;

import java.net.URI;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in server endpoints for the floating assistant of parts 002 and 004: its menu
 * (/windows/config), the notices of its notice bar (/windows/querynotifybar) and the tag links of
 * the strategy page (/windows/strategyconfig). State: the menu items, notices and strategy tags
 * added for each game package; a game with none gets empty lists (the assistant stays on).
 */
public final class WindowsEndpoints implements StandInServer.Endpoints {

	private static final Map<String, List<JSONObject>> MENU_ITEMS = new ConcurrentHashMap<String, List<JSONObject>>();
	private static final Map<String, List<JSONObject>> NOTICES = new ConcurrentHashMap<String, List<JSONObject>>();
	private static final Map<String, List<JSONObject>> STRATEGY_TAGS = new ConcurrentHashMap<String, List<JSONObject>>();

	/** The game's assistant menu offers an item: its label (its icon is the image of that name) and the uri a tap sends. */
	public static void addMenuItem(String pkg, long id, String name, String link) throws Exception {
		add(MENU_ITEMS, pkg, new JSONObject().put("id", id).put("name", name).put("link", link)
				.put("iconUrl", "https://icons.example" + UnionEndpoints.IMAGE_PATH + "?name=" + URLEncoder.encode(name, "UTF-8")));
	}

	/** The game's players are shown a notice once: its text and the uri a tap sends. */
	public static void addNotice(String pkg, int id, String content, String link) throws Exception {
		add(NOTICES, pkg, new JSONObject().put("notifyId", id).put("notifyContent", content).put("skipUrl", link)
				.put("notifyCount", 1).put("status", 1));
	}

	/** The game's strategy page has a tag: its code, its name and the uri it links. */
	public static void addStrategyTag(String pkg, String code, String name, String link) throws Exception {
		add(STRATEGY_TAGS, pkg, new JSONObject().put("strategyCode", code).put("strategyName", name).put("skipUrl", link));
	}

	private static void add(Map<String, List<JSONObject>> lists, String pkg, JSONObject entry) {
		lists.computeIfAbsent(pkg, k -> new ArrayList<JSONObject>()).add(entry);
	}

	@Override
	public void register() {
		StandInServer.handle(path(UrlUtils2.windowsConfigUrl), request -> new JSONObject().put("respCode", 200)
				.put("configInfo", new JSONObject().put("status", 1)
						.put("menuItemList", list(MENU_ITEMS, request.params.get("clientPkg")))).toString());
		StandInServer.handle(path(UrlUtils2.queryNotifyBarUrl), request -> {
			JSONArray notices = list(NOTICES, request.params.get("packageName"));
			for (int i = 0; i < notices.length(); i++) {
				notices.getJSONObject(i).put("showSeq", i);
			}
			return new JSONObject().put("respCode", 200).put("notifybars", notices).toString();
		});
		// the strategy page names its game as "<package>_game"
		StandInServer.handle(path(UrlUtils2.strategyConfigUrl), request -> new JSONObject().put("respCode", 200)
				.put("strategys", list(STRATEGY_TAGS, String.valueOf(request.params.get("from")).replaceAll("_game$", ""))).toString());
	}

	private static JSONArray list(Map<String, List<JSONObject>> lists, String pkg) throws Exception {
		List<JSONObject> entries = pkg == null ? null : lists.get(pkg);
		return new JSONArray(entries == null ? "[]" : new JSONArray(entries).toString());
	}

	private static String path(String url) {
		return URI.create(url).getPath();
	}
}
