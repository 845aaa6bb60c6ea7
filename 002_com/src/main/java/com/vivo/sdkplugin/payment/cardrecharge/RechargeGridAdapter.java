/*
 * Supplies the cells of a recharge amount grid, one text cell per string in items. getView reuses
 * each cell's holder through the view tag and sets the text. It then picks a background drawable
 * from a fixed table keyed by style and position. Styles other than 0 also swap in a pressed
 * drawable for the selected position. Selection is only an index compared in getView, so it
 * changes the look only when cells are redrawn. setSelectedPosition forces that redraw and
 * setSelectedIndex does not.
 */
package com.vivo.sdkplugin.payment.cardrecharge;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class RechargeGridAdapter extends BaseAdapter {
    /**
     * Cell labels. The array is held, not copied, and its length is the cell count.
     */
    private String[] items;
    /**
     * Index of the chosen cell. The start value -1 matches no position, so no cell is drawn
     * pressed.
     */
    private int selectedIndex;
    /**
     * Picks the drawable table and, when non-zero, fixed cell dimensions. It is 0 unless the
     * two-argument constructor sets it.
     */
    private int style;

    public RechargeGridAdapter(String[] items) {
        this.style = 0;
        this.selectedIndex = -1;
        this.items = items;
    }

    /**
     * Same as the one-argument form but with a style. Values outside 0 to 4 still get the fixed
     * cell size but no background.
     */
    public RechargeGridAdapter(String[] items, int style) {
        this.style = 0;
        this.selectedIndex = -1;
        this.items = items;
        this.style = style;
    }

    /** Marks the cell at position as chosen (-1: none) and redraws the grid. */
    public final void setSelectedPosition(int position) {
        this.selectedIndex = position;
        notifyDataSetChanged();
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        // An items array of length 0 gives an empty grid.
        return this.items.length;
    }

    @Override // android.widget.Adapter
    public final Object getItem(int i) {
        // Returns the label string itself. The position must be within 0 to items.length - 1, or
        // the array access throws.
        return this.items[i];
    }

    @Override // android.widget.Adapter
    public final long getItemId(int i) {
        // Every cell reports id 0, so cells can only be told apart by position.
        return 0L;
    }

    @Override // android.widget.Adapter
    public final View getView(int i, View view, ViewGroup viewGroup) {
        GridItemHolder gridItemHolder;
        // drawable starts null so that a position missing from the style's table can be detected
        // before setting the background.
        Drawable drawable = null;
        // A new cell is inflated only when the grid has none to recycle. The holder keeps the text
        // view so later binds skip the id lookup.
        if (view == null) {
            gridItemHolder = new GridItemHolder(this);
            view = com.vivo.unionsdk.ResourceUtils.inflate("vivo_payment_recharge_grid_item_layout", viewGroup);
            gridItemHolder.textView = (TextView) view.findViewById(com.vivo.unionsdk.ResourceUtils.getResId("vivo_payment_recharge_item_text_view", "id"));
            // Non-zero styles fix the text view to the item width and amount height dimensions.
            // This is set only at inflate time, so a recycled cell keeps the size it was created
            // with.
            if (this.style != 0) {
                gridItemHolder.textView.setLayoutParams(new LinearLayout.LayoutParams(com.vivo.unionsdk.ResourceUtils.getDimen("vivo_payment_card_recharge_item_width"), com.vivo.unionsdk.ResourceUtils.getDimen("vivo_payment_recharge_amount_grid_item_height")));
            }
            // The holder is stored as the tag so the else branch can cast it back. Any view passed
            // in for reuse must therefore have come from this adapter.
            view.setTag(gridItemHolder);
        } else {
            gridItemHolder = (GridItemHolder) view.getTag();
        }
        gridItemHolder.textView.setText(this.items[i]);
        // selected is computed for every style, but style 0 never reads it, so style 0 cells look
        // the same whether chosen or not.
        boolean selected = i == this.selectedIndex;
        if (this.style == 0) {
            // Style 0 covers positions 0 to 5 only. Positions 0 to 2 take the top-left, top and
            // top-right pieces, and 3 to 5 take the bottom-left, bottom and bottom-right pieces.
            switch (i) {
                case 0:
                    drawable = com.vivo.unionsdk.ResourceUtils.getDrawable("vivo_payment_recharge_grid_top_left");
                    break;
                case 1:
                    drawable = com.vivo.unionsdk.ResourceUtils.getDrawable("vivo_payment_recharge_grid_top");
                    break;
                case 2:
                    drawable = com.vivo.unionsdk.ResourceUtils.getDrawable("vivo_payment_recharge_grid_top_right");
                    break;
                case 3:
                    drawable = com.vivo.unionsdk.ResourceUtils.getDrawable("vivo_payment_recharge_grid_bottom_left");
                    break;
                case 4:
                    drawable = com.vivo.unionsdk.ResourceUtils.getDrawable("vivo_payment_recharge_grid_bottom");
                    break;
                case 5:
                    drawable = com.vivo.unionsdk.ResourceUtils.getDrawable("vivo_payment_recharge_grid_bottom_right");
                    break;
            }
        } else if (this.style == 1 || this.style == 2) {
            // Styles 1 and 2 share one table covering positions 0 to 7. Positions 1 and 2 share
            // the top piece, and 5 and 6 share the bottom piece, each in its pressed form when
            // selected. For example, with selectedIndex 6, position 6 gets the bottom pressed
            // piece while position 5 keeps the bottom normal piece.
            switch (i) {
                case 0:
                    drawable = selected ? com.vivo.unionsdk.ResourceUtils.getDrawable("vivo_payment_recharge_grid_top_left_pressed") : com.vivo.unionsdk.ResourceUtils.getDrawable("vivo_payment_recharge_grid_top_left_normal");
                    break;
                case 1:
                    drawable = selected ? com.vivo.unionsdk.ResourceUtils.getDrawable("vivo_payment_recharge_grid_top_pressed") : com.vivo.unionsdk.ResourceUtils.getDrawable("vivo_payment_recharge_grid_top_normal");
                    break;
                case 2:
                    drawable = selected ? com.vivo.unionsdk.ResourceUtils.getDrawable("vivo_payment_recharge_grid_top_pressed") : com.vivo.unionsdk.ResourceUtils.getDrawable("vivo_payment_recharge_grid_top_normal");
                    break;
                case 3:
                    drawable = selected ? com.vivo.unionsdk.ResourceUtils.getDrawable("vivo_payment_recharge_grid_top_right_pressed") : com.vivo.unionsdk.ResourceUtils.getDrawable("vivo_payment_recharge_grid_top_right_normal");
                    break;
                case 4:
                    drawable = selected ? com.vivo.unionsdk.ResourceUtils.getDrawable("vivo_payment_recharge_grid_bottom_left_pressed") : com.vivo.unionsdk.ResourceUtils.getDrawable("vivo_payment_recharge_grid_bottom_left_normal");
                    break;
                case 5:
                    drawable = selected ? com.vivo.unionsdk.ResourceUtils.getDrawable("vivo_payment_recharge_grid_bottom_pressed") : com.vivo.unionsdk.ResourceUtils.getDrawable("vivo_payment_recharge_grid_bottom_normal");
                    break;
                case 6:
                    drawable = selected ? com.vivo.unionsdk.ResourceUtils.getDrawable("vivo_payment_recharge_grid_bottom_pressed") : com.vivo.unionsdk.ResourceUtils.getDrawable("vivo_payment_recharge_grid_bottom_normal");
                    break;
                case 7:
                    drawable = selected ? com.vivo.unionsdk.ResourceUtils.getDrawable("vivo_payment_recharge_grid_bottom_right_pressed") : com.vivo.unionsdk.ResourceUtils.getDrawable("vivo_payment_recharge_grid_bottom_right_normal");
                    break;
            }
        } else {
            if (this.style == 3) {
                // Style 3 covers positions 0 to 5 with the same top row as styles 1 and 2.
                // Position 4 then takes bottom-left and 5 takes bottom-right, with no middle
                // bottom piece.
                switch (i) {
                    case 0:
                        // Each case breaks out of the switch from inside its if or else branch, so
                        // no case falls through to the next.
                        if (selected) {
                            drawable = com.vivo.unionsdk.ResourceUtils.getDrawable("vivo_payment_recharge_grid_top_left_pressed");
                            break;
                        } else {
                            drawable = com.vivo.unionsdk.ResourceUtils.getDrawable("vivo_payment_recharge_grid_top_left_normal");
                            break;
                        }
                    case 1:
                        if (selected) {
                            drawable = com.vivo.unionsdk.ResourceUtils.getDrawable("vivo_payment_recharge_grid_top_pressed");
                            break;
                        } else {
                            drawable = com.vivo.unionsdk.ResourceUtils.getDrawable("vivo_payment_recharge_grid_top_normal");
                            break;
                        }
                    case 2:
                        if (selected) {
                            drawable = com.vivo.unionsdk.ResourceUtils.getDrawable("vivo_payment_recharge_grid_top_pressed");
                            break;
                        } else {
                            drawable = com.vivo.unionsdk.ResourceUtils.getDrawable("vivo_payment_recharge_grid_top_normal");
                            break;
                        }
                    case 3:
                        if (selected) {
                            drawable = com.vivo.unionsdk.ResourceUtils.getDrawable("vivo_payment_recharge_grid_top_right_pressed");
                            break;
                        } else {
                            drawable = com.vivo.unionsdk.ResourceUtils.getDrawable("vivo_payment_recharge_grid_top_right_normal");
                            break;
                        }
                    case 4:
                        if (selected) {
                            drawable = com.vivo.unionsdk.ResourceUtils.getDrawable("vivo_payment_recharge_grid_bottom_left_pressed");
                            break;
                        } else {
                            drawable = com.vivo.unionsdk.ResourceUtils.getDrawable("vivo_payment_recharge_grid_bottom_left_normal");
                            break;
                        }
                    case 5:
                        if (selected) {
                            drawable = com.vivo.unionsdk.ResourceUtils.getDrawable("vivo_payment_recharge_grid_bottom_right_pressed");
                            break;
                        } else {
                            drawable = com.vivo.unionsdk.ResourceUtils.getDrawable("vivo_payment_recharge_grid_bottom_right_normal");
                            break;
                        }
                }
            } else if (this.style == 4) {
                // Style 4 covers positions 0 to 9, and positions 0 to 7 match styles 1 and 2.
                switch (i) {
                    case 0:
                        if (selected) {
                            drawable = com.vivo.unionsdk.ResourceUtils.getDrawable("vivo_payment_recharge_grid_top_left_pressed");
                            break;
                        } else {
                            drawable = com.vivo.unionsdk.ResourceUtils.getDrawable("vivo_payment_recharge_grid_top_left_normal");
                            break;
                        }
                    case 1:
                        if (selected) {
                            drawable = com.vivo.unionsdk.ResourceUtils.getDrawable("vivo_payment_recharge_grid_top_pressed");
                            break;
                        } else {
                            drawable = com.vivo.unionsdk.ResourceUtils.getDrawable("vivo_payment_recharge_grid_top_normal");
                            break;
                        }
                    case 2:
                        if (selected) {
                            drawable = com.vivo.unionsdk.ResourceUtils.getDrawable("vivo_payment_recharge_grid_top_pressed");
                            break;
                        } else {
                            drawable = com.vivo.unionsdk.ResourceUtils.getDrawable("vivo_payment_recharge_grid_top_normal");
                            break;
                        }
                    case 3:
                        if (selected) {
                            drawable = com.vivo.unionsdk.ResourceUtils.getDrawable("vivo_payment_recharge_grid_top_right_pressed");
                            break;
                        } else {
                            drawable = com.vivo.unionsdk.ResourceUtils.getDrawable("vivo_payment_recharge_grid_top_right_normal");
                            break;
                        }
                    case 4:
                        if (selected) {
                            drawable = com.vivo.unionsdk.ResourceUtils.getDrawable("vivo_payment_recharge_grid_bottom_left_pressed");
                            break;
                        } else {
                            drawable = com.vivo.unionsdk.ResourceUtils.getDrawable("vivo_payment_recharge_grid_bottom_left_normal");
                            break;
                        }
                    case 5:
                        if (selected) {
                            drawable = com.vivo.unionsdk.ResourceUtils.getDrawable("vivo_payment_recharge_grid_bottom_pressed");
                            break;
                        } else {
                            drawable = com.vivo.unionsdk.ResourceUtils.getDrawable("vivo_payment_recharge_grid_bottom_normal");
                            break;
                        }
                    case 6:
                        if (selected) {
                            drawable = com.vivo.unionsdk.ResourceUtils.getDrawable("vivo_payment_recharge_grid_bottom_pressed");
                            break;
                        } else {
                            drawable = com.vivo.unionsdk.ResourceUtils.getDrawable("vivo_payment_recharge_grid_bottom_normal");
                            break;
                        }
                    case 7:
                        if (selected) {
                            drawable = com.vivo.unionsdk.ResourceUtils.getDrawable("vivo_payment_recharge_grid_bottom_right_pressed");
                            break;
                        } else {
                            drawable = com.vivo.unionsdk.ResourceUtils.getDrawable("vivo_payment_recharge_grid_bottom_right_normal");
                            break;
                        }
                    // Positions 8 and 9 reuse the bottom-left and bottom-right pieces. So with
                    // selectedIndex 8, positions 4 and 8 use the same piece, and only 8 uses its
                    // pressed form.
                    case 8:
                        if (selected) {
                            drawable = com.vivo.unionsdk.ResourceUtils.getDrawable("vivo_payment_recharge_grid_bottom_left_pressed");
                            break;
                        } else {
                            drawable = com.vivo.unionsdk.ResourceUtils.getDrawable("vivo_payment_recharge_grid_bottom_left_normal");
                            break;
                        }
                    case 9:
                        if (selected) {
                            drawable = com.vivo.unionsdk.ResourceUtils.getDrawable("vivo_payment_recharge_grid_bottom_right_pressed");
                            break;
                        } else {
                            drawable = com.vivo.unionsdk.ResourceUtils.getDrawable("vivo_payment_recharge_grid_bottom_right_normal");
                            break;
                        }
                }
            }
        }
        // A position outside the chosen style's table leaves drawable null, and the background is
        // then not touched. A recycled cell therefore keeps the background of the position it last
        // showed, for example position 6 in style 0.
        if (drawable != null) {
            gridItemHolder.textView.setBackgroundDrawable(drawable);
        }
        return view;
    }

    /**
     * Unlike setSelectedPosition, this does not call notifyDataSetChanged. Visible cells keep
     * their old look until the grid redraws them.
     */
    public final void setSelectedIndex(int i) {
        this.selectedIndex = i;
    }
}
