/*
 * Draws a track, a filled part, a thumb and a bubble, all placed from one progress field. Each
 * write to progress goes through clamp. A touch goes from onTouchEvent to slideTo, which maps the
 * x position onto 0..100 along a track inset by the thumb radius. onDraw maps progress back to
 * pixels the same way. onMeasure asks for a height that fits the bubble stacked above the thumb.
 * The width comes from the parent.
 */
package com.ixsania.shareysleep.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Horizontal seek bar from 0 to 100 with a value bubble over the thumb.
 * <p>
 * minProgress is the lowest value the thumb can reach. While the finger drags, every change of the
 * raw progress goes to onProgressSlide. On release the progress snaps to the nearest multiple of
 * integralMultiple (1: no snapping) and goes to onProgressStop. The bubble shows the progress
 * divided by displayMultiple, rounded up (lifting: progress 0..100 shows as 0..20). setProgress
 * moves the thumb without calling the listener.
 */
public class ExclamatorySeekBar extends View {
    /**
     * This is the top of the range. clamp and both pixel mappings use it.
     */
    private static final int MAX_PROGRESS = 100;

    /**
     * Every assignment passes through clamp, in the setters and in the touch paths alike.
     */
    private int progress;
    /**
     * Defaults to 0. Raising it with setMinProgress also pulls the current progress up to it.
     */
    private int minProgress;
    /**
     * 1 means no snapping. The setter raises values below 1 to 1, so the snap in onTouchEvent
     * always divides by a positive step.
     */
    private int integralMultiple = 1;
    /**
     * 1 makes the bubble show the progress itself. The setter keeps it at least 1, so the integer
     * division in onDraw never divides by zero.
     */
    private int displayMultiple = 1;
    private onIndicatorChangeListener mOnIndicatorChangeListener;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bubbleRect = new RectF();
    /**
     * The track is also inset by this radius at both ends, so at 0 and at 100 the thumb circle
     * stays inside the padding.
     */
    private final float thumbRadius;
    private final float bubbleHeight;

    public ExclamatorySeekBar(Context context) {
        this(context, null);
    }

