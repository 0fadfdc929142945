/*
 * Shows one spectrum's report: a header filled from a Spectrum passed in the launching intent, a
 * scan line that sweeps up and down without end, and detail data fetched by POST. getSpectrumImg
 * sends the spectrum id and parses the response on the callback thread into pie-chart pairs, a
 * detail array and an image name. It then switches to the UI thread to end the refresh, draw the
 * pie through getSpectrumCount, load the image with Glide and hand the rows to the adapter.
 * Pull-to-refresh repeats the same request, and failed or abnormal replies go through
 * runOnUIThread, which ends the refresh and shows a toast.
 */
package com.fenvetro.anjian.home;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenvetro.anjian.R;
import com.fenvetro.anjian.aaChartCoreLib.AAOptionsModel.AADataLabels;
import com.fenvetro.anjian.aaChartCoreLib.AAOptionsModel.AAItemStyle;
import com.fenvetro.anjian.aaChartCoreLib.AAOptionsModel.AALegend;
import com.fenvetro.anjian.aaChartCoreLib.AAOptionsModel.AAOptions;
import com.fenvetro.anjian.aaChartCoreLib.AAOptionsModel.AAPie;
import com.fenvetro.anjian.aaChartCoreLib.AAOptionsModel.AAPlotOptions;
import com.fenvetro.anjian.aaChartCoreLib.AAOptionsModel.AASeries;
import com.fenvetro.anjian.aaChartCoreLib.AAOptionsModel.AAStyle;
import com.fenvetro.anjian.aaChartCoreLib.aaChartCreator.AAChartModel;
import com.fenvetro.anjian.aaChartCoreLib.aaChartCreator.AAChartView;
import com.fenvetro.anjian.aaChartCoreLib.aaChartCreator.AAOptionsConstructor;
import com.fenvetro.anjian.http.CusOkHttpClient;
import com.fenvetro.anjian.http.CustomHttpUrl;
import com.fenvetro.anjian.inter.OkHttpCallback;
import com.fenvetro.anjian.model.Spectrum;
import com.fenvetro.anjian.other.MyRecycleViewManager;
import com.fenvetro.anjian.view.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeSpectrumReport extends AppCompatActivity {
    private View mIvScan;
    private Animation mTop2Bottom;
    private Animation mBottom2Top;
    /**
     * Assigned in onCreate just after the first request is sent; every response path calls
     * finishRefresh on it from the UI thread.
     */
    private SmartRefreshLayout refreshLayout;
    private HomeSpectrumReportAdapter adapter;
    /**
     * Seven-color palette handed to the pie as its color theme in getSpectrumCount.
     */
    private String[] colors=new String[] { "#2B79E6", "#3AD5FF", "#FFAB3A", "#47FF3D", "#FF3939","#0bb384","#d67410" };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_spectrum_report);
        ImageView imageView=findViewById(R.id.imageview);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView textViewInspector=findViewById(R.id.textView117);
        TextView textViewfilename=findViewById(R.id.textView115);
        TextView textViewfiletype=findViewById(R.id.textView116);
        TextView textViewfiletime = findViewById(R.id.textView118);
        // The Spectrum comes from the "spectrum" extra; the header texts are filled only when that
        // extra is present.
        Spectrum item=(Spectrum) getIntent().getSerializableExtra("spectrum");
        if (item!=null){
            textViewfilename.setText(item.getSpectrumName());
            String inspectorStr = getResources().getString(R.string.inspector_s);
            // inspector_s is a format pattern, and the operator from getOp fills its placeholder.
            String inspector=String.format(inspectorStr,item.getOp());
            textViewInspector.setText(inspector);
            textViewfiletype.setText(item.getSpectrumType());
            textViewfiletime.setText(item.getCreateTime());
        }
        mIvScan = findViewById(R.id.view);
        // Moves the view from its parent's top (0) down by one full parent height (1.0f), with no
        // horizontal shift; mBottom2Top below is the exact reverse.
        mTop2Bottom = new TranslateAnimation(
                Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 1.0f);

        mBottom2Top = new TranslateAnimation(
                Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 0.0f,
                Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, 0);

        // Each sweep runs once over 1500 ms at constant speed, and fill-after holds the line at
        // the end point until the listener starts the opposite sweep.
        mBottom2Top.setRepeatMode(Animation.RESTART);
        mBottom2Top.setInterpolator(new LinearInterpolator());//匀速
        mBottom2Top.setDuration(1500);
        mBottom2Top.setFillEnabled(true);//使其可以填充效果从而不回到原地
        mBottom2Top.setFillAfter(true);//不回到起始位置

        mBottom2Top.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Ending the upward sweep starts the downward one; with the twin listener below,
                // the two animations restart each other forever.
                mIvScan.startAnimation(mTop2Bottom);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        mTop2Bottom.setRepeatMode(Animation.RESTART);
        mTop2Bottom.setInterpolator(new LinearInterpolator());//匀速
        mTop2Bottom.setDuration(1500);
        mTop2Bottom.setFillEnabled(true);//使其可以填充效果从而不回到原地
        mTop2Bottom.setFillAfter(true);//不回到起始位置
        mTop2Bottom.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mIvScan.startAnimation(mBottom2Top);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // Starts the cycle with the downward sweep.
        mIvScan.startAnimation(mTop2Bottom);

        /* Reycleview */
        MyRecycleViewManager layoutManager =new MyRecycleViewManager(this);
        // The table's own scrolling is switched off through MyRecycleViewManager.setScrollEnabled.
        layoutManager.setScrollEnabled(false);
        RecyclerView recyclerView=(RecyclerView) findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(layoutManager);
        // Created without data, so getItemCount returns 0 and the table stays empty until
        // setJsonArray is called.
        this.adapter = new HomeSpectrumReportAdapter();
        recyclerView.setAdapter(adapter);
        // First load; the refresh listener reuses the same id.
        getSpectrumImg(item.getSpectrumId());
        /* SmartRefreshLayout */
        refreshLayout=findViewById(R.id.smartLayout);
        // A pull re-sends the same request, and the response handlers end the refresh animation.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout1) {
                getSpectrumImg(item.getSpectrumId());
            }
        });
    }

    /**
     * 获取谱列表主体数据
     */
    private void getSpectrumImg(int id){
        // The request has a single parameter, spectrumId.
        String url="https://www.spectrum-server.example:8080/"+ CustomHttpUrl.spectrumDetail;
        Map<String,Object> params=new HashMap<>();
        params.put("spectrumId",id);
        CusOkHttpClient.doPost(this, url,params, new OkHttpCallback() {
            @Override
            public void onSuccessful(String result) throws JSONException, UnsupportedEncodingException {
                // Runs on the HTTP callback thread, so only parsing happens here and all view work
                // waits for runOnUiThread. The keys are read exactly as sprectrumImg,
                // sprectrumDetail and sprectrumChart.
                JSONObject jsonObject = new JSONObject(result);
                final String defaultImg = jsonObject.optString("sprectrumImg","");
                // Detail and chart are JSON text nested as strings and are parsed a second time. A
                // missing key yields "", which new JSONArray rejects with a JSONException thrown
                // out of onSuccessful.
                final JSONArray jsonArray = new JSONArray(jsonObject.optString("sprectrumDetail",""));
                final JSONArray jsonChart=new JSONArray(jsonObject.optString("sprectrumChart",""));
                // Each chart entry becomes a [name, value] pair. For example,
                // {"phase":"Quartz","xtal_a":"42.5"} gives ["Quartz", 42.5f]. A missing xtal_a
                // gives 0.0, and a non-numeric one makes Float.parseFloat throw
                // NumberFormatException.
                final Object[][]chartData = new Object[jsonChart.length()][2];
                for (int i = 0; i < jsonChart.length(); i++) {
                    JSONObject jsonObject1 = jsonChart.getJSONObject(i);
                    String phase = jsonObject1.optString("phase", "");
                    chartData[i][0] = phase;
                    String xtal_a = jsonObject1.optString("xtal_a", "0.0");
                    float value = Float.parseFloat(xtal_a);
                    chartData[i][1] = value;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The refresh is ended as soon as the response arrives, whatever sections
                        // follow.
                        refreshLayout.finishRefresh();// 结束刷新动画,
                        // The chart is drawn only when there is at least one entry. Its layout is
                        // hidden while the options are applied and then shown.
                        if (jsonChart.length()>0){
                            RelativeLayout chartLayout=findViewById(R.id.chartLayout);
                            chartLayout.setVisibility(View.INVISIBLE);
                            getSpectrumCount(chartData);
                            chartLayout.setVisibility(View.VISIBLE);
                        }

                        // The image address is the fileDownload base plus the returned name. The
                        // bundled spectrumimg drawable shows while loading and on error.
                        if (!defaultImg.isEmpty()){
                            LinearLayout layout = findViewById(R.id.ImgLayout);
                            layout.setVisibility(View.VISIBLE);
                            Glide.with(HomeSpectrumReport.this).load(CustomHttpUrl.fileDownload+defaultImg)
                                    .error(R.drawable.spectrumimg)
                                    .placeholder(R.drawable.spectrumimg)
                                    .into((ImageView) findViewById(R.id.imageView14));
                        }
                        if (jsonArray.length()>0){
                            LinearLayout linearLayout=findViewById(R.id.recycleLayout);
                            linearLayout.setVisibility(View.VISIBLE);
                            // The adapter gets the whole array. notifyDataSetChanged rebinds the
                            // header plus one row per entry.
                            adapter.setJsonArray(jsonArray);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }

            @Override
            public void onFailure(String message) {
                // Failure ends the refresh with success=false before the message is toasted.
                runOnUIThread(message,false);
            }

            @Override
            public void onAbnormal(String result) throws JSONException {
                // An abnormal reply is itself JSON, and its "message" is toasted; the refresh is
                // ended with success=true.
                JSONObject jsonObject = new JSONObject(result);
                runOnUIThread(jsonObject.optString("message"),true);
            }
        });
    }
    /*
    * 绘制谱成分饼图
    *
    * */
    private void getSpectrumCount(Object[][]chartData){
        // Builds a pie model, turns it into AAOptions, then attaches its own plot options and
        // legend before drawing. innerSize "20%" cuts a hole in the middle. Each label reads name
        // plus share with two decimals, so values 30 and 10 show as 75.00 % and 25.00 %.
        AAChartView aaChartView=findViewById(R.id.AAChartView);
        AAChartModel aaChartModel= new AAChartModel()
                .chartType("pie")
                .backgroundColor("#343764")
                .title("")
                .dataLabelsEnabled(true)
                .axesTextColor("#FFFFFF")
                .legendEnabled(true)
                .colorsTheme(colors)
                .series(new AAPie[] {
                        new AAPie()
                                .name("")
                                .innerSize("20%")
                                .startAngle(-20f)
                                .size(100f)
                                .dataLabels(new AADataLabels()
                                        .enabled(true)
                                        .useHTML(true)
                                        .distance(5f)
                                        .format("<b>{point.name}</b>: <br> {point.percentage:.2f} %")
                                )
                                .data(chartData),
                });
        // The chart view object calls the instance object of AAOptions and draws the chart figure with the aa_drawChartWithChartOptions method
        AAOptions aaOptions = AAOptionsConstructor.configureChartOptions(aaChartModel);
        // Copies the model's stacking value into the series plot options.
        AAPlotOptions aaPlotOptions = new AAPlotOptions()
                .series(new AASeries().stacking(aaChartModel.stacking));
        AADataLabels aaAllDataLabelsStyle = new AADataLabels()
                .style(new AAStyle()
                        .color("#ffffff"));
        // Pie-wide defaults: slices can be selected, show a pointer cursor, appear in the legend,
        // and get white data-label text.
        AAPie aaPie = new AAPie()
                .allowPointSelect(true) //////允许某个区域点被用户选择
                .cursor("pointer") ////光标组件
                .showInLegend(true)  //是否展示区域名
                .dataLabels(aaAllDataLabelsStyle);
        aaPlotOptions.pie(aaPie);
        // The legend floats at the bottom right in one vertical column, shifted 14 to the right,
        // with white items.
        AALegend aalegend = new AALegend()
                .enabled(true)
                .floating(true)
                .layout("vertical")
                .align("right")
                .x(14f)
                .itemStyle(new AAItemStyle()
                        .color("#ffffff"))
                .verticalAlign("bottom");
        // Touch events are switched off before drawing.
        aaOptions.touchEventEnabled(false)
                .plotOptions(aaPlotOptions)
                .legend(aalegend);
        aaChartView.aa_drawChartWithChartOptions(aaOptions);
    }
    /**
     * Posts to the UI thread from any callback; isFinish goes to finishRefresh as its success
     * flag.
     */
    private void runOnUIThread(String message,boolean isFinish){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshLayout.finishRefresh(isFinish);
                ToastUtils.show(HomeSpectrumReport.this,message);
            }
        });
    }
}
