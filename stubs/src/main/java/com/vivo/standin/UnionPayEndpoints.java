package com.vivo.standin;

import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tenpay.android.service.TenpayActivity;
import com.unionpay.uppay.UnionPayActivity;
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
 * payer's balance, first coupon and no-password signing, the config a login asks for, a single-player game's order,
 * which answers what Alipay or the QQ wallet pays it with (their stand-ins leave it unpaid), the V-coin recharge by a channel or a card, and
 * a wallet's notice that an order was paid. State: the channels offered (with their promotion texts)
 * and the orders' amounts; the orders' state and each uid's balance are PayEndpoints'.
 */
public final class UnionPayEndpoints implements StandInServer.Endpoints {

	private static final Map<Integer, String> CHANNELS = new ConcurrentHashMap<Integer, String>();
	private static final Map<String, String> ORDERS = new ConcurrentHashMap<String, String>();

	/** The server offers the channel; a non-null desc is a promotion shown with it. */
	public static void offerChannel(int channel, String desc) {
		CHANNELS.put(channel, desc == null ? "" : desc);
	}

	/** The uid's balance, in hundredths. */
	public static void setBalance(String uid, long balance) {
		PayEndpoints.BALANCES.put(uid, balance);
	}

	/** The uid's balance in hundredths, 0 when none was set. */
	static long balance(String uid) {
		return PayEndpoints.BALANCES.getOrDefault(String.valueOf(uid), 0L);
	}

	/** The amount of an order placed, null for one the server was never sent. */
	public static String orderAmount(String orderNumber) {
		return ORDERS.get(orderNumber);
	}

	@Override
	public void register() {
		StandInServer.handle(URI.create(Constants.PAY_CHANNELS_URL).getPath(), UnionPayEndpoints::init);
		// a single-player game's pay page asks for its channels as the cashier does; a login or launch, with no order, for the config
		StandInServer.handle(URI.create(Constants.PAY_CONFIG_URL).getPath(), r -> r.params.containsKey("orderNumber") ? init(r) : config());
		StandInServer.handle(URI.create(UrlUtils2.SINGLE_PAY_URL).getPath(), UnionPayEndpoints::submitOrder);
		StandInServer.handle(URI.create(UrlUtils2.rechargeChannelParamsUrl).getPath(), UnionPayEndpoints::recharge);
		StandInServer.handle(URI.create(UrlUtils2.rechargeSubmitCzkUrl).getPath(), UnionPayEndpoints::recharge);
		StandInServer.handle(NOTIFY_PATH, UnionPayEndpoints::notifyPaid);
	}

	/** Where the wallets are asked to tell the server that an order was paid (Alipay by its order string, WeChat and QQ by their order). */
	static final String NOTIFY_PATH = "/sdkPay/notify";

	private static final String REFUSED = "{\"respCode\":\"400\",\"respMsg\":\"order number, amount and signature required\"}";

	/** Places the signed order whose number is under numberKey and returns its amount; null if one of them is missing. */
	private static String placeOrder(StandInServer.Request request, String numberKey) {
		String orderNumber = request.params.get(numberKey);
		String amount = request.params.get("orderAmount");
		if (orderNumber == null || amount == null || request.params.get("signature") == null) {
			return null;
		}
		ORDERS.putIfAbsent(orderNumber, amount);
		PayEndpoints.ORDERS.putIfAbsent(orderNumber, "placed");
		return amount;
	}

	/** 200 with the channels, balance and first usable coupon for a signed order with a number and amount, else 400. */
	private static String init(StandInServer.Request request) throws Exception {
		String amount = placeOrder(request, "orderNumber");
		if (amount == null) {
			return REFUSED;
		}
		long owned = balance(request.params.get("uid"));
		JSONObject ticket = PayPageEndpoints.firstTicket(request.params.get("uid"));
		return AssistEndpoints.withhold(channels().put("blance", String.valueOf(owned))
				.put("isEnough", owned >= Long.parseLong(amount) ? "1" : "0").put("orderAmount", amount)
				.put("ticketCode", ticket.getString("ticketCode")).put("ticketAmount", ticket.getString("amount")), request.params.get("uid")).toString();
	}

	/**
	 * The config a login or a single game's launch asks for: the channels, whether payments ask for the real-name
	 * check (as a test's PayEndpoints.askRealName says), when to ask again (intervalTime, ms) and that the system
	 * allows no-password payment.
	 */
	private static String config() throws Exception {
		return channels().put("isRealNameAuth", PayEndpoints.realNameAsked()).put("intervalTime", 3600 * 1000)
				.put("syspayWithholdSwitch", 1).toString();
	}