    public ExclamatorySeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExclamatorySeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        thumbRadius = dp(10);
        bubbleHeight = dp(22);
        trackPaint.setColor(Color.parseColor("#2D2447"));
        trackPaint.setStrokeWidth(dp(4));
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#40F2F9"));
        progressPaint.setStrokeWidth(dp(4));
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        thumbPaint.setColor(Color.WHITE);
        bubblePaint.setColor(Color.parseColor("#40F2F9"));
        textPaint.setColor(Color.parseColor("#2D2447"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
    }

    public void setProgress(int progress) {
        // Examples: setProgress(150) becomes 100, and with minProgress 20, setProgress(5) becomes
        // 20. The listener is not called.
        this.progress = clamp(progress);
        invalidate();
    }

    public void setMinProgress(int minProgress) {
        this.minProgress = minProgress;
        // The current value is clamped again, so a new minimum above it moves the thumb.
        progress = clamp(progress);
        invalidate();
    }

    /**
     * Step the released progress snaps to.
     */
    public void setIntegralMultiple(int integralMultiple) {
        this.integralMultiple = Math.max(1, integralMultiple);
    }

    /**
     * Divisor of the progress for the value the bubble shows.
     */
    public void setDisplayMultiple(int displayMultiple) {
        this.displayMultiple = Math.max(1, displayMultiple);
        invalidate();
    }

    public void setOnIndicatorChangeListener(onIndicatorChangeListener onIndicatorChangeListener) {
        mOnIndicatorChangeListener = onIndicatorChangeListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is the bubble, a 6dp gap, the thumb diameter and 4dp, plus padding. At
        // density 1 that is 22+6+20+4 = 52 px plus padding. resolveSize keeps it within the
        // parent's limit.
        int height = (int) (bubbleHeight + dp(6) + thumbRadius * 2 + dp(4)) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = trackLeft();
        float right = trackRight();
        // The thumb centre sits one radius plus 2dp above the bottom padding.
        float cy = getHeight() - getPaddingBottom() - thumbRadius - dp(2);
        // Example: with a track from 10 to 210 px and progress 25, x = 10 + 200*25/100 = 60.
        float x = left + (right - left) * progress / MAX_PROGRESS;
        canvas.drawLine(left, cy, right, cy, trackPaint);
        canvas.drawLine(left, cy, x, cy, progressPaint);
        canvas.drawCircle(x, cy, thumbRadius, thumbPaint);

        // This rounds up in integer division. With displayMultiple 5, progress 11 gives (11+4)/5 =
        // 3, progress 10 gives 2 and progress 0 gives 0.
        String text = String.valueOf((progress + displayMultiple - 1) / displayMultiple);
        // The bubble is never narrower than it is tall, so short text gets a circle. Longer text
        // gets 6dp of margin on each side.
        float halfWidth = Math.max(bubbleHeight, textPaint.measureText(text) + dp(12)) / 2;
        float bottom = cy - thumbRadius - dp(6);
        bubbleRect.set(x - halfWidth, bottom - bubbleHeight, x + halfWidth, bottom);
        canvas.drawRoundRect(bubbleRect, bubbleHeight / 2, bubbleHeight / 2, bubblePaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // ascent is negative, so subtracting half of ascent+descent moves the baseline until the
        // glyphs are centred on the bubble's middle.
        canvas.drawText(text, x, bubbleRect.centerY() - (fm.ascent + fm.descent) / 2, textPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // Returning false lets a disabled bar pass the gesture on.
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking the drag.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // On touch-down the thumb jumps straight to the finger.
                slideTo(event.getX());
                break;
            case MotionEvent.ACTION_MOVE:
                slideTo(event.getX());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                // Example with step 5: 12/5 = 2.4 rounds to 2, giving 10, and 13 gives 15.
                // Clamping again matters because snapping can fall below the minimum. With
                // minProgress 12, 12 snaps to 10 and then comes back to 12, so the value reported
                // need not be a multiple of the step.
                progress = clamp(Math.round(progress / (float) integralMultiple) * integralMultiple);
                invalidate();
                // This runs on every release, including CANCEL, even if the progress did not
                // change.
                if (mOnIndicatorChangeListener != null) {
                    mOnIndicatorChangeListener.onProgressStop(progress);
                }
                break;
        }
        // Returning true claims the gesture after DOWN, so MOVE and UP keep arriving.
        return true;
    }

    private void slideTo(float x) {
        float width = trackRight() - trackLeft();
        // Example: on a track from 10 to 210, a touch at 110 gives 100/200*100 = 50. A touch left
        // of the track gives a negative value, which clamp raises to minProgress. Before layout
        // the width is <= 0, and progress stays as it is.
        int newProgress = clamp(width <= 0 ? progress : Math.round((x - trackLeft()) / width * MAX_PROGRESS));
        // Only real changes are reported, so moves that round to the same value fire no
        // onProgressSlide.
        if (newProgress != progress) {
            progress = newProgress;
            invalidate();
            if (mOnIndicatorChangeListener != null) {
                mOnIndicatorChangeListener.onProgressSlide(progress);
            }
        }
    }

    private int clamp(int value) {
        // If minProgress is above 100, the outer max returns minProgress.
        return Math.max(minProgress, Math.min(MAX_PROGRESS, value));
    }

    private float trackLeft() {
        return getPaddingLeft() + thumbRadius;
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - thumbRadius;
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * progress is always within minProgress..100.
     */
    public interface onIndicatorChangeListener {
        /**
         * 拖动中 (raw progress).
         */
        void onProgressSlide(int progress);

        /**
         * 松手 (progress snapped to the integral multiple).
         */
        void onProgressStop(int progress);
    }
}
