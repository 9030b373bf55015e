/*
 * Draws one dot orbiting the view's centre, with its angle taken from the time since start, and
 * redraws every 50 ms until paused.
 */
package com.vellalor.client.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** The waiting animation: a dot circling until it is paused. */
public class GifView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean paused;
    private long start = System.currentTimeMillis();

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#36b3a2"));
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
        if (!paused) {
            // Resetting start moves the orbit back to angle 0, and invalidate restarts the redraw
            // loop that onDraw stops while paused.
            start = System.currentTimeMillis();
            invalidate();
        }
    }

    public boolean isPaused() {
        return paused;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = Math.min(getWidth(), getHeight()) / 2f;
        // π radians per second, so one turn takes two seconds; the orbit radius is 0.7 and the dot
        // radius 0.2 of half the shorter side.
        double angle = (System.currentTimeMillis() - start) / 1000.0 * Math.PI;
        canvas.drawCircle(getWidth() / 2f + (float) Math.cos(angle) * r * 0.7f,
                getHeight() / 2f + (float) Math.sin(angle) * r * 0.7f, r * 0.2f, paint);
        // While paused, no further frame is scheduled, so the dot stays where it was last drawn.
        if (!paused) {
            postInvalidateDelayed(50);
        }
    }
}
