/*
 * Draws a horizontal line split at the current percentage, with the percent text in the gap
 * between the reached and unreached parts.
 */
package com.vellalor.client.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A progress bar with its percentage written after the reached part. */
public class NumberProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 14sp text, scaled by the display density and the user's font size setting.
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setProgress(int progress) {
        // Values are clamped to 0-100, so 130 is stored as 100 and -5 as 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = progress + "%";
        float textWidth = paint.measureText(text);
        // The text width is left out of the line length so the label still fits at 100%: width 300
        // and text 40 at 50% put the split at 130.
        float reached = (getWidth() - textWidth) * progress / 100f;
        float y = getHeight() / 2f;
        paint.setStrokeWidth(6);
        paint.setColor(Color.parseColor("#36b3a2"));
        canvas.drawLine(0, y, reached, y, paint);
        // Shifting by half of ascent plus descent centres the text vertically on the line.
        canvas.drawText(text, reached, y - (paint.ascent() + paint.descent()) / 2, paint);
        paint.setColor(Color.parseColor("#e2e2e2"));
        canvas.drawLine(reached + textWidth, y, getWidth(), y, paint);
    }
}
