/*
 * Configures an MPAndroidChart LineChart to show two filled, smoothed curves that share
 * index-based x positions, with a marker view and axis labels taken from xDataList. The entry
 * point is initialization. It first calls setLineData, which builds Entry lists from the two float
 * lists and either updates the chart's existing datasets in place or creates two new ones through
 * setLine. It then applies marker, legend, axis and animation settings. Every entry's x value is
 * its list index, so both formatters turn an x value back into a label by indexing xDataList.
 */
package com.ixsania.shareysleep.utils

import android.content.Context
import android.graphics.Color
import android.util.Log
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.ixsania.shareysleep.view.LineChartMakerView

/**
 * Keeps no state of its own; every setting goes onto the chart passed in, so a second
 * initialization call on the same chart takes the update branch in setLineData.
 */
object MPAndroidChartUtils {

    /**
     * 初始化
     */
    fun initialization(context: Context, line_chart: LineChart, xDataList: ArrayList<String>,
                       data1: ArrayList<Float>, data2: ArrayList<Float>, tag1: String, tag2: String,
                       lineColor: String, lineColor2: String) {
        // Data is set before the marker and axes are styled, and the animateX call at the end
        // replays the drawing of these entries.
        setLineData(line_chart, data1, data2, tag1, tag2, lineColor, lineColor2)

        line_chart.setDrawBorders(false)

        //标记View
        val myMarkerView = LineChartMakerView(context, object : ValueFormatter() {
            override fun getAxisLabel(value: Float, axis: AxisBase): String {
                Log.d("纵坐标", "value值" + value)
                // Truncates the x value to an index into xDataList, so 3.0 gives the fourth label;
                // unlike the axis formatter, it does not wrap with modulo.
                return xDataList[value.toInt()]
            }
        }, xDataList)
        myMarkerView.chartView = line_chart
        line_chart.marker = myMarkerView

        val description = line_chart.description
        description.isEnabled = false
        line_chart.setNoDataText("暂无数据") //没有数据时显示的文字
        line_chart.setDrawGridBackground(false) //不绘制 chart 绘图区后面的背景矩形
        line_chart.setDrawBorders(false) //禁止绘制图表边框的线
        line_chart.setTouchEnabled(true) //设置是否可以触摸
        line_chart.isDragEnabled = false //是否可以拖拽
        line_chart.setScaleEnabled(false) //是否可以缩放 x轴和y轴
        line_chart.setPinchZoom(true) //y、x轴是否同时缩放

        val legend: Legend = line_chart.legend
        legend.form = Legend.LegendForm.LINE
        legend.horizontalAlignment = Legend.LegendHorizontalAlignment.RIGHT
        legend.verticalAlignment = Legend.LegendVerticalAlignment.TOP
        legend.formSize = 8f //图例的大小
        legend.textColor = Color.parseColor("#141414") //字体颜色
        legend.textSize = 12f //字体大小
        legend.isEnabled = true


        val axisRight: YAxis = line_chart.axisRight
        axisRight.isEnabled = false

        val xAxis: XAxis = line_chart.xAxis
        xAxis.setDrawLabels(true)
        xAxis.position = XAxis.XAxisPosition.BOTTOM //将XAxis放在下面。
        xAxis.setLabelCount(8)
        xAxis.granularity = 1f //标签的最小间隔
        xAxis.setDrawGridLines(false)
        xAxis.valueFormatter = object : ValueFormatter() {
            override fun getAxisLabel(value: Float, axis: AxisBase): String {
                // Modulo keeps the index within xDataList, so with 7 labels an x of 8.0 shows
                // label 1; granularity 1 keeps axis values on whole indices.
                return xDataList[value.toInt() % xDataList.size]
            }
        }

        val axisLeft: YAxis = line_chart.axisLeft
        axisLeft.setDrawGridLines(false)
        axisLeft.setLabelCount(3)
        axisLeft.axisLineColor = Color.TRANSPARENT
        // Dashes are 100 drawn and 50 skipped, with no phase offset.
        axisLeft.enableGridDashedLine(100f, 50f, 0f)
        axisLeft.gridColor = Color.parseColor("#f9f9f9")
        axisLeft.setDrawGridLines(true)//开启格网线

        // Reveals the lines from left to right over 800 milliseconds.
        line_chart.animateX(800)

    }

