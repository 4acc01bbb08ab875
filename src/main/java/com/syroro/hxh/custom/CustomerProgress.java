/*
 * A flat progress bar (0-100): a grey rounded track with the filled share drawn in colour.
 */
package com.syroro.hxh.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CustomerProgress extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Percent filled. Values outside 0 to 100 are stored as given and clamped only when drawn.
     */
    private int progress;

    public CustomerProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        // invalidate schedules onDraw, so the new value is painted.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        // A corner radius of half the height gives fully rounded ends.
        float r = h / 2;
        rect.set(0, 0, getWidth(), h);
        paint.setColor(0xFFE6E6E6);
        canvas.drawRoundRect(rect, r, r, paint);
        // Reuses the track rect with a shorter right edge. With a width of 200 px and progress 30,
        // right = 60. Values below 0 fill nothing, and values above 100 fill the whole track.
        rect.right = getWidth() * Math.max(0, Math.min(progress, 100)) / 100f;
        paint.setColor(0xFFFF8A00);
        canvas.drawRoundRect(rect, r, r, paint);
    }
}
