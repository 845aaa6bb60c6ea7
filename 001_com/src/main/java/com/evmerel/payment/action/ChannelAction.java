/*
 * Parcelable record that pairs a channel id, kept as a string, with a description and an integer
 * type. It is written as string, string, int, the same order ChannelActionCreator reads, so the
 * two classes change together.
 */
package com.evmerel.payment.action;

import android.os.Parcel;
import android.os.Parcelable;

public class ChannelAction implements Parcelable {
	private String channelId;
	private String desc;
	private int type;
	
	public String getChannelId() {
		return channelId;
	}
	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(getChannelId());
		out.writeString(getDesc());
		out.writeInt(getType());
	}
	
    public static final Parcelable.Creator CREATOR = new ChannelActionCreator();
}
