/*
 * Lists the alarm sensors of one scene type for the current project and lets the user narrow them
 * by a start and an end date. onCreate wires the views and fetches once, and each pull-to-refresh
 * and date pick calls getSceneAlarm again. getSceneAlarm posts the project id, the scene type and
 * both date strings, then replaces the whole list with the reply. startDate and endDate are shared
 * between the picker callbacks and the request, and tapping a row opens DeviceDataInfo with that
 * row's Sensor.
 */
package com.fenvetro.anjian.news;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenvetro.anjian.R;
import com.fenvetro.anjian.application.AnJianApplicaion;
import com.fenvetro.anjian.custom.DateAlarm;
import com.fenvetro.anjian.custom.Sensor;
import com.fenvetro.anjian.http.CusOkHttpClient;
import com.fenvetro.anjian.http.CustomHttpUrl;
import com.fenvetro.anjian.inter.OkHttpCallback;
import com.fenvetro.anjian.util.ItemDecoration;
import com.fenvetro.anjian.view.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 某一场景类型（1 基坑，2 高支模，3 塔吊）的告警列表，可按起止日期筛选，日期为空时不限
 */
public class NewsCrane extends AppCompatActivity {
    /**
     * Read once from the Intent in onCreate, with 1 when the extra is missing; it picks the title
     * and is sent with every request.
     */
    private int sceneTypeId;
    /**
     * Stays "" until the matching picker sets it, and is sent as is.
     */
    private String startDate = "";
    private String endDate = "";
    private TextView startView, endView;
    private ReminderAdapter adapter;
    private SmartRefreshLayout refreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_crane);
        sceneTypeId = getIntent().getIntExtra("sceneTypeId", 1);
        ImageView back = findViewById(R.id.craneBack);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title = findViewById(R.id.craneTitle);
        title.setText(getString(R.string.news_scene_alarm, getString(getSceneName(sceneTypeId))));

        startView = findViewById(R.id.craneStartDate);
        endView = findViewById(R.id.craneEndDate);
        startView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choseDate(true);
            }
        });
        endView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choseDate(false);
            }
        });

        RecyclerView recyclerView = findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new ItemDecoration());
        adapter = new ReminderAdapter();
        // Inflated with the list as parent but not attached, so it gets the list's layout params;
        // the adapter shows it while the list is empty, including after a reply with no sensors.
        View emptyView = getLayoutInflater().inflate(R.layout.view_recycle_empty, recyclerView, false);
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                Intent intent = new Intent(NewsCrane.this, DeviceDataInfo.class);
                // The Sensor goes into the Intent whole, so it must stay Parcelable or
                // Serializable for this putExtra to compile.
                intent.putExtra("sceneInfo", (Sensor) adapter.getItem(position));
                startActivity(intent);
            }
        });
        // Must be assigned before the first getSceneAlarm below, because both reply paths call
        // finishRefresh on it.
        refreshLayout = findViewById(R.id.smartLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getSceneAlarm();
            }
        });
        getSceneAlarm();
    }

    /**
     * 场景类型编号与首页HomeJiKeng的sceneType一致
     */
    private int getSceneName(int type) {
        // Types 2 and 3 have their own names; 1 and any other value get the first scene's name.
        switch (type) {
            case 2:
                return R.string.high_mold;
            case 3:
                return R.string.tabut;
            default:
                return R.string.jkbut;
        }
    }

    /**
     * 选择开始或结束日期，选定后重新查询
     */
    private void choseDate(boolean isStart) {
        // The dialog opens on today's date each time, not on the date already chosen.
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months start at 0, so a month value of 2 with day 5 is written as
                // "-03-05". The padding keeps a fixed yyyy-MM-dd width, and Locale.CHINA keeps the
                // digits ASCII.
                String date = String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, dayOfMonth);
                if (isStart) {
                    startDate = date;
                    startView.setText(date);
                } else {
                    endDate = date;
                    endView.setText(date);
                }
                // Each pick queries at once, so choosing only a start date already sends a request
                // with an empty end date.
                getSceneAlarm();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    private void getSceneAlarm() {
        // The scene type travels in the request body, so this one endpoint serves every scene
        // type.
        String url = "https://www.service.example:8080/" + CustomHttpUrl.alarmTower;
        // Built fresh for each call, so it carries the dates as they are at this moment.
        DateAlarm dateAlarm = new DateAlarm(AnJianApplicaion.getProjectID(), sceneTypeId, startDate, endDate);
        CusOkHttpClient.doPost(this, url, dateAlarm, new OkHttpCallback() {
            @Override
            public void onSuccessful(String response) {
                Gson gson = new Gson();
                // The reply must be a bare JSON array of sensors; setList then replaces the shown
                // list rather than adding to it.
                List<Sensor> sensors = gson.fromJson(response, new TypeToken<ArrayList<Sensor>>() {
                }.getType());
                // Posting to the UI thread lets the views be changed whatever thread the HTTP
                // callback runs on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishRefresh();
                        adapter.setList(sensors);
                    }
                });
            }

            @Override
            public void onFailure(String error) {
                // A network failure shows a fixed message instead of the raw error text.
                runOnUIThreadFailed(getString(R.string.error_net));
            }

            @Override
            public void onAbnormal(String response) throws JSONException {
                // An abnormal body must be a JSON object; its "message" field, or "" when that
                // field is absent, becomes the toast.
                JSONObject jsonObject = new JSONObject(response);
                runOnUIThreadFailed(jsonObject.optString("message"));
            }
        });
    }

    private void runOnUIThreadFailed(String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Passing false marks the refresh as failed, so the header ends in its failure
                // state instead of success.
                refreshLayout.finishRefresh(false);
                ToastUtils.show(NewsCrane.this, msg);
            }
        });
    }
}
