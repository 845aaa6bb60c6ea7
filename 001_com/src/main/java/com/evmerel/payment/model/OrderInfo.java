/*
 * Holds one order's identity, game role data, balances, and its ticket, card and recharge fields.
 * writeToParcel and the Parcel constructor carry every instance field in one fixed order:
 * twenty-eight strings, seven longs, then paymentType as an int. The static fields are not
 * parceled, so they are shared by the whole process and do not travel with the order.
 * PaymentActivityController sets logOnOff from the game's bundle.
 */
package com.evmerel.payment.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An order of the cashier, passed between its screens under the extra "orderInfo". Amounts are in fen.
 */
public class OrderInfo implements Parcelable {

	/** Whether payment steps are logged. */
	public static boolean logOnOff;
	/** Whether the order is a recharge rather than a payment. */
	public static boolean mIsRecharge;
	/** Customer service text the server sends; "" when none. */
	public static String custService = "";
	/**
	 * Static like the flags above, so the last value set holds for every order in the process.
	 */
	public static String payChannel;
	public static boolean vcoineventpoint;

	private String appId;
	private String packageN;
	private String userId;
	private String visitor;
	private String token;
	private String sk;
	private String transNo;
	private String signature;
	private String productName;
	private String useMode;
	/**
	 * vip through gameBlance are optional game data copied from payment_params and may be null;
	 * gameBlance stays a string even though the amounts below are longs.
	 */
	private String vip;
	private String party;
	private String level;
	private String roleId;
	private String roleName;
	private String serverName;
	private String extInfo;
	private String extuserId;
	private String gameBlance;
	/**
	 * It is parceled with the rest, so a result code set on one screen travels with the order to
	 * the next.
	 */
	private String result_code;
	private String ticketCode;
	private String ticketHasChanged;
	private String card_type;
	private String card_num;
	private String card_pwd;
	private String card_amount;
	private String rechargeOrderNumber;
	/**
	 * Kept as a string, unlike the long amounts, so nothing here checks it as a number.
	 */
	private String rechargeOrderAmount;
	/**
	 * In fen; PaymentActivityController only sets a price above 0, so 600 here means 6 yuan.
	 */
	private long price;
	private long blance;
	private long ticketAmount;
	private long remainderBlance;
	private long remainderBlanceY;
	private long deductAmount;
	private long needAmount;
	/**
	 * The only int field, written and read last in the parcel.
	 */
	private int paymentType;

	/**
	 * Strings start null and amounts start at 0 until the setters run.
	 */
	public OrderInfo() {
	}

