/*
 * Shows a table of wireless point status rows for the current project and refreshes it from the
 * server on pull-down. onCreate fills the adapter with the rows from RecycleItemData and then
 * calls getStationData, which posts the project id to the pointList endpoint. A reply with rows
 * replaces the adapter's array. Both failure paths go through runOnUIThreadFailed, which ends the
 * refresh as failed, hides the progress bar and shows a toast. Every view change from the
 * callbacks is posted with runOnUiThread.
 */
package com.fenvetro.anjian.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvetro.anjian.R;
import com.fenvetro.anjian.application.AnJianApplicaion;
import com.fenvetro.anjian.http.CusOkHttpClient;
import com.fenvetro.anjian.http.CustomHttpUrl;
import com.fenvetro.anjian.http.RecycleItemData;
import com.fenvetro.anjian.inter.OkHttpCallback;
import com.fenvetro.anjian.view.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeNetWorkStation extends AppCompatActivity {

    private HomeNetworkStationAdapter adapter;
    private ProgressBar progressBar;
    private ImageView imgEmpty;
    private LinearLayout linearLayout;
    private SmartRefreshLayout refreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_net_work_station);
        linearLayout=findViewById(R.id.linearlayout);

        final ImageView imageView=findViewById(R.id.imageview);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        refreshLayout=findViewById(R.id.smartLayout);
        progressBar=findViewById(R.id.progressBar11);
        imgEmpty=findViewById(R.id.imageView32);
        // Made invisible rather than gone, so it keeps its space until a load finds no rows or
        // fails.
        imgEmpty.setVisibility(View.INVISIBLE);

        RecyclerView recyclerView=findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter=new HomeNetworkStationAdapter(this);
        recyclerView.setAdapter(adapter);

        // These rows stay on screen until a response with rows arrives. An empty or failed
        // response leaves them in place.
        adapter.setJsonArray(RecycleItemData.getNetworkStationData());

        getStationData();

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getStationData();
            }
        });
    }

    private void getStationData(){

        String url="https://www.service.example:8080/"+ CustomHttpUrl.pointList;
        Map<String,Object> map=new HashMap<>();
        map.put("projectId", AnJianApplicaion.getProjectID());

        // The request body carries only projectId, read at call time, so each pull-down asks for
        // the project currently set in the application.
        CusOkHttpClient.doPost(HomeNetWorkStation.this, url, map, new OkHttpCallback() {
            @Override
            public void onSuccessful(String result) throws JSONException, UnsupportedEncodingException {

                // Parsing happens in the callback before any UI work. A body that is not a JSON
                // array throws here, and the rest of this method does not run.
                final JSONArray jsonArray=new JSONArray(result);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishRefresh();
                        progressBar.setVisibility(View.INVISIBLE);

                        // An empty result keeps whatever rows are already in the adapter and only
                        // shows the empty image; rows hide it again.
                        if (jsonArray!=null&&jsonArray.length()>0){
                            linearLayout.setVisibility(View.VISIBLE);
                            imgEmpty.setVisibility(View.INVISIBLE);
                            adapter.setJsonArray(jsonArray);
                            adapter.notifyDataSetChanged();
                        }else {
                            imgEmpty.setImageDrawable(getResources().getDrawable(R.drawable.error_empty));
                            imgEmpty.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }

            @Override
            public void onFailure(String errorMessage) {
                runOnUIThreadFailed(null);
            }

            @Override
            public void onAbnormal(String message) throws JSONException {
                // The abnormal body is itself parsed as JSON, and only its message field is shown.
                // optString gives an empty string when that field is absent.
                JSONObject jsonObject=new JSONObject(message);
                runOnUIThreadFailed(jsonObject.optString("message"));
            }
        });
    }

    private void runOnUIThreadFailed(final String message){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshLayout.finishRefresh(false);
                progressBar.setVisibility(View.INVISIBLE);
                // The empty image is shown only while the table container is INVISIBLE, and a
                // non-empty load sets it VISIBLE. Once rows have been shown, a failure keeps them
                // and hides the image.
                if (linearLayout.getVisibility()==View.INVISIBLE){
                    imgEmpty.setImageDrawable(getResources().getDrawable(R.drawable.error_empty));
                    imgEmpty.setVisibility(View.VISIBLE);
                }else {
                    imgEmpty.setVisibility(View.INVISIBLE);
                }
                ToastUtils.show(HomeNetWorkStation.this,message);
            }
        });
    }
}
