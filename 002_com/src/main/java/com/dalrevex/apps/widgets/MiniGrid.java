/*
 * Lays children out in a grid with a fixed column count, filling row by row in child order.
 * onMeasure measures every visible child, then forces all of them to the largest measured width
 * and height. It works out the cell sizes and asks each MiniGrid$LayoutParams to store its pixel
 * position, and onLayout only places children at those stored positions. assignCell derives each
 * child's cell from its insertion index. The hierarchy listener shifts later children one cell on
 * add or remove, animating each move with a ValueAnimator kept per layout params once the first
 * layout has run.
 */
package com.dalrevex.apps.widgets;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;

public class MiniGrid extends ViewGroup implements View.OnLongClickListener, ViewGroup.OnHierarchyChangeListener{
    /**
     * Must stay positive while children are added, because assignCell and adjustChildCell divide
     * by it; onMeasure only falls back to the default measurement when it is zero or less.
     */
    private int columnCount = 4;

    /**
     * Added once per row to the content height; onMeasure overwrites it when autoVerticalSpacing
     * is set.
     */
    private int verticalSpacing = 0;
    
    /**
     * When set and all children fit in one row, cell widths are divided over the children present
     * instead of over columnCount, and adjustChildCell animates every child.
     */
    private boolean centerSingleRow = false;
    
    private boolean animateMoves = true;
    
    /**
     * When set, spacing becomes cellWidth minus the tallest child, so without an exact height each
     * row ends up as tall as a cell is wide.
     */
    private boolean autoVerticalSpacing = false;

    /**
     * Largest measured child size from the last onMeasure; every child is remeasured to exactly
     * this size, and animChildToCell reuses it when computing a target.
     */
    private int maxChildWidth = 0;
    private int maxChildHeight = 0;
    
    /**
     * One cell in pixels, set by onMeasure; each child is centred inside its cell.
     */
    private int cellWidth = 0;
    private int cellHeight = 0;
    
    /**
     * Length in milliseconds of each move animation.
     */
    private int animationDuration = 250;
    
    /**
     * True until the first onLayout finishes; while it is set, adjustChildCell does nothing and
     * animChildToCell skips computing positions, since cell sizes are not known yet.
     */
    private boolean layoutPending = true;
    
    /**
     * The running move animator for each child's layout params, so a new move for the same child
     * can cancel the old one first.
     */
    HashMap animators = new HashMap();
    
    private Rect tempRect = new Rect();
    
    public MiniGrid(Context context) {
        this(context, null);
    }

    public MiniGrid(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MiniGrid(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        layoutPending = true;
        setMotionEventSplittingEnabled(false);
        // The listener is set through super so that additions and removals reach onChildViewAdded
        // and onChildViewRemoved here.
        super.setOnHierarchyChangeListener(this);
    }
    
    public final void setColumnCount(int colNum) {
        this.columnCount = colNum;
    }
    
    
    public final void setVerticalSpacing(int spacing) {
        this.verticalSpacing = spacing;
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (columnCount <= 0) {
            // Set default dimensions
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        
        final int count = getChildCount();
        if (count <= 0) {
            // Set default dimensions
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        
        maxChildHeight = 0;
        maxChildWidth = 0;
        
        // Rows are the ceiling of count over columnCount, e.g. 9 children in 4 columns give 8 / 4
        // + 1 = 3 rows; GONE children are counted too.
        final int rows = Math.max(0, (count - 1) / columnCount + 1);
        
        final int calculatedColumnCount = Math.min(count, columnCount);
        
        // 只有一排的元素怎么对齐呢
        final boolean centerSingleRow = this.centerSingleRow && rows == 1;
        
        // Example: 3 children, 4 columns and centerSingleRow set give 1 row and 3 effective
        // columns, so each cell takes a third of the width.
        final int effectiveColumnCount = centerSingleRow ? calculatedColumnCount : columnCount;
        int childWidth = 0;
        // With an exact width each child gets an equal share over columnCount, e.g. 400 px over 4
        // columns gives 100 px; otherwise childWidth stays 0.
        if (widthMode == MeasureSpec.EXACTLY) {
            // 计算每个子元素的宽度
            childWidth = widthSpecSize / columnCount; 
        }
        
        for (int index = 0; index < count; index++) {
            final View child = getChildAt(index);
            if (child == null || child.getVisibility() == View.GONE) {
                continue;
            }
            
            MiniGrid$LayoutParams lp = (MiniGrid$LayoutParams) child.getLayoutParams();
            
            int childWidthSpec = 0;
            if (widthMode == MeasureSpec.EXACTLY) {
                // MATCH_PARENT children are given exactly their share, while others may take up to
                // that share.
                if (lp.width == ViewGroup.LayoutParams.MATCH_PARENT) {
                    childWidthSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),0, lp.width);
                } else {
                    childWidthSpec = getChildMeasureSpec(
                            MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.AT_MOST),
                            0, lp.width);
                }
            } else {
                childWidthSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.UNSPECIFIED), 0, lp.width);
            }
            
