package com.vivo.standin;

import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.UrlUtils2;

import java.net.URI;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in server endpoints for the newer design's payment (parts 002 and 004): the cashier's
 * init, which places the order it is sent and answers the pay channels the server offers with the
 * payer's balance, and a single-player game's order, which answers what Alipay or the QQ wallet
 * pays it with (their stand-ins leave it unpaid). State: the channels offered (with their promotion texts), each uid's balance
 * and the orders placed.
 */
public final class UnionPayEndpoints implements StandInServer.Endpoints {

	private static final Map<Integer, String> CHANNELS = new ConcurrentHashMap<Integer, String>();
	private static final Map<String, Long> BALANCES = new ConcurrentHashMap<String, Long>();
	private static final Map<String, String> ORDERS = new ConcurrentHashMap<String, String>();

	/** The server offers the channel; a non-null desc is a promotion shown with it. */
	public static void offerChannel(int channel, String desc) {
		CHANNELS.put(channel, desc == null ? "" : desc);
	}

	/** The uid's balance, in hundredths. */
	public static void setBalance(String uid, long balance) {
		BALANCES.put(uid, balance);
	}

	/** The uid's balance in hundredths, 0 when none was set. */
	static long balance(String uid) {
		Long balance = BALANCES.get(String.valueOf(uid));
		return balance == null ? 0 : balance;
	}

	/** The amount of an order placed, null for one the server was never sent. */
	public static String orderAmount(String orderNumber) {
		return ORDERS.get(orderNumber);
	}

	@Override
	public void register() {
		StandInServer.handle(URI.create(Constants.PAY_CHANNELS_URL).getPath(), UnionPayEndpoints::init);
		// a single-player game's pay page asks for its channels as the cashier does
		StandInServer.handle(URI.create(Constants.PAY_CONFIG_URL).getPath(), UnionPayEndpoints::init);
		StandInServer.handle(URI.create(UrlUtils2.SINGLE_PAY_URL).getPath(), UnionPayEndpoints::submitOrder);
	}

	private static final String REFUSED = "{\"respCode\":\"400\",\"respMsg\":\"order number, amount and signature required\"}";

	/** Places the signed order whose number is under numberKey and returns its amount; null if one of them is missing. */
	private static String placeOrder(StandInServer.Request request, String numberKey) {
		String orderNumber = request.params.get(numberKey);
		String amount = request.params.get("orderAmount");
		if (orderNumber == null || amount == null || request.params.get("signature") == null) {
			return null;
		}
		ORDERS.putIfAbsent(orderNumber, amount);
		return amount;
	}

	/** 200 with the channels and balance for a signed order with a number and amount, else 400. */
	private static String init(StandInServer.Request request) throws Exception {
		String amount = placeOrder(request, "orderNumber");
		if (amount == null) {
			return REFUSED;
		}
		StringBuilder channels = new StringBuilder();
		JSONArray activities = new JSONArray();
		for (Map.Entry<Integer, String> channel : new java.util.TreeMap<Integer, String>(CHANNELS).entrySet()) {
			channels.append(channels.length() == 0 ? "" : ",").append(channel.getKey());
			if (!channel.getValue().isEmpty()) {
				activities.put(new JSONObject().put("channel", String.valueOf(channel.getKey())).put("type", "1")
						.put("desc", channel.getValue()));
			}
		}
		Long balance = BALANCES.get(String.valueOf(request.params.get("uid")));
		long owned = balance == null ? 0 : balance;
		return new JSONObject().put("respCode", "200").put("respMsg", "ok").put("payChannels", channels.toString())
				.put("channelActivities", activities).put("blance", String.valueOf(owned))
				.put("isEnough", owned >= Long.parseLong(amount) ? "1" : "0").put("orderAmount", amount).toString();
	}

	/**
	 * 200 with the order and, in needInfo, what the channel pays it with (WeChat's params for orderFrom 7,
	 * the QQ wallet's for 8, else the Alipay order string) for a signed order, else 400.
	 */
	private static String submitOrder(StandInServer.Request request) throws Exception {
		String orderNumber = request.params.get("vivoOrder");
		String amount = placeOrder(request, "vivoOrder");
		if (amount == null) {
			return REFUSED;
		}
		return new JSONObject().put("respCode", "200").put("respMsg", "order placed").put("vivoOrder", orderNumber)
				.put("needInfo", needInfo(orderNumber, amount, request.params.get("orderFrom"), request.params.get("packageName"))).toString();
	}

	/** What the channel pays the order with: WeChat's params for channel 7, the QQ wallet's for 8, else the Alipay order string. */
	static Object needInfo(String orderNumber, String amount, String channel, String packageName) throws Exception {
		String sign = Integer.toHexString((orderNumber + amount).hashCode());
		Object needInfo = "out_trade_no=\"" + orderNumber + "\"&total_fee=\"" + amount + "\"&sign=\"" + sign + "\"";
		if ("7".equals(channel)) {
			needInfo = new JSONObject().put("appid", "wx" + packageName).put("partnerid", "standin")
					.put("prepayid", "prepay-" + orderNumber).put("noncestr", Integer.toHexString(orderNumber.hashCode()))
					.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000)).put("package", "Sign=WXPay").put("sign", sign);
		} else if ("8".equals(channel)) {
			needInfo = new JSONObject().put("appId", "qq" + packageName).put("tokenId", "token-" + orderNumber)
					.put("nonce", Integer.toHexString(orderNumber.hashCode())).put("timeStamp", System.currentTimeMillis() / 1000)
					.put("bargainorId", "standin").put("sigType", "HMAC-SHA1").put("sig", sign);
		}
		return needInfo;
	}
}
