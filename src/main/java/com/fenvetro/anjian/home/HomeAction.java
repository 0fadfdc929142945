/*
 * Shows alarm types with their counts for the current project, and opens the record list of the
 * type that is tapped. onCreate wires the back button, pull-to-refresh and the list, then sends
 * the first request; each refresh sends it again. The reply is a JSON array, parsed into Action
 * objects that replace the adapter's list. Failure and abnormal replies end the refresh as
 * unsuccessful and show a toast.
 */
package com.fenvetro.anjian.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenvetro.anjian.R;
import com.fenvetro.anjian.adapter.ActionTypeAdapter;
import com.fenvetro.anjian.application.AnJianApplicaion;
import com.fenvetro.anjian.http.CusOkHttpClient;
import com.fenvetro.anjian.http.CustomHttpUrl;
import com.fenvetro.anjian.inter.OkHttpCallback;
import com.fenvetro.anjian.model.Action;
import com.fenvetro.anjian.util.ItemDecoration;
import com.fenvetro.anjian.view.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeAction extends AppCompatActivity {
    /**
     * Every reply branch must call finishRefresh on it so the refresh indicator stops.
     */
    private SmartRefreshLayout refreshLayout;
    /**
     * Holds the Action list from the latest successful reply.
     */
    private ActionTypeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_action);
        ImageView imageview = findViewById(R.id.imageview);
        imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Assigned before getActionType is first called, since the callbacks use it.
        refreshLayout = findViewById(R.id.smartLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getActionType();
            }
        });

        RecyclerView recyclerView = findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new ItemDecoration());
        adapter = new ActionTypeAdapter();
        // The empty view keeps the layout's own image and text; no custom content is set on it.
        View emptyView = getLayoutInflater().inflate(R.layout.item_empty,recyclerView,false);
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                // Position indexes the current list, so the item comes from the latest successful
                // reply.
                Action action = (Action) baseQuickAdapter.getItem(position);
                Intent intent = new Intent(HomeAction.this,HomeActionRecord.class);
                // The whole Action goes to HomeActionRecord; putExtra accepts it only because
                // Action is Serializable or Parcelable.
                intent.putExtra("actionType",action);
                startActivity(intent);
            }
        });

        getActionType();
    }

    /**
     * 获取报警类型及其数量
     */
    private void getActionType(){
        // Only projectId is sent, so the counts cover the whole current project rather than one
        // scene.
        String url = "https://api.safety-platform.example:8080/"+ CustomHttpUrl.accidentTypeCount;
        Map<String,Object> params = new HashMap<>();
        params.put("projectId", AnJianApplicaion.getProjectID());
        CusOkHttpClient.doPost(this, url, params, new OkHttpCallback() {
            @Override
            public void onSuccessful(String result) throws JSONException, UnsupportedEncodingException {
                Gson gson = new Gson();
                // The TypeToken keeps the element type, so Gson builds Action objects from the
                // bare JSON array.
                List<Action> actions = gson.fromJson(result,new TypeToken<ArrayList<Action>>(){}.getType());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Stops the refresh indicator and replaces the list in one UI-thread step.
                        refreshLayout.finishRefresh();
                        adapter.setList(actions);
                    }
                });
            }

            @Override
            public void onFailure(String e) {
                // The failure text is dropped, and a null message is passed on.
                runOnUIThread(null);
            }

            @Override
            public void onAbnormal(String result) throws JSONException {
                JSONObject jsonObject = new JSONObject(result);
                // optString does not throw when the message key is missing.
                String message = jsonObject.optString("message");
                runOnUIThread(message);
            }
        });
    }

    /**
     * Shared error ending: finishRefresh(false) marks the refresh as failed, then the message is
     * shown, on the UI thread.
     */
    private void runOnUIThread(String message){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshLayout.finishRefresh(false);
                ToastUtils.show(HomeAction.this,message);
            }
        });
    }
}