	/**
	 * Reads in exactly writeToParcel's order; a field added to only one side shifts every later
	 * value, so each of them lands in the wrong field.
	 */
	protected OrderInfo(Parcel in) {
		appId = in.readString();
		packageN = in.readString();
		userId = in.readString();
		visitor = in.readString();
		token = in.readString();
		sk = in.readString();
		transNo = in.readString();
		signature = in.readString();
		productName = in.readString();
		useMode = in.readString();
		vip = in.readString();
		party = in.readString();
		level = in.readString();
		roleId = in.readString();
		roleName = in.readString();
		serverName = in.readString();
		extInfo = in.readString();
		extuserId = in.readString();
		gameBlance = in.readString();
		result_code = in.readString();
		ticketCode = in.readString();
		ticketHasChanged = in.readString();
		card_type = in.readString();
		card_num = in.readString();
		card_pwd = in.readString();
		card_amount = in.readString();
		rechargeOrderNumber = in.readString();
		rechargeOrderAmount = in.readString();
		// The seven longs follow all the strings, with price first among them.
		price = in.readLong();
		blance = in.readLong();
		ticketAmount = in.readLong();
		remainderBlance = in.readLong();
		remainderBlanceY = in.readLong();
		deductAmount = in.readLong();
		needAmount = in.readLong();
		paymentType = in.readInt();
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setTransNo(String transNo) {
		this.transNo = transNo;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setUseMode(String useMode) {
		this.useMode = useMode;
	}

	public void setVip(String vip) {
		this.vip = vip;
	}

	public void setParty(String party) {
		this.party = party;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public void setExtInfo(String extInfo) {
		this.extInfo = extInfo;
	}

	public void setExtuserId(String extuserId) {
		this.extuserId = extuserId;
	}

	public void setGameBlance(String gameBlance) {
		this.gameBlance = gameBlance;
	}

	/**
	 * Takes a long in fen, unlike the yuan double of the other OrderInfo, so a price cannot be
	 * copied between the two types without converting.
	 */
	public void setPrice(long price) {
		this.price = price;
	}

	public String getPackageN() {
		return packageN;
	}

	public void setPackageN(String packageN) {
		this.packageN = packageN;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getVisitor() {
		return visitor;
	}

	/**
	 * PaymentActivityController passes "0" when the bundle has no visitor value.
	 */
	public void setVisitor(String visitor) {
		this.visitor = visitor;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setSk(String sk) {
		this.sk = sk;
	}

	public String getTransNo() {
		return transNo;
	}

	public String getSignature() {
		return signature;
	}

	public String getProductName() {
		return productName;
	}

	public String getUseMode() {
		return useMode;
	}

	public String getVip() {
		return vip;
	}

	public String getParty() {
		return party;
	}

	public String getLevel() {
		return level;
	}

	public String getRoleId() {
		return roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public String getServerName() {
		return serverName;
	}

	public String getExtInfo() {
		return extInfo;
	}

	public String getExtuserId() {
		return extuserId;
	}

	public String getGameBlance() {
		return gameBlance;
	}

	public String getResult_code() {
		return result_code;
	}

	public void setResult_code(String result_code) {
		this.result_code = result_code;
	}

	public String getTicketCode() {
		return ticketCode;
	}

	public void setTicketCode(String ticketCode) {
		this.ticketCode = ticketCode;
	}

	public void setTicketHasChanged(String ticketHasChanged) {
		this.ticketHasChanged = ticketHasChanged;
	}

	public String getCard_type() {
		return card_type;
	}

	public void setCard_type(String card_type) {
		this.card_type = card_type;
	}

	public String getCard_num() {
		return card_num;
	}

	public void setCard_num(String card_num) {
		this.card_num = card_num;
	}

	public String getCard_pwd() {
		return card_pwd;
	}

	public void setCard_pwd(String card_pwd) {
		this.card_pwd = card_pwd;
	}

	public String getCard_amount() {
		return card_amount;
	}

	public void setCard_amount(String card_amount) {
		this.card_amount = card_amount;
	}

	public String getRechargeOrderNumber() {
		return rechargeOrderNumber;
	}

	public void setRechargeOrderNumber(String rechargeOrderNumber) {
		this.rechargeOrderNumber = rechargeOrderNumber;
	}

	public String getRechargeOrderAmount() {
		return rechargeOrderAmount;
	}

	public void setRechargeOrderAmount(String rechargeOrderAmount) {
		this.rechargeOrderAmount = rechargeOrderAmount;
	}

	public long getPrice() {
		return price;
	}

	/**
	 * The setters store any long, negative values included; keeping blance, ticketAmount,
	 * deductAmount and needAmount consistent with each other is left to the callers.
	 */
	public long getBlance() {
		return blance;
	}

	public void setBlance(long blance) {
		this.blance = blance;
	}

	public long getTicketAmount() {
		return ticketAmount;
	}

	public void setTicketAmount(long ticketAmount) {
		this.ticketAmount = ticketAmount;
	}

	public long getRemainderBlance() {
		return remainderBlance;
	}

	public void setRemainderBlance(long remainderBlance) {
		this.remainderBlance = remainderBlance;
	}

	public void setRemainderBlanceY(long remainderBlanceY) {
		this.remainderBlanceY = remainderBlanceY;
	}

	public long getDeductAmount() {
		return deductAmount;
	}

	public void setDeductAmount(long deductAmount) {
		this.deductAmount = deductAmount;
	}

	public long getNeedAmount() {
		return needAmount;
	}

	public void setNeedAmount(long needAmount) {
		this.needAmount = needAmount;
	}

	public int getPaymentType() {
		return paymentType;
	}

	public void setPaymentType(int paymentType) {
		this.paymentType = paymentType;
	}


	/**
	 * 0 because no file descriptors are written.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * flags are ignored; every field is written the same way whatever they hold.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(appId);
		dest.writeString(packageN);
		dest.writeString(userId);
		dest.writeString(visitor);
		dest.writeString(token);
		dest.writeString(sk);
		dest.writeString(transNo);
		dest.writeString(signature);
		dest.writeString(productName);
		dest.writeString(useMode);
		dest.writeString(vip);
		dest.writeString(party);
		dest.writeString(level);
		dest.writeString(roleId);
		dest.writeString(roleName);
		dest.writeString(serverName);
		dest.writeString(extInfo);
		dest.writeString(extuserId);
		dest.writeString(gameBlance);
		dest.writeString(result_code);
		dest.writeString(ticketCode);
		dest.writeString(ticketHasChanged);
		dest.writeString(card_type);
		dest.writeString(card_num);
		dest.writeString(card_pwd);
		dest.writeString(card_amount);
		dest.writeString(rechargeOrderNumber);
		dest.writeString(rechargeOrderAmount);
		// The longs start after the last string and end before the single int, mirroring the
		// constructor.
		dest.writeLong(price);
		dest.writeLong(blance);
		dest.writeLong(ticketAmount);
		dest.writeLong(remainderBlance);
		dest.writeLong(remainderBlanceY);
		dest.writeLong(deductAmount);
		dest.writeLong(needAmount);
		dest.writeInt(paymentType);
	}

	/**
	 * Android finds this static field by name to rebuild an order, for example when a screen reads
	 * the orderInfo extra.
	 */
	public static final Creator<OrderInfo> CREATOR = new Creator<OrderInfo>() {
		@Override
		public OrderInfo createFromParcel(Parcel in) {
			return new OrderInfo(in);
		}

		@Override
		public OrderInfo[] newArray(int size) {
			return new OrderInfo[size];
		}
	};
}