            // Height is left unconstrained so the tallest child's natural height sets the row
            // height.
            int childHeightSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),0, lp.height); 
            child.measure(childWidthSpec, childHeightSpec);
            int measuredChildWidth = child.getMeasuredWidth();
            int measuredChildHeight = child.getMeasuredHeight();
            if (measuredChildWidth > maxChildWidth) {
                maxChildWidth = measuredChildWidth;
            }
            if (measuredChildHeight > maxChildHeight) {
                maxChildHeight = measuredChildHeight;
            }
        }
        
        // The second pass makes every visible child exactly maxChildWidth by maxChildHeight, so
        // computePosition can centre all of them with the same offsets.
        for (int index = 0; index < count; index++) {
            View child = getChildAt(index);
            if (child == null || child.getVisibility() == View.GONE) {
                continue;
            }
            
            // 这里保证所有的元素都是给与最大的宽度和最大的高度
            child.measure(MeasureSpec.makeMeasureSpec(
                        maxChildWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(maxChildHeight, MeasureSpec.EXACTLY));
            
        }
        
        int paddedWidth;
        if (widthMode == MeasureSpec.EXACTLY) {
            paddedWidth = widthSpecSize;
        } else {
            // Without an exact width the grid wraps columnCount columns of the widest child plus
            // padding.
            paddedWidth = columnCount * maxChildWidth + getPaddingLeft() + getPaddingRight();
        }
        // Example: exact width 400, no padding, 4 effective columns gives a 100 px cell width.
        cellWidth = (paddedWidth - getPaddingLeft() - getPaddingRight()) / effectiveColumnCount;
        
        if (autoVerticalSpacing) {
            verticalSpacing = cellWidth - maxChildHeight;
        }
        
        // 计算行高
        final int maxChildContentHeight = rows * maxChildHeight + getPaddingTop() + getPaddingBottom() +  rows * verticalSpacing;
        int paddedHeight;
        if (heightMode == MeasureSpec.EXACTLY) {
            paddedHeight = heightSpecSize;
        } else {
            paddedHeight = maxChildContentHeight;
        }
        // Without an exact height this works out to maxChildHeight plus verticalSpacing; with an
        // exact content height of 300 and 3 rows each cell is 100 px tall.
        cellHeight = (paddedHeight - getPaddingTop() - getPaddingBottom()) / rows;
        
        setMeasuredDimension(paddedWidth, paddedHeight);
        // Positions are computed during measure, starting from the top-left padding; params locked
        // by a running animation keep their current x and y.
        int xpos = getPaddingLeft();
        int ypos = getPaddingTop();
                
        if (count != 0) {
            for (int i = 0; i < count; i++) {
                final View child = getChildAt(i);
                if (child == null || child.getVisibility() == View.GONE) {
                    continue;
                }
                
                final MiniGrid$LayoutParams lp = (MiniGrid$LayoutParams) child.getLayoutParams();
                
                lp.computePosition(xpos, ypos, maxChildWidth, maxChildHeight, cellWidth, cellHeight);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            
            MiniGrid$LayoutParams lp = (MiniGrid$LayoutParams) child.getLayoutParams();
            // Stored positions are relative to this view, so the l and t arguments are not needed.
            int childLeft = lp.x;
            int childTop = lp.y;
            
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop
                    + child.getMeasuredHeight());
        }
        // From here on, additions and removals shift and animate the other children.
        layoutPending = false;
    }
    
    
    @Override
    public void addView(View child, int index) {
        // The child's own params, possibly null, go to the three-argument form, which turns them
        // into grid params.
        addView(child, index, child.getLayoutParams());
    }
    
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // A negative index means append at the end.
        if (index < 0) {
            index = getChildCount();
        }
        
        final MiniGrid$LayoutParams lp;
        // Params that fail the check are copied into new MiniGrid$LayoutParams; in both branches
        // the cell is taken from the insertion index.
        if (!checkLayoutParams(params)) {
            lp = assignCell((params == null) ? null : new MiniGrid$LayoutParams(params), index);
        } else {
            lp = assignCell((MiniGrid$LayoutParams) params, index);
        }
        super.addView(child, index, lp);
    }
    
    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        if ((p != null) && (p instanceof MiniGrid$LayoutParams)) {
            // Only grid params whose fromGrid flag is set count as valid.
            return ((MiniGrid$LayoutParams) p).fromGrid;
        }
        return false;
    }
    
    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        MiniGrid$LayoutParams clp = new MiniGrid$LayoutParams(getContext(), attrs);
        // Params inflated from attributes get the cell of the next appended position.
        return assignCell(clp, getChildCount());
    }

    
    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams layoutParams) {
        return assignCell((layoutParams == null ? null : new MiniGrid$LayoutParams(layoutParams)), getChildCount());
    }
    
    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return assignCell(null, getChildCount());
    }
    
    private MiniGrid$LayoutParams assignCell(MiniGrid$LayoutParams clp, int childIndex) {
        // Example with 4 columns: index 6 gives column 2, row 1.
        int cellX = childIndex % columnCount; 
        int cellY = childIndex / columnCount; 
        if (clp == null) {
            clp = new MiniGrid$LayoutParams(cellX, cellY);
        } else {
            clp.cellX = cellX;
            clp.cellY = cellY;
        }
       
        clp.positionChanged = true;
        clp.fromGrid = true;
        
        // The count here excludes the child being added. A cellX larger than it is clamped to the
        // count, with the earlier value kept in oldCellX, while an oversized cellY is only logged.
        int count = getChildCount();
        int rowCount = Math.max(0, (count - 1) / columnCount + 1);
        if (clp.cellX > count) {
           clp.oldCellX = clp.cellX;
           clp.cellX = count;
           Log.e("MiniGrid", "MiniGrid --- generateDefaultLayoutParams, the mCellX should not bigger then child counts, mCellX is " + clp.cellX + ", child count is " + count);
        }
        
        if (clp.cellY > rowCount) {
           Log.e("MiniGrid", "MiniGrid --- generateDefaultLayoutParams, the mCellY should not bigger then row counts, mCellY is " + clp.cellY + ", row count is " + rowCount);
        }
        
        return clp;
    }
    
    /**
     * Walks every child and takes its linear index cellX + cellY * columnCount. On add (0)
     * children at or after addIndex move one cell later, and on remove (1) one cell earlier. The
     * changed child itself is only handled while visible. Moves are animated or written straight
     * into the cells, depending on animateMoves.
     */
    private void adjustChildCell(View except, int addIndex, int addOrRemove) {
        if (layoutPending) {
            return;
        }
        int childCount = getChildCount();
        final int ADD = 0;
        final int REMOVE = 1;
        
        Log.d("MiniGrid", "adjustChildCell : add or remove index " + addIndex + ", child count is " + childCount + ", ADD or REMOVE is " + addOrRemove);
        
        for (int i = 0; i < childCount; i++) {
            View child;
            MiniGrid$LayoutParams lp;
            int animateTo = -1;
            boolean animate = false;
            
            child = super.getChildAt(i);
            lp = (MiniGrid$LayoutParams) child.getLayoutParams();
                
            if (child == except) {
                animate = false;
                animateTo = addIndex;
            } else {
                // Example with 4 columns: cell (1, 2) is index 9, and an add at index 5 moves it
                // to 10, which is cell (2, 2).
                int index = lp.cellX + lp.cellY * columnCount;
                
                if (index >= addIndex) {
                    if (addOrRemove == ADD) {
                        animateTo = index + 1; // 老的在他之后的都需要往后面跑一步
                    } else if (addOrRemove == REMOVE) {
                        animateTo = index - 1; // 老的在他之后的都需要往前面跑一步
                    }
                    if (animateTo != -1) {
                        lp.oldCellX = lp.cellX;
                        lp.oldCellY = lp.cellY;
                        lp.positionChanged = true;
                        animate = true;
                    }
                } else {
                    animateTo = index;
                }
            }
            
            if (animateTo == -1) {
                continue;
            }
            
            if (child == except) {
                if (child.getVisibility() == View.VISIBLE) {
                    // keep on going if this operation is not finished
                } else {
                    continue;
                }
            }
            // With centerSingleRow even children that keep their index get their position
            // recomputed and animated.
            if (!animate && centerSingleRow) {
                animate = true;
            }
            
            if (animate) {
                if (animateMoves) {
                    final int cellToX = animateTo % columnCount;
                    final int cellToY = animateTo / columnCount;
                    
                    // Moves are staggered by 15 ms per cell of distance from the changed index,
                    // e.g. a child moving to 10 after an add at 5 waits 75 ms.
                    int delay = Math.abs(addIndex - animateTo) * 15;
                    animChildToCell(child, cellToX, cellToY, delay);                   
                } else {
                    // Without animation only the cells change, and the pixel positions follow on
                    // the next measure.
                    lp.cellX = (animateTo % columnCount);
                    lp.cellY = (animateTo / columnCount);
                }                                
            }
        }
    }
    
    @Override
    public void onChildViewAdded(View parent, View child) {
        // Long clicks come to this grid, whose handler returns false so the click is not consumed.
        child.setHapticFeedbackEnabled(false);
        child.setOnLongClickListener(this);
        
        MiniGrid$LayoutParams lp = (MiniGrid$LayoutParams) child.getLayoutParams();
        // The new child's linear index, e.g. cell (2, 1) with 4 columns gives 6.
        adjustChildCell(child, lp.cellX + (columnCount * lp.cellY), 0);
    }
    
    @Override
    public void onChildViewRemoved(View parent, View child) {
        MiniGrid$LayoutParams lp = (MiniGrid$LayoutParams) child.getLayoutParams();
        adjustChildCell(child, lp.cellX + (columnCount * lp.cellY), 1);
    }
    
    @Override
    public boolean onLongClick(View v) {
        return false;
    }
    
    private void animChildToCell(final View child, final int cellX, final int cellY, int delay) {
        
        // Children no longer in the grid are ignored.
        if (child != null && indexOfChild(child) != -1) {
            final MiniGrid$LayoutParams lp = (MiniGrid$LayoutParams) child.getLayoutParams();
            Log.d("MiniGrid", "animChildToCell, index is " + (lp.cellX + (columnCount * lp.cellY)) + ", cell is (" + lp.cellX + ", " + lp.cellY +"), toCell is (" + cellX + ", " + cellY + ")");
            // Any move still running for this child is cancelled before the new one starts.
            if (animators.containsKey(lp)) {
                ((Animator) animators.get(lp)).cancel();
                animators.remove(lp);
            }
            // The current pixel position becomes the start of the move.
            final int fromX = lp.x;
            final int fromY = lp.y;
            
            lp.cellX = cellX;
            lp.cellY = cellY;
            
            // unlock first
            lp.locked = false;
            // Unlocking lets computePosition write the target; the params are locked again right
            // after so onMeasure leaves x and y to the animator.
            if (!layoutPending) {
                lp.computePosition(getPaddingLeft(), getPaddingTop(), maxChildWidth, maxChildHeight, cellWidth, cellHeight);
            }
            lp.locked = true;
            
            final int to_x = lp.x;
            final int to_y = lp.y;
            
            // The target is kept in to_x and to_y, and x and y go back to the start so the child
            // does not jump before the first frame.
            lp.x = fromX;
            lp.y = fromY;
            
            final ValueAnimator va = ValueAnimator.ofFloat(0.0f, 1.0f);
            animators.put(lp, va);
            
            // The update listener gets the start and target positions, and the end listener gets
            // the same params and child.
            va.addUpdateListener(new ChildMoveUpdateListener(this, lp, fromX, to_x, fromY, to_y, child));

            va.addListener(new ChildMoveAnimatorListener(this, lp, child));
            
            va.setDuration(animationDuration);

            if (delay > 0) {
                // A positive delay starts the animator later through a Runnable posted on this
                // view.
                postDelayed(new StartAnimatorRunnable(this, va), delay);
            } else {
                va.start();
            }            
        }
    }
}
