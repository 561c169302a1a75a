/*
 * Draws a year of twelve months as a combined chart: a bar series and a line series at x positions
 * 1 to 12. initData fills the bars with zeros and the line with fixed monthly values. initChart
 * then stores the axes and sets the touch, legend and axis styling, and setChartData wraps both
 * series, in one color, into the chart's CombinedData. setChartData uses the xAxis and leftAxis
 * fields, so initChart has to run before it. Two formatters turn x positions into month labels
 * "01" to "12" and y values into grouped numbers.
 */
package com.fenmemex.service.ui.tools.sicalculate;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralrovel.utils.utils.MLog;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.MPPointF;
import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * @Title:年度税后收入
 */
public class TaxYearIncomeActivity extends BaseActivity implements OnChartValueSelectedListener {

    @Bind(R.id.barChat)
    CombinedChart barChart;
    /**
     * Used by ValueAxisFormatter: with "#,###.##", 12500 prints as "12,500" and 2500.5 as
     * "2,500.5" where the locale groups with commas.
     */
    private DecimalFormat decimalFormat;
    private List<BarEntry> barEntries;
    private ArrayList<Entry> lineEntries;
    private YAxis leftAxis, rightAxis;
    private XAxis xAxis;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tax_year_income);
        ButterKnife.bind(this);
        subTag = "税后收入页面";
        init();
    }

    @Override
    protected void initData() {
        decimalFormat = new DecimalFormat("#,###.##");
        // Selections go to onValueSelected and onNothingSelected below, and both of those have
        // empty bodies.
        barChart.setOnChartValueSelectedListener(this);
        barEntries = new ArrayList<>();
        // All twelve bars have height 0, so what shows for each month is the bar shadow that
        // initChart turns on, in the shadow color set in setChartData.
        barEntries.add(new BarEntry(1, 0));
        barEntries.add(new BarEntry(2, 0));
        barEntries.add(new BarEntry(3, 0));
        barEntries.add(new BarEntry(4, 0));
        barEntries.add(new BarEntry(5, 0));
        barEntries.add(new BarEntry(6, 0));
        barEntries.add(new BarEntry(7, 0));
        barEntries.add(new BarEntry(8, 0));
        barEntries.add(new BarEntry(9, 0));
        barEntries.add(new BarEntry(10, 0));
        barEntries.add(new BarEntry(11, 0));
        barEntries.add(new BarEntry(12, 0));
        lineEntries = new ArrayList<>();
        // Fixed monthly values between 6000 and 11000, inside the 0 to 15000 range that
        // setChartData gives the left axis.
        lineEntries.add(new Entry(1, 8000));
        lineEntries.add(new Entry(2, 6500));
        lineEntries.add(new Entry(3, 8100));
        lineEntries.add(new Entry(4, 7200));
        lineEntries.add(new Entry(5, 9000));
        lineEntries.add(new Entry(6, 6000));
        lineEntries.add(new Entry(7, 8200));
        lineEntries.add(new Entry(8, 7500));
        lineEntries.add(new Entry(9, 8000));
        lineEntries.add(new Entry(10, 6000));
        lineEntries.add(new Entry(11, 11000));
        lineEntries.add(new Entry(12, 10000));
        // Order matters: initChart assigns xAxis, leftAxis and rightAxis, which setChartData then
        // configures.
        initChart();
        // An empty title gives both datasets no legend label, and the legend form is already NONE.
        setChartData(barEntries, "", getResources().getColor(R.color.green));
    }


    /**
     * Caches the three axes in fields for setChartData and sets chart-wide behavior. That behavior
     * is dragging without any zoom, no grid or border, a 1000 ms linear animation on each axis,
     * and a legend at the bottom left.
     */
    private void initChart() {
        xAxis = barChart.getXAxis();
        leftAxis = barChart.getAxisLeft();
        rightAxis = barChart.getAxisRight();
        decimalFormat = new DecimalFormat("#,###.##");
        barChart.setBackgroundColor(Color.WHITE);

        barChart.setDrawGridBackground(false);
        barChart.setDrawBarShadow(true);
        barChart.setBorderColor(Color.parseColor("#ff0000"));

        // 支持触摸
        barChart.setTouchEnabled(true);
        barChart.setDragEnabled(true);
        // 禁止缩放
        barChart.setScaleEnabled(false);
        // x轴不能缩放
        barChart.setScaleXEnabled(false);
        // y轴不能缩放
        barChart.setScaleYEnabled(false);
        barChart.setPinchZoom(false);
        // 双击时不能缩放
        barChart.setDoubleTapToZoomEnabled(false);

        barChart.setDragDecelerationEnabled(true);
        // 去掉边框
        barChart.setDrawBorders(false);
        barChart.animateY(1000, Easing.EasingOption.Linear);
        barChart.animateX(1000, Easing.EasingOption.Linear);


        // 去掉底部文字描述
        barChart.getDescription().setEnabled(false);

        // 底部图示
        Legend mLegend = barChart.getLegend();
        mLegend.setForm(Legend.LegendForm.NONE);
        mLegend.setTextSize(11f);
        mLegend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        mLegend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        mLegend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        mLegend.setDrawInside(false);


        // X 轴 坐标
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        xAxis.setTextColor(getResources().getColor(R.color.text_fourth_color));
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);

        leftAxis.setDrawGridLines(false);

        rightAxis.setAxisMinimum(0f);
        // Both axes start at 0; the right one is then hidden, so the left axis alone shows the
        // scale.
        leftAxis.setAxisMinimum(0f);
        leftAxis.setTextColor(getResources().getColor(R.color.text_fourth_color));

        rightAxis.setEnabled(false);
        // 设置绘制顺序
        barChart.setDrawOrder(new CombinedChart.DrawOrder[]{CombinedChart.DrawOrder.BAR,
                CombinedChart.DrawOrder.LINE});
    }

    /**
     * Only the bars come from the argument; the line always uses the lineEntries field. Both sets
     * get the same color and title, and the draw order set in initChart puts the bars under the
     * line.
     */
    public void setChartData(List<BarEntry> barEntry, String title, int color) {
        BarDataSet barDataSet = new BarDataSet(barEntry, title);
        barDataSet.setColor(color);//柱状图颜色
        barDataSet.setDrawValues(false);//是否显示柱状图上方数字
        barDataSet.setValueTextSize(10f);
        barDataSet.setBarShadowColor(Color.parseColor("#1a3d4047"));//柱状图背景展示色
        barDataSet.setBarBorderWidth(10f);
        barDataSet.setFormSize(15f);
        LineDataSet lineDataSet = new LineDataSet(lineEntries, title);
        lineDataSet.setLineWidth(1.5f);//折线宽度
        lineDataSet.setCircleRadius(4.0f);
        lineDataSet.setColor(color);//折线颜色
        lineDataSet.setCircleColor(color);//点的颜色
        lineDataSet.setCircleHoleRadius(1f);//点的大小
        lineDataSet.setHighLightColor(Color.parseColor("#ffffff"));//高亮颜色
        lineDataSet.setDrawValues(false);//是否显示

        ArrayList<IBarDataSet> dataSet = new ArrayList<>();
        dataSet.add(barDataSet);

        LineData lineData = new LineData(lineDataSet);
        BarData barData = new BarData(dataSet);
        // Widths are in x units: with bars one unit apart, 0.4 leaves a gap of 0.6 between
        // neighbors.
        barData.setBarWidth(0.4f);//柱状图宽度
        barData.setDrawValues(false);//是否显示柱状图上方数据

        // X轴标签
        final String[] xValues = {"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12"};
        // Y轴分段
        final String[] yValues = {"0", "2500", "5000", "7500", "10000", "12500", "15000"};
        // 设置X轴的标签个数
        xAxis.setLabelCount(xValues.length - 1, true);
        // The label count is forced to 11 across the -0.5 to 12.5 range, giving steps of 1.3, and
        // labels are centered between steps. LabelAxisFormatter therefore receives x values that
        // are not whole numbers.
        xAxis.setCenterAxisLabels(true);
        // 设置X轴坐标值为string类型的数组下标
        LabelAxisFormatter labelAxisFormatter = new LabelAxisFormatter(xValues);
        xAxis.setValueFormatter(labelAxisFormatter);


        // The bounds come from xValues, so 12 entries give -0.5 to 12.5.
        xAxis.setAxisMinimum((float) (-0.5));
        xAxis.setAxisMaximum((float) (xValues.length + 0.5));

        // 设置Y轴坐标值的格式
        ValueAxisFormatter valueAxisFormatter = new ValueAxisFormatter(yValues);
        leftAxis.setValueFormatter(valueAxisFormatter);
        leftAxis.setAxisMaximum(15000f);
        leftAxis.setAxisMinimum(0f);

        CombinedData combinedData = new CombinedData();
        combinedData.setData(barData);
        // CombinedData holds one data object per chart type, so the bar data and the line data sit
        // side by side.
        combinedData.setData(lineData);
        barChart.setData(combinedData);

    }

    //设置Y轴坐标
    public class ValueAxisFormatter implements IAxisValueFormatter {
        private String[] labels;

        public ValueAxisFormatter(String[] labels) {
            this.labels = labels;
        }

        @Override
        public String getFormattedValue(float v, AxisBase axis) {
            Log.e("TAG", "xValues[(int) value]===y==" + v);
            // For example 7500f prints as "7,500"; the log line above runs on every call.
            return decimalFormat.format(v);
        }
    }

    //X轴标签设置
    public class LabelAxisFormatter implements IAxisValueFormatter {

        private String[] labels;

        public LabelAxisFormatter(String[] labels) {
            this.labels = labels;
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            Log.e("TAG", "============" + value);
            // Values outside 1 to labels.length get an empty label instead of indexing past
            // the array.
            if (value < 1 || value > labels.length) {
                return "";
            }
            // The float is truncated toward zero, so 3.7 maps to labels[2], "03", and 12.5 maps to
            // labels[11], "12". A value of 0.5 is caught above and gets no label.
            return labels[(int) value - 1];
        }
    }



    /**
     * Selection callbacks required by OnChartValueSelectedListener; selecting a value changes
     * nothing.
     */
    @Override
    public void onValueSelected(Entry entry, Highlight h) {
    }

    @Override
    public void onNothingSelected() {
    }

    /**
     * Only the return button is handled, and it finishes without setting a result.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            default:
                break;
        }
    }

    public class MyMarkerView extends MarkerView {
        private TextView valueText;

        protected MyMarkerView() {
            super(null, 0);
        }

        // callbacks every time the MarkerView is redrawn, can be used to update the
        // content (user-interface)
        @Override
        public void refreshContent(Entry e, Highlight highlight) {

            MLog.e("MyMarkerView", "refreshContent e = " + e);
            valueText.setText("" + e.getY());
            super.refreshContent(e, highlight);
        }

        @Override
        public MPPointF getOffset() {
            // Moves the marker left by half its width, using integer division, and up by its full
            // height, so it sits centered above the point; a 100 by 40 marker gets (-50, -40).
            return new MPPointF(-(getWidth() / 2), -getHeight());
        }
    }
}
