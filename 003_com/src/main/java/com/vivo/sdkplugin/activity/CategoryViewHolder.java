package com.vivo.sdkplugin.activity;

import android.widget.TextView;

/**
 * The views of one category tab, kept as the row's tag.
 */
final class CategoryViewHolder {
	TextView categoryText;
}
