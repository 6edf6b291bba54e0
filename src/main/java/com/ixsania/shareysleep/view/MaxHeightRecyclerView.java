/*
 * Caps a RecyclerView's measured height. The cap comes from the maxHeight XML attribute or from
 * setMaxHeight, and is applied as an AT_MOST height spec, so the list grows with its content up to
 * the cap.
 */
package com.ixsania.shareysleep.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsania.shareysleep.R;

public class MaxHeightRecyclerView extends RecyclerView {

    private int mMaxHeight;

    public void setMaxHeight(int maxHeight) {
        mMaxHeight = maxHeight;

        // A new layout pass is requested so that a changed cap takes effect at once.
        requestLayout();
    }

    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attrs) {

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
        // Without the attribute the default stays 0, which means no cap. The match_parent and
        // wrap_content constants are negative, so the check in onMeasure also ignores them.
        mMaxHeight = a.getLayoutDimension(R.styleable.MaxHeightRecyclerView_maxHeight, mMaxHeight);
        a.recycle();

    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {

        int newHeightSpec = heightSpec;
        // Whenever a positive cap is set, the parent's height spec is replaced entirely. For
        // example, a parent offering EXACTLY 500 with a cap of 300 measures the list at most 300.
        if (mMaxHeight > 0)
            newHeightSpec = MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST);

        super.onMeasure(widthSpec, newHeightSpec);

    }
}
