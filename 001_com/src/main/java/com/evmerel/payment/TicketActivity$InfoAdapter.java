/*
 * Fills a ListView with ticket rows, each a HashMap of string values under keys such as isAble,
 * ticketCode, ticket_title and ticket_contextN. getView reuses inflated rows through a
 * TicketViewHolder kept in the view tag. It sizes each row by whether it is the bottom entry, then
 * colors and labels it from isAble and the per-line state values. isEnabled makes rows whose
 * isAble is "0" unclickable, so only usable tickets and the bottom entry respond to taps. The
 * owning activity's resources and orderInfo are read here, so that activity must set them first.
 */
package com.evmerel.payment;

import android.content.Context;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.payment.util.ResourceUtil;
import com.evmerel.payment.util.UtilTool;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Draws ticket rows from the HashMaps built in TicketActivity.showTickets: usable rows first, then
 * unusable ones, then a bottom entry with an empty ticketCode.
 */
public class TicketActivity$InfoAdapter extends BaseAdapter {
	/**
	 * Holds the caller's list itself, not a copy, once the constructor has run.
	 */
	private ArrayList items = new ArrayList();

	private Context context;
	final private TicketActivity activity;

	public TicketActivity$InfoAdapter(TicketActivity ticketactivity, Context context,
			ArrayList mlstItem) {
		super();
		activity = ticketactivity;
		this.context = context;
		this.items = mlstItem;
		Log.d("TicketActivity", "InfoAdapter=" + mlstItem + "," + "mlstItem="
				+ items);
	}

	public int getCount() {
		return this.items.size();
	}

