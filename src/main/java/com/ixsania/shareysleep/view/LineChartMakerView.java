/*
 * Shows a tap popup for an MPAndroidChart line chart. The popup shows the weekday label and the
 * values of up to two data sets at the tapped x index. refreshContent runs first and fills the
 * inflated layout's text views. draw then paints a dot bitmap centred on the point and a
 * translucent rounded bubble with a triangular pointer. The bubble goes below the point when there
 * is no room above it, and otherwise above. It is shifted sideways so it stays inside the chart,
 * and the filled layout is drawn inside it. Sizes are converted from dp once, in the constructor,
 * and reused on every draw.
 */
package com.ixsania.shareysleep.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.widget.TextView;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.MPPointF;
import com.ixsania.shareysleep.R;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 用于自定义graph折线图上的点击显示的窗口
 *
 */

public class LineChartMakerView extends MarkerView {

    private final int ARROW_HEIGHT;//箭头三角形高度
    private final int ARROW_WIDTH;//箭头三角形宽度
    private final float ARROW_OFFSET;//箭头三角形顶点的圆角值

    /**
     * The top byte 0xb3 is the alpha, about 70% opaque. The triangle and the bubble share this
     * colour, so they read as one shape.
     */
    private final int DEFAULT_INDICATOR_COLOR = 0xb3598bfa;//显示背景色 #598BFA

    private final float BG_CORNER;//圆角大小
    private TextView tvDate;
    private TextView tvValue0;
    private TextView tvValue1;
    private Bitmap bitmapForDot;//选中折线图点图片的bitmap
    private int bitmapWidth;
    private int bitmapHeight;

    private ValueFormatter valueFormatter;
    private List<String> xDataList;
    /**
     * Pattern "0" keeps no fraction digits, so 37.6 shows as "38". It is also used to turn the
     * entry's x into an index string.
     */
    DecimalFormat df = new DecimalFormat("0");

    public LineChartMakerView(Context context, ValueFormatter valueFormatter, List<String> xDataList) {
        super(context, R.layout.layout_markview);
        // These are converted to pixels with truncation, and draw uses them for every placement
        // calculation.
        ARROW_HEIGHT = dp2px(10);
        ARROW_WIDTH = dp2px(15);
        ARROW_OFFSET = dp2px(2);
        BG_CORNER = dp2px(8);
        this.valueFormatter = valueFormatter;
        this.xDataList = xDataList;

        tvDate = findViewById(R.id.tv_date);
        tvValue0 = findViewById(R.id.tv_value0);
        tvValue1 = findViewById(R.id.tv_value1);

        // The dot's size is cached so that draw can centre the bitmap on the point without
        // measuring it each time.
        bitmapForDot = getBitmap(context, R.drawable.ic_brightness_curve_point);
        bitmapWidth = bitmapForDot.getWidth();
        bitmapHeight = bitmapForDot.getHeight();
    }

    /**
     * From API 21 on, the drawable is drawn at its intrinsic size into an ARGB_8888 bitmap.
     * Bitmap.createBitmap throws if either intrinsic dimension is 0 or less.
     */
    private static Bitmap getBitmap(Context context, int vectorDrawableId) {
        Bitmap bitmap;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Drawable vectorDrawable = context.getDrawable(vectorDrawableId);
            bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(),
                    vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            vectorDrawable.draw(canvas);
        } else {
            // Before API 21 the id is decoded by BitmapFactory as a raster image rather than drawn
            // from a drawable.
            bitmap = BitmapFactory.decodeResource(context.getResources(), vectorDrawableId);
        }
        return bitmap;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        Chart chartView = getChartView();
        if (chartView instanceof LineChart) {
            LineChart lineChart = (LineChart) chartView;
            List<ILineDataSet> iLineDataSetList = lineChart.getLineData().getDataSets();
            for (int index = 0; index < iLineDataSetList.size(); index++) {
                LineDataSet set = (LineDataSet) iLineDataSetList.get(index);
                List<Entry> list = set.getValues();
                // The entry's x, truncated, is used as a position in each set's value list. The
                // lists are assumed to hold one entry per x, starting at 0, in the same order for
                // every set.
                float y = list.get((int) e.getX()).getY();
                // Only the first two data sets have a text view; any further sets are read but not
                // shown.
                if (index == 0) {
                    tvValue0.setText(set.getLabel() + "：" + df.format(y) + "分钟");
                }
                if (index == 1) {
                    tvValue1.setText(set.getLabel() + "：" + df.format(y) + "分钟");
                }
            }
            // x is rounded to a whole number and parsed back into an index, so x = 3.0 gives "3"
            // and then xDataList.get(3).
            String xStr = xDataList.get(Integer.parseInt(df.format(e.getX())));
            tvDate.setText("周" + xStr);
        }
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // The offset centres the view horizontally (minus half its width) and lifts it by its full
        // height, so its bottom edge sits on the point.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }

