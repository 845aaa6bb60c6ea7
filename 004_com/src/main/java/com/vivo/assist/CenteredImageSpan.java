/*
 * Draws an image inside text so that the image sits vertically centered on the line. getSize
 * reshapes the line's font metrics around the middle of the drawable and returns its width. draw
 * shifts the canvas so the drawable is centered between the line's top and bottom.
 */
package com.vivo.assist;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public final class CenteredImageSpan extends ImageSpan {
    final StrategySection section;

    public CenteredImageSpan(StrategySection section, Drawable b) {
        super(b);
        this.section = section;
    }


    @Override
    public final int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();

        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;

            // Sets the line extent to half the font height, centered on the drawable's middle; for
            // example, a drawable of 40 and a font of 20 give top 15 and bottom 25, so ascent
            // becomes -25 and descent becomes 15.
            int top = drHeight / 2 - fontHeight / 4;
            int bottom = drHeight / 2 + fontHeight / 4;

            fm.ascent = -bottom;
            fm.top = -bottom;
            fm.bottom = top;
            fm.descent = top;
        }

        // The width is the drawable's right bound, which equals its width when the bounds start at
        // 0.
        return rect.right;
    }

    @Override
    public final void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        canvas.save();
        // Free vertical space left beside the drawable; half of it goes above, so line top 0,
        // bottom 50 and drawable bottom 30 give an offset of 10.
        int dec = bottom - top - b.getBounds().bottom;
        // The image is drawn 6 pixels left of the span start.
        float diff = x - 6.0F;
        int transly = dec / 2 + top;
        canvas.translate(diff, transly);
        b.draw(canvas);
        canvas.restore();
    }
}
