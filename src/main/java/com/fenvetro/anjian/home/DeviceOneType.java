/*
 * Shows the devices of one device type within one scene, and opens a device's details when it is
 * tapped. The device type comes in as a serializable intent extra and the scene id as an int
 * extra. initView wires the views and then loads the list once; each pull-to-refresh sends the
 * same request again. Every reply branch does its view work through runOnUiThread: a success
 * replaces the whole list, and a failure or abnormal reply ends the refresh as failed and shows a
 * toast.
 */
package com.fenvetro.anjian.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.fenvetro.anjian.adapter.DevicesAdapter;
import com.fenvetro.anjian.http.CusOkHttpClient;
import com.fenvetro.anjian.http.CustomHttpUrl;
import com.fenvetro.anjian.inter.OkHttpCallback;
import com.fenvetro.anjian.model.Device;
import com.fenvetro.anjian.model.DeviceType;
import com.fenvetro.anjian.util.ItemDecoration;
import com.fenvetro.anjian.view.ToastUtils;
import com.rabtman.wsmanager.WsManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceOneType extends AppCompatActivity {
    /**
     * Pull-to-refresh container; each reply branch must call finishRefresh on it so the refresh
     * indicator stops.
     */
    private SmartRefreshLayout refreshLayout;
    /**
     * Type whose devices are listed. It is set in initView before the first request, because
     * getDataList reads its id for every call.
     */
    private DeviceType deviceType;
    /**
     * Holds the devices shown; setList on each successful reply replaces the list rather than
     * appending to it.
     */
    private DevicesAdapter adapter;
    private WsManager wsManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_one_type);
        initView();
    }

    /**
     * refreshLayout and deviceType must both be assigned before getDataList runs, since the
     * request and its callbacks use them.
     */
    private void initView(){
        ImageView imageview = findViewById(R.id.imageview);
        imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        refreshLayout = findViewById(R.id.smartLayout);

        // DeviceTypeActivity puts the tapped DeviceType under this key, and it is cast back here.
        deviceType = (DeviceType) getIntent().getSerializableExtra("deviceType");
        // A missing extra gives 0, and that value is sent unchanged as the sceneId parameter.
        int sceneId = getIntent().getIntExtra("sceneId",0);
        TextView textView12 = findViewById(R.id.textView12);
        // Falls back to the sensor string resource when the type has no name.
        textView12.setText(deviceType.getDeviceTypeName() == null?getResources().getString(R.string.sensor):deviceType.getDeviceTypeName());

        RecyclerView recyclerView = findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new ItemDecoration());
        adapter = new DevicesAdapter(deviceType.getDeviceTypeName());
        // Inflated with attachToRoot false so the adapter can place it itself; it is shown while
        // the list has no items, for example after a reply with an empty array.
        View emptyView = getLayoutInflater().inflate(R.layout.item_empty,recyclerView,false);
        ImageView emptyImageView = emptyView.findViewById(R.id.imageView75);
        emptyImageView.setImageDrawable(getResources().getDrawable(R.drawable.empty_device));
        TextView emptyTextView = emptyView.findViewById(R.id.textView257);
        emptyTextView.setText(getResources().getString(R.string.empty_device));
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // Position i indexes the adapter's current list, so the item is a Device from the
                // latest successful reply.
                Device device = (Device) baseQuickAdapter.getItem(i);
                Intent intent = new Intent(DeviceOneType.this,DeviceInfo.class);
                // DeviceInfo receives only the sensor id, not the whole Device.
                intent.putExtra("sensorId",device.getSensorId());
                startActivity(intent);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The refresh reuses the sceneId read when the screen was created.
                getDataList(sceneId);
            }
        });
        getDataList(sceneId);
    }

    private void getDataList(int sceneId){
        // The request body carries the type's id and the scene id, so the reply covers only that
        // pair.
        String url = "https://api.safety-platform.example:8080/"+ CustomHttpUrl.sceneDeviceList;
        Map<String,Object> params = new HashMap<>();
        params.put("deviceTypeId",deviceType.getDeviceTypeId());
        params.put("sceneId",sceneId);
        CusOkHttpClient.doPost(this, url, params, new OkHttpCallback() {
            @Override
            public void onSuccessful(String result) throws JSONException {
                Gson gson = new Gson();
                // The TypeToken keeps the element type, so Gson builds Device objects; the reply
                // body must be a bare JSON array.
                List<Device> devices = gson.fromJson(result,new TypeToken<ArrayList<Device>>(){}.getType());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Stops the refresh indicator and swaps in the new list in one UI-thread
                        // step.
                        refreshLayout.finishRefresh();
                        adapter.setList(devices);
                    }
                });
            }

            @Override
            public void onFailure(String e) {
                // The failure text itself is what the toast shows.
                runOnUIThread(e,false);
            }

            @Override
            public void onAbnormal(String result) throws JSONException {
                JSONObject jsonObject = new JSONObject(result);
                // optString does not throw when the message key is absent.
                String message = jsonObject.optString("message");
                runOnUIThread(message,false);
            }
        });
    }

    /**
     * Shared ending for both error branches: finishRefresh(isSucess) with false marks the refresh
     * as failed, and then the message is shown as a toast.
     */
    private void runOnUIThread(String message,boolean isSucess){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshLayout.finishRefresh(isSucess);
                ToastUtils.show(DeviceOneType.this,message);
            }
        });
    }
}
