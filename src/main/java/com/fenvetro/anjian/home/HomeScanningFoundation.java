/*
 * Lists the foundation-pit scan models of the current project and opens the tapped one in
 * DataModelVideo. onCreate sets up the list and pull-to-refresh, then triggers
 * getFoundationModels, a GET whose URL ends with the project ID. Its callbacks either put the
 * parsed MyDataModel list into the adapter or end the refresh as failed with a toast, in each case
 * through runOnUiThread.
 */
package com.fenvetro.anjian.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenvetro.anjian.R;
import com.fenvetro.anjian.application.AnJianApplicaion;
import com.fenvetro.anjian.http.CusOkHttpClient;
import com.fenvetro.anjian.http.CustomHttpUrl;
import com.fenvetro.anjian.inter.OkHttpCallback;
import com.fenvetro.anjian.model.MyDataModel;
import com.fenvetro.anjian.util.ItemDecoration;
import com.fenvetro.anjian.video.DataModelVideo;
import com.fenvetro.anjian.view.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基坑扫描: the foundation-pit scan models of the current project; a tap opens the model file
 * (isModel false) in DataModelVideo.
 */
public class HomeScanningFoundation extends AppCompatActivity {

    /**
     * Set in onCreate before the first request, since the success callback fills it.
     */
    private DataModelAdapter adapter;
    private SmartRefreshLayout refreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_scanning_foundation);
        ImageView imageView = findViewById(R.id.imageview);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        RecyclerView recyclerView = findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new ItemDecoration());
        adapter = new DataModelAdapter(this);
        // Shown whenever the model list is empty.
        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_recycle_empty, recyclerView, false));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
                MyDataModel item = (MyDataModel) baseQuickAdapter.getItem(position);
                if (item != null) {
                    Intent intent = new Intent(HomeScanningFoundation.this, DataModelVideo.class);
                    // The tapped item itself goes into the intent, so MyDataModel has to be
                    // Serializable or Parcelable for this putExtra overload to compile.
                    intent.putExtra("model", item);
                    intent.putExtra("isModel", false);
                    startActivity(intent);
                }
            }
        });

        refreshLayout = findViewById(R.id.smartLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull repeats the same GET for the current project and replaces the list.
                getFoundationModels();
            }
        });
        // First load, made after adapter and refreshLayout exist, since the callbacks use both.
        getFoundationModels();
    }

    //基坑扫描模型
    private void getFoundationModels() {
        // The project ID is joined onto the end of the path rather than sent as a parameter, and
        // the GET carries no body.
        String url = "https://www.spectrum-server.example:8080/" + CustomHttpUrl.scanningFoundation + AnJianApplicaion.getProjectID();
        CusOkHttpClient.doGet(this, url, new OkHttpCallback() {
            @Override
            public void onSuccessful(String json) throws JSONException, UnsupportedEncodingException {
                // The body is read as a JSON array of MyDataModel.
                ArrayList<MyDataModel> models = new Gson().fromJson(json, new TypeToken<ArrayList<MyDataModel>>(){}.getType());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishRefresh();
                        // setList swaps in the new list and drops the previous one.
                        adapter.setList(models);
                    }
                });
            }

            @Override
            public void onFailure(String errMsg) {
                // A failed request brings no server text, so null goes to the toast.
                runOnUIThreadFailed(null);
            }

            @Override
            public void onAbnormal(String json) throws JSONException {
                // The abnormal reply's message field is shown, or an empty string when the field
                // is missing.
                runOnUIThreadFailed(new JSONObject(json).optString("message"));
            }
        });
    }

    /**
     * Common failure path: marks the refresh as failed and shows the message on the main thread.
     */
    private void runOnUIThreadFailed(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshLayout.finishRefresh(false);
                ToastUtils.show(HomeScanningFoundation.this, message);
            }
        });
    }
}
