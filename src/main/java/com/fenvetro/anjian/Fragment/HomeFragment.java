/*
 * Builds the home screen: the current project's name and thumbnail, a rotating line of the latest
 * warning messages, a column chart of per-label counts, a two-line chart of warn and alarm counts,
 * and entry buttons that open other screens. Loading starts in onCreateView with the project list.
 * Its first entry is stored in AnJianApplicaion and MainActivity.pageProjectId, and three
 * independent requests then follow, whose callbacks hand results to UI-thread helpers.
 * Pull-to-refresh and onResume rerun those requests when a project is known or has changed. The
 * warning rotation is one self-reposting Runnable on a Handler; onPause and onDestroy stop it and
 * onResume restarts it.
 */
package com.fenvetro.anjian.Fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenvetro.anjian.R;
import com.fenvetro.anjian.aaChartCoreLib.AAOptionsModel.AACrosshair;
import com.fenvetro.anjian.aaChartCoreLib.AAOptionsModel.AALabels;
import com.fenvetro.anjian.aaChartCoreLib.AAOptionsModel.AAOptions;
import com.fenvetro.anjian.aaChartCoreLib.AAOptionsModel.AAStyle;
import com.fenvetro.anjian.aaChartCoreLib.AATools.AAColor;
import com.fenvetro.anjian.aaChartCoreLib.AATools.AAGradientColor;
import com.fenvetro.anjian.aaChartCoreLib.AATools.AALinearGradientDirection;
import com.fenvetro.anjian.aaChartCoreLib.aaChartCreator.AAChartModel;
import com.fenvetro.anjian.aaChartCoreLib.aaChartCreator.AAChartView;
import com.fenvetro.anjian.aaChartCoreLib.aaChartCreator.AAOptionsConstructor;
import com.fenvetro.anjian.aaChartCoreLib.aaChartCreator.AASeriesElement;
import com.fenvetro.anjian.application.AnJianApplicaion;
import com.fenvetro.anjian.custom.CustomWord;
import com.fenvetro.anjian.home.Changepro;
import com.fenvetro.anjian.home.DataModel;
import com.fenvetro.anjian.home.HomeAction;
import com.fenvetro.anjian.home.HomeExperts;
import com.fenvetro.anjian.home.HomeJiKeng;
import com.fenvetro.anjian.home.HomeLine;
import com.fenvetro.anjian.home.HomeNetwork;
import com.fenvetro.anjian.home.HomeScanning;
import com.fenvetro.anjian.home.HomeServe;
import com.fenvetro.anjian.http.CusOkHttpClient;
import com.fenvetro.anjian.http.CustomHttpUrl;
import com.fenvetro.anjian.inter.OkHttpCallback;
import com.fenvetro.anjian.model.BuildProject;
import com.fenvetro.anjian.other.MainActivity;
import com.fenvetro.anjian.util.GetRecentDate;
import com.fenvetro.anjian.util.MathUtil;
import com.fenvetro.anjian.view.FixLengthTextView;
import com.fenvetro.anjian.view.RoundBackgroundColorSpan;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.StoreHouseHeader;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every listener forwards to onClickEvent, and every network result ends in a helper that does its
 * view work inside a runOnUiThread block.
 */
public class HomeFragment extends Fragment {

    /**
     * Shows the current project name or the no-project text; tapping it opens Changepro to pick
     * another project.
     */
    private TextView currentPro;
    /**
     * Time of the last accepted click, read by isFastDoubleClick; it is seeded in onCreateView, so
     * taps within 800 ms of the view being built are ignored.
     */
    private long curClickTime;

    // 告警消息轮播
    private TextSwitcher textSwitcher;
    /**
     * Created lazily on the UI thread in setTextSwitcher, so its posts run on the main looper; it
     * is kept after onDestroy, while runnable is dropped.
     */
    private Handler handler;
    /**
     * The single rotation task, which reposts itself every 2000 ms while textSwitcherList has
     * items. Non-null means a rotation was already set up, and setTextSwitcher and onResume check
     * this so they repost it instead of building a second one.
     */
    private Runnable runnable;
    /**
     * Index of the next message to show; it survives list reloads and is wrapped to 0 when it runs
     * past a shorter list.
     */
    private int switcher = 0;
    /**
     * Styled warning lines read by the rotation; getLatestAccident refills it in place, so the
     * running Runnable sees new contents without being recreated.
     */
    private List<SpannableStringBuilder> textSwitcherList;
    /**
     * True between onPause and the next onResume; onResume reposts the rotation only while it is
     * set.
     */
    private boolean isPageLeave;

    private PtrFrameLayout ptrFrameLayout;

