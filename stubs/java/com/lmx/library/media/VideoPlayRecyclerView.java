// Stand-in for the lmx video-play RecyclerView library (not served here): a vertical RecyclerView paging one item at a time
// (PagerSnapHelper). When a page comes to rest, and for the first page once the list is laid out
// with items, it calls the VideoPlayAdapter's onPageSelected(position, itemView), once per change.
package com.lmx.library.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class VideoPlayRecyclerView extends RecyclerView {

    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private int currentPosition = NO_POSITION;

    public VideoPlayRecyclerView(Context context) {
        this(context, null);
    }

    public VideoPlayRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlayRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(context, VERTICAL, false));
        snapHelper.attachToRecyclerView(this);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (getChildCount() == 0) {
            currentPosition = NO_POSITION;
        } else if (currentPosition == NO_POSITION) {
            post(new Runnable() {
                @Override
                public void run() {
                    selectSnappedPage();
                }
            });
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) selectSnappedPage();
    }

    private void selectSnappedPage() {
        if (!(getAdapter() instanceof VideoPlayAdapter) || getLayoutManager() == null) return;
        View page = snapHelper.findSnapView(getLayoutManager());
        int position = page == null ? NO_POSITION : getChildAdapterPosition(page);
        if (position != NO_POSITION && position != currentPosition) {
            currentPosition = position;
            ((VideoPlayAdapter<?>) getAdapter()).onPageSelected(position, page);
        }
    }
}
