/*
 * Lays out its visible children in a two-column grid. Each child gets exactly half the width and
 * its own layout height, and children fill each row left cell first, then right. Children that are
 * not VISIBLE are skipped and leave no gap. onMeasure and onLayout both count only visible
 * children, so each child lands in the same cell in both passes.
 */
package com.vivo.assist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class PersonalGridView extends ViewGroup {

    public PersonalGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PersonalGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 测量自身
        int w = MeasureSpec.getSize(widthMeasureSpec);
        // Height is the sum of the left child of each row, so every row is taken to be as tall as
        // its left child.
        int h = 0;
        int count = getChildCount();

        // 声明子view的测量规格
        int childWidth;
        int childHeight;
        View childView;

        ViewGroup.LayoutParams lp;
        int realCount = 0;
        for (int i = 0; i < count; i++) {
            childView = getChildAt(i);
            if (childView.getVisibility() != View.VISIBLE) {
                // 如果当前子view不是显示状态的话，跳过，不参与布局
                continue;
            }
            lp = childView.getLayoutParams();
            // 生成可测量的布局属性
            childWidth = w / 2;
            // lp.height is passed as an EXACTLY size, so children need a fixed pixel height in
            // their layout params.
            childHeight = lp.height;
            int widthSpec = MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY);
            int heightSpec = MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY);
            childView.measure(widthSpec, heightSpec);
            // 只有偶数项时才需要累加高度
            if (realCount % 2 == 0) {
                h += childView.getMeasuredHeight();
            }

            realCount++;
        }

        setMeasuredDimension(w, h);
    }

    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // 声明子view的坐标
        int left = 0;
        int right = 0;
        int top = 0;
        // 根据父布局的大小，得出每一列的宽度
        int w = getMeasuredWidth() / 2;
        int h = 0;

        int count = getChildCount();
        View childView;

        int realCount = 0;
        for (int i = 0; i < count; i++) {
            childView = getChildAt(i);
            // 当view显示时才进行布局
            if (childView.getVisibility() == View.VISIBLE) {
                // row picks the left or right cell and column picks the grid row: realCount 3
                // gives row 1 and column 1, so that child is placed at left w and top h.
                int row = realCount % 2;
                int column = realCount / 2;

                h = childView.getMeasuredHeight();

                // top is the row number times the current child's height, so rows are placed as if
                // all children were equally tall.
                top = column * h;

                left = row * w;
                right = left + w;

                childView.layout(left, top, right, top + h);

                realCount++;
            }
        }
    }
}
