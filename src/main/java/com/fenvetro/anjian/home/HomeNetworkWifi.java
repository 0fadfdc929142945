/*
 * Shows the project's Wi-Fi status as a list filled from the wifiList endpoint and a picture taken
 * from the first returned element. getWifiData posts the project id and parses the reply as a JSON
 * array. Then, on the main thread, it hides the textView50 hint and loads the picture when the
 * array has rows, and hands the whole array to the adapter even when it is empty. Failures only
 * end the refresh as failed, hide the progress bar and toast a message, so the list keeps its
 * earlier rows. A pull-down on the refresh layout repeats the request.
 */
package com.fenvetro.anjian.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenvetro.anjian.R;
import com.fenvetro.anjian.application.AnJianApplicaion;
import com.fenvetro.anjian.http.CusOkHttpClient;
import com.fenvetro.anjian.http.CustomHttpUrl;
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

public class HomeNetworkWifi extends AppCompatActivity {

    private HomeNetworkWifiAdapter adapter;
    private ProgressBar progressBar;
    private SmartRefreshLayout refreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_network_wifi);


        final ImageView imageView=findViewById(R.id.imageview);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        progressBar=findViewById(R.id.progressBar11);


        RecyclerView recyclerView=findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter=new HomeNetworkWifiAdapter();
        recyclerView.setAdapter(adapter);

        getWifiData();

        refreshLayout=findViewById(R.id.smartLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getWifiData();
            }
        });
    }

    public void getWifiData(){

        String url="https://www.service.example:8080/"+CustomHttpUrl.wifiList;
        Map<String,Object> map=new HashMap<>();
        map.put("projectId",AnJianApplicaion.getProjectID());

        // Called once from onCreate and again on each pull-down. Every call sends projectId as it
        // stands in the application at that moment.
        CusOkHttpClient.doPost(HomeNetworkWifi.this, url, map, new OkHttpCallback() {
            @Override
            public void onSuccessful(String result) throws JSONException, UnsupportedEncodingException {

                final JSONArray jsonArray=new JSONArray(result);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only a non-empty array touches the hint and the picture. An empty reply
                        // leaves both as they were but still clears the list below.
                        if (jsonArray.length()>0){
                            TextView textView=findViewById(R.id.textView50);
                            textView.setVisibility(View.GONE);

                            try {
                                JSONObject jsonObject=jsonArray.getJSONObject(0);
                                String url=jsonObject.optString("lightUrl","");
                                ImageView wifiImage=findViewById(R.id.imageView15);
                                // The picture comes from the first element only; wifiimg is shown
                                // while it loads and when the load fails.
                                Glide.with(HomeNetworkWifi.this).load(CustomHttpUrl.fileDownload+url)
                                        .error(R.drawable.wifiimg)
                                        .placeholder(R.drawable.wifiimg)
                                        .into(wifiImage);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        refreshLayout.finishRefresh();
                        progressBar.setVisibility(View.INVISIBLE);
                        adapter.setJsonArray(jsonArray);
                        adapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onFailure(String errorMessage) {

                runOnUIThreadFailed(null);
            }

            @Override
            public void onAbnormal(String message) throws JSONException {

                // The abnormal reply is parsed as JSON, and only its message field is shown.
                JSONObject jsonObject=new JSONObject(message);
                runOnUIThreadFailed(jsonObject.optString("message"));
            }
        });
    }

    /**
     * Unlike the success path, this leaves the adapter and the picture alone, so rows from the
     * last good load stay on screen.
     */
    private void runOnUIThreadFailed(final String message){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshLayout.finishRefresh(false);
                progressBar.setVisibility(View.INVISIBLE);
                ToastUtils.show(HomeNetworkWifi.this,message);
            }
        });
    }

}
