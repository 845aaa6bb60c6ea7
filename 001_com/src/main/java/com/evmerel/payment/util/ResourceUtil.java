/*
 * Turns resource names into integer ids at run time with Resources.getIdentifier, one method per
 * resource type, looking only in the passed context's own package. Each returns 0 when no resource
 * of that name and type exists, so check the id before using it.
 */
package com.evmerel.payment.util;

import android.content.Context;

public class ResourceUtil {

	//获取布局文件
	public static int getLayoutId(Context context, String resourceName) {
	    // The package comes from the context, so a layout with this name in another package is not
	    // found.
	    return context.getResources().getIdentifier(resourceName, "layout", context.getPackageName());
	}
	// 获取字符串资源文件
	public static int getStringId(Context context, String resourceName) {
	    return context.getResources().getIdentifier(resourceName, "string", context.getPackageName());
	}
	//获取图片资源文件
	public static int getDrawableId(Context context, String resourceName) {
	    return context.getResources().getIdentifier(resourceName, "drawable",  context.getPackageName());
	}
	//获取style 
	public static int getStyleId(Context context, String resourceName) {
	    return context.getResources().getIdentifier(resourceName, "style", context.getPackageName());
	}
	//获取 id
	public static int getId(Context context, String resourceName) {
	    return context.getResources().getIdentifier(resourceName, "id", context.getPackageName());
	}
	//获取颜色color
	public static int getColorId(Context context, String resourceName) {
		return context.getResources().getIdentifier(resourceName, "color", context.getPackageName());
		}
	//获取数组
	public static int getArrayId(Context context, String resourceName) {
		return context.getResources().getIdentifier(resourceName, "array", context.getPackageName());
		}
	//获取animation
	public static int getAnimId(Context context, String resourceName) {
		return context.getResources().getIdentifier(resourceName, "anim", context.getPackageName());
		}

	//获取dimen
	public static int getDimenId(Context context, String resourceName) {
		// getIdentifier is a name lookup by reflection, slower than a compiled R field, so cache
		// ids used often.
		return context.getResources().getIdentifier(resourceName, "dimen", context.getPackageName());
		}

}
