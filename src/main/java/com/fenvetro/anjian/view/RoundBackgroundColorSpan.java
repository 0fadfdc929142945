package com.fenvetro.anjian.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;

/**
 * Draws its text on a rounded badge, e.g. the " 告警 " label in front of each alarm message. The
 * spaces inside the spanned text give the badge its side padding.
 */
public class RoundBackgroundColorSpan extends ReplacementSpan {
    private final int bgColor;
    private final int textColor;

    public RoundBackgroundColorSpan(int bgColor, int textColor) {
        this.bgColor = bgColor;
        this.textColor = textColor;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // This width must match what draw measures, or the badge and the following text overlap.
        // fm is left alone, so the line keeps its text height.
        return Math.round(paint.measureText(text, start, end));
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        int oldColor = paint.getColor();
        float width = paint.measureText(text, start, end);
        // The badge spans from ascent to descent around the baseline y, not the whole line's top
        // to bottom.
        RectF rect = new RectF(x, y + paint.ascent(), x + width, y + paint.descent());
        // Corners are a quarter of the badge height: a 40 px badge gets 10 px corners.
        float radius = rect.height() / 4;
        paint.setColor(bgColor);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(textColor);
        canvas.drawText(text, start, end, x, y, paint);
        // The paint is shared with the rest of the line, so its colour is restored.
        paint.setColor(oldColor);
    }
}
