package com.dalrevex.apps.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewDebug;
import android.view.ViewGroup;

/**
 * MiniGrid 子元素的布局参数
 */
public class MiniGrid$LayoutParams extends ViewGroup.MarginLayoutParams {
	/**
	 * 自己所占的列号, 从0开始
	 */
	@ViewDebug.ExportedProperty
	public int cellX;

	/**
	 * 自己所占的行号, 从0开始
	 */
	@ViewDebug.ExportedProperty
	public int cellY;
	
	/**
	 * Set from the first computePosition, by adjustChildCell before a shift, and by assignCell
	 * when it clamps a column.
	 */
	public int oldCellX;
	
	public int oldCellY;
	
	/**
	 * While true, computePosition leaves x and y alone. animChildToCell sets it so measure passes
	 * do not overwrite a move in progress.
	 */
	public boolean locked = false;
	
	/**
	 * 对于当前容器MinGrid来说，此索引以父容器为参照系的x座标
	 */
	@ViewDebug.ExportedProperty
	public int x;
	
	/**
	 * 对于当前容器MinGrid来说，此索引以父容器为参照系的y座标.
	 * 
	 */
	@ViewDebug.ExportedProperty
	public int y;
	
	/**
	 * 在GridView显示时,此LayoutParm位置是否发生了更改
	 */
	public boolean positionChanged = false;
	
    /**
     * This can be used to determine if this view was created by a MiniGrid
     */
	public boolean fromGrid = true;
	
	/**
	 * Makes only the first computePosition copy the current cell into oldCellX and oldCellY.
	 */
	private boolean oldCellUnset = true;
	
	public MiniGrid$LayoutParams(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MiniGrid$LayoutParams(ViewGroup.LayoutParams source) {
		super(source);
	}
	
	/**
	 * @param cellX this child place column
	 * @param cellY this child place row
	 */
	public MiniGrid$LayoutParams(int cellX, int cellY) {
		// Params built from a cell fill the parent. MiniGrid still remeasures every child exactly
		// to the largest child.
		super(MATCH_PARENT, MATCH_PARENT);
		this.cellX = cellX;
		this.cellY = cellY;
	}
	
	/**
	 * 计算自己与父布局榜边的距离，mCellX与父Container D的左边距为mCellX*mCellWidth的宽度
	 * 
	 * @param xPadding 父布局x方节padding值
	 * @param yPadding 父布局y方节padding值 
	 * @param childWidth 子布局的宽度
	 * @param childHeight 子布局的高度
	 * @param cellWidth 单个元素占的总格子宽度
	 * @param cellHeight 单个元素占的总格子高度
	 */
	public final void computePosition(int xPadding, int yPadding, int childWidth, int childHeight, int cellWidth, int cellHeight) {
		// update the x,y position of its child view
        // container之间桔空间除以2
	    fromGrid = true;
	    // fromGrid is set even on a locked call, before the early return.
	    if (locked) {
	        return;
	    }
	    
		// Centres the child in its cell with integer division: padding 10, cellX 2, cell width 80
		// and child width 60 give 10 + 160 + 10 = 180. A child wider than its cell gets a negative
		// offset.
		x = xPadding + cellX * cellWidth + ((cellWidth - childWidth)  / 2);
		y = yPadding + cellY * cellHeight + ((cellHeight - childHeight) / 2);
		
        if (oldCellUnset) {
            oldCellUnset = false;
            oldCellX = cellX;
            oldCellY = cellY;
        }
	}
	
	@Override
	public String toString() {
	    return "cell(" + cellX + ", " + cellY + "), " + "oldCell(" + oldCellX + ", " + oldCellY + "), " + "postion(" + x + ", " + y + "), " + "mPositionChanged : " + positionChanged + ", mIsLocked : " + locked + ", this = " + super.toString();
	}
}