	public Object getItem(int position) {
		return this.items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean isEnabled(int position) {
		// Rows without an isAble key, such as the bottom entry, give null here, which never equals
		// "0", so they stay enabled.
		HashMap mlstItem = (HashMap) items.get(position);
		if ("0".equals(mlstItem.get("isAble"))) {
			return false;
		}
		return super.isEnabled(position);
	}

	/**
	 * Looks up or creates the holder, sets the row height and column visibility, then colors,
	 * flags and fills the text of ticket rows from the row's map.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		TicketViewHolder holder = null;
		Log.d("TicketActivity", "getView[" + position + "] convertView="
				+ convertView);
		// Only a fresh row is inflated and has its views looked up; a recycled convertView already
		// carries its holder in the tag read below.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(ResourceUtil.getLayoutId(activity.
					getApplication(), "bbk_ticket_item"), null);
			holder = new TicketViewHolder(this);
			holder.stateFlag = (ImageView) convertView.findViewById(ResourceUtil
					.getId(activity.getApplication(),
							"giftcertificate_state_flag_id"));
			holder.title = (TextView) convertView.findViewById(ResourceUtil.getId(activity.
					getApplication(), "ticket_title"));
			holder.invalidIcon0 = (TextView) convertView.findViewById(ResourceUtil
					.getId(activity.getApplication(),
							"giftcertificate_icon_invalid0"));
			holder.invalidIcon1 = (TextView) convertView.findViewById(ResourceUtil
					.getId(activity.getApplication(),
							"giftcertificate_icon_invalid1"));
			holder.invalidIcon2 = (TextView) convertView.findViewById(ResourceUtil
					.getId(activity.getApplication(),
							"giftcertificate_icon_invalid2"));
			holder.context0 = (TextView) convertView.findViewById(ResourceUtil.getId(activity.
					getApplication(), "ticket_context0"));
			holder.context1 = (TextView) convertView.findViewById(ResourceUtil.getId(activity.
					getApplication(), "ticket_context1"));
			holder.context2 = (TextView) convertView.findViewById(ResourceUtil.getId(activity.
					getApplication(), "ticket_context2"));
			holder.unit = (TextView) convertView.findViewById(ResourceUtil.getId(activity.
					getApplication(), "ticket_unit"));
			holder.amount = (TextView) convertView.findViewById(ResourceUtil.getId(activity.
					getApplication(), "ticket_amount"));
			holder.status = (TextView) convertView.findViewById(ResourceUtil.getId(activity.
					getApplication(), "ticket_status"));
			holder.itemLayout = (RelativeLayout) convertView
					.findViewById(ResourceUtil.getId(activity.getApplication(), "giftcertificate_list_item_layout"));

			holder.contextLeftLayout = (RelativeLayout) convertView.findViewById(ResourceUtil.getId(activity.getApplication(), "layout_context_left"));
			holder.contextRightLayout = (RelativeLayout) convertView.findViewById(ResourceUtil.getId(activity.getApplication(), "layout_context_right"));
			convertView.setTag(holder);
		}

		holder = (TicketViewHolder) convertView.getTag();

		// The bottom entry, whose ticketCode is empty, gets the bottom item height and hides both
		// text columns. Every other row restores the ticket height and shows them again, because a
		// recycled view may come from either kind of row.
		if (((HashMap) items.get(position)).get("ticketCode").equals("")) {
			RelativeLayout.LayoutParams itemParam = (RelativeLayout.LayoutParams) holder.itemLayout
					.getLayoutParams();
			itemParam.height = activity.resources.getDimensionPixelSize(ResourceUtil
					.getDimenId(context, "bbk_channel_bottom_item_height"));

			holder.contextLeftLayout.setVisibility(View.GONE);
			holder.contextRightLayout.setVisibility(View.GONE);
		} else {
			RelativeLayout.LayoutParams itemParam = (RelativeLayout.LayoutParams) holder.itemLayout
					.getLayoutParams();
			itemParam.height = activity.resources
					.getDimensionPixelSize(ResourceUtil.getDimenId(context,
							"bbk_ticket_item_height"));
			holder.contextLeftLayout.setVisibility(View.VISIBLE);
			holder.contextRightLayout.setVisibility(View.VISIBLE);

			// Larger text sizes on 640 dpi screens
			int i = activity.resources.getDisplayMetrics().densityDpi;
			// At exactly 640 dpi, fixed pixel sizes are applied (e.g. 100 px for the amount);
			// other densities keep the sizes from the layout.
			if (i == 640) {
				holder.title.setTextSize(TypedValue.COMPLEX_UNIT_PX,52);
				holder.unit.setTextSize(TypedValue.COMPLEX_UNIT_PX,48);
				holder.amount.setTextSize(TypedValue.COMPLEX_UNIT_PX,100);
                holder.context0.setTextSize(TypedValue.COMPLEX_UNIT_PX, 44);
                holder.context1.setTextSize(TypedValue.COMPLEX_UNIT_PX, 44);
                holder.context2.setTextSize(TypedValue.COMPLEX_UNIT_PX, 44);
			}
			Log.d("TicketActivity",
					"getView mlstItem===="
							+ ((HashMap) items.get(position)).get(
									"isAble").equals("1"));
			if (((HashMap) items.get(position)).get("isAble")
					.equals("1")) {
				// The first row gets the valid flag and the context1 status only when the order
				// already holds a ticket code. Other usable rows hide the flag and show the
				// context2 status.
				if (position == 0
						&& !activity.orderInfo.getTicketCode().equals("")) {
					holder.stateFlag.setBackgroundResource(ResourceUtil.getDrawableId
							(activity.getApplication(), "giftcertificate_item_valid_flag"));
					holder.stateFlag.setVisibility(View.VISIBLE);
					holder.status.setText(ResourceUtil.getStringId(activity.getApplication
							(), "bbk_ticket_status_context1"));
				} else {
					holder.stateFlag.setVisibility(View.GONE);
					holder.status.setText(ResourceUtil.getStringId
							(activity.getApplication(), "bbk_ticket_status_context2"));
				}
				holder.contextLeftLayout.setEnabled(true);
				holder.contextRightLayout.setEnabled(true);
				holder.unit.setTextColor(activity.resources.getColor
						(ResourceUtil.getColorId(activity.getApplication(),
								"bbk_ticket_unit_enable_textcolor")));
				holder.amount.setTextColor(activity.resources.getColor
						(ResourceUtil.getColorId(activity.getApplication(),
								"bbk_ticket_amount_enable_textcolor")));
			} else {
				if (position != 0) {
					int count = activity.ableCount;
				}
				// Unusable rows always show the invalid flag, disable both columns, use the
				// disable colors and show the context3 status.
				holder.stateFlag.setVisibility(View.VISIBLE);
				holder.stateFlag.setBackgroundResource
						(ResourceUtil.getDrawableId
								(activity.getApplication(),
										"giftcertificate_item_invalid_flag"));
				holder.contextLeftLayout.setEnabled(false);
				holder.contextRightLayout.setEnabled(false);
				holder.unit.setTextColor(activity.resources.getColor
						(ResourceUtil.getColorId(activity.getApplication(),
								"bbk_ticket_unit_disable_textcolor")));
				holder.amount.setTextColor(activity.resources.getColor
						(ResourceUtil.getColorId(activity.getApplication(),
								"bbk_ticket_amount_disable_textcolor")));
				holder.status.setText(ResourceUtil.
						getStringId(activity.getApplication(),
						"bbk_ticket_status_context3"));
			}

			// All three badges are hidden first, so a recycled row does not keep badges from its
			// last ticket; the checks below turn on only the ones this ticket needs.
			holder.invalidIcon0.setVisibility(View.GONE);
			holder.invalidIcon1.setVisibility(View.GONE);
			holder.invalidIcon2.setVisibility(View.GONE);

			if (((HashMap) items.get(position)).get("ticket_title") != null) {
				holder.title.setText(""
						+ ((HashMap) items.get(position))

								.get("ticket_title"));
			}
			// Each context line is filled only when its key is present, otherwise the TextView is
			// left as it was. A ticket_stateN of "1" shows that line's badge.
			if (((HashMap) items.get(position)).get("ticket_context0") != null) {
				holder.context0.setText(""
						+ ((HashMap) items.get(position))

								.get("ticket_context0"));
				if (((HashMap) items.get(position)).get("ticket_state0") != null
						&& ((HashMap) items.get(position))

						.get("ticket_state0").equals("1")) {
					holder.invalidIcon0.setVisibility(View.VISIBLE);
				}
			}
			if (((HashMap) items.get(position)).get("ticket_context1") != null) {
				holder.context1.setText(""
						+ ((HashMap) items.get(position))

								.get("ticket_context1"));
				if (((HashMap) items.get(position))

						.get("ticket_state1") != null
						&& ((HashMap) items.get(position))

								.get("ticket_state1").equals("1")) {
					holder.invalidIcon1.setVisibility(View.VISIBLE);
				}
			}

			if (((HashMap) items.get(position))

					.get("ticket_context2") != null) {
				holder.context2.setText(""
						+ ((HashMap) items.get(position))

								.get("ticket_context2"));
				// For the third line, state "1" shows the limit badge with activity-type color and
				// size, and state "3" shows the will-expire badge in white. Any other value leaves
				// the badge hidden.
				String state2 = (String) ((HashMap) items

				.get(position))

				.get("ticket_state2");
				if (state2 != null) {
					Log.d("TicketActivity", "state2=" + state2);
					if (state2.equals("1")) {
						holder.invalidIcon2.setVisibility(View.VISIBLE);
						holder.invalidIcon2.setText(ResourceUtil.getStringId(
								activity.getApplication(), "bbk_ticket_limit"));
						holder.invalidIcon2.setBackgroundResource(ResourceUtil.getDrawableId
								(activity.getApplication(), "bbk_giftcertificate_item_invalid"));
						holder.invalidIcon2.setTextColor(activity.resources.getColor
								(ResourceUtil.getColorId
										(activity.getApplication(),
												"bbk_channel_activity_type_textcolor")));
						holder.invalidIcon2.setTextSize(TypedValue.COMPLEX_UNIT_PX,
								activity.resources.getDimensionPixelSize
										(ResourceUtil.getDimenId(activity.getApplication(),
												"bbk_channel_activity_type_textsize")));
					} else if (state2.equals("3")) {
						holder.invalidIcon2.setVisibility(View.VISIBLE);
						holder.invalidIcon2.setText(ResourceUtil
								.getStringId(activity.getApplication(),
										"bbk_ticket_will_expire"));

						holder.invalidIcon2.setBackgroundResource(ResourceUtil
								.getDrawableId(activity.getApplication(),
										"bbk_ticket_time_will_expire"));

						holder.invalidIcon2.setTextColor(activity.resources.getColor
								(ResourceUtil.getColorId(activity.getApplication(), "bbk_TextColorWhite")));
						holder.invalidIcon2.setTextSize(TypedValue.COMPLEX_UNIT_PX,
								activity.resources.getDimensionPixelSize
										(ResourceUtil.getDimenId(activity.getApplication(), "bbk_ticket_time_textsize")));
					}
				}
			}

			// When present, a ticket_status value replaces the status text chosen above from
			// isAble.
			if (((HashMap) items.get(position))

					.get("ticket_status") != null) {
				holder.status.setText(""
						+ ((HashMap) items.get(position))

								.get("ticket_status"));
			}

			// The amount string is parsed with Long.valueOf (e.g. "500" gives 500L) and then
			// formatted by UtilTool.isRightMoveTwoBit. A non-numeric value throws
			// NumberFormatException.
			if (((HashMap) items.get(position))

					.get("ticket_amount") != null) {
				holder.amount.setText(UtilTool
						.isRightMoveTwoBit(Long.valueOf(""
								+ ((HashMap) items.get(position))
										.get("ticket_amount"))));
				Log.d("TicketActivity",
						"getView getText().length===="
								+ holder.amount.getText().length() + ","
								+ "ticket_amount=" + holder.amount.getText());
			}
		}

		Log.d("TicketActivity", "getView=======" + position + ","
				+ " holder=" + holder);
		return convertView;
	}

}
