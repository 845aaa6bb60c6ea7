package com.vivo.assist;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public final class VerticalImageSpan extends ImageSpan {
    final PageHost host;

    public VerticalImageSpan(PageHost host, Drawable drawable) {
        super(drawable);
        this.host = host;
    }

    @Override
    public final int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable drawable = getDrawable();
        Rect rect = drawable.getBounds();
        if (fm != null) {
            // Center the drawable vertically against the text's font height.
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;
            // For a 40-pixel drawable and a 32-pixel font height, top = 20 - 8 = 12 and bottom =
            // 20 + 8 = 28. Ascent and top therefore become -28, and descent and bottom become 12.
            int top = drHeight / 2 - fontHeight / 4;
            int bottom = drHeight / 2 + fontHeight / 4;
            fm.ascent = -bottom;
            fm.top = -bottom;
            fm.bottom = top;
            fm.descent = top;
        }
        // The width is the bounds' right edge, which equals the drawable's width only when the
        // bounds start at 0.
        return rect.right;
    }

    @Override
    public final void draw(Canvas canvas, CharSequence text,
                           int start, int end, float x, 
                           int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        // save and restore keep this translation from affecting anything drawn later on the same
        // canvas.
        canvas.save();
        // For a line from top 100 to bottom 160 and a drawable bottom of 40, the offset is (60 -
        // 40) / 2 + 100 = 110.
        canvas.translate(x - 6, (bottom - top - drawable.getBounds().bottom) / 2 + top);
        drawable.draw(canvas);
        canvas.restore();
    }
}
