package com.vivo.standin;

import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.UrlUtils2;
import com.vivo.unionsdk.cmd.CommandParams;

import java.net.URI;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in server endpoints for the requests of parts 002 and 004 (the Volley request layers): the
 * system-account login, the trade records (the uid's paid recharges and V-coin payments PayEndpoints holds),
 * the login and exit promotions, and the images (assist icons, promotion pictures). State: the promotions
 * each open id is offered; the system accounts are {@link AccountStore}'s.
 */
public final class UnionEndpoints implements StandInServer.Endpoints {

	/** Where the image of a name is: any host, this path, ?name=... */
	public static final String IMAGE_PATH = "/image";

	private static final Map<String, JSONObject> PROMOTIONS = new ConcurrentHashMap<String, JSONObject>();

	/**
	 * The server knows a system account (in {@link AccountStore}, with no password): its open id, the auth
	 * token it was given and its name.
	 */
	public static void addSystemAccount(String openId, String authToken, String name) {
		AccountStore.TOKENS.put(authToken, AccountStore.create(name, null, null, openId));
	}

	/**
	 * The server offers openId a text promotion at login, whose "see more" opens its detail (jump 29),
	 * and, with exitPictureName, an exit promotion whose picture is the image of that name, running
	 * for a day from now.
	 */
	public static void addPromotion(String openId, long activityId, String title, String exitPictureName) throws Exception {
		String detailUrl = CommandParams.OPEN_JUMP_URL + "?" + CommandParams.KEY_JUMP_TYPE + "=" + CommandParams.FAKE_ACTIVITIES_DETAIL
				+ "&" + CommandParams.KEY_ACTS_DETAIL_ACTIVITYID + "=" + activityId;
		JSONObject promotion = new JSONObject().put("textItems", new JSONArray().put(new JSONObject()
				.put("activityId", activityId).put("title", title).put("activityType", 1).put("detailUrl", detailUrl)));
		if (exitPictureName != null) {
			promotion.put("exitItem", new JSONObject().put("activityId", activityId).put("activityTypeDesc", title)
					.put("endTime", System.currentTimeMillis() + 24 * 3600 * 1000L)
					.put("picUrl", "https://pictures.example" + IMAGE_PATH + "?name=" + exitPictureName));
		}
		PROMOTIONS.put(openId, promotion);
	}

	@Override
	public void register() {
		StandInServer.handle(path(Constants.URL_SYS_ACCOUNT_LOGIN), UnionEndpoints::sysAccountLogin);
		// the cashier's trade, which sends an order number, shares the path with the trade records
		StandInServer.handle(path(UrlUtils2.tradeUrl), r -> r.params.containsKey("orderNumber") ? PayPageEndpoints.trade(r) : PayEndpoints.transactions(r));
		StandInServer.handle(IMAGE_PATH, UnionEndpoints::image);
		StandInServer.handle(path(UrlUtils2.queryPopupUrl), UnionEndpoints::promotions);
		StandInServer.handle(path(UrlUtils2.queryActivityDetailUrl), UnionEndpoints::promotionDetail);
	}

	/** retcode 0 with the account and a new vivotoken for a known open id and a token of it, else 441 (overdue). */
	private static String sysAccountLogin(StandInServer.Request request) throws Exception {
		AccountStore.Account account = AccountStore.byOpenId(request.params.get("openid"));
		if (!AccountStore.tokenOf(account, request.params.get("authtoken"))) {
			return new JSONObject().put("retcode", 441).toString();
		}
		JSONObject reply = AccountStore.reply(account, "ok").put("retcode", 0);
		reply.remove("stat");
		return reply.toString();
	}

	/** The promotions offered to the open id, none when the server has none for it. */
	private static String promotions(StandInServer.Request request) throws Exception {
		JSONObject promotion = PROMOTIONS.get(String.valueOf(request.params.get("openid")));
		return new JSONObject(promotion == null ? "{}" : promotion.toString()).put("respCode", 200).toString();
	}

	/** The detail page of a promotion the server offers (its title as HTML), respCode 404 for an activityId it has none of. */
	private static String promotionDetail(StandInServer.Request request) throws Exception {
		for (JSONObject promotion : PROMOTIONS.values()) {
			JSONObject text = promotion.getJSONArray("textItems").getJSONObject(0);
			if (String.valueOf(text.getLong("activityId")).equals(request.params.get("activityId"))) {
				return new JSONObject().put("respCode", 200).put("detail", "<h3>" + text.getString("title") + "</h3>").toString();
			}
		}
		return new JSONObject().put("respCode", 404).put("respMsg", "no such promotion").toString();
	}

	/**
	 * A 2x2 24-bit BMP of one colour computed from the name. Each byte is below 0x80, so the image
	 * travels unchanged as the server's UTF-8 text.
	 */
	private static String image(StandInServer.Request request) {
		int bgr = String.valueOf(request.params.get("name")).hashCode() & 0x7f7f7f;
		StringBuilder bmp = new StringBuilder("BM");
		// file size, reserved, pixel offset, header size, width, height, planes and bits, compression, pixel bytes
		for (int field : new int[] {70, 0, 54, 40, 2, 2, 1 | 24 << 16, 0, 16, 0, 0, 0, 0}) {
			appendLittleEndian(bmp, field, 4);
		}
		for (int row = 0; row < 2; row++) {
			appendLittleEndian(bmp, bgr, 3);
			appendLittleEndian(bmp, bgr, 3);
			appendLittleEndian(bmp, 0, 2);
		}
		return bmp.toString();
	}

	private static void appendLittleEndian(StringBuilder out, int value, int bytes) {
		for (int i = 0; i < bytes; i++) {
			out.append((char) ((value >> (8 * i)) & 0xff));
		}
	}

	private static String path(String url) {
		return URI.create(url).getPath();
	}
}
