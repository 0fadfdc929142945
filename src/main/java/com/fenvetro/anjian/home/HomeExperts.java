/*
 * Lists the study files of one category, picked by the docFlag extra, in a pull-to-refresh list
 * titled by the pageTitle extra. onCreate sets up the views and calls getFileList, which posts
 * docFlag and puts the parsed FileInfo list into the adapter on the main thread. A failure ends
 * the refresh as failed and shows a toast. Tapping a row that has a document URL starts
 * TunnelEpidemic with that file's id, title and URL.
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
import com.fenvetro.anjian.http.CusOkHttpClient;
import com.fenvetro.anjian.http.CustomHttpUrl;
import com.fenvetro.anjian.inter.OkHttpCallback;
import com.fenvetro.anjian.model.FileInfo;
import com.fenvetro.anjian.util.ItemDecoration;
import com.fenvetro.anjian.view.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Study files of one kind (docFlag: 0 学习天地, 1 专家资料, 2 桥梁工程, 5 疫情防控), titled by
 * pageTitle; a tap opens the file in TunnelEpidemic.
 */
public class HomeExperts extends AppCompatActivity {

    private HomeExpertsDataAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    /**
     * Read once in onCreate and reused by each refresh, so every reload asks for the same
     * category.
     */
    private int docFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_experts);
        ImageView imageView = findViewById(R.id.imageview);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Defaults to 0 when the caller passes no docFlag.
        docFlag = getIntent().getIntExtra("docFlag", 0);
        String pageTitle = getIntent().getStringExtra("pageTitle");
        TextView title = findViewById(R.id.textView12);
        title.setText(pageTitle == null ? "" : pageTitle);

        RecyclerView recyclerView = findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new ItemDecoration());
        adapter = new HomeExpertsDataAdapter();
        // The adapter shows this view whenever the loaded list is empty, including after an empty
        // response.
        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_recycle_empty, recyclerView, false));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
                FileInfo fileInfo = (FileInfo) baseQuickAdapter.getItem(position);
                // A row without a document URL does nothing on tap, so TunnelEpidemic is only
                // started with a URL to open.
                if (fileInfo != null && !fileInfo.getDocUrl().isEmpty()) {
                    Intent intent = new Intent(HomeExperts.this, TunnelEpidemic.class);
                    intent.putExtra("learnId", fileInfo.getLearnId());
                    intent.putExtra("docTitle", fileInfo.getDocTitle());
                    intent.putExtra("docUrl", fileInfo.getDocUrl());
                    startActivity(intent);
                }
            }
        });

        refreshLayout = findViewById(R.id.smartLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull reloads the same docFlag and replaces the list.
                getFileList();
            }
        });
        // First load, made after adapter and refreshLayout are assigned, since the callbacks use
        // both.
        getFileList();
    }

    //学习资料列表
    private void getFileList() {
        String url = "https://www.server.example:8080/" + CustomHttpUrl.learnList;
        Map<String, Object> map = new HashMap<>();
        map.put("docFlag", docFlag);
        CusOkHttpClient.doPost(this, url, map, new OkHttpCallback() {
            @Override
            public void onSuccessful(String json) throws JSONException, UnsupportedEncodingException {
                // Parses the body as a JSON array of FileInfo.
                ArrayList<FileInfo> files = new Gson().fromJson(json, new TypeToken<ArrayList<FileInfo>>(){}.getType());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishRefresh();
                        // setList replaces the previous files rather than appending to them.
                        adapter.setList(files);
                    }
                });
            }

            @Override
            public void onFailure(String errMsg) {
                // A failed request brings no server message, so null is passed on.
                runOnUIThreadFailed(null);
            }

            @Override
            public void onAbnormal(String json) throws JSONException {
                // The abnormal body is parsed as JSON; its message field, or an empty string if it
                // has none, becomes the toast text.
                runOnUIThreadFailed(new JSONObject(json).optString("message"));
            }
        });
    }

    /**
     * Ends the refresh as failed and shows the message, both posted to the main thread because
     * they touch views.
     */
    private void runOnUIThreadFailed(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshLayout.finishRefresh(false);
                ToastUtils.show(HomeExperts.this, message);
            }
        });
    }
}