    /**
     * Line chart of warn and alarm counts, fed by getLineSensorCount.
     */
    private AAChartView sensorChart;
    /**
     * Column chart fed by getActionTableData.
     */
    private AAChartView actionChart;
    /**
     * Built on the first action-chart draw and reused afterwards; configureActionChartOptions
     * changes its series and yAxisMax before each draw or refresh.
     */
    private AAChartModel actionChartModel;
    /**
     * Same role as actionChartModel, for the sensor line chart used by
     * configureSensorChartOptions.
     */
    AAChartModel aaChartModel;


    /**
     * Inflates the layout, wires every clickable entry to onClickEvent and starts the first load
     * through getProjectList. The charts and the warning text stay empty until those requests
     * answer.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // 页面适应状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getActivity().getWindow();
            // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets content draw under the status bar. With
            // the translucent flag cleared and system-bar backgrounds enabled, the transparent
            // color lets the page show through.
            int flag = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;

            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(flag);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            // Before Lollipop a status-bar color can't be set, so the translucent flag is the
            // fallback.
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        ptrFrameLayout = view.findViewById(R.id.prtFrameLayout);
        // Must come after the findViewById above, since initPtrFrameLayout configures
        // ptrFrameLayout.
        initPtrFrameLayout();

        curClickTime = System.currentTimeMillis();
        currentPro = view.findViewById(R.id.textView7);
        // The project name doubles as the entry for switching projects.
        currentPro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickEvent(v);
            }
        });
        textSwitcher = view.findViewById(R.id.textView10);
        // TextSwitcher calls this factory for its two child views, so both get the same
        // single-line, end-ellipsized 10sp style. setTextSize takes sp and setPadding takes
        // pixels.
        textSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                FixLengthTextView textView = new FixLengthTextView(getContext());
                textView.setSingleLine(true);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                textView.setLayoutParams(layoutParams);
                textView.setTextSize(10);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setPadding(0, 8, 4, 8);
                textView.setTextColor(getResources().getColor(R.color.loginFont));
                return textView;
            }
        });

        sensorChart = view.findViewById(R.id.sensorChart);
        actionChart = view.findViewById(R.id.actionChart);

        // 场景类型 1
        LinearLayout jukengBut = view.findViewById(R.id.linejkbut);
        ImageButton ibup_jukengBut = view.findViewById(R.id.imageButton2);

        // Each scene has a row and an arrow button whose ids share one case in onClickEvent, so
        // either opens HomeJiKeng with the same sceneType.
        jukengBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickEvent(view);
            }
        });

        ibup_jukengBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onClickEvent(view);
            }
        });
        // 场景类型 3
        LinearLayout tdBut = view.findViewById(R.id.linetdbut);
        ImageButton ibup_tdBut = view.findViewById(R.id.imageButton3);

        tdBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onClickEvent(view);
            }
        });

        ibup_tdBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onClickEvent(view);
            }
        });
        // 场景类型 2
        LinearLayout dmBut = view.findViewById(R.id.linezmbut);
        ImageButton ibup_dmBut = view.findViewById(R.id.imageButton4);

        dmBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onClickEvent(view);
            }
        });
        ibup_dmBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onClickEvent(view);
            }
        });
        // 行为规律
        LinearLayout xwBut = view.findViewById(R.id.actionbut);
        ImageButton ibup_xwBut = view.findViewById(R.id.imageButton5);

        xwBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onClickEvent(view);

            }
        });
        ibup_xwBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onClickEvent(view);
            }
        });
        // 线路
        LinearLayout xlBut = view.findViewById(R.id.linebut);
        ImageButton ibup_xlBut = view.findViewById(R.id.imageButtonl5);

        xlBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onClickEvent(view);
            }
        });
        ibup_xlBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onClickEvent(view);
            }
        });
        // 功能入口
        Button jukengDetection = view.findViewById(R.id.button15);

        // button15, button16 and button17 open HomeScanning, HomeNetwork and HomeServe
        // respectively.
        jukengDetection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onClickEvent(view);
            }
        });
        Button jukengPrediction = view.findViewById(R.id.button16);

        jukengPrediction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onClickEvent(view);
            }
        });
        Button jukengHolo = view.findViewById(R.id.button17);

        jukengHolo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickEvent(view);
            }
        });

        // button18 and button152 open the same HomeScanning screen as button15 and differ only by
        // the pageTitle extra.
        Button tdDetection = view.findViewById(R.id.button18);

        tdDetection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onClickEvent(view);
            }
        });

        Button dmDetection = view.findViewById(R.id.button152);

        dmDetection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickEvent(view);
            }
        });
        // 数据模型与专家服务
        Button bridgeExpert = view.findViewById(R.id.button);

        // button, button7 and button8 lead to DataModel or HomeExperts; the two expert entries
        // differ by their docFlag and pageTitle extras.
        bridgeExpert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onClickEvent(view);
            }
        });

        Button epidemicExpert = view.findViewById(R.id.button7);

        epidemicExpert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onClickEvent(view);
            }
        });

        Button modelExpert = view.findViewById(R.id.button8);

        modelExpert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onClickEvent(view);
            }
        });

        // Only the project list is requested here; its success path starts the warning and chart
        // loads.
        getProjectList(0);
        return view;
    }


    private void initPtrFrameLayout() {
        // SH全称StoreHouse，是用来自定义下拉刷新头部的
        StoreHouseHeader header = new StoreHouseHeader(getContext());
        header.initWithString("DEMO  APP");
        // 设置下拉刷新标题消失时的持续时间，单位为毫秒
        ptrFrameLayout.setDurationToCloseHeader(1500);
        // 设置刷新的Header
        ptrFrameLayout.setHeaderView(header);
        // 会添加Header到PtrUIHandlerHolder里面，在由其在UI中进行文本展示
        ptrFrameLayout.addPtrUIHandler(header);
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // 判断内容是否可以下拉刷新
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

                // A project ID of 0 means none has been loaded yet, so the whole chain restarts
                // from the project list; otherwise the three loads rerun for the stored project.
                // The header is closed by refreshComplete in setTextSwitcher, runOnMainUI or
                // getProjectList's success path, not by the chart loads.
                if (AnJianApplicaion.getProjectID() == 0) {
                    getProjectList(0);
                } else {
                    getLatestAccident(AnJianApplicaion.getProjectID());
                    getLineSensorCount();
                    getActionTableData();
                }
            }
        });
    }


    /*
     * 单击监听事件处理函数
     */
    private void onClickEvent(View view) {
        int id = view.getId();
        Intent jkIntent = null;
        // The check runs before the switch, so a tap within 800 ms of the last accepted click does
        // nothing, even for ids with no case.
        if (isFastDoubleClick()) {
            return;
        }
        // Row and arrow-button ids share cases, so both open the same screen with the same extras;
        // the three scene rows pass sceneType 1, 3 and 2.
        switch (id) {
            case R.id.linejkbut:
            case R.id.imageButton2:
                jkIntent = new Intent(getActivity(), HomeJiKeng.class);
                jkIntent.putExtra("sceneType", 1);
                break;

            case R.id.linetdbut:
            case R.id.imageButton3:
                jkIntent = new Intent(getActivity(), HomeJiKeng.class);
                jkIntent.putExtra("sceneType", 3);
                break;

            case R.id.linezmbut:
            case R.id.imageButton4:
                jkIntent = new Intent(getActivity(), HomeJiKeng.class);
                jkIntent.putExtra("sceneType", 2);
                break;

            case R.id.actionbut:
            case R.id.imageButton5:
                jkIntent = new Intent(getActivity(), HomeAction.class);
                break;

            case R.id.linebut:
            case R.id.imageButtonl5:
                jkIntent = new Intent(getActivity(), HomeLine.class);
                break;

            // HomeScanning gets its title from a string resource, which gives three variants:
            // spectrum, chaos and study.
            case R.id.button15:
                jkIntent = new Intent(getActivity(), HomeScanning.class);
                jkIntent.putExtra("pageTitle",getResources().getString(R.string.spectrum));

                break;

            case R.id.button16:
                jkIntent = new Intent(getActivity(), HomeNetwork.class);

                break;

            case R.id.button17:
                jkIntent = new Intent(getActivity(), HomeServe.class);

                break;
            case R.id.button18:
                jkIntent = new Intent(getActivity(), HomeScanning.class);
                jkIntent.putExtra("pageTitle",getResources().getString(R.string.chaos));
                break;
            case R.id.button152:
                jkIntent = new Intent(getActivity(), HomeScanning.class);
                jkIntent.putExtra("pageTitle",getResources().getString(R.string.study));
                break;
            case R.id.textView7:
                jkIntent = new Intent(getActivity(), Changepro.class);
                break;
            case R.id.button:
                jkIntent = new Intent(getActivity(), DataModel.class);
                break;
            // docFlag is 2 for button7 and 5 for button8, and each also gets its own pageTitle.
            case R.id.button7:
                jkIntent = new Intent(getActivity(), HomeExperts.class);
                jkIntent.putExtra("docFlag", 2);
                jkIntent.putExtra("pageTitle",getResources().getString(R.string.home_bridge));
                break;

            case R.id.button8:
                jkIntent = new Intent(getActivity(), HomeExperts.class);
                jkIntent.putExtra("docFlag", 5);
                jkIntent.putExtra("pageTitle",getResources().getString(R.string.home_epidemic));
                break;

            default:
                break;
        }
        // Ids without a case leave the intent null, so nothing starts.
        if (jkIntent != null) {
            startActivity(jkIntent);
        }
    }

