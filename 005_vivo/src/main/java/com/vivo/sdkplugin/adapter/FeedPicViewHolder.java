package com.vivo.sdkplugin.adapter;

import android.widget.ImageView;

/**
 * The views of one feedback image, kept as the item's tag.
 */
final class FeedPicViewHolder {
	ImageView image;
	ImageView deleteButton;
}
