/*
 * Static lookups from a resource name to its id, each a single call into ResourceUtil with no
 * caching and no check of the result.
 */
package com.belvitro.iqoo.payment.util;

import android.content.Context;

import com.evmerel.payment.util.ResourceUtil;

/**
 * Resource ids by name, one method per type; hands on to {@link ResourceUtil}.
 */
public class ResourceGetter {

	/**
	 * CardPay and PaymentType pass the Application context and a string name here, then give the
	 * returned id to getString.
	 */
	public static int getStringResource(Context context, String name) {
		return ResourceUtil.getStringId(context, name);
	}

	public static int getIdResource(Context context, String name) {
		return ResourceUtil.getId(context, name);
	}

	public static int getColorResource(Context context, String name) {
		return ResourceUtil.getColorId(context, name);
	}

	public static int getLayoutResource(Context context, String name) {
		return ResourceUtil.getLayoutId(context, name);
	}

	public static int getArrayResource(Context context, String name) {
		return ResourceUtil.getArrayId(context, name);
	}

	public static int getDrawableResource(Context context, String name) {
		return ResourceUtil.getDrawableId(context, name);
	}
}