    /**
     * Returns true for a click 0 to 800 ms after the last accepted one and leaves curClickTime
     * unchanged, so a run of rapid taps stays blocked until 800 ms have passed since the first.
     * E.g. accepted at 1000, a tap at 1500 gives 500 and is ignored, and a tap at 1900 gives 900
     * and is accepted. A negative interval, from the clock moving back, counts as accepted and
     * resets the time.
     */
    public boolean isFastDoubleClick() {
        long newClickTime = System.currentTimeMillis(); //更新点击时间
        long timeInterval = newClickTime - curClickTime;//获取时间间隔
        if (timeInterval >= 0 && timeInterval <= 800) {//对时间间隔大小与临界值进行评判
            return true;
        }
        curClickTime = newClickTime;
        return false;
    }


    /**
     * ==================================================================
     *
     * <p>
     * 获取工程的列表，取第一个工程作为当前工程
     *
     * ====================================================================
     */

    private void getProjectList(int projectId) {
        // The list is fetched without parameters; on success only the first project is used, and
        // it becomes current for the whole app.
        String requestUrl = "https://www.service.example:8080/" + CustomHttpUrl.projectList;
        CusOkHttpClient.doGet(getActivity(), requestUrl, new OkHttpCallback() {
            @Override
            public void onSuccessful(String result) throws JSONException {

                Gson gson = new Gson();
                Type type = new TypeToken<ArrayList<BuildProject>>() {
                }.getType();
                // Gson turns the JSON array into BuildProject objects; the TypeToken keeps the
                // generic element type that erasure would otherwise drop.
                List<BuildProject> projects = gson.fromJson(result, type);
                if (projects != null && projects.size() > 0) {
                    // The first project's ID, name, date and image key go into AnJianApplicaion,
                    // where the loads and refreshProjectNameFeature read them.
                    AnJianApplicaion.setProjectID(projects.get(0).getProjectId());
                    AnJianApplicaion.setProjectName(projects.get(0).getProjectName());
                    AnJianApplicaion.setProjectDate(projects.get(0).getCreateTime());
                    AnJianApplicaion.setProjectFeature(projects.get(0).getFigure());
                    // Recording the shown project here keeps onResume from treating it as a change
                    // and loading everything a second time.
                    MainActivity.pageProjectId = AnJianApplicaion.getProjectID();

                    // The three loads run in parallel with no ordering between their callbacks,
                    // and each draws only its own part.
                    getLatestAccident(MainActivity.pageProjectId);
                    getLineSensorCount();
                    getActionTableData();

                    // View updates go through runOnUiThread so they run on the main thread
                    // whatever thread the callback uses.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ptrFrameLayout.refreshComplete();
                            refreshProjectNameFeature();
                        }
                    });
                } else {
                    // An empty or null list is handled like a failure: no-project and no-warning
                    // texts and placeholder charts.
                    runOnMainUI(null);
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                runOnMainUI(errorMessage);
            }

            @Override
            public void onAbnormal(String abnormalResult) throws JSONException {
                // The abnormal body is parsed as a JSON object; a missing message key yields an
                // empty string.
                JSONObject jsonObject = new JSONObject(abnormalResult);
                runOnMainUI(jsonObject.optString("message", ""));
            }
        });
    }

    /**
     * Needs the fragment's view to exist, since it looks up the image through getView().
     */
    private void refreshProjectNameFeature() {

        currentPro.setText(AnJianApplicaion.getProjectName());

        // 加载工程缩略图
        ImageView projectImage = getView().findViewById(R.id.imageView3);
        String projectFeature = AnJianApplicaion.getProjectFeature();
        // A null or blank image key shows the bundled pronanning drawable without a network load.
        if (projectFeature == null || projectFeature.trim().equals("")) {
            projectImage.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.pronanning));
        } else {
            // The key is appended to the download base URL; Glide shows pronanning while loading
            // and again if the load fails.
            String imageUrl = CustomHttpUrl.fileDownload + projectFeature;

            Glide.with(getActivity())
                    .load(imageUrl)
                    .placeholder(R.drawable.pronanning)
                    .error(R.drawable.pronanning)
                    .into(projectImage);
        }
    }

    //工程检索失败或者异常时
    private void runOnMainUI(final String message) {
        // Ends the pull-to-refresh, shows the no-warning and no-project texts and draws both
        // charts with the GetRecentDate placeholder categories and values and a maximum of 0.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ptrFrameLayout.refreshComplete();
                textSwitcher.setText(getResources().getString(R.string.no_warning));
                currentPro.setText(getResources().getString(R.string.no_project));
                runOnUIThreadActionChart(GetRecentDate.getTime(), GetRecentDate.getLineTableValue(), 0);
                runOnUIThreadSensorChart(GetRecentDate.getTime(), GetRecentDate.getLineTableValue(), GetRecentDate.getLineTableValue(), 0);
            }
        });
    }


    /**
     * *******************************************************************
     * <p>
     * 最新告警数据
     * <p>
     * *********************************************************************
     */
    private void getLatestAccident(int projectId) {
        // Stops the current rotation and empties the list before the request, so a failed request
        // leaves nothing to show and setTextSwitcher falls back to the no-warning text.
        if (runnable != null && handler != null) {
            handler.removeCallbacks(runnable);
            if (textSwitcherList != null) textSwitcherList.clear();
        }

        // The project ID is appended to the path rather than sent as a parameter.
        String requestUrl = "https://www.service.example:8080/" + CustomHttpUrl.accidentLatest + projectId;
        CusOkHttpClient.doGet(getContext(), requestUrl, new OkHttpCallback() {
            @Override
            public void onSuccessful(String result) throws JSONException {

                Gson gson = new Gson();
                Type type = new TypeToken<ArrayList<String>>() {
                }.getType();
                // The body is a JSON array of plain message strings.
                List<String> accidentList = gson.fromJson(result, type);

                if (accidentList.size() > 0) {// 有告警消息

                    // The list is reused rather than replaced, so an existing rotation Runnable
                    // keeps reading the same object.
                    if (textSwitcherList == null) {
                        textSwitcherList = new ArrayList<>();
                    } else {
                        textSwitcherList.clear();
                    }

                    for (String value : accidentList) {
                        // Each line starts with CustomWord.warning, and the rounded-background
                        // span covers characters 0 to 4, so that prefix must be at least four
                        // characters long or setSpan throws. The message text follows unstyled.
                        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(CustomWord.warning);
                        stringBuilder.setSpan(
                                new RoundBackgroundColorSpan(getActivity().getResources().getColor(R.color.line_resolve_no), getActivity().getResources().getColor(R.color.text_primary)),
                                0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        );
                        stringBuilder.append(value);
                        textSwitcherList.add(stringBuilder);
                    }
                }
                // A success with no messages still calls setTextSwitcher, which then shows the
                // no-warning text.
                setTextSwitcher();
            }

            @Override
            public void onFailure(String errorMessage) {
                setTextSwitcher();
            }

            @Override
            public void onAbnormal(String abnormalResult) throws JSONException {
                setTextSwitcher();
            }
        });
    }

    /**
     * Runs on the UI thread and closes the pull-to-refresh header, since every callback of
     * getLatestAccident ends here.
     */
    private void setTextSwitcher() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ptrFrameLayout.refreshComplete();

                // Empty data cancels any pending rotation step, so the no-warning text isn't
                // overwritten two seconds later.
                if (textSwitcherList == null || textSwitcherList.size() == 0) {
                    // 无告警数据
                    if (handler != null && runnable != null) {
                        handler.removeCallbacks(runnable);
                    }
                    textSwitcher.setText(CustomWord.noWarning);
                } else {
                    // 有告警数据
                    if (handler == null) handler = new Handler();
                    // The Handler is created here on the UI thread, so it binds to the main
                    // looper. The first time, a Runnable is built and run at once, so the first
                    // item appears immediately.
                    if (runnable == null) {
                        runnable = new Runnable() {
                            @Override
                            public void run() {

                                // An emptied list stops the cycle: the no-warning text is set and
                                // nothing is reposted.
                                if (textSwitcherList == null || textSwitcherList.size() <= 0) {
                                    textSwitcher.setText(CustomWord.noWarning);
                                } else {
                                    // 列表变短后从头开始
                                    if (switcher >= textSwitcherList.size()) switcher = 0;
                                    // 可见的情况下才会切换
                                    if (textSwitcher.getWindowVisibility() == View.VISIBLE) {
                                        // A hidden window skips the text change, but the index
                                        // still advances and the task still reposts, so the
                                        // rotation carries on while unseen.
                                        textSwitcher.setText(textSwitcherList.get(switcher));
                                    }
                                    // Advances cyclically: with three items the shown index goes
                                    // 0, 1, 2, 0.
                                    if (switcher < textSwitcherList.size() - 1) {
                                        switcher++;
                                    } else {
                                        switcher = 0;
                                    }
                                    // Reposts itself every 2000 ms; only removeCallbacks in
                                    // setTextSwitcher, onPause, onResume or onDestroy, or an empty
                                    // list, ends the loop.
                                    handler.postDelayed(runnable, 2 * 1000);
                                    Log.d("HOME_RUNABLE", System.currentTimeMillis() + "");
                                }
                            }
                        };
                        // Running it directly shows item switcher now and schedules the next step.
                        runnable.run();
                    } else {
                        // A pending post of runnable is dropped first, so only one rotation runs.
                        handler.removeCallbacks(runnable);
                        // With new data the next line appears after two seconds, continuing from
                        // the current index rather than from 0.
                        handler.postDelayed(runnable, 2 * 1000);
                    }
                }

            }
        });
    }

    /**
     * *******************************************************************
     * <p>
     * 行为规律告警数据
     * <p>
     * *********************************************************************
     */
    private void getActionTableData() {

        // POSTs the current project ID and expects a JSON object of label-to-count pairs.
        String requestUrl = "https://www.service.example:8080/" + CustomHttpUrl.accidentCount;

        Map<String, Object> params = new HashMap<>();
        params.put("projectId", AnJianApplicaion.getProjectID());
        CusOkHttpClient.doPost(getActivity(), requestUrl, params, new OkHttpCallback() {
            @Override
            public void onSuccessful(String result) throws JSONException, UnsupportedEncodingException {
                Gson gson = new Gson();
                // LinkedHashMap keeps the server's key order, so the reversal below is
                // predictable.
                Type type = new TypeToken<LinkedHashMap<String, Integer>>() {
                }.getType();
                Map<String, Integer> map = gson.fromJson(result, type);

                if (map != null && map.size() > 0) {

                    String[] category = new String[map.size()];
                    Object[] series = new Object[map.size()];

                    // Starts at 0, so zero or negative counts give a maximum of 0.
                    int maxSeries = 0;
                    // The arrays are filled from the end, so the chart shows keys in reverse of
                    // the body's order. E.g. {a:3, b:7, c:1} gives categories [c, b, a], series
                    // [1, 7, 3] and maxSeries 7.
                    int i = map.size() - 1;
                    for (Map.Entry<String, Integer> entry : map.entrySet()) {
                        category[i] = entry.getKey();
                        if (entry.getValue() > maxSeries) maxSeries = entry.getValue();
                        series[i] = entry.getValue();
                        i--;
                    }

                    runOnUIThreadActionChart(category, series, maxSeries);

                } else {
                    // An empty or missing map, a failure and an abnormal reply all draw the
                    // GetRecentDate placeholder with a maximum of 0.
                    runOnUIThreadActionChart(GetRecentDate.getTime(), GetRecentDate.getLineTableValue(), 0);
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                runOnUIThreadActionChart(GetRecentDate.getTime(), GetRecentDate.getLineTableValue(), 0);
            }

            @Override
            public void onAbnormal(String abnormalResult) throws JSONException {
                runOnUIThreadActionChart(GetRecentDate.getTime(), GetRecentDate.getLineTableValue(), 0);
            }
        });

    }


    /**
     * *****************************************************************************
     * <p>
     * 告警、预警总数
     * <p>
     * ****************************************************************************
     */
    private void getLineSensorCount() {

        String requestUrl = "https://www.service.example:8080/" + CustomHttpUrl.sensorCount;
        Map<String, Object> params = new HashMap<>();
        params.put("projectId", AnJianApplicaion.getProjectID());

        CusOkHttpClient.doPost(getActivity(), requestUrl, params, new OkHttpCallback() {
            @Override
            public void onSuccessful(String result) throws JSONException, UnsupportedEncodingException {
                // Reads a JSON array of objects with day, countWarn and countAlarm; missing keys
                // become an empty string or 0 through optString and optInt.
                JSONArray jsonArray = new JSONArray(result);
                String[] category = new String[jsonArray.length()];
                Object[] warnSeries = new Object[jsonArray.length()];
                Object[] alarmSeries = new Object[jsonArray.length()];

                int dataLength = jsonArray.length();
                int sensorMaxValue = 0;
                for (int i = 0; i < dataLength; i++) {

                    // Reads from the last element backwards, so the body's order is reversed:
                    // entries d1, d2, d3 give categories d3, d2, d1.
                    JSONObject jsonObject = jsonArray.getJSONObject(dataLength - 1 - i);

                    category[i] = jsonObject.optString("day");
                    warnSeries[i] = jsonObject.optInt("countWarn");

                    int value = jsonObject.optInt("countAlarm");
                    // Both the warn and the alarm counts set the maximum for yAxisMax.
                    if (value > sensorMaxValue) sensorMaxValue = value;
                    // E.g. countWarn 5 and countAlarm 8 in one entry raise the maximum to at least
                    // 8.
                    if ((int) warnSeries[i] > sensorMaxValue) sensorMaxValue = (int) warnSeries[i];
                    alarmSeries[i] = value;

                }
                // An empty array gives zero-length arrays and a maximum of 0.
                runOnUIThreadSensorChart(category, warnSeries, alarmSeries, sensorMaxValue);
            }

            @Override
            public void onFailure(String errorMessage) {
                runOnUIThreadSensorChart(GetRecentDate.getTime(), GetRecentDate.getLineTableValue(), GetRecentDate.getLineTableValue(), 0);
            }

            @Override
            public void onAbnormal(String abnormalResult) throws JSONException {
                runOnUIThreadSensorChart(GetRecentDate.getTime(), GetRecentDate.getLineTableValue(), GetRecentDate.getLineTableValue(), 0);
            }
        });
    }


    /**
     * ==================================================================
     * <p>
     * 行为规律告警数据Chart
     * <p>
     * ====================================================================
     */
    private void runOnUIThreadActionChart(final String[] category, final Object[] series, final int sensorMaxValue) {
        // The first call builds actionChartModel and draws; later calls only swap categories and
        // series and refresh, so the styling set here stays from the first draw on.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (actionChartModel == null) {
                    // A top-to-bottom gradient, placed first in colorsTheme.
                    HashMap<String, Object> colorDic = AAGradientColor.linearGradient(
                            AALinearGradientDirection.ToBottom,
                            "#0F85FB", "#42B7FB"
                    );
                    actionChartModel = new AAChartModel()
                            .chartType("column")
                            .categories(category)
                            .backgroundColor("#343764")
                            .xAxisVisible(true)
                            .yAxisVisible(true)
                            .yAxisTitle("")
                            .yAxisMin(0f)
                            .yAxisGridLineWidth(0.5f)
                            .title("")
                            .axesTextColor("#FFFFFF")
                            .legendEnabled(false)
                            .tooltipEnabled(false)
                            .colorsTheme(new Object[]{colorDic, "#FFAB3A", "#06caf4", "#7dffc0"});
                    actionChart.aa_drawChartWithChartOptions(configureActionChartOptions(series, sensorMaxValue));
                } else {
                    actionChartModel.categories(category);
                    actionChart.aa_refreshChartWithChartOptions(configureActionChartOptions(series, sensorMaxValue));
                }
            }
        });
    }

    /**
     * Must run after actionChartModel is set. It replaces the model's series with one element,
     * sets yAxisMax from MathUtil.getWeight of the maximum, then builds the options from the
     * model.
     */
    private AAOptions configureActionChartOptions(Object[] series, int sensorMaxValue) {
        AASeriesElement aaSeriesElement = new AASeriesElement()
                .data(series);

        actionChartModel.yAxisMax(MathUtil.getWeight(sensorMaxValue));

        actionChartModel.series(
                new AASeriesElement[]{aaSeriesElement}
        );

        AAOptions aaOptions = AAOptionsConstructor.configureChartOptions(actionChartModel);

        // Columns get no padding between points, 0.4 padding around groups and corners rounded by
        // 5.
        if (actionChartModel.chartType.equals("column")) {
            aaOptions.plotOptions.column.groupPadding(0.4f).pointPadding(0.f).borderRadius(5f);
        }

        // A zero-width crosshair draws no visible line on the x axis.
        AACrosshair aaCrosshair = new AACrosshair()
                .width(0f);
        aaOptions.xAxis.crosshair(aaCrosshair);

        // The JavaScript formatter shows characters 5 to 9 of labels longer than nine characters,
        // a space for null and nothing otherwise. A ten-character value in YYYY-MM-DD form shows
        // as MM-DD, and a shorter label disappears.
        AALabels aaLabels = new AALabels().style(
                        new AAStyle()
                                .fontSize(10f)
                                .color(AAColor.whiteColor())
                )
                .formatter("function () {\n" +
                        "        let yValue = this.value;\n" +
                        "        if (yValue == null) {\n" +
                        "            return ' ';\n" +
                        "        } else if (yValue.length > 9) {\n" +
                        "            return yValue.slice(5,10);\n" +
                        "        } else {\n" +
                        "            return '';\n" +
                        "        }\n" +
                        "    }");

        aaOptions.xAxis.labels(aaLabels);

        return aaOptions;
    }


    /**
     * ==================================================================
     * <p>
     * 传感器告警数据Chart
     * <p>
     * ====================================================================
     */
    private void runOnUIThreadSensorChart(final String[] category, final Object[] warnSeries, final Object[] alarmSeries, final int sensorMaxValue) {
        // Works like runOnUIThreadActionChart for the sensor line chart: the first call builds
        // aaChartModel and draws, and later calls update the categories and refresh.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (aaChartModel == null) {
                    aaChartModel = new AAChartModel()
                            .chartType("line")
                            .backgroundColor("#343764")
                            .categories(category)
                            .xAxisVisible(true)
                            .yAxisVisible(true)
                            .yAxisGridLineWidth(0.5f)
                            .yAxisMin(0f)
                            .yAxisLineWidth(0f)
                            .title("")
                            .legendEnabled(false)
                            .yAxisTitle("")
                            .axesTextColor("#FFFFFF")
                            .colorsTheme(new String[]{"#FFAB3A", "#FF4141", "#06caf4", "#7dffc0"});
                    sensorChart.aa_drawChartWithChartOptions(configureSensorChartOptions(warnSeries, alarmSeries, sensorMaxValue));
                } else {
                    aaChartModel.categories(category);
                    sensorChart.aa_refreshChartWithChartOptions(configureSensorChartOptions(warnSeries, alarmSeries, sensorMaxValue));
                }
            }
        });
    }

    /**
     * Needs aaChartModel set. Both series share one yAxisMax from MathUtil.getWeight, and each
     * takes its name from a string resource.
     */
    private AAOptions configureSensorChartOptions(Object[] warnSeries, Object[] alarmSeries, int sensorMaxValue) {

        aaChartModel.yAxisMax(MathUtil.getWeight(sensorMaxValue));

        AASeriesElement aaSeriesElement1 = new AASeriesElement()
                .name(getResources().getString(R.string.warning))
                .data(warnSeries);
        AASeriesElement aaSeriesElement2 = new AASeriesElement()
                .name(getResources().getString(R.string.alarm))
                .data(alarmSeries);


        aaChartModel.series(new AASeriesElement[]{aaSeriesElement1, aaSeriesElement2});

        AAOptions aaOptions = AAOptionsConstructor.configureChartOptions(aaChartModel);
        // A grey, 1-pixel, dashed crosshair marks the hovered category.
        AACrosshair aaCrosshair = new AACrosshair()
                .color("#999999")
                .width(1f)
                .dashStyle("LongDashDotDot");
        aaOptions.xAxis.crosshair(aaCrosshair);
        // Same x-axis label formatter as the action chart.
        AALabels aaLabels = new AALabels().style(
                        new AAStyle()
                                .fontSize(10f)
                                .color(AAColor.whiteColor())
                )
                .formatter("function () {\n" +
                        "        let yValue = this.value;\n" +
                        "        if (yValue == null) {\n" +
                        "            return ' ';\n" +
                        "        } else if (yValue.length > 9) {\n" +
                        "            return yValue.slice(5,10);\n" +
                        "        } else {\n" +
                        "            return '';\n" +
                        "        }\n" +
                        "    }");
        aaOptions.xAxis.labels(aaLabels);

        return aaOptions;
    }


    @Override
    public void onResume() {
        // A different, non-zero project chosen elsewhere makes this page reload its name, warnings
        // and both charts.
        if (AnJianApplicaion.getProjectID() != MainActivity.pageProjectId && AnJianApplicaion.getProjectID() != 0) {
            // Storing the new ID first means the next onResume sees no change and doesn't reload
            // again.
            MainActivity.pageProjectId = AnJianApplicaion.getProjectID();
            refreshProjectNameFeature();
            getLatestAccident(AnJianApplicaion.getProjectID());
            getLineSensorCount();
            getActionTableData();
        } else {
            // Coming back to the page restarts the rotation that onPause stopped (dropping a post
            // that a load finished while paused made); if no rotation was ever set up, the empty
            // text is shown.
            if (isPageLeave) {
                if (runnable != null) {
                    if (handler != null) {
                        handler.removeCallbacks(runnable);
                        handler.postDelayed(runnable, 2 * 1000);
                    } else {
                        textSwitcher.setText(CustomWord.noWarning);
                    }
                } else {
                    textSwitcher.setText(CustomWord.noWarning);
                }
            }
        }
        // Cleared here, so the restart branch fires only after an onPause.
        isPageLeave = false;
        super.onResume();
    }

    @Override
    public void onPause() {
        // Marks the page as left and cancels the pending step; runnable is kept so onResume can
        // repost it.
        isPageLeave = true;
        if (runnable != null) {
            if (handler != null) {
                handler.removeCallbacks(runnable);
            }
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the Runnable along with its pending post, so a later setTextSwitcher builds and
        // runs a fresh one; handler is kept.
        if (runnable != null) {
            if (handler != null) {
                handler.removeCallbacks(runnable);
            }
            runnable = null;
        }
    }
}
