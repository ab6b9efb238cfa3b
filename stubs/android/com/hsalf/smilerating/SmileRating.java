/*
 * Small working replacement for com.hsalf.smilerating.SmileRating, which is not served here: five
 * plain faces in a row, drawn as circles. A tap selects one and tells both listeners the smiley
 * and its level (smiley + 1); the selected face is drawn in another colour.
 */
package com.hsalf.smilerating;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SmileRating extends View {

    public static final int TERRIBLE = 0;
    public static final int BAD = 1;
    public static final int OKAY = 2;
    public static final int GOOD = 3;
    public static final int GREAT = 4;

    public interface OnSmileySelectionListener {
        void onSmileySelected(int smiley, boolean reselected);
    }

    public interface OnRatingSelectedListener {
        void onRatingSelected(int level, boolean reselected);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int selectedSmile = -1;
    private OnSmileySelectionListener smileySelectionListener;
    private OnRatingSelectedListener ratingSelectedListener;

    public SmileRating(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSmileySelectionListener(OnSmileySelectionListener listener) {
        smileySelectionListener = listener;
    }

    public void setOnRatingSelectedListener(OnRatingSelectedListener listener) {
        ratingSelectedListener = listener;
    }

    public void setSelectedSmile(int smiley) {
        selectedSmile = smiley;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0) {
            int smiley = Math.max(TERRIBLE, Math.min(GREAT, (int) (event.getX() * 5 / getWidth())));
            boolean reselected = smiley == selectedSmile;
            setSelectedSmile(smiley);
            if (smileySelectionListener != null) {
                smileySelectionListener.onSmileySelected(smiley, reselected);
            }
            if (ratingSelectedListener != null) {
                ratingSelectedListener.onRatingSelected(smiley + 1, reselected);
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / 5f;
        float radius = Math.min(cell, getHeight()) * 0.4f;
        for (int smiley = TERRIBLE; smiley <= GREAT; smiley++) {
            paint.setColor(smiley == selectedSmile ? 0xFFFFB300 : 0xFFBDBDBD);
            canvas.drawCircle(cell * smiley + cell / 2, getHeight() / 2f, radius, paint);
        }
    }
}
