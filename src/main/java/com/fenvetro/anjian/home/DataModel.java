/*
 * Lists data models fetched from the server and opens DataModelVideo for the tapped one. onCreate
 * builds the list with an item decoration and an empty view, requests the list, and repeats the
 * request on every pull-to-refresh. The success callback replaces the adapter's rows on the UI
 * thread. Both error callbacks go through runOnUIThread, which ends the refresh as failed and
 * shows a toast.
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

public class DataModel extends AppCompatActivity {
    private DataModelAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_model);
        ImageView imageView = findViewById(R.id.imageView16);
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
        // Shown by the adapter while it holds no rows, including after a successful reply with an
        // empty array.
        View emptyView = getLayoutInflater().inflate(R.layout.item_empty, recyclerView, false);
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                MyDataModel item = (MyDataModel)adapter.getItem(position);
                // Guards against a null item before building the intent; the whole MyDataModel
                // travels as the model extra, so it must be a type putExtra accepts, such as
                // Serializable or Parcelable.
                if(null != item){
                    Intent intent = new Intent(DataModel.this, DataModelVideo.class);
                    intent.putExtra("model", item);
                    startActivity(intent);
                }
            }
        });
        // Initial request; the pull-to-refresh listener below calls the same method.
        getDataModelList();
        refreshLayout = findViewById(R.id.smartLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getDataModelList();
            }
        });
    }
    private void getDataModelList() {
        CusOkHttpClient.doGet(this, "https://www.server.example:8080/" + CustomHttpUrl.dataModelList, new OkHttpCallback() {
            @Override
            public void onSuccessful(String json) throws JSONException, UnsupportedEncodingException {
                Gson gson = new Gson();
                // Parsed as a JSON array of MyDataModel before switching to the UI thread.
                ArrayList<MyDataModel> models = gson.fromJson(json, new TypeToken<ArrayList<MyDataModel>>(){}.getType());

                DataModel.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishRefresh();
                        // Unlike the project list, the parsed list always replaces the current
                        // rows, so a reply of [] empties the screen and brings up the empty view.
                        adapter.setList(models);
                    }
                });
            }

            @Override
            public void onFailure(String errMsg) {
                // The transport error text is dropped, and null is passed as the toast message.
                runOnUIThread(null);
            }

            @Override
            public void onAbnormal(String json) throws JSONException {
                // Error replies are JSON with a message field; optString gives an empty string
                // when it is missing.
                JSONObject object = new JSONObject(json);
                String msg = object.optString("message");
                runOnUIThread(msg);
            }
        });
    }

    /**
     * Both error paths end here: the refresh is finished with success false and the message is
     * toasted on the UI thread, while the empty view's text is left unchanged.
     */
    private void runOnUIThread(final String msg){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshLayout.finishRefresh(false);
                ToastUtils.show(DataModel.this, msg);
            }
        });
    }
}