    @Override
    public void draw(Canvas canvas, float posX, float posY) {

        Chart chartView = getChartView();
        if (chartView == null) {
            super.draw(canvas, posX, posY);
            return;
        }

        Paint valuePaint = new Paint();//内容填充画笔
        valuePaint.setStyle(Paint.Style.FILL);
        valuePaint.setAntiAlias(true);
        valuePaint.setColor(DEFAULT_INDICATOR_COLOR);

        Paint trianglePaint = new Paint();//三角形填充画笔
        trianglePaint.setStyle(Paint.Style.FILL);
        trianglePaint.setAntiAlias(true);
        trianglePaint.setColor(DEFAULT_INDICATOR_COLOR);//三角形

        float width = getWidth();
        float height = getHeight();
        // All the translations below are undone by restoreToCount, so later chart drawing is not
        // shifted.
        int save = canvas.save();
        canvas.translate(posX, posY);

        canvas.drawBitmap(bitmapForDot, -bitmapWidth / 2.0f, -bitmapHeight / 2.0f, null);

        Path trianglePath = new Path();

        // The bubble needs its height plus the arrow plus half the dot above the point. For
        // example, with height 60, arrow 30 and dot 24, any posY under 102 flips the bubble below
        // the point.
        if (posY < height + ARROW_HEIGHT + bitmapHeight / 2.0f) {/*显示在value的点下面*/
            // This moves the origin to the bubble's bottom edge, so the rectangle spans -height to
            // 0 and the pointer rises above its top.
            canvas.translate(0, height + ARROW_HEIGHT + bitmapHeight / 2.0f);//移动到Y轴height处
            // Right-edge overflow shifts the bubble left so its right edge meets the chart's edge.
            // With chart width 1000, bubble width 200 and posX 950, the shift is -50 and the
            // bubble spans 800 to 1000. The pointer's tip, at 50 in shifted coordinates, stays at
            // the point.
            if (posX > chartView.getWidth() - width / 2) {
                canvas.translate(-(width / 2 - (chartView.getWidth() - posX)), 0);
                trianglePath.moveTo(width / 2 - (chartView.getWidth() - posX) - ARROW_OFFSET, -(ARROW_HEIGHT + height + ARROW_OFFSET));
                // The pointer's base is at the bubble's centre and sits BG_CORNER inside the
                // rectangle. The rectangle is drawn afterwards and covers that part, so only the
                // tip shows.
                trianglePath.lineTo(ARROW_WIDTH / 2.0f, -(height - BG_CORNER));
                trianglePath.lineTo(-ARROW_WIDTH / 2.0f, -(height - BG_CORNER));
                trianglePath.moveTo(width / 2 - (chartView.getWidth() - posX) - ARROW_OFFSET, -(ARROW_HEIGHT + height + ARROW_OFFSET));
            } else if (posX > width / 2) {
                trianglePath.moveTo(0, -(ARROW_HEIGHT + height));
                trianglePath.lineTo(ARROW_WIDTH / 2.0f, -(height - BG_CORNER));
                trianglePath.lineTo(-ARROW_WIDTH / 2.0f, -(height - BG_CORNER));
                trianglePath.lineTo(0, -(ARROW_HEIGHT + height));
            } else {
                // Left-edge overflow shifts the bubble right by width/2 - posX. For example, posX
                // 40 with width 200 shifts it by 60, so it spans 0 to 200.
                canvas.translate(width / 2 - posX, 0);
                trianglePath.moveTo(-(width / 2 - posX) - ARROW_OFFSET, -(ARROW_HEIGHT + height + ARROW_OFFSET));
                trianglePath.lineTo(ARROW_WIDTH / 2.0f, -(height - BG_CORNER));
                trianglePath.lineTo(-ARROW_WIDTH / 2.0f, -(height - BG_CORNER));
                trianglePath.moveTo(-(width / 2 - posX) - ARROW_OFFSET, -(ARROW_HEIGHT + height + ARROW_OFFSET));
            }

            RectF oval = new RectF(-width / 2.0f, -height, width / 2.0f, 0);//四个参数: 椭圆的左侧,椭圆顶部,椭圆右侧,椭圆底部

            canvas.drawPath(trianglePath, trianglePaint);
            canvas.drawRoundRect(oval, BG_CORNER, BG_CORNER, valuePaint);

            // This moves the origin to the bubble's top-left corner so the layout is drawn inside
            // the rectangle.
            canvas.translate(-width / 2.0f, -height);

        } else {/*显示在value的点上面*/
            canvas.translate(0, -height - ARROW_HEIGHT - bitmapHeight / 2.0f);
            // When the bubble is wider than needed on both sides, this branch fits the left edge
            // first, while the branch below the point tests the right edge first.
            if (posX < width / 2) {
                canvas.translate(width / 2 - posX, 0);
                trianglePath.moveTo(-(width / 2 - posX) + ARROW_OFFSET, ARROW_HEIGHT + height + ARROW_OFFSET);
                trianglePath.lineTo(ARROW_WIDTH / 2.0f, height - BG_CORNER);
                trianglePath.lineTo(-ARROW_WIDTH / 2.0f, height - BG_CORNER);
                trianglePath.moveTo(-(width / 2 - posX) + ARROW_OFFSET, ARROW_HEIGHT + height + ARROW_OFFSET);
            } else {
                if (posX > chartView.getWidth() - width / 2) {
                    canvas.translate(-(width / 2 - (chartView.getWidth() - posX)), 0);
                    trianglePath.moveTo(width / 2 - (chartView.getWidth() - posX) + ARROW_OFFSET, ARROW_HEIGHT + height + ARROW_OFFSET);
                    trianglePath.lineTo(ARROW_WIDTH / 2.0f, height - BG_CORNER);
                    trianglePath.lineTo(-ARROW_WIDTH / 2.0f, height - BG_CORNER);
                    trianglePath.moveTo(width / 2 - (chartView.getWidth() - posX) + ARROW_OFFSET, ARROW_HEIGHT + height + ARROW_OFFSET);
                } else {
                    trianglePath.moveTo(0, ARROW_HEIGHT + height);
                    trianglePath.lineTo(ARROW_WIDTH / 2.0f, height - BG_CORNER);
                    trianglePath.lineTo(-ARROW_WIDTH / 2.0f, height - BG_CORNER);
                    trianglePath.moveTo(0, ARROW_HEIGHT + height);
                }

            }

            RectF oval = new RectF(-width / 2.0f, 0, width / 2.0f, height);//四个参数: 椭圆的左侧,椭圆顶部,椭圆右侧,椭圆底部

            canvas.drawPath(trianglePath, trianglePaint);
            canvas.drawRoundRect(oval, BG_CORNER, BG_CORNER, valuePaint);

            // The origin is already at the bubble's top edge, so only the horizontal half-width
            // shift is needed.
            canvas.translate(-width / 2.0f, 0);
        }

        // The inflated layout is drawn last, so the text sits on top of the bubble and the
        // pointer.
        draw(canvas);
        canvas.restoreToCount(save);

    }

    private int dp2px(int dp) {
        // The result is truncated toward zero; 10dp at density 2.75 gives 27.5, which becomes 27
        // px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