    private fun setLineData(line_chart: LineChart, data1: ArrayList<Float>, data2: ArrayList<Float>, tag1: String, tag2: String,
                            lineColor: String, lineColor2: String) {

        val dataSets = ArrayList<ILineDataSet>()
        val line1Data = ArrayList<Entry>()
        val line2Data = ArrayList<Entry>()
        // Each value's x is its list position, so entry i pairs with label xDataList[i]; the two
        // lists are looped separately and may differ in length.
        for (i in 0 until data1.size) {
            line1Data.add(Entry(i.toFloat(), data1[i]))
        }
        for (i in 0 until data2.size) {
            line2Data.add(Entry(i.toFloat(), data2[i]))
        }

        //重绘
        if (line_chart.data != null && line_chart.data.dataSetCount > 0) {
            // Reuses the datasets at positions 0 and 1 and only swaps in new entries, so their
            // labels and colours stay as first set and the tag and colour arguments are not
            // applied here.
            val lineDataSet1: LineDataSet = line_chart.data.dataSets[0] as LineDataSet
            val lineDataSet2: LineDataSet = line_chart.data.dataSets[1] as LineDataSet
            lineDataSet1.values = line1Data //这里是调用Y数组的地方
            lineDataSet2.values = line2Data //这里是调用Y数组的地方
            // The data object recomputes its min and max before the chart recalculates its axes
            // from them; otherwise the ranges would stay those of the old entries.
            line_chart.data.notifyDataChanged()
            line_chart.notifyDataSetChanged()
            return
        } else {
            //一次绘制
            val line1 = setLine(line1Data, tag1, lineColor)
            val line2 = setLine(line2Data, tag2, lineColor2)
            dataSets.add(line1)
            dataSets.add(line2)
            // Adding line1 before line2 decides the legend order and the dataset indices 0 and 1
            // that later updates read.
            line_chart.data = LineData(dataSets)
        }
    }

    /**
     * Builds one filled cubic line from the entries. The same parsed colour is used for the line,
     * highlight, circles and fill, and Color.parseColor throws IllegalArgumentException for a
     * colour string it cannot parse.
     */
    private fun setLine(value: ArrayList<Entry>, tag: String, colorString: String): LineDataSet {
        val lineSet = LineDataSet(value, tag) //DataSet的标签

        lineSet.setDrawValues(false) //禁止绘制图表每个值的文本
        lineSet.setDrawCircles(false) //禁止绘制图表每个值的圆点
        lineSet.isHighlightEnabled = true //启用选择突出显示。
        lineSet.highlightLineWidth = 1.0f //高亮线粗细
        lineSet.enableDashedHighlightLine(50f, 10f, 0f) //是否使用点划线标识高亮线（虚线 off）
        lineSet.setDrawVerticalHighlightIndicator(true) //高亮竖线
        lineSet.setDrawHorizontalHighlightIndicator(false) //高亮横线

        lineSet.lineWidth = 2f //线粗
        lineSet.setCircleSize(4f) //圆点的大小
        lineSet.color = Color.parseColor(colorString) //线的颜色
        lineSet.setCircleColor(Color.parseColor(colorString)) //圆点的颜色
        lineSet.highLightColor = Color.parseColor(colorString) //设置点击时的十字线颜色
        lineSet.fillColor = Color.parseColor(colorString) //区域颜色

        lineSet.setDrawCircleHole(false) //是否绘制圆点上的空洞
        // An alpha of 30 out of 255 leaves the area under the curve mostly transparent.
        lineSet.fillAlpha = 30
        lineSet.setDrawFilled(true) //是否绘制填充区域。
        lineSet.axisDependency = YAxis.AxisDependency.LEFT //设置绘制图表Y轴的位置（左or右）
        lineSet.valueTextSize = 14f //设置字体大小
        lineSet.cubicIntensity = 0.2f //设置平滑曲线度 0f 直线
        lineSet.mode = LineDataSet.Mode.CUBIC_BEZIER //圆滑的曲线
        return lineSet
    }
}
