package com.vivo.sdkplugin.Utils;

import android.content.Context;

/**
 * Looks a resource up by its type ("id", "string", "layout", ...) and name in the context's
 * package. Returns 0 when there is none.
 */
public class MResource {

	public static int getIdByName(Context context, String type, String name) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
