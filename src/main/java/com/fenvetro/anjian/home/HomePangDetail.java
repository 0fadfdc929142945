/*
 * Detail screen for one project, received as a serializable PangProject under the intent extra
 * "project". The header fields come from that object, and a five-row score list is filled from a
 * fresh copy fetched from the server. getPangLine posts the project id, parses the JSON reply with
 * Gson into a new PangProject, and on the UI thread hands it to HomePangDetailAdapter and stops
 * the pull-to-refresh spinner. The request runs once on creation and again on every pull-down, and
 * both failure paths also stop the spinner and show a toast.
 */
package com.fenvetro.anjian.home;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.fenvetro.anjian.R;
import com.fenvetro.anjian.custom.PangProject;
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

import org.json.JSONException;
import org.json.JSONObject;

public class HomePangDetail extends AppCompatActivity {

    private HomePangDetailAdapter adapter;

    private SmartRefreshLayout refreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_pang_detail);

        // From Lollipop on, content is drawn under a transparent status bar; on KitKat only the
        // translucent status flag is available, and older versions keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //布局延伸到状态栏下方
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            //由窗口绘制系统栏背景
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        ImageView imgBack = findViewById(R.id.imageView55);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        PangProject pangProject = (PangProject) getIntent().getSerializableExtra("project");
        // Without the extra there is nothing to show, so the activity closes before any view is
        // filled or any request is sent.
        if (pangProject == null) {
            finish();
            return;
        }

        TextView textViewName = findViewById(R.id.textView228);
        ImageView imageViewFigure = findViewById(R.id.imageView54);
        TextView textViewDays = findViewById(R.id.textView245);
        TextView textViewScore = findViewById(R.id.textView230);
        TextView textViewAd = findViewById(R.id.textViewr233);
        TextView textViewCons = findViewById(R.id.textView233);

        textViewName.setText(pangProject.getProjectName());
        // The image path from the object is appended to the download base URL, and the same
        // drawable covers both loading and load failure.
        Glide.with(this)
                .load(CustomHttpUrl.fileDownload + pangProject.getFigure())
                .error(R.drawable.pronanning)
                .placeholder(R.drawable.pronanning)
                .into(imageViewFigure);
        textViewDays.setText(pangProject.getMonitorDays());
        textViewScore.setText(pangProject.getComprehensiveScore());
        textViewAd.setText(pangProject.getProjectAd());
        textViewCons.setText(pangProject.getConsUnit());

        RecyclerView recyclerView = findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HomePangDetailAdapter(this);
        recyclerView.setAdapter(adapter);

        // First load happens here; the adapter reports zero rows until a reply supplies its data.
        getPangLine(pangProject.getProjectId());

        refreshLayout = findViewById(R.id.smartLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getPangLine(pangProject.getProjectId());
            }
        });
    }

    /**
     * The body carries only projectId, and the reply is parsed as a whole PangProject whose score
     * getters feed the adapter rows.
     */
    private void getPangLine(String projectId) {
        String url = "https://api.safety-portal.example:8080/" + CustomHttpUrl.blockDetail;
        Map<String, Object> map = new HashMap<>();
        map.put("projectId", projectId);
        CusOkHttpClient.doPost(this, url, map, new OkHttpCallback() {
            @Override
            public void onSuccessful(String json) throws JSONException, UnsupportedEncodingException {
                Gson gson = new Gson();
                PangProject project = gson.fromJson(json, PangProject.class);
                // The callback may run off the main thread, so every view change is posted through
                // runOnUiThread.
                HomePangDetail.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishRefresh();
                        // Made visible on each success, and no path here hides it again.
                        findViewById(R.id.textView235).setVisibility(View.VISIBLE);
                        adapter.setRank(project);
                        adapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onFailure(String text) {
                // The failure text is dropped and the toast is given null.
                runOnUIThreadFailed(null);
            }

            @Override
            public void onAbnormal(String text) throws JSONException {
                // The error body is parsed as a JSON object; a body that is not JSON throws
                // JSONException out of this callback, and a missing "message" key yields an empty
                // string.
                JSONObject jsonObject = new JSONObject(text);
                runOnUIThreadFailed(jsonObject.optString("message"));
            }
        });
    }

    /**
     * 失败处理
     */
    private void runOnUIThreadFailed(String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // false marks the refresh as failed rather than finished normally.
                refreshLayout.finishRefresh(false);
                ToastUtils.show(HomePangDetail.this, message);
            }
        });
    }
}
