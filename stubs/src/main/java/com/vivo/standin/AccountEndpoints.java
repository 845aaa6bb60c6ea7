package com.vivo.standin;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the account server's endpoints that the account part's uploads call. Answers in the shape their
 * responders read: {"stat":200} on success, another stat with "msg" otherwise.
 */
public final class AccountEndpoints implements StandInServer.Endpoints {

	/** Every SDK event the server was sent, as the JSON object text the client sent. */
	public static final List<String> EVENTS = new CopyOnWriteArrayList<String>();

	@Override
	public void register() {
		StandInServer.handle("/usrsys/reportUsrsys", AccountEndpoints::commitEvents);
	}

	/** sdkeventdata: a JSON array of event objects, each kept. */
	static String commitEvents(StandInServer.Request request) {
		String data = request.params.get("sdkeventdata");
		try {
			JSONArray events = new JSONArray(data == null ? "" : data);
			for (int i = 0; i < events.length(); i++) {
				EVENTS.add(events.getJSONObject(i).toString());
			}
			return "{\"stat\":200,\"msg\":\"" + events.length() + " events\"}";
		} catch (JSONException e) {
			return "{\"stat\":400,\"msg\":\"sdkeventdata is not a JSON array of events\"}";
		}
	}
}
