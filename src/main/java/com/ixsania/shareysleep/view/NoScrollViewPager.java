/*
 * A ViewPager whose own swipe paging is turned on only by the public isCanScroll2 flag, which is
 * false by default. Separately, it decides on each touch move whether to take the gesture from its
 * children. A mostly horizontal move marks the gesture for interception. Any vertical movement is
 * then handed to the listener as direction 1 for down or -1 for up, and the listener's answer
 * replaces that choice. The last touch coordinates are kept between calls, so each delta is
 * measured from the previous event.
 */
package com.ixsania.shareysleep.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {

    private boolean isCanScroll = false;
    public boolean isCanScroll2 = false;//默认不可滑动
    public boolean intercept = false;

    private onInterceptListener mSetOnInterceptListener;

    private int mLastXIntercept;
    private int mLastYIntercept;


    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false consumes no swipe, so the user cannot page by dragging. setCurrentItem
        // still changes pages from code.
        if (isCanScroll2) {
            return super.onTouchEvent(ev);
        } else {
            return false;
        }
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        // ACTION_MASK strips the pointer index bits, so secondary-pointer actions fall through to
        // no case.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                intercept = false;
                // The superclass sees the down event so it can record its initial touch state. Its
                // result is ignored, so a down is never intercepted here.
                super.onInterceptTouchEvent(event);
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaX = x - mLastXIntercept;
                int deltaY = y - mLastYIntercept;
                // For a move from (100,100) to (130,105), deltaX 30 beats deltaY 5 and sets
                // intercept. The downward deltaY then calls the listener with 1, and its result is
                // what is returned.
                if (Math.abs(deltaX) > Math.abs(deltaY)) {
                    intercept = true;//左右滑动，自己拦截
                }
                // A purely horizontal move with deltaY 0 skips the listener and keeps the
                // horizontal decision.
                if (deltaY > 0) {//下滑
                    intercept = mSetOnInterceptListener.onIntercept(1);
                } else if (deltaY < 0) {//上滑
                    intercept = mSetOnInterceptListener.onIntercept(-1);
                }

                break;
            case MotionEvent.ACTION_UP:
                intercept = false;
                break;
        }

        // The coordinates are stored after every action, including the down, so the first move's
        // delta is measured from the down point.
        mLastXIntercept = x;
        mLastYIntercept = y;

        Log.d("NoScrollViewPager", "intercept = " + intercept);
        return intercept;

    }

    public void setSetOnInterceptListener(onInterceptListener setOnInterceptListener) {
        mSetOnInterceptListener = setOnInterceptListener;
    }

    /**
     * Implementers decide from the vertical direction alone whether the pager should take the
     * gesture.
     */
    public interface onInterceptListener {
        boolean onIntercept(int direction);
        //1为下滑，-1为上滑
    }
}
