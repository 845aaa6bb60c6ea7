/*
 * Rebuilds an Action from a Parcel by reading six strings in the order Action.writeToParcel wrote
 * them. Reading them out of order would put values into the wrong fields.
 */
package com.evmerel.payment.action;

import android.os.Parcel;
import android.os.Parcelable;

final class ActionCreator implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel in) {
		Action action = new Action();
		action.setActionId(in.readString());
		action.setTitle(in.readString());
		action.setAppId(in.readString());
		action.setDate(in.readString());
		action.setObject(in.readString());
		action.setDesc(in.readString());
		
		return action;
	}

	@Override
	public Object[] newArray(int size) {
		// Supplies typed Action arrays when arrays of actions are unparceled.
		return new Action[size];
	}
}
