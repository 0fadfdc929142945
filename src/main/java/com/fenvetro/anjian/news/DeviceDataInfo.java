/*
 * Shows one sensor alarm in two passes: first from the Sensor passed in as "sceneInfo", then from
 * the server detail for that record's id. The detail's head list defines the rows, each a label
 * plus the value found under its key in the sensorData JSON string. When the detail has a create
 * time, its flags and time replace the initial state. Failures only show a toast, and the values
 * from the first pass stay on screen.
 */
package com.fenvetro.anjian.news;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenvetro.anjian.R;
import com.fenvetro.anjian.custom.Sensor;
import com.fenvetro.anjian.http.CusOkHttpClient;
import com.fenvetro.anjian.http.CustomHttpUrl;
import com.fenvetro.anjian.inter.OkHttpCallback;
import com.fenvetro.anjian.model.SensorHead;
import com.fenvetro.anjian.model.SensorHeadData;
import com.fenvetro.anjian.util.DateFormatUtil;
import com.fenvetro.anjian.view.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 单个传感器的告警详情：先显示列表传来的传感器信息，再按告警记录id查询该次告警的各项数据。
 * 返回data为 {head:[{natureKey,natureValue}], data:{sensorData:"{natureKey:值}",warnFlag,alarmFlag,createTime}}
 */
public class DeviceDataInfo extends AppCompatActivity {
    private Sensor sensor;
    /**
     * These are fields because setState writes them both at start and after the detail arrives.
     */
    private TextView stateView, timeView;
    private LinearLayout dataLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_data_info);
        // A missing extra falls back to an empty Sensor, so the getters below still have an object
        // to read.
        sensor = (Sensor) getIntent().getSerializableExtra("sceneInfo");
        if (sensor == null) {
            sensor = new Sensor();
        }
        ImageView back = findViewById(R.id.dataBack);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView nameView = findViewById(R.id.dataName);
        TextView typeView = findViewById(R.id.dataType);
        TextView sceneView = findViewById(R.id.dataScene);
        stateView = findViewById(R.id.dataState);
        timeView = findViewById(R.id.dataTime);
        dataLayout = findViewById(R.id.dataLayout);
        nameView.setText(sensor.getSensorName());
        // Each label is a string resource with the value appended, e.g. the type label followed by
        // the device type name.
        typeView.setText(getString(R.string.news_device_type) + sensor.getDeviceTypeName());
        sceneView.setText(getString(R.string.news_scene) + sensor.getSceneName() + " " + sensor.getSceneAd());
        // Initial state from the list item; replaced when the detail response has a create time.
        setState(sensor.getWarnFlag(), sensor.getAlarmFlag(), sensor.getCreateTime());
        getAlarmDetail();
    }

    /**
     * 告警优先于预警；两者都没有时不显示状态
     */
    private void setState(int warnFlag, int alarmFlag, String time) {
        timeView.setText(getString(R.string.news_alarm_time) + time);
        // Example: warnFlag 1 with alarmFlag 1 shows the alarm text in the alarm colour, and
        // warnFlag 1 with alarmFlag 0 shows the warning text.
        if (alarmFlag != 0) {
            stateView.setText(R.string.alarm);
            stateView.setTextColor(getResources().getColor(R.color.line_resolve_no));
            stateView.setVisibility(View.VISIBLE);
        } else if (warnFlag != 0) {
            stateView.setText(R.string.warning);
            stateView.setTextColor(getResources().getColor(R.color.colorAccent));
            stateView.setVisibility(View.VISIBLE);
        } else {
            stateView.setVisibility(View.GONE);
        }
    }

    private void getAlarmDetail() {
        String url = "https://www.service.example:8080/" + CustomHttpUrl.alarmDetail;
        Map<String, Object> params = new HashMap<>();
        // The record id of the passed Sensor is the only request parameter.
        params.put("id", sensor.getId());
        CusOkHttpClient.doPost(this, url, params, new OkHttpCallback() {
            @Override
            public void onSuccessful(String response) throws JSONException {
                Gson gson = new Gson();
                JSONObject jsonObject = new JSONObject(response);
                // Missing head or data fall back to empty JSON, so they parse to an empty list and
                // an empty object.
                List<SensorHead> headList = gson.fromJson(jsonObject.optString("head", "[]"), new TypeToken<ArrayList<SensorHead>>() {
                }.getType());
                SensorHeadData data = gson.fromJson(jsonObject.optString("data", "{}"), SensorHeadData.class);
                // sensorData is a JSON string nested in the response and is parsed a second time.
                // An empty one becomes an empty object, so every row then shows the placeholder.
                JSONObject values = new JSONObject(data.getSensorData().isEmpty() ? "{}" : data.getSensorData());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!data.getCreateTime().isEmpty()) {
                            // The server time is reformatted through DateFormatUtil.getMinute; the
                            // initial time from the list is shown as received.
                            setState(data.getWarnFlag(), data.getAlarmFlag(), DateFormatUtil.getMinute(data.getCreateTime()));
                        }
                        // Cleared before adding, so the rows always match this head list alone.
                        dataLayout.removeAllViews();
                        for (SensorHead head : headList) {
                            // Inflated against the parent but not attached, so the row gets the
                            // parent's layout params and is added explicitly below.
                            View row = getLayoutInflater().inflate(R.layout.item_device_data, dataLayout, false);
                            ((TextView) row.findViewById(R.id.dataKey)).setText(head.getNatureValue());
                            // 本次数据中没有的项显示 "-"
                            ((TextView) row.findViewById(R.id.dataValue)).setText(values.optString(head.getNatureKey(), "-"));
                            dataLayout.addView(row);
                        }
                    }
                });
            }

            @Override
            public void onFailure(String error) {
                // A network failure shows a generic error string instead of the callback's text.
                runOnUIThreadFailed(getString(R.string.error_net));
            }

            @Override
            public void onAbnormal(String response) throws JSONException {
                JSONObject jsonObject = new JSONObject(response);
                // The error body is JSON, and its message becomes the toast.
                runOnUIThreadFailed(jsonObject.optString("message"));
            }
        });
    }

    private void runOnUIThreadFailed(String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show(DeviceDataInfo.this, msg);
            }
        });
    }
}
