package com.vivo.standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the account server's endpoints that the uploads call: the SDK events (the account part's and
 * the payment part's) and a player's first login in a game (both designs' logins report it). Answers in the shape their responders read: {"stat":200} on success, another stat with
 * "msg" otherwise.
 */
public final class AccountEndpoints implements StandInServer.Endpoints {

	/** Every SDK event the server was sent, as the JSON object text the client sent. */
	public static final List<String> EVENTS = new CopyOnWriteArrayList<String>();
	/** Every first login reported, as the JSON object of what the client sent (openid, subopenid, p_n, ...). */
	public static final List<String> FIRST_LOGINS = new CopyOnWriteArrayList<String>();

	@Override
	public void register() {
		StandInServer.handle("/usrsys/reportUsrsys", AccountEndpoints::commitEvents);
		StandInServer.handle("/vcoineventpoint/app/collect", AccountEndpoints::commitEvents);
		StandInServer.handle("/usrsys/reportFirstLogin", request -> {
			if (request.params.get("openid") == null || request.params.get("p_n") == null) {
				return "{\"stat\":400,\"msg\":\"openid and p_n required\"}";
			}
			FIRST_LOGINS.add(new JSONObject(request.params).toString());
			return "{\"stat\":200,\"msg\":\"reported\"}";
		});
	}

	/**
	 * The events, in either form the code sends: the older parts' form field sdkeventdata (a JSON array of
	 * events), or parts 002 and 004's body {"events":[…], …} (gzipped, which the server unzips). Each is kept.
	 */
	static String commitEvents(StandInServer.Request request) {
		String data = request.params.get("sdkeventdata");
		try {
			JSONArray events = data != null ? new JSONArray(data) : new JSONObject(request.body).getJSONArray("events");
			for (int i = 0; i < events.length(); i++) {
				EVENTS.add(events.getJSONObject(i).toString());
			}
			return "{\"stat\":200,\"msg\":\"" + events.length() + " events\"}";
		} catch (JSONException e) {
			return "{\"stat\":400,\"msg\":\"neither sdkeventdata nor a body of events\"}";
		}
	}
}
