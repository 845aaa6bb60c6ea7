/*
 * Keeps the feedback images the user picked and shows each one as a thumbnail row with a delete
 * button. addData, removeData and clear change the list and call notifyDataSetChanged so the list
 * view redraws. When getView binds a row, it decodes that entry's Uri again through the content
 * resolver, and it refreshes the delete button's tags so a recycled row reports its current item.
 * Rows are reused through a FeedPicViewHolder kept as the row's tag.
 */
package com.vivo.sdkplugin.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.model.MFeedImageInfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The images picked for a feedback, each shown as a thumbnail with a delete button. The delete
 * button carries the item's position as its tag and the image Uri under the vivo_delete_btn id;
 * DeleteClickListener hands both to the listener.
 */
public class MyFeedPicAdapter extends BaseAdapter {

	/** Told when the user deletes an image. */
	public interface OnFeedImageListener {
		/**
		 * position is the adapter index the row had when it was last bound, so a deletion after
		 * the list changed reports that earlier index.
		 */
		void onDeleteItem(int position, Uri uri);
	}

	Context context;
	OnFeedImageListener listener;
	/**
	 * A raw list. Only addData puts items in it, so every element is an MFeedImageInfo, and
	 * getView depends on that when it casts.
	 */
	private final List data = new ArrayList();

	public MyFeedPicAdapter(Context context) {
		this.context = context;
	}

	public void setOnFeedImageListener(OnFeedImageListener listener) {
		this.listener = listener;
	}

	public void addData(MFeedImageInfo info) {
		data.add(info);
		notifyDataSetChanged();
	}

	public void removeData(int position) {
		// An out-of-range index, such as 3 for a three-item list, is ignored without a redraw.
		if (position >= 0 && position < data.size()) {
			data.remove(position);
			notifyDataSetChanged();
		}
	}

	public void clear() {
		data.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// Has no bounds check, so an index outside 0..getCount()-1 throws
		// IndexOutOfBoundsException.
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is only the position, so after a removal the ids of the later items shift down by
		// one.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FeedPicViewHolder holder;
		// The first bind of a row inflates it and stores its views in a holder. Later binds of a
		// recycled row take the holder back from the tag and skip findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					MResource.getIdByName(context, "layout", "vivo_feed_back_image_item"), parent, false);
			holder = new FeedPicViewHolder();
			holder.image = (ImageView) convertView.findViewById(
					MResource.getIdByName(context, "id", "vivo_feed_img"));
			holder.deleteButton = (ImageView) convertView.findViewById(
					MResource.getIdByName(context, "id", "vivo_delete_btn"));
			convertView.setTag(holder);
		} else {
			holder = (FeedPicViewHolder) convertView.getTag();
		}
		Uri uri = ((MFeedImageInfo) data.get(position)).getUri();
		// The decode runs on the calling thread at every bind. When it fails, null clears the
		// image, so a recycled row does not keep the previous picture.
		holder.image.setImageBitmap(loadThumbnail(uri));
		holder.deleteButton.setVisibility(View.VISIBLE);
		// Both tags are set again on every bind because a recycled row would otherwise keep the
		// position and Uri of the item it showed before.
		holder.deleteButton.setTag(Integer.valueOf(position));
		holder.deleteButton.setTag(MResource.getIdByName(context, "id", "vivo_delete_btn"), uri);
		holder.deleteButton.setOnClickListener(new DeleteClickListener(this, holder));
		return convertView;
	}

	/** Decodes the image scaled down to about 200 pixels on its longer side; null if unreadable. */
	private Bitmap loadThumbnail(Uri uri) {
		try {
			BitmapFactory.Options bounds = new BitmapFactory.Options();
			// The first pass only reads the image's width and height, with no pixel memory
			// allocated.
			bounds.inJustDecodeBounds = true;
			InputStream in = context.getContentResolver().openInputStream(uri);
			BitmapFactory.decodeStream(in, null, bounds);
			in.close();
			BitmapFactory.Options options = new BitmapFactory.Options();
			// For a 3000x2000 image, 3000/200 gives 15, and the decoder uses a power of two no
			// larger than that. Images under 400 px on the longer side, or with unreadable bounds
			// (-1/200 = 0), give 1, which is full size.
			options.inSampleSize = Math.max(1, Math.max(bounds.outWidth, bounds.outHeight) / 200);
			in = context.getContentResolver().openInputStream(uri);
			// A second stream is opened because the first was used up reading the bounds.
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
			in.close();
			return bitmap;
		} catch (IOException | SecurityException e) {
			// A missing or unreadable Uri is only logged. The row then shows no image and is not
			// removed.
			VivoLog.e("MyFeedPicAdapter", "thumbnail of " + uri + " failed: " + e);
			return null;
		}
	}
}
