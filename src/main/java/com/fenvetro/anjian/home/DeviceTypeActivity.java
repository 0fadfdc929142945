/*
 * Lists the device types found in one scene, and lets the user open either a type's devices or the
 * scene's details. The scene id, type and name come from the launching intent. The list request
 * sends the application's project id and the scene id, first on load and then on each
 * pull-to-refresh. Tapping a row passes the chosen DeviceType and the scene id to DeviceOneType,
 * which then asks for that type's devices in the same scene. A success replaces the list on the UI
 * thread; the other outcomes end the refresh as unsuccessful and show a toast.
 */
package com.fenvetro.anjian.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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
import com.fenvetro.anjian.adapter.DeviceTypeAdapter;
import com.fenvetro.anjian.application.AnJianApplicaion;
import com.fenvetro.anjian.http.CusOkHttpClient;
import com.fenvetro.anjian.http.CustomHttpUrl;
import com.fenvetro.anjian.inter.OkHttpCallback;
import com.fenvetro.anjian.model.DeviceType;
import com.fenvetro.anjian.util.ItemDecoration;
import com.fenvetro.anjian.view.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceTypeActivity extends AppCompatActivity {
    private SmartRefreshLayout refreshLayout;
    /**
     * Scene this screen shows; 0 when the extra is missing. It is sent with every list request and
     * passed on to both child screens.
     */
    private int sceneId;
    /**
     * Used only to decide whether the detail button works and to pass on to SceneDetailActivity.
     */
    private int sceneType;
    /**
     * Kept as received, possibly null, and passed on to SceneDetailActivity as is.
     */
    private String sceneName;

    private DeviceTypeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_type);
        // Both ids are read before initView, because the click handlers and getDataList use them.
        sceneId = getIntent().getIntExtra("sceneId",0);
        sceneType = getIntent().getIntExtra("sceneType",0);
        initView();
    }

    private void initView(){
        ImageView imageview = findViewById(R.id.imageview);
        imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView textView12 = findViewById(R.id.textView12);
        sceneName= getIntent().getStringExtra("sceneName");
        // A null name shows as an empty title instead of being handed to setText.
        textView12.setText(sceneName == null?"":sceneName);

        Button detailButton = findViewById(R.id.button11);
        detailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both ids must be positive, or the tap does nothing; for example, sceneId 5 with
                // sceneType 0 opens nothing.
                if(sceneId>0&&sceneType>0){
                    Intent intent = new Intent(DeviceTypeActivity.this,SceneDetailActivity.class);
                    intent.putExtra("sceneId",sceneId);
                    intent.putExtra("sceneType",sceneType);
                    intent.putExtra("sceneName",sceneName);
                    startActivity(intent);
                }

            }
        });

        RecyclerView recyclerView = findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new ItemDecoration());
        // Unlike the other list adapters here, this one is given the activity as a constructor
        // argument.
        adapter = new DeviceTypeAdapter(this);
        View emptyView = getLayoutInflater().inflate(R.layout.item_empty,recyclerView,false);
        ImageView emptyImageView = emptyView.findViewById(R.id.imageView75);
        emptyImageView.setImageDrawable(getResources().getDrawable(R.drawable.empty_scene));
        TextView emptyTextView = emptyView.findViewById(R.id.textView257);
        emptyTextView.setText(getResources().getString(R.string.empty_scene));
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                DeviceType item = (DeviceType) baseQuickAdapter.getItem(i);
                Intent intent = new Intent(DeviceTypeActivity.this,DeviceOneType.class);
                // The whole DeviceType goes across as a Serializable extra; DeviceOneType casts it
                // back with getSerializableExtra.
                intent.putExtra("deviceType",item);
                intent.putExtra("sceneId",sceneId);
                startActivity(intent);
            }
        });

        // Assigned before the first getDataList call, so reply callbacks can finish the refresh.
        refreshLayout = findViewById(R.id.smartLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getDataList();
            }
        });
        getDataList();
    }

    /**
     * 获取场景下设备类型列表
     */
    private void getDataList(){
        // projectId is read from the application each time, so a refresh uses whatever project is
        // current at that moment.
        String url = "https://api.safety-platform.example:8080/"+ CustomHttpUrl.sceneDeviceType;
        Map<String,Object> params = new HashMap<>();

        params.put("projectId", AnJianApplicaion.getProjectID());
        params.put("sceneId",sceneId);
        CusOkHttpClient.doPost(this, url, params, new OkHttpCallback() {
            @Override
            public void onSuccessful(String result) throws JSONException {
                Gson gson = new Gson();
                // Gson turns the bare JSON array into DeviceType objects; the TypeToken keeps the
                // element type, so no maps are produced.
                List<DeviceType> deviceTypes = gson.fromJson(result,new TypeToken<ArrayList<DeviceType>>(){}.getType());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A successful reply ends the refresh as successful and replaces the list
                        // in the same UI-thread step.
                        refreshLayout.finishRefresh();
                        adapter.setList(deviceTypes);
                    }
                });
            }

            @Override
            public void onFailure(String e) {
                // This branch sends no text, so the toast gets a null message.
                runOnUIThread(null,false);
            }

            @Override
            public void onAbnormal(String result) throws JSONException {
                JSONObject jsonObject = new JSONObject(result);
                // optString does not throw when the reply has no message key.
                String message = jsonObject.optString("message");
                runOnUIThread(message,true);
            }
        });
    }

    /**
     * Ends the refresh with finishRefresh(false) and shows the message as a toast, both on the UI
     * thread.
     */
    private void runOnUIThread(String message,boolean isSucess){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshLayout.finishRefresh(false);
                ToastUtils.show(DeviceTypeActivity.this,message);
            }
        });
    }
}
