/*
 * Shows one person's income for a single year as a twelve-month bar chart above a list of records.
 * initData reads the year and id from the intent, builds twelve zero-valued bars and starts the
 * first request. Each successful load replaces incomeRecords, resets and fills the shared bar
 * entries by month, hands the reversed records to the adapter, then configures and redraws the
 * chart. Choosing another year in the picker stores it in year and repeats the load.
 */
package com.fenmemex.service.ui.salary;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.MLog;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.MPPointF;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.salary.MyIncomeAdapter;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.salary.MyIncomeBean;
import com.fenmemex.service.net.RequestHelper;
import com.fenmemex.service.view.TimeSelector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 类描述：我的收入页面
 */
public class MyIncomeActivity extends BaseActivity implements OnChartValueSelectedListener {

    @Bind(R.id.textNoIncome)
    TextView textNoIncome;
    @Bind(R.id.barChat)
    BarChart barChart;//柱状图
    @Bind(R.id.textAddIncome)
    TextView textAddIncome;//添加收入
    @Bind(R.id.listIncomeRecord)
    RecyclerView listIncomeRecord;//我的收入列表
    @Bind(R.id.relativeAddSalary)
    RelativeLayout relativeAddSalary;//添加收入布局
    @Bind(R.id.relativeRecommend)
    RelativeLayout relativeRecommend;//推荐
    @Bind(R.id.relativeNoRecord)
    RelativeLayout relativeNoRecord;//没有记录布局
    @Bind(R.id.textIncomeDate)
    TextView textIncomeDate;//显示日期
    @Bind(R.id.textIncomeRecordTag)
    TextView textIncomeRecordTag;//收入记录
    @Bind(R.id.view1)
    View view1;

    /**
     * Created once in initData with the id, and refilled on every successful load.
     */
    private MyIncomeAdapter adapter;

    private TimeSelector timeSelector;

    /**
     * Stays -1 when the intent lacks a year, which ends the activity; later it changes only
     * through the year picker.
     */
    private int year;

    /**
     * These stay null until configureChart runs, and drawBarChart uses them, so configureChart
     * must come first.
     */
    private XAxis xAxis;
    private YAxis leftAxis;
    private YAxis rightAxis;

