package com.vivo.standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in server endpoints of the older SDK's floating assistant (whose server can't be had here): the
 * float-view config a game asks for (packageName "pkg_game"), the game's dynamics, and the role and
 * play-time reports. State: the panel functions each game is configured with (addFunction), the
 * dynamics added per game (addDynamic), and every report sent (ROLE_REPORTS, PLAY_TIME_REPORTS).
 */
public final class FloatViewEndpoints implements StandInServer.Endpoints {

	/** Each role report sent, as its parameters. */
	public static final List<Map<String, String>> ROLE_REPORTS = new CopyOnWriteArrayList<Map<String, String>>();
	/** Each play-time report sent, as its parameters. */
	public static final List<Map<String, String>> PLAY_TIME_REPORTS = new CopyOnWriteArrayList<Map<String, String>>();

	private static final Map<String, List<JSONObject>> FUNCTIONS = new ConcurrentHashMap<String, List<JSONObject>>();
	private static final Map<String, List<JSONObject>> DYNAMICS = new ConcurrentHashMap<String, List<JSONObject>>();

	/**
	 * The game's assist panel gets a function: id 1001 personal centre, 1002 gifts, 1003 activities,
	 * 1004 gift certificates, 1005 forum, any other a web page of its own; serialNum is its place.
	 */
	public static void addFunction(String gamePkg, int id, int serialNum, String name, String link) throws Exception {
		FUNCTIONS.computeIfAbsent(gamePkg, k -> new CopyOnWriteArrayList<JSONObject>()).add(new JSONObject()
				.put("id", String.valueOf(id)).put("serialNum", String.valueOf(serialNum)).put("name", name).put("link", link));
	}

	/** A dynamic of the game (a news item or activity). */
	public static void addDynamic(String gamePkg, String title, String link) throws Exception {
		DYNAMICS.computeIfAbsent(gamePkg, k -> new CopyOnWriteArrayList<JSONObject>())
				.add(new JSONObject().put("title", title).put("link", link));
	}

	@Override
	public void register() {
		// the assistant is on (status 1) for a game with functions, at the screen's top left
		StandInServer.handle("/usrlg/config", request -> {
			String pkg = String.valueOf(request.params.get("packageName")).replaceFirst("_game$", "");
			List<JSONObject> functions = FUNCTIONS.get(pkg);
			if (functions == null) {
				return new JSONObject().put("respCode", 404).put("respMsg", "no config for " + pkg).toString();
			}
			return new JSONObject().put("respCode", 200).put("configList", new JSONArray(functions))
					.put("configInfo", new JSONObject().put("coordinateX", 0).put("coordinateY", 0).put("status", 1)).toString();
		});
		StandInServer.handle("/client/request/gameDynamic", request -> {
			List<JSONObject> dynamics = DYNAMICS.getOrDefault(request.params.get("content"), new ArrayList<JSONObject>());
			return new JSONObject().put("stat", 200).put("data", new JSONArray(dynamics)).toString();
		});
		StandInServer.handle("/usrsys/reportRole", request -> report(ROLE_REPORTS, request));
		StandInServer.handle("/usrsys/reportPlayTime", request -> report(PLAY_TIME_REPORTS, request));
	}

	private static String report(List<Map<String, String>> reports, StandInServer.Request request) throws Exception {
		reports.add(request.params);
		return new JSONObject().put("stat", 200).put("msg", reports.size() + " reports").toString();
	}
}
