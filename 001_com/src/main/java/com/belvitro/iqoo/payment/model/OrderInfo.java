/*
 * Holds one order's identifiers, product text, card fields and price, and moves them between
 * components as a Parcelable. writeToParcel and the Parcel constructor share one field order:
 * eleven strings, then price as a double. logOnOff is static and is not parceled, so one setting
 * holds for every order in the process.
 */
package com.belvitro.iqoo.payment.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An order of the single payment, as the game passes it. The price is in yuan.
 */
public class OrderInfo implements Parcelable {

	/** Whether payment steps are logged. */
	public static boolean logOnOff;

	private String transNo;
	private String packageN;
	private String userId;
	private String useMode;
	private String signature;
	private String productName;
	private String productDes;
	private String card_type;
	private String card_num;
	private String card_pwd;
	private String card_amount;
	/**
	 * A double, so a fractional amount such as 6.5 yuan keeps its value across writeDouble and
	 * readDouble.
	 */
	private double price;

	public OrderInfo() {
	}

	/**
	 * Reads in exactly the order writeToParcel writes; a field added to only one of the two shifts
	 * every later value into the wrong field.
	 */
	protected OrderInfo(Parcel in) {
		transNo = in.readString();
		packageN = in.readString();
		userId = in.readString();
		useMode = in.readString();
		signature = in.readString();
		productName = in.readString();
		productDes = in.readString();
		card_type = in.readString();
		card_num = in.readString();
		card_pwd = in.readString();
		card_amount = in.readString();
		price = in.readDouble();
	}

	public String getTransNo() {
		return transNo;
	}

	public void setTransNo(String transNo) {
		this.transNo = transNo;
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

	public void setUseMode(String useMode) {
		this.useMode = useMode;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setProductDes(String productDes) {
		this.productDes = productDes;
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

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	@Override
	public String toString() {
		// Prints only four fields; the user id, signature and card fields stay out of the text, so
		// logging an order does not show them.
		return "transNo=" + transNo + ", packageN=" + packageN + ", productName=" + productName + ", price=" + price;
	}

	@Override
	public int describeContents() {
		// 0 because no file descriptors are written.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(transNo);
		dest.writeString(packageN);
		dest.writeString(userId);
		dest.writeString(useMode);
		dest.writeString(signature);
		dest.writeString(productName);
		dest.writeString(productDes);
		dest.writeString(card_type);
		dest.writeString(card_num);
		dest.writeString(card_pwd);
		dest.writeString(card_amount);
		// Price is written last, after every string, matching the final readDouble in the
		// constructor.
		dest.writeDouble(price);
	}

	/**
	 * Android looks up this static field by name to rebuild an OrderInfo from a Parcel, for
	 * example when one is read back from Intent extras.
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
