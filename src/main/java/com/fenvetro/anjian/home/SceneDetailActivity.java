/*
 * Shows a scene's details as label/value rows. onCreate reads the scene id and type from the
 * Intent and closes the screen when the id is 0; initView wires the back button, title,
 * pull-to-refresh and list, then getDataList posts the id to the detail endpoint. A successful
 * reply is parsed with Gson into SceneDatail, and setRecyclerViewData turns it into rows whose
 * labels and fields depend on sceneType. Failures and error replies end the refresh and show a
 * toast. The request callbacks post every UI change through runOnUiThread, and pulling to refresh
 * repeats the same request.
 */
package com.fenvetro.anjian.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.fenvetro.anjian.R;
import com.fenvetro.anjian.adapter.TwoColumnsAdapter;
import com.fenvetro.anjian.http.CusOkHttpClient;
import com.fenvetro.anjian.http.CustomHttpUrl;
import com.fenvetro.anjian.http.RecycleItemData;
import com.fenvetro.anjian.inter.OkHttpCallback;
import com.fenvetro.anjian.model.ItemTwoColumns;
import com.fenvetro.anjian.model.SceneDatail;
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

//场景详情
public class SceneDetailActivity extends AppCompatActivity {

    /**
     * sceneType decides which label set and which fields become rows: 1, 2 and 3 are handled, and
     * any other value builds no rows.
     */
    private int sceneId,sceneType;
    private String sceneName;
    private TwoColumnsAdapter adapter;
    private SmartRefreshLayout refreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scene_detail);

        // Both extras fall back to 0 when missing, and the check below treats a sceneId of 0 as
        // having no scene to show.
        sceneId = getIntent().getIntExtra("sceneId",0);
        sceneType = getIntent().getIntExtra("sceneType",0);

        if(sceneId==0){//场景Id未传过来，该页面无意义
            finish();
            return;
        }

        initView();
    }

    private void initView() {
        //点击返回键退出当前Activity
        ImageView imageView = (ImageView) findViewById(R.id.imageview);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //标题
        TextView textView12 = (TextView) findViewById(R.id.textView12);
        sceneName = getIntent().getStringExtra("sceneName");
        // A missing sceneName extra shows an empty title instead of passing null to setText.
        textView12.setText(sceneName == null ? "" : sceneName);

        //刷新列表
        refreshLayout =  (SmartRefreshLayout) findViewById(R.id.smartLayout);//刷新组件
        // Pull-to-refresh runs the whole request again, and each outcome path (rows, no rows,
        // failure, error reply) ends the refresh animation.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getDataList();
            }
        });
        //表单
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TwoColumnsAdapter();
        //列表为空时
        View emptyView = getLayoutInflater().inflate(R.layout.item_empty, recyclerView, false);
        // The adapter shows this view while its list is empty, which covers the time before any
        // rows have been set.
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
        //获取数据
        getDataList();
    }

    //设置列表列
    private void setRecyclerViewData(SceneDatail data) {
        // Labels come from RecycleItemData in a fixed order, and each get(i) pairs label i with
        // one field, so the label lists must hold at least 4, 3 and 5 entries for types 1, 2 and
        // 3. For example, type 3 gives five rows: sceneName, sceneNum, sceneAd, driver and phone.
        List<ItemTwoColumns> data_list = new ArrayList<>();
        switch (sceneType){
            case 1://基坑
            {
                List<String> tableHead = RecycleItemData.getFoundationDetailTableHead();
                data_list.add(new ItemTwoColumns(tableHead.get(0),data.getSceneName()));
                data_list.add(new ItemTwoColumns(tableHead.get(1),data.getSceneNum()));
                data_list.add(new ItemTwoColumns(tableHead.get(2),data.getSceneAd()));
                data_list.add(new ItemTwoColumns(tableHead.get(3),data.getSceneLevel()));
            }
            break;
            case 2://模板
            {
                List<String> tableHead = RecycleItemData.getMoldDetailTableHead();
                data_list.add(new ItemTwoColumns(tableHead.get(0),data.getSceneName()));
                data_list.add(new ItemTwoColumns(tableHead.get(1),data.getSceneNum()));
                data_list.add(new ItemTwoColumns(tableHead.get(2),data.getSceneAd()));
            }
            break;
            case 3://塔吊
            {
                List<String> tableHead = RecycleItemData.getCraneDetailTableHead();
                data_list.add(new ItemTwoColumns(tableHead.get(0),data.getSceneName()));
                data_list.add(new ItemTwoColumns(tableHead.get(1),data.getSceneNum()));
                data_list.add(new ItemTwoColumns(tableHead.get(2),data.getSceneAd()));
                data_list.add(new ItemTwoColumns(tableHead.get(3),data.getDriver()));
                data_list.add(new ItemTwoColumns(tableHead.get(4),data.getPhone()));
            }
            break;
            default:{

            }
        }
        // An unknown sceneType builds no rows, so the list is not touched and only the refresh
        // ends.
        if (data_list.size() > 0){
            // The refresh end and the list swap are posted to the main thread because this method
            // is reached from the request callback. data_list can be captured here because it is
            // never reassigned.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.finishRefresh();
                    adapter.setList(data_list);
                }
            });
        } else {
            // true is passed as the success flag for finishRefresh, with no message text.
            runOnUIThread(null, true);
        }
    }
    //获取场景详情
    private void getDataList() {
        // The body carries only sceneId, and the URL is the fixed host followed by the detail path
        // from CustomHttpUrl.
        String requestUrl = "https://www.scene-api.example:8080/" + CustomHttpUrl.sceneDetail;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("sceneId",sceneId);
        CusOkHttpClient.doPost(this, requestUrl, map, new OkHttpCallback() {
            @Override
            public void onSuccessful(String result) throws JSONException {
                Gson gson = new Gson();
                // The whole reply body is mapped onto SceneDatail, and setRecyclerViewData then
                // reads only its getters.
                SceneDatail sceneDatail = gson.fromJson(result, SceneDatail.class);
                setRecyclerViewData(sceneDatail);
            }

            @Override
            public void onFailure(String result) {
                // On a transport failure the refresh ends as failed and no message text is passed.
                runOnUIThread(null,false);
            }

            @Override
            public void onAbnormal(String result) throws JSONException {
                // An error reply is parsed as JSON and its message field is shown. A body that is
                // not JSON throws JSONException out of this callback.
                JSONObject root = new JSONObject(result);
                runOnUIThread(root.optString("message"),false);
            }
        });
    }
    //子线程使用Toast提示信息
    private void runOnUIThread(String message, boolean isPost) {
        // The no-rows, failure and error paths share this method. isPost becomes the success flag
        // for finishRefresh, and the toast runs on the main thread whichever thread called it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshLayout.finishRefresh(isPost);
                ToastUtils.show(SceneDetailActivity.this, message);
            }
        });
    }
}
