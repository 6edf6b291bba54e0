// Stand-in for the WheelView library (not served here): a vertical wheel: a ListView wheelSize rows high
// whose middle row is the selected item. After a scroll it puts the nearest row in the middle,
// a tapped row scrolls there; either way a newly selected item is reported to
// OnWheelItemSelectedListener (the first row starts in the middle, unreported). The style
// colours, sizes (sp) and zooms the first TextView of each row, the middle one as selected.
package com.wx.wheelview.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.wx.wheelview.adapter.BaseWheelAdapter;

import java.util.List;

public class WheelView<T> extends ListView {

    public static class WheelViewStyle {
        public int backgroundColor = Color.TRANSPARENT;
        public int textColor = Color.GRAY;
        public int selectedTextColor = Color.BLACK;
        /** In sp. */
        public int textSize = 16;
        public float selectedTextZoom = 1f;
    }

    public interface OnWheelItemSelectedListener<T> {
        void onItemSelected(int position, T t);
    }

    private BaseWheelAdapter<T> wheelAdapter;
    private List<T> data;
    private int wheelSize = 3;
    private WheelViewStyle style;
    private OnWheelItemSelectedListener<T> listener;
    private int currentPosition;
    private int reportedPosition = -1;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setDivider(null);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setClipToPadding(false);
        setSelector(new ColorDrawable(Color.TRANSPARENT));
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) settle();
            }

            @Override
            public void onScroll(AbsListView view, int first, int visibleCount, int totalCount) {
                refreshStyle();
            }
        });
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setSelectionFromTop(position, 0);
                select(position);
            }
        });
    }

    /**
     * Any size is accepted here, even or below 3, with no check. The WheelView library instead
     * throws when the wheel size is even. onMeasure pads by wheelSize / 2 rows above and below, so
     * a size of 5 gives two rows of padding at each end around the middle row.
     */
    public void setWheelSize(int wheelSize) {
        this.wheelSize = wheelSize;
        requestLayout();
    }

    public void setStyle(WheelViewStyle style) {
        this.style = style;
        setBackgroundColor(style.backgroundColor);
        refreshStyle();
    }

    public void setWheelData(List<T> data) {
        this.data = data;
        if (wheelAdapter != null) wheelAdapter.setData(data);
    }

    public void setWheelAdapter(BaseWheelAdapter<T> adapter) {
        wheelAdapter = adapter;
        if (data != null) adapter.setData(data);
        setAdapter(adapter);
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener<T> listener) {
        this.listener = listener;
    }

    /** wheelSize rows high, with half of them as padding above and below so the ends reach the middle. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ListAdapter adapter = getAdapter();
        if (adapter == null || adapter.getCount() == 0) return;
        View item = adapter.getView(0, null, this);
        styleItem(item, false);
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        item.measure(unspecified, unspecified);
        int itemHeight = item.getMeasuredHeight();
        int pad = itemHeight * (wheelSize / 2);
        if (getPaddingTop() != pad || getPaddingBottom() != pad) {
            setPadding(getPaddingLeft(), pad, getPaddingRight(), pad);
        }
        setMeasuredDimension(getMeasuredWidth(), itemHeight * wheelSize);
    }

    /** Snaps the row nearest the middle into it and selects it. */
    private void settle() {
        int best = -1, bestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int distance = Math.abs((child.getTop() + child.getBottom()) / 2 - getHeight() / 2);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = i;
            }
        }
        if (best < 0) return;
        int position = getFirstVisiblePosition() + best;
        if (Math.abs(getChildAt(best).getTop() - getPaddingTop()) > 1) {
            setSelectionFromTop(position, 0);
        }
        select(position);
    }

    private void select(int position) {
        if (data == null || position < 0 || position >= data.size()) return;
        currentPosition = position;
        refreshStyle();
        if (position != reportedPosition) {
            reportedPosition = position;
            if (listener != null) listener.onItemSelected(position, data.get(position));
        }
    }

    private void refreshStyle() {
        for (int i = 0; i < getChildCount(); i++) {
            styleItem(getChildAt(i), getFirstVisiblePosition() + i == currentPosition);
        }
    }

    private void styleItem(View item, boolean selected) {
        TextView text = firstTextView(item);
        if (style == null || text == null) return;
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.textSize);
        text.setTextColor(selected ? style.selectedTextColor : style.textColor);
        float zoom = selected ? style.selectedTextZoom : 1f;
        text.setScaleX(zoom);
        text.setScaleY(zoom);
    }

    private static TextView firstTextView(View view) {
        if (view instanceof TextView) return (TextView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = firstTextView(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
