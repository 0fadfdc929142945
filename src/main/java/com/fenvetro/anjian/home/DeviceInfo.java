/*
 * Shows one sensor's details, a line chart of its readings and a grid of its recorded history.
 * onCreate reads sensorId from the intent, wires the back button, the radio group and
 * pull-to-refresh, and calls getSensorDetail. When that request succeeds, it starts the chart and
 * history requests and fills the header views. For the chart, each nature becomes a radio button
 * tagged with its two series and mapped in lineUnits to its ChartNature. That ChartNature also
 * holds the min and max that letStringInverseDouble gathers through the shared lineMax and lineMin
 * fields. Switching buttons swaps the series and rebuilds the options through
 * configureSpliceChartOptions. Failed requests end the refresh with a failure state.
 */
package com.fenvetro.anjian.home;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenvetro.anjian.R;
import com.fenvetro.anjian.aaChartCoreLib.AAOptionsModel.AACrosshair;
import com.fenvetro.anjian.aaChartCoreLib.AAOptionsModel.AALabel;
import com.fenvetro.anjian.aaChartCoreLib.AAOptionsModel.AALabels;
import com.fenvetro.anjian.aaChartCoreLib.AAOptionsModel.AAOptions;
import com.fenvetro.anjian.aaChartCoreLib.AAOptionsModel.AAPlotLinesElement;
import com.fenvetro.anjian.aaChartCoreLib.AAOptionsModel.AAStyle;
import com.fenvetro.anjian.aaChartCoreLib.AAOptionsModel.AAYAxis;
import com.fenvetro.anjian.aaChartCoreLib.AATools.AAColor;
import com.fenvetro.anjian.aaChartCoreLib.aaChartCreator.AAChartModel;
import com.fenvetro.anjian.aaChartCoreLib.aaChartCreator.AAChartView;
import com.fenvetro.anjian.aaChartCoreLib.aaChartCreator.AAOptionsConstructor;
import com.fenvetro.anjian.aaChartCoreLib.aaChartCreator.AASeriesElement;
import com.fenvetro.anjian.adapter.SensorInfoHistoryAdapter;
import com.fenvetro.anjian.databinding.ActivityDeviceInfoBinding;
import com.fenvetro.anjian.http.CusOkHttpClient;
import com.fenvetro.anjian.http.CustomHttpUrl;
import com.fenvetro.anjian.inter.OkHttpCallback;
import com.fenvetro.anjian.model.ChartNature;
import com.fenvetro.anjian.model.SensorDetail;
import com.fenvetro.anjian.model.SensorHead;
import com.fenvetro.anjian.model.SensorHeadData;
import com.fenvetro.anjian.model.SensorHistory;
import com.fenvetro.anjian.util.AppUtils;
import com.fenvetro.anjian.util.DateFormatUtil;
import com.fenvetro.anjian.util.MathUtil;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo extends AppCompatActivity {
    /**
     * Data binding for activity_device_info, created in onCreate before any view is touched.
     */
    private ActivityDeviceInfoBinding binding;
    private AAChartView aaChartView;
    /**
     * Created once, on the first chart data, and reused after that; while it is null the radio
     * listener does not try to redraw.
     */
    private AAChartModel chartModel;
    private RecyclerView recyclerOldData;
    private String sensorId;
    /**
     * Running extremes that letStringInverseDouble raises and lowers. setDataOnChart copies them
     * into each ChartNature and resets them to 0.0. Because they start at 0.0, the max is never
     * below 0 and the min never above 0: values 3, 7, 5 give max 7 and min 0.
     */
    private Double lineMax = 0.0;
    private Double lineMin = 0.0;
    /**
     * Id of the highlighted radio button, kept so the listener can restore that button's normal
     * style when another is checked.
     */
    private int choseRadioId;
    /**
     * Maps a radio button id to the ChartNature it shows. It is created on the first chart data,
     * and entries are overwritten on refresh because button ids are reused.
     */
    private Map<Integer, ChartNature> lineUnits;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run first, because every later binding access depends on it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_device_info);
        Intent intent = getIntent();
        sensorId = intent.getStringExtra("sensorId");
        binding.imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceInfo.this.finish();
            }
        });
        // Starts the detail request, which then triggers the chart and history requests; it
        // returns at once if no sensorId was passed.
        getSensorDetail(sensorId);
        aaChartView = findViewById(R.id.AAChartView);
        recyclerOldData = findViewById(R.id.recycleview);
        binding.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The old button is null when nothing has been highlighted yet or its id is no
                // longer in the layout, so its style is reset only when it exists.
                RadioButton oldRadioButton = findViewById(choseRadioId);
                if (oldRadioButton != null) {
                    oldRadioButton.setTextColor(getResources().getColor(R.color.text_primary));
                    oldRadioButton.setCompoundDrawables(null, null, null, null);
                }
                RadioButton curRadioButton = findViewById(checkedId);
                curRadioButton.setTextColor(getResources().getColor(R.color.menu));

                // setCompoundDrawables puts the underline drawable below the text; the drawable
                // needs bounds, which getDrawableInRadioButton sets.
                curRadioButton.setCompoundDrawables(null, null, null, getDrawableInRadioButton());
                choseRadioId = checkedId;
                // The nature for this button supplies its unit, its warn and alarm thresholds and
                // its recorded min and max.
                ChartNature chartNature = lineUnits.get(checkedId);
                // The tag holds the real-time and predicted series built in setDataOnChart. A
                // button without a tag, or any change before the first chart, is only restyled.
                if (chartModel != null && curRadioButton.getTag() != null && chartNature != null) {
                    // Fills the y-axis caption from the linechart_y format with the unit, or with
                    // an empty string when there is no unit.
                    binding.textView166.setText(String.format(getResources().getString(R.string.linechart_y), (chartNature.getNatureUnit() == null || chartNature.getNatureUnit() == "") ? "" : chartNature.getNatureUnit()));
                    chartModel.series((AASeriesElement[]) curRadioButton.getTag()).tooltipValueSuffix(chartNature.getNatureUnit() != null ? chartNature.getNatureUnit() : "");
                    // Refreshes the existing chart with new options, so the axis bounds and
                    // threshold lines follow the selected nature.
                    aaChartView.aa_refreshChartWithChartOptions(configureSpliceChartOptions(chartNature));
                }
            }
        });
        // Pull-to-refresh reruns the whole chain, starting from the detail request.
        binding.smartLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getSensorDetail(sensorId);
            }
        });
    }

    /**
     * 查询历史数据
     */
    private void getHistoricalData() {
        // Posts the sensorId to the history endpoint. Its response holds a head array of columns
        // and a data array of records.
        String getUrl = "https://www.sensor-center.example:8080/" + CustomHttpUrl.sensorHistory;
        Map<String, Object> params = new HashMap<>();
        params.put("sensorId", sensorId);
        CusOkHttpClient.doPost(this, getUrl, params, new OkHttpCallback() {
            @Override
            public void onSuccessful(String response) throws JSONException {
                Gson gson = new Gson();
                JSONObject jsonObject = new JSONObject(response);
                String head = jsonObject.optString("head", null);
                String data = jsonObject.optString("data", null);
                List<SensorHead> headList = gson.fromJson(head, new TypeToken<ArrayList<SensorHead>>() {
                }.getType());
                List<SensorHeadData> dataList = gson.fromJson(data, new TypeToken<ArrayList<SensorHeadData>>() {
                }.getType());
                // With a horizontal GridLayoutManager the span count is the number of rows. Each
                // column is therefore one record: a time cell plus one cell per head. For example,
                // 2 heads give nums 3 and the list [time label, h1, h2, t1, v1, v2, t2, v1, v2,
                // ...].
                int nums = headList.size() + 1;
                List<SensorHistory> historyList = new ArrayList<>();
                // The first column is the header: the localized time label followed by each
                // nature's name.
                historyList.add(new SensorHistory(getResources().getString(R.string.time)));
                if (headList.size() > 0) {
                    for (SensorHead lineHead : headList) {
                        SensorHistory item = new SensorHistory(lineHead.getNatureValue());
                        historyList.add(item);
                    }
                    if (dataList.size() > 0) {
                        for (SensorHeadData history : dataList) {
                            SensorHistory headItem = new SensorHistory(history.getCreateTime());
                            historyList.add(headItem);
                            // Each record's sensorData is a JSON object string keyed by natureKey;
                            // a missing key gives an empty cell.
                            JSONObject itemData = new JSONObject(history.getSensorData());
                            for (SensorHead headData : headList) {
                                SensorHistory sensorHistory = new SensorHistory();
                                // The alarm and warn flags are copied into every value cell of the
                                // record, so the adapter can style each cell on its own.
                                sensorHistory.setAlarmFlag(history.getAlarmFlag());
                                sensorHistory.setWarnFlag(history.getWarnFlag());
                                sensorHistory.setSensorData(itemData.optString(headData.getNatureKey(), ""));
                                historyList.add(sensorHistory);
                            }
                        }
                    } else {
                        // When there are no records, one placeholder column is added with the
                        // current time and "-" for each head, so the grid still shows the columns.
                        SensorHistory headItem = new SensorHistory(DateFormatUtil.getSecond(new Date()));
                        historyList.add(headItem);
                        for (SensorHead head1 : headList) {
                            SensorHistory headData = new SensorHistory("-");
                            historyList.add(headData);
                        }
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The size exceeds 1 only when headList is non-empty. With no heads, only
                        // the time label exists, so the grid stays hidden and the refresh is not
                        // finished here.
                        if (historyList.size() > 1) {
                            binding.smartLayout.finishRefresh();
                            binding.newDataLayout.setVisibility(View.VISIBLE);
                            GridLayoutManager layoutManager = new GridLayoutManager(DeviceInfo.this, nums);
                            layoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
                            recyclerOldData.setLayoutManager(layoutManager);
                            SensorInfoHistoryAdapter adapter = new SensorInfoHistoryAdapter(nums);
                            recyclerOldData.setAdapter(adapter);
                            adapter.setList(historyList);
                        }

                    }
                });
            }

            @Override
            public void onFailure(String error) {
                runOnUIThreadFailed();
            }

            @Override
            public void onAbnormal(String response) {
                runOnUIThreadFailed();
            }
        });
    }

    /**
     * 获取传感器信息
     */
    private void getSensorDetail(String sensorId) {
        if (sensorId == null || sensorId.isEmpty()) {
            return;
        }
        // Loads the sensor's header information; the whole response body is parsed as a
        // SensorDetail.
        String getUrl = "https://www.sensor-center.example:8080/" + CustomHttpUrl.sensorInfo;
        Map<String, Object> params = new HashMap<>();
        params.put("sensorId", sensorId);
        CusOkHttpClient.doPost(this, getUrl, params, new OkHttpCallback() {
            @Override
            public void onSuccessful(String response) throws JSONException {
                Gson gson = new Gson();
                SensorDetail sensorDetail = gson.fromJson(response, SensorDetail.class);
                // The chart and history requests start only after the detail request succeeds. If
                // the detail request fails, neither is loaded.
                getLineChartData();
                getHistoricalData();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        binding.smartLayout.finishRefresh();
                        // Hides imageView19 and reveals the header and preset sections once data
                        // is present.
                        binding.imageView19.setVisibility(View.GONE);
                        binding.headLayout.setVisibility(View.VISIBLE);
                        binding.preSetLayout.setVisibility(View.VISIBLE);
                        // An empty check type shows only the sensor name; otherwise the text reads
                        // "type:name".
                        if (sensorDetail.getDeviceCheckType().isEmpty()) {
                            binding.textView44.setText(sensorDetail.getSensorName());
                        } else {
                            binding.textView44.setText(sensorDetail.getDeviceCheckType() + ":" + sensorDetail.getSensorName());
                        }
                        // Status 1 selects the videostate string; any other value selects
                        // videooutpage.
                        if (sensorDetail.getStatus() == 1) {
                            binding.textView45.setText(getResources().getString(R.string.videostate));
                        } else {
                            binding.textView45.setText(getResources().getString(R.string.videooutpage));
                        }
                        binding.textView52.setText(getResources().getString(R.string.location) + sensorDetail.getLocation());
                        binding.powerView.setText(sensorDetail.getPower() + "%");
                        binding.preSetLayout.setVisibility(View.VISIBLE);
                        binding.textView265.setText(sensorDetail.getDeviceCheckType());
                        binding.textView270.setText(sensorDetail.getSensorWarn());
                        binding.textView272.setText(sensorDetail.getSensorAlarm());
                    }
                });
            }

            @Override
            public void onFailure(String error) {
                runOnUIThreadFailed();
            }

            @Override
            public void onAbnormal(String response) {
                runOnUIThreadFailed();
            }
        });
    }

    /**
     * 获取折线图数据
     */
    private void getLineChartData() {
        // Response layout as read here: head is an array of natures; data is an object whose
        // realTimeDate and predictDate objects map each natureKey to an array of value strings;
        // createTime is an array of time labels.
        String getUrl = "https://www.sensor-center.example:8080/" + CustomHttpUrl.sensorOneCount;
        Map<String, Object> params = new HashMap<>();
        params.put("sensorId", sensorId);
        CusOkHttpClient.doPost(this, getUrl, params, new OkHttpCallback() {
            @Override
            public void onSuccessful(String response) throws JSONException {
                JSONObject jsonObject = new JSONObject(response);
                String head = jsonObject.optString("head", null);
                String data = jsonObject.optString("data", null);
                String createTime = jsonObject.optString("createTime", null);
                JSONObject dataJson = new JSONObject(data);
                String realTimeDate = dataJson.optString("realTimeDate", null);
                String predictDate = dataJson.optString("predictDate", null);
                Gson gson = new Gson();
                List<ChartNature> headList = gson.fromJson(head, new TypeToken<ArrayList<ChartNature>>() {
                }.getType());
                JSONObject realTimeData = new JSONObject(realTimeDate);
                JSONObject predictData = new JSONObject(predictDate);
                // Keys are natureKey for real-time values, "pre" plus natureKey for predicted
                // values, and "time" for the x-axis labels.
                Map<String, List<String>> tableData = new HashMap<>();
                for (ChartNature item : headList) {
                    List<String> realTimeList = gson.fromJson(realTimeData.optString(item.getNatureKey(), "[]"), new TypeToken<ArrayList<String>>() {
                    }.getType());
                    // Thins long lists by keeping every step-th item, where step is size / 200
                    // with integer division. 450 items give step 2 and 225 points, and 401 items
                    // give step 2 and 201. The result can therefore exceed 200 but stays below
                    // 400.
                    if (realTimeList.size() > 200) {
                        int step = realTimeList.size() / 200;
                        List<String> subArr = new ArrayList<>();
                        for (int i = 0; i < realTimeList.size(); i += step) {
                            subArr.add(realTimeList.get(i));
                        }
                        realTimeList.clear();
                        realTimeList = subArr;
                    }
                    tableData.put(item.getNatureKey(), realTimeList);
                    List<String> predictList = gson.fromJson(predictData.optString(item.getNatureKey(), "[]"), new TypeToken<ArrayList<String>>() {
                    }.getType());
                    // Predicted values are thinned by the same rule, so lists of equal length keep
                    // equal length.
                    if (predictList.size() > 200) {
                        int step = predictList.size() / 200;
                        List<String> subArr = new ArrayList<>();
                        for (int i = 0; i < predictList.size(); i += step) {
                            subArr.add(predictList.get(i));
                        }
                        predictList.clear();
                        predictList = subArr;
                    }
                    tableData.put("pre" + item.getNatureKey(), predictList);
                }
                List<String> timeList = gson.fromJson(createTime, new TypeToken<ArrayList<String>>() {
                }.getType());
                // Time labels are thinned separately by the same rule; they line up with the
                // values only when the input lengths match.
                if (timeList.size() > 200) {
                    int step = timeList.size() / 200;
                    List<String> subArr = new ArrayList<>();
                    for (int i = 0; i < timeList.size(); i += step) {
                        subArr.add(timeList.get(i));
                    }
                    timeList.clear();
                    timeList = subArr;
                }
                // Reversed because letStringInverseDouble also reverses the values, so labels and
                // points stay paired by index.
                Collections.reverse(timeList);
                tableData.put("time", timeList);
                // tableData always holds "time" plus two lists per nature, so this effectively
                // requires at least one nature. With none, no chart is drawn and the refresh is
                // not finished here.
                if (headList.size() > 0 && tableData.size() > 1) {
                    setDataOnChart(headList, tableData);
                }
            }

            @Override
            public void onFailure(String error) {
                runOnUIThreadFailed();
            }

            @Override
            public void onAbnormal(String response) {
                runOnUIThreadFailed();
            }
        });
    }

    /**
     * 在图表上显示数据
     */
    private void setDataOnChart(List<ChartNature> chartNatures, Map<String, List<String>> tableData) {
        // Rebuilds the radio buttons and draws the first nature's chart on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                binding.smartLayout.finishRefresh();
                binding.chartLayout.setVisibility(View.VISIBLE);
                // Clears the buttons from an earlier load, so a refresh does not duplicate them.
                binding.radioGroup.removeAllViewsInLayout();
                for (int i = 0; i < chartNatures.size(); i++) {
                    // Only position 0 is preselected; creteRadioButton records its id in
                    // choseRadioId.
                    RadioButton rbItem = creteRadioButton(chartNatures.get(i).getNatureValue(), i == 0, i);
                    binding.radioGroup.addView(rbItem, AppUtils.dp2px(110F), AppUtils.dp2px(36F));
                    // Both letStringInverseDouble calls update lineMax and lineMin, so the
                    // recorded extremes cover the real-time and predicted values together.
                    AASeriesElement[] series = {
                            new AASeriesElement().name("实时数据:").data(letStringInverseDouble(tableData.get(chartNatures.get(i).getNatureKey())).toArray()),
                            new AASeriesElement().name("预测数据:").data(letStringInverseDouble(tableData.get("pre" + chartNatures.get(i).getNatureKey())).toArray()),
                    };
                    rbItem.setTag(series);
                    if (lineUnits == null) {
                        lineUnits = new HashMap<>();
                    }
                    // Saves this nature's extremes and then resets them, so the next nature starts
                    // again from 0.0.
                    chartNatures.get(i).setNatureMax(lineMax);
                    chartNatures.get(i).setNatureMin(lineMin);
                    // Keyed by button id. Only positions 0 to 6 get fixed ids from
                    // creteRadioButton.
                    lineUnits.put(rbItem.getId(), chartNatures.get(i));
                    lineMax = 0.0;
                    lineMin = 0.0;
                }
                // The caller's check guarantees at least one nature, so index 0 exists.
                ChartNature firstChart = chartNatures.get(0);
                binding.textView166.setText(String.format(getResources().getString(R.string.linechart_y), firstChart.getNatureUnit() != null ? firstChart.getNatureUnit() : ""));
                AASeriesElement[] aaSeriesElements = {
                        new AASeriesElement().name("实时数据:").data(letStringInverseDouble(tableData.get(firstChart.getNatureKey())).toArray()),
                        new AASeriesElement().name("预测数据:").data(letStringInverseDouble(tableData.get("pre" + firstChart.getNatureKey())).toArray()),
                };
                // requireNonNull fails fast if the time list is absent. Its entries become the
                // x-axis categories.
                int nums = Objects.requireNonNull(tableData.get("time")).size();
                String[] xValue = new String[nums];
                for (int i = 0; i < nums; i++) {
                    xValue[i] = tableData.get("time").get(i);
                }
                // Chart-wide styling is set only once. Later loads replace just the categories,
                // the tooltip suffix and the series.
                if (chartModel == null) {
                    chartModel = new AAChartModel()
                            .chartType("spline")
                            .backgroundColor("#343764")
                            .xAxisVisible(true)
                            .xAxisTickInterval(nums > 2 ? nums - 1 : nums)
                            .xAxisLabelsEnabled(true)
                            .yAxisVisible(true)
                            .yAxisLabelsEnabled(true)
                            .yAxisLineWidth(1F)
                            .legendEnabled(false)
                            .title("")
                            .markerRadius(0F)
                            .axesTextColor("#FFFFFF")
                            .yAxisTitle("")
                            .tooltipCrosshairs(false)
                            .colorsTheme(new String[]{"#3AD5FF", "#FFAB3A", "#06caf4", "#7dffc0"});
                }
                chartModel.categories(xValue)
                        .tooltipValueSuffix(chartNatures.get(0).getNatureUnit())
                        .series(aaSeriesElements);
                // The first load draws the chart; switching natures later uses refresh instead.
                aaChartView.aa_drawChartWithChartOptions(configureSpliceChartOptions(firstChart));
            }
        });
    }

    private AAOptions configureSpliceChartOptions(ChartNature firstChart) {
        // Thresholds are parsed from strings and swapped if needed so that alarm is the larger one
        // when the axis bounds are computed.
        Double alarm = MathUtil.StringToDouble(firstChart.getNatureAlarm());
        Double warn = MathUtil.StringToDouble(firstChart.getNatureWarn());
        if (alarm < warn) {
            Double temp = alarm;
            alarm = warn;
            warn = temp;
        }
        // Raises the axis top when alarm lies above the data: alarm 50 with a data max of 40 gives
        // a max of 60, so the alarm line stays visible. Otherwise the axis scales automatically.
        if (alarm > firstChart.getNatureMax()) {
            Double max = alarm + 10;
            chartModel.yAxisMax(MathUtil.StringToFloat(max.toString()));
        } else {
            chartModel.yAxisMax(null);
        }
        // The axis is lowered to the warn value only when warn is below the data minimum and is
        // negative; otherwise the bound of an earlier nature is cleared.
        chartModel.yAxisMin(null);
        // For example, warn -5 with a data min of 0 sets the axis min to -5. Warn 5 with a data
        // min of 10 leaves the axis automatic.
        if (warn < firstChart.getNatureMin()) {
            if (warn < 0) {
                chartModel.yAxisMin(MathUtil.StringToFloat(warn.toString()));
            }
        }
        // The threshold lines use the raw unswapped values, so each label stays on the value it
        // was given.
        float warnFloat = MathUtil.StringToFloat(firstChart.getNatureWarn());
        float alarmFloat = MathUtil.StringToFloat(firstChart.getNatureAlarm());
        // Options are generated from chartModel and then adjusted directly; these adjustments are
        // not stored in the model.
        AAOptions aaOptions = AAOptionsConstructor.configureChartOptions(chartModel);
        AACrosshair aaCrosshair = new AACrosshair()
                .color("#999999")
                .width(1F)
                .dashStyle("LongDashDotDot");

        aaOptions.xAxis.crosshair(aaCrosshair);
        // Label text is produced by the chart's JavaScript formatter; a null value renders as a
        // single space.
        AALabels aaLabels = new AALabels()
                .style(new AAStyle().fontSize(10f).color(AAColor.whiteColor()))
                /* x轴标签超过10个字符时截断 */
                .formatter("function () {\n" +
                        "        let yValue = this.value;\n" +
                        "        if (yValue == null) {\n" +
                        "            return ' ';\n" +
                        "        } else if (yValue.length < 10) {\n" +
                        "            return yValue;\n" +
                        "        } else {\n" +
                        "            return yValue.slice(0,10);\n" +
                        "        }\n" +
                        "    }");
        aaOptions.xAxis.labels(aaLabels);
        AAPlotLinesElement[] aaPlotLinesElements = {
                new AAPlotLinesElement()
                        .color("#1e90ff")
                        .dashStyle("LongDashDotDot")
                        .width(1F)
                        .value(warnFloat)
                        .zIndex(1)
                        .label(new AALabel().text("预警值").style(new AAStyle().color("#1e90ff").fontWeight("bold"))),
                new AAPlotLinesElement()
                        .color("#ef476f")
                        .dashStyle("LongDashDot")
                        .width(1F)
                        .value(alarmFloat)
                        .zIndex(1)
                        .label(new AALabel().text("告警值").style(new AAStyle().color("#ef476f").fontWeight("bold"))),

        };
        AAYAxis yAxis = aaOptions.yAxis;
        // Threshold lines are left out only when both values are 0. Warn 0 with alarm 5 still
        // draws both lines.
        if (warnFloat != alarmFloat || warnFloat != 0) {
            yAxis.plotLines(aaPlotLinesElements);
        }
        return aaOptions;
    }

    /**
     * 数据获取失败
     */
    private void runOnUIThreadFailed() {
        // All three requests' failure and abnormal callbacks end here; finishRefresh(false) marks
        // the pull-to-refresh as failed.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                binding.smartLayout.finishRefresh(false);
            }
        });
    }

    /**
     * 数据反转
     */
    private List<Double> letStringInverseDouble(List<String> list) {
        // A missing list, such as a natureKey absent from tableData, yields an empty series.
        if (list == null) {
            return new ArrayList<>();
        }
        List<Double> doubleList = new ArrayList<>();
        int size = list.size();
        // Walks from the end, so ["1", "2", "x"] becomes [0.0, 2.0, 1.0]. Text that cannot be
        // parsed counts as 0.0 and also feeds lineMax and lineMin.
        for (int i = 0; i < size; i++) {
            int index = size - 1 - i;
            double x = 0;
            try {
                x = Double.parseDouble(list.get(index));
            } catch (Exception e) {

            }
            if (x > lineMax) {
                lineMax = x;
            }
            if (x < lineMin) {
                lineMin = x;
            }
            doubleList.add(x);
        }
        return doubleList;
    }

    /**
     * Builds one tab for the radio group. Positions 0 to 6 get the fixed ids radio_1 to radio_7,
     * so ids repeat across refreshes and match lineUnits and choseRadioId.
     */
    private RadioButton creteRadioButton(String title, boolean selected, int position) {
        RadioButton rbItem = new RadioButton(this);
        // Removes the default check circle, so only the text and the underline show the selection.
        rbItem.setButtonDrawable(null);
        switch (position) {
            case 0:
                rbItem.setId(R.id.radio_1);
                break;
            case 1:
                rbItem.setId(R.id.radio_2);
                break;
            case 2:
                rbItem.setId(R.id.radio_3);
                break;
            case 3:
                rbItem.setId(R.id.radio_4);
                break;
            case 4:
                rbItem.setId(R.id.radio_5);
                break;
            case 5:
                rbItem.setId(R.id.radio_6);
                break;
            case 6:
                rbItem.setId(R.id.radio_7);
                break;
            default:
                break;
        }
        rbItem.setText(title);
        rbItem.setGravity(Gravity.CENTER);
        rbItem.setTextColor(getResources().getColor(R.color.text_primary));
        if (selected) {
            // The selected id is fixed to radio_1, which matches because only position 0 is passed
            // as selected.
            choseRadioId = R.id.radio_1;
            rbItem.setTextColor(getResources().getColor(R.color.menu));
            rbItem.setCompoundDrawables(null, null, null, getDrawableInRadioButton());
        }
        return rbItem;
    }

    //获取RadioButton下标drawable
    private Drawable getDrawableInRadioButton() {
        // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
        // minimum size; without them the underline would not appear.
        Drawable drawable = getResources().getDrawable(R.drawable.device_chose_state);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }
}