    /**
     * Starts as an empty list and is replaced by the response list; the adapter receives this same
     * list.
     */
    List<MyIncomeBean> incomeRecords;
    /**
     * Always twelve entries with x from 1 to 12, so the bar for month m sits at index m - 1.
     */
    private List<BarEntry> barEntries;//x轴显示 y轴显示
    private List<MyIncomeBean.IncomeList> incomeList;
    private String idNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_income);
        // The view fields are bound here, before any code reads them.
        ButterKnife.bind(this);
        subTag = "我的收入页面";
        init();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent!=null){
            // -1 is the default when the extra is absent, and it works as the "no year" marker
            // below.
            year  = intent.getIntExtra("year",-1);
            idNo = intent.getStringExtra("id_no");
        }
        // finish() only schedules closing the activity, so return here to skip the setup below.
        if (year==-1) {
            finish();
            return;
        }
        incomeRecords = new ArrayList<>();
        textIncomeDate.setText(String.valueOf(year));
        barChart.setOnChartValueSelectedListener(this);
        barEntries = new ArrayList<>();
        incomeList = new ArrayList<>();
        listIncomeRecord.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyIncomeAdapter(this, R.layout.list_item_salary_record,idNo);
        listIncomeRecord.setAdapter(adapter);
        // Twelve placeholder bars, one per month, all at zero until data arrives.
        barEntries.add(new BarEntry(1,0));
        barEntries.add(new BarEntry(2,0));
        barEntries.add(new BarEntry(3,0));
        barEntries.add(new BarEntry(4,0));
        barEntries.add(new BarEntry(5,0));
        barEntries.add(new BarEntry(6,0));
        barEntries.add(new BarEntry(7,0));
        barEntries.add(new BarEntry(8,0));
        barEntries.add(new BarEntry(9,0));
        barEntries.add(new BarEntry(10,0));
        barEntries.add(new BarEntry(11,0));
        barEntries.add(new BarEntry(12,0));
        loadIncome();
    }

    /**
     * 获取我的收入列表数据
     */
    private void loadIncome(){
        // Requests the list for the current idNo and year; the callback then decides between the
        // chart view and the empty state.
        SalaryApi.getInstance().getSalaryList(this, idNo, year, MyIncomeBean.class, new RequestHelper.RequestListener() {
            @Override
            public void onSuccessResult(DtoResult result) {
                MLog.i("我的收入页面",result.toString());
                // This empties the previous list, so when dataObject is null incomeRecords is left
                // empty.
                incomeRecords.clear();
                if (result.dataObject!=null){
                    // An unchecked cast: the response object is used as a list of MyIncomeBean,
                    // matching the class passed to the request.
                    incomeRecords = (List<MyIncomeBean>) result.dataObject;
                    if (!ListUtils.isEmpty(incomeRecords)){
                        barChart.setVisibility(View.VISIBLE);
                        listIncomeRecord.setVisibility(View.VISIBLE);
                        textNoIncome.setVisibility(View.GONE);
                        relativeNoRecord.setVisibility(View.GONE);
                        showChart();
                    }else{
                        barChart.setVisibility(View.GONE);
                        listIncomeRecord.setVisibility(View.GONE);
                        textNoIncome.setVisibility(View.VISIBLE);
                        relativeNoRecord.setVisibility(View.VISIBLE);
                    }
                }else {
                    barChart.setVisibility(View.GONE);
                    listIncomeRecord.setVisibility(View.GONE);
                    textNoIncome.setVisibility(View.VISIBLE);
                    relativeNoRecord.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onFailureResult() {

            }

            @Override
            public void onCompleted() {

            }
        });

    }

    /**
     * Order matters: bar values first, then the list, then configureChart, which assigns the axis
     * fields that drawBarChart reads.
     */
    private void showChart() {
        fillBarValues();
        fillAdapter();
        configureChart();
        drawBarChart(barEntries, "", ContextCompat.getColor(context,R.color.green));
    }

    private void fillAdapter() {
        // Reverses the response list in place before showing it; the bars are unaffected because
        // they are placed by month, not by position.
        Collections.reverse(incomeRecords);
        adapter.setData(incomeRecords);
    }

    private void fillBarValues() {
        // 先清零，避免残留上一次所选年份的数据
        for (BarEntry entry : barEntries) {
            entry.setY(0f);
        }
        for (int i = 0; i < incomeRecords.size(); i++) {
            // Each record's month must be 1 to 12 to index a bar; month 3, for example, sets
            // barEntries[2], and paid_salary is divided by 100 before it becomes the bar height.
            barEntries.get(incomeRecords.get(i).month-1).setY(Float.valueOf(incomeRecords.get(i).paid_salary/100));
        }
    }

    /**
     * 柱状图
     * @param list 放入x y值
     * @param type 描述，可以为空
     * @param color 柱状图颜色
     */
    public void drawBarChart(List<BarEntry> list, String type, int color) {

        // The data set wraps the caller's list, here the shared barEntries.
        BarDataSet barDataSet = new BarDataSet(list, type);
        barDataSet.setColor(color);
        barDataSet.setDrawValues(false);
        barDataSet.setValueTextSize(10f);
        barDataSet.setBarShadowColor(Color.parseColor("#f5f8fa"));
        barDataSet.setBarBorderWidth(1f);

        barDataSet.setFormSize(15f);
        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(barDataSet);

        BarData data = new BarData(dataSets);
        // Width is in x-axis units, so a 0.4 bar on a one-unit month slot leaves a gap between
        // neighbouring bars.
        data.setBarWidth(0.4f);
        data.setDrawValues(true);
        data.setValueTextColor(ContextCompat.getColor(context, R.color.white));
        barChart.setData(data);

        // Month labels; a label is looked up by using the axis value minus one as the array index.
        String[] s = {"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12"};
        // With twelve entries this forces 13 evenly spaced labels, centred between those
        // positions.
        xAxis.setLabelCount(list.size() + 1, true);
        xAxis.setCenterAxisLabels(true);
        MonthAxisFormatter formatter = new MonthAxisFormatter(s);
        xAxis.setValueFormatter(formatter);
        // Clearing any fixed maximum lets the top follow the data while the bottom stays pinned at
        // zero.
        leftAxis.resetAxisMaximum();
        leftAxis.setAxisMinimum(0f);
        // Asks for about seven labels without forcing that exact count.
        leftAxis.setLabelCount(7, false);
        leftAxis.resetAxisMaximum();
        barDataSet.calcMinMax();
    }



    /**
     * Maps an axis value to a month label by integer truncation, e.g. 3.0 gives s[2].
     */
    public class MonthAxisFormatter implements IAxisValueFormatter {
        private String[] s;
        public MonthAxisFormatter(String[] s) {
            this.s = s;
        }
        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            Log.e("TAG","============"+value);
            // Values below 1 or past the array length give an empty label.
            return (int) value < 1 || (int) value > s.length ? "" : s[(int) value - 1];
        }
    }

    /**
     * Fetches the three axes into the fields, styles the chart and legend, turns off every kind of
     * zoom while keeping drag, starts one-second animations and attaches the value bubble.
     */
    private void configureChart() {

        xAxis = barChart.getXAxis();
        leftAxis = barChart.getAxisLeft();
        rightAxis = barChart.getAxisRight();

        barChart.setBackgroundColor(Color.WHITE);
        barChart.setDrawGridBackground(false);//该项设置为true，表示为该Chart绘制网格背景。否则不绘制
        barChart.setDrawBarShadow(true);//该项设置如果为true，则在绘制条形图形时，会在后面绘制一个无色的柱形，用于表示该条形图的最大值。
        barChart.setBorderColor(Color.parseColor("#ff0000"));//设置Chart边框的颜色。仅当 Chart.setDrawBorder(true) 时才有用。

        barChart.setTouchEnabled(true);//设置是否可以触摸，如为false，则不能对Chart做任何触摸操作，如高亮显示数值等。默认是true
        barChart.setDragEnabled(true);//设置Chart是否支持拖拽
        barChart.setScaleEnabled(false);//设置Chart是否支持缩放
        barChart.setScaleXEnabled(false);//设置X轴是否支持缩放
        barChart.setScaleYEnabled(false);//设置Y轴是否支持缩放
        barChart.setPinchZoom(false);//设置x轴和y轴能否同时缩放。默认是否
        barChart.setDoubleTapToZoomEnabled(false);//设置是否可以通过双击屏幕放大图表。

        barChart.setDragDecelerationEnabled(true);//设置拖拽的效果
        barChart.setDrawBorders(false);

        barChart.animateY(1000, Easing.EasingOption.Linear);
        barChart.animateX(1000, Easing.EasingOption.Linear);

        barChart.getDescription().setEnabled(false);

        Legend l = barChart.getLegend();
        // With no legend shape and the empty label from showChart, the legend shows nothing
        // visible.
        l.setForm(Legend.LegendForm.NONE);
        l.setTextSize(11f);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);//决定图例标签放置的位置
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);//对齐方式
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);//如何布置图例条目，是水平排列还是垂直排列
        l.setDrawInside(false);

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//设置X轴标签的位置
        // A step of 1 keeps axis labels on whole months, which MonthAxisFormatter then truncates
        // to an index.
        xAxis.setGranularity(1f);
        xAxis.setTextColor(getResources().getColor(R.color.text_fourth_color));
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);

        leftAxis.setDrawGridLines(false);
        rightAxis.setAxisMinimum(0f);
        leftAxis.setTextColor(getResources().getColor(R.color.text_fourth_color));
        // Only the left axis is shown; the right axis is hidden but still starts at zero.
        rightAxis.setEnabled(false);
        // 自定义MarkerView类实现气泡内容
        MyMarkerView mv = new MyMarkerView(this, R.layout.pop_salary_chart_view);
        MLog.e("MyIncomeActivity","initLineChart"+mv.toString());
        mv.setChartView(barChart); // 最终将设置好的气泡覆盖在barChart上面
        barChart.setMarker(mv);

    }

    // 显示选中数值气泡内容的view
    public class MyMarkerView extends MarkerView {
        private final TextView contentText;
        public MyMarkerView(Context context, int layoutResource) {
            super(context, layoutResource);

            contentText = (TextView) findViewById(R.id.tvContent);// 气泡的内容对应的textView
        }

        // 回调函数，传递一个Entry，可以用这个Entry的任何值来填充
        @Override
        public void refreshContent(Entry e, Highlight highlight) {
            MLog.e("MyMarkerView","refreshContent e = "+e);
            float value = e.getY();
            // Shows the raw float, so a bar of 35 reads "35.0".
            contentText.setText(""+value);
            // Called after the text changes so the base class lays the bubble out with the new
            // text.
            super.refreshContent(e, highlight);
        }

        // 气泡水平居中，显示在选中点的上方
        @Override
        public MPPointF getOffset() {
            // For a bubble 120 by 60 this gives (-60, -60): centred on the point and drawn just
            // above it.
            return new MPPointF(-(getWidth() / 2), -getHeight());
        }

    }

    /**
     * Selection needs no handling here; the marker set in configureChart shows the selected value.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            // Tapping the date text opens the year picker.
            case R.id.textIncomeDate:
                showTimePicker(textIncomeDate);
                break;
        }
    }

    /**
     * Opens a year-only picker seeded with the displayed year; on selection, a different year
     * updates the text and year and reloads, while the same year does nothing.
     */
    private void showTimePicker(final TextView textView) {
        timeSelector = new TimeSelector(this, new TimeSelector.OnDateSelectListener() {
            @Override
            public void onDateSelected(String time) {
                // The chosen text must be a plain number, since Integer.valueOf would throw
                // otherwise.
                if(TextUtils.isEmpty(time))return;
                if (year != Integer.valueOf(time)){
                    textView.setText(time);
                    year = Integer.valueOf(time);
                    loadIncome();//刷新数据
                }
            }
        });
        // The displayed text doubles as the picker's starting value, parsed with the "yyyy"
        // pattern.
        String text = textView.getText().toString().trim();
        timeSelector.setTime(text, "", "yyyy");
        timeSelector.setMode(TimeSelector.MODE.Y);
        timeSelector.setCancelable(false);
        timeSelector.setShowToday(true);
        timeSelector.show();
    }
}
