/*
 * Shows the building scenes of the current project for one scene type and lets the user open one.
 * onCreate reads the type from the launching Intent, then initView sets the title, wires the list
 * and starts the first load; pull-to-refresh repeats the same load. getList posts the project ID
 * and type to the server, parses a successful JSON array reply into BuildScene items and replaces
 * the adapter list on the UI thread. Every outcome ends the refresh animation through the shared
 * refreshLayout field.
 */
package com.fenvetro.anjian.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenvetro.anjian.R;
import com.fenvetro.anjian.adapter.FoundationAdapter;
import com.fenvetro.anjian.application.AnJianApplicaion;
import com.fenvetro.anjian.http.CusOkHttpClient;
import com.fenvetro.anjian.http.CustomHttpUrl;
import com.fenvetro.anjian.inter.OkHttpCallback;
import com.fenvetro.anjian.model.BuildScene;
import com.fenvetro.anjian.util.ItemDecoration;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeJiKeng extends AppCompatActivity {

    /**
     * Assigned in initView before the first request is sent, because every network callback calls
     * finishRefresh on it.
     */
    private SmartRefreshLayout refreshLayout;
    private int sceneType;
    private FoundationAdapter adapter ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_ji_keng);
        // A missing extra gives 0, which matches no title case below and is sent to the server as
        // sceneTypeId 0.
        sceneType = getIntent().getIntExtra("sceneType", 0);
        initView();
    }

    private void initView(){
        ImageView imageView = findViewById(R.id.imageview);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        refreshLayout = findViewById(R.id.smartLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getList(sceneType);
            }
        });
        TextView textView = findViewById(R.id.textView12);
        // Only types 1, 2 and 3 change the title; any other value keeps the text from the layout.
        switch (sceneType){
            case 1:
                textView.setText(getResources().getString(R.string.jkbut));
                break;
            case 2:
                textView.setText(getResources().getString(R.string.high_mold));
                break;
            case 3:
                textView.setText(getResources().getString(R.string.tabut));
                break;
        }

        RecyclerView recyclerView = findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new ItemDecoration());
        adapter = new FoundationAdapter();
        // Inflated with the list as parent but not attached, so it gets matching layout params;
        // the adapter shows it only while the list has no items.
        View view = getLayoutInflater().inflate(R.layout.item_empty, recyclerView, false);
        ImageView emptyImageView = view.findViewById(R.id.imageView75);
        emptyImageView.setImageDrawable(getResources().getDrawable(R.drawable.empty_scene));
        TextView emptyTextView = view.findViewById(R.id.textView257);
        emptyTextView.setText(getResources().getString(R.string.empty_scene));
        adapter.setEmptyView(view);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                BuildScene buildScene = (BuildScene) baseQuickAdapter.getItem(i);
                // A null item or a scene ID of 0 does nothing; otherwise DeviceTypeActivity
                // receives the scene's ID and name plus this screen's type.
                if (buildScene != null && buildScene.getSceneId() != 0){
                    Intent intent = new Intent(HomeJiKeng.this, DeviceTypeActivity.class);
                    intent.putExtra("sceneId", buildScene.getSceneId());
                    intent.putExtra("sceneType", sceneType);
                    intent.putExtra("sceneName", buildScene.getSceneName());
                    startActivity(intent);
                }
            }
        });
        // The first load runs only after adapter and refreshLayout exist, because the callbacks
        // use both.
        getList(sceneType);
    }

    /**
     * The parameter shadows the field; both callers pass the field, so the two always match.
     */
    private void getList(int sceneType){
        String url = "https://server.example:8080/" + CustomHttpUrl.buildScene;
        Map<String, Object> params = new HashMap<>();
        params.put("projectId", AnJianApplicaion.getProjectID());
        params.put("sceneTypeId", sceneType);
        CusOkHttpClient.doPost(this, url, params, new OkHttpCallback() {
            @Override
            public void onSuccessful(String body) throws JSONException {
                // The TypeToken keeps the generic element type so Gson builds BuildScene objects
                // rather than untyped maps; parsing happens here, before the hop to the UI thread.
                Type listType = new TypeToken<ArrayList<BuildScene>>() {}.getType();
                Gson gson = new Gson();
                ArrayList<BuildScene> list = gson.fromJson(body, listType);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishRefresh(true);
                        // Replaces the whole list, so a refresh does not append duplicates.
                        adapter.setList(list);
                        adapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onFailure(String message) {
               // A network failure stops the animation marked as failed and leaves the current
               // list unchanged.
               runOnUIThread(null, false);
            }

            @Override
            public void onAbnormal(String message) throws JSONException {
                // The error body must be a JSON object; its message field becomes an empty string
                // when absent, and a non-JSON body throws JSONException out of this callback.
                JSONObject jsonObject = new JSONObject(message);
                runOnUIThread(jsonObject.optString("message"), true);
            }
        });
    }

    /**
     * Ends the pull-to-refresh animation on the UI thread, flagging it as successful or not.
     */
    private void runOnUIThread(String message, boolean success){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshLayout.finishRefresh(success);
            }
        });
    }
}
