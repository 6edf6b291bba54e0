package com.ixsania.shareysleep.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 语音按钮: an image (its src) with circles that spread out from it and fade while the wave runs.
 * waveStart() starts the waves, waveStop() clears them.
 */
public class WaveView extends AppCompatImageView {
    private static final int WAVE_COUNT = 3;
    private static final long WAVE_DURATION = 1500;

    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator waveAnimator;
    /**
     * 0..1, the phase of the first wave; the others follow a third of a period apart.
     */
    private float phase;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        wavePaint.setColor(Color.parseColor("#40F2F9"));
        wavePaint.setStyle(Paint.Style.FILL);
    }

    public void waveStart() {
        if (waveAnimator != null) {
            return;
        }
        waveAnimator = ValueAnimator.ofFloat(0f, 1f);
        waveAnimator.setDuration(WAVE_DURATION);
        waveAnimator.setRepeatCount(ValueAnimator.INFINITE);
        waveAnimator.setInterpolator(new LinearInterpolator());
        waveAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phase = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        waveAnimator.start();
    }

    public void waveStop() {
        if (waveAnimator != null) {
            waveAnimator.cancel();
            waveAnimator = null;
        }
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        waveStop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (waveAnimator != null) {
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            float maxRadius = Math.min(cx, cy);
            // Waves start at a third of the radius, under the image, and fade out at the edge.
            float minRadius = maxRadius / 3;
            for (int i = 0; i < WAVE_COUNT; i++) {
                float fraction = (phase + i / (float) WAVE_COUNT) % 1f;
                wavePaint.setAlpha((int) (120 * (1 - fraction)));
                canvas.drawCircle(cx, cy, minRadius + (maxRadius - minRadius) * fraction, wavePaint);
            }
        }
        super.onDraw(canvas);
    }
}
