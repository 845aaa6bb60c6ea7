/*
 * Rebuilds a ChannelAction from a Parcel. It reads channel id and description as strings, then the
 * type as an int, in the order ChannelAction writes them.
 */
package com.evmerel.payment.action;

import android.os.Parcel;
import android.os.Parcelable;

final class ChannelActionCreator implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel in) {
		ChannelAction channelAction = new ChannelAction();
		channelAction.setChannelId( in.readString()); 
		channelAction.setDesc(in.readString());
		channelAction.setType(in.readInt());
		
		return channelAction;
	}

	@Override
	public Object[] newArray(int size) {
		return new ChannelAction[size];
	}
}
