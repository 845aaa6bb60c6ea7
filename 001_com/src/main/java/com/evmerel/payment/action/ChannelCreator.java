/*
 * Rebuilds a Channel from a Parcel in the order Channel.writeToParcel uses. It sets id through the
 * package-private field and turns the stored int back into the check flag, where 1 means true and
 * any other value means false.
 */
package com.evmerel.payment.action;

import android.os.Parcel;
import android.os.Parcelable;

final class ChannelCreator implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel in) {
		Channel channel = new Channel();
		channel.id = in.readInt();
		channel.setTitle(in.readString());
		channel.setActivityType(in.readInt());
		channel.setActivityDesc(in.readString());
		channel.setCheck(in.readInt() == 1);
		
		return channel;
	}

	@Override
	public Object[] newArray(int size) {
		// Supplies typed Channel arrays when arrays of channels are unparceled.
		return new Channel[size];
	}
}