	/** 200 with the channels offered (payChannels) and their promotions (channelActivities). */
	private static JSONObject channels() throws Exception {
		StringBuilder channels = new StringBuilder();
		JSONArray activities = new JSONArray();
		for (Map.Entry<Integer, String> channel : new java.util.TreeMap<Integer, String>(CHANNELS).entrySet()) {
			channels.append(channels.length() == 0 ? "" : ",").append(channel.getKey());
			if (!channel.getValue().isEmpty()) {
				activities.put(new JSONObject().put("channel", String.valueOf(channel.getKey())).put("type", "1")
						.put("desc", channel.getValue()));
			}
		}
		return new JSONObject().put("respCode", "200").put("respMsg", "ok").put("payChannels", channels.toString())
				.put("channelActivities", activities);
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

	/** What the channel pays the order with: the UnionPay plugin's order for channel 2, WeChat's params for 7, the QQ wallet's for 8, else the Alipay order string. */
	static Object needInfo(String orderNumber, String amount, String channel, String packageName) throws Exception {
		String sign = Integer.toHexString((orderNumber + amount).hashCode());
		String notifyUrl = System.getProperty(StandInServer.PROPERTY) + NOTIFY_PATH;
		Object needInfo = "out_trade_no=\"" + orderNumber + "\"&total_fee=\"" + amount + "\"&notify_url=\""
				+ notifyUrl + "\"&sign=\"" + sign + "\"";
		// WeChat, QQ and the UnionPay plugin are given the order and the notify address by the server, and tell it once the order is paid
		if ("2".equals(channel)) {
			needInfo = pluginOrder(channel, orderNumber, notifyUrl);
		} else if ("7".equals(channel)) {
			WXAPIFactory.placeOrder("prepay-" + orderNumber, orderNumber, notifyUrl);
			needInfo = new JSONObject().put("appid", "wx" + packageName).put("partnerid", "standin")
					.put("prepayid", "prepay-" + orderNumber).put("noncestr", Integer.toHexString(orderNumber.hashCode()))
					.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000)).put("package", "Sign=WXPay").put("sign", sign);
		} else if ("8".equals(channel)) {
			OpenApiFactory.placeOrder("token-" + orderNumber, orderNumber, notifyUrl);
			needInfo = new JSONObject().put("appId", "qq" + packageName).put("tokenId", "token-" + orderNumber)
					.put("nonce", Integer.toHexString(orderNumber.hashCode())).put("timeStamp", System.currentTimeMillis() / 1000)
					.put("bargainorId", "standin").put("sigType", "HMAC-SHA1").put("sig", sign);
		}
		return needInfo;
	}

	/** The UnionPay (channel 2) or else the Tenpay plugin's order for the server's order, placed with the plugin. */
	static String pluginOrder(String channel, String order, String notifyUrl) {
		if ("2".equals(channel)) {
			UnionPayActivity.WALLET.placeOrder("tn-" + order, order, notifyUrl);
			return "tn-" + order;
		}
		TenpayActivity.WALLET.placeOrder("token-" + order, order, notifyUrl);
		return "token-" + order;
	}

	/**
	 * A V-coin recharge of rechargeAmount through a channel, of a card's selectAmount, or of a game card's (payChannel 5)
	 * face value as its issuer knows it (PayEndpoints.addGameCard): places a recharge order for
	 * the uid (paid once the channel pays it) and answers it with what the channel pays it with. A payment without
	 * password (payType 2) would be taken through the uid's Alipay agreement, which this server cannot reach: it
	 * answers 201 with the Alipay order string to pay in Alipay instead. 400 without uid, amount or signature (yid).
	 * Without an amount, the recharge page's check of the recharge order it names (PayEndpoints.check).
	 */
	private static String recharge(StandInServer.Request request) throws Exception {
		String uid = request.params.get("uid");
		String amount = request.params.getOrDefault("selectAmount", request.params.get("rechargeAmount"));
		if (amount == null && request.params.containsKey("rechargeOrderNumber")) {
			return PayEndpoints.check(request);
		}
		if ("5".equals(request.params.get("payChannel"))) {
			amount = PayEndpoints.useGameCard(request.params.get("cardNumber"), request.params.get("cardPasswd"));
			if (amount == null) {
				return PayEndpoints.answer("404", "no such game card");
			}
		}
		if (uid == null || amount == null || request.params.get("yid") == null) {
			return PayEndpoints.answer("400", "missing uid, amount or signature");
		}
		String order = PayEndpoints.placeRecharge(uid, amount);
		boolean noPassword = "2".equals(request.params.get("payType"));
		return new JSONObject(PayEndpoints.answer(noPassword ? "201" : "200", noPassword ? "pay in Alipay" : "order placed"))
				.put("rechargeOrderNumber", order).put("rechargeOrderAmount", amount)
				.put("needInfo", needInfo(order, amount, request.params.get("payChannel"), request.params.get("packageName"))).toString();
	}

	/** A wallet tells that an order the server placed was paid (TRADE_SUCCESS): the order is paid. */
	private static String notifyPaid(StandInServer.Request request) {
		String order = request.params.get("out_trade_no");
		if (order == null || !PayEndpoints.ORDERS.containsKey(order) || !"TRADE_SUCCESS".equals(request.params.get("trade_status"))) {
			return "fail";
		}
		PayEndpoints.markPaid(order);
		return "success";
	}
}
