package com.vivo.sdkplugin.activity;

/**
 * One strategy category in the tag grid: key names its fragment, tag is what is asked for, label
 * is shown.
 */
final class CategoryItem {
	String key;
	String tag;
	String label;
	boolean selected;

	CategoryItem(InfoMoreListHelper helper) {
	}
}
