/*
 * Fetches the current project's details with a GET whose path ends in the project id, binds the
 * result to the data-binding layout and loads the project's figure image. Pull-down refresh
 * repeats the same request. Failures end the refresh as failed and show the server or network
 * message.
 */
package com.fenvetro.anjian.my;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.fenvetro.anjian.R;
import com.fenvetro.anjian.application.AnJianApplicaion;
import com.fenvetro.anjian.databinding.ActivityMyProDetailBinding;
import com.fenvetro.anjian.http.CusOkHttpClient;
import com.fenvetro.anjian.http.CustomHttpUrl;
import com.fenvetro.anjian.inter.OkHttpCallback;
import com.fenvetro.anjian.model.ProjectInfo;
import com.fenvetro.anjian.view.ToastUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Detail of the current project (AnJianApplicaion.getProjectID()): opened from the My tab only
 * when a project is selected. Pull-down reloads it.
 */
public class MyProManager extends AppCompatActivity {
    private ActivityMyProDetailBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_my_pro_detail);
        binding.imageView9.setOnClickListener(v -> finish());
        binding.smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getProjectDetail();
            }
        });
        getProjectDetail();
    }

    /**
     * 获取项目详情
     */
    private void getProjectDetail() {
        // The id goes in the path, not in a parameter; e.g. a project id of 12 makes the URL end
        // with the detail path followed by 12.
        String url = "https://www.server.example:8080/" + CustomHttpUrl.projectDetail + AnJianApplicaion.getProjectID();
        CusOkHttpClient.doGet(this, url, new OkHttpCallback() {
            @Override
            public void onSuccessful(String msg) throws JSONException {
                // Parsed off the UI thread; the result may be null, and setProject receives it as
                // is.
                ProjectInfo project = new Gson().fromJson(msg, ProjectInfo.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        binding.smartRefreshLayout.finishRefresh();
                        binding.setProject(project);
                        // The image loads only when a figure name exists, and proback shows while
                        // it loads or on error. With no figure, imageView8 keeps what it showed
                        // before.
                        if (project != null && !project.getFigure().isEmpty()) {
                            // The figure name is appended to the download base path to form the
                            // image address.
                            Glide.with(MyProManager.this).load(CustomHttpUrl.fileDownload + project.getFigure())
                                    .placeholder(getResources().getDrawable(R.drawable.proback))
                                    .error(getResources().getDrawable(R.drawable.proback))
                                    .into(binding.imageView8);
                        }
                    }
                });
            }

            @Override
            public void onFailure(String msg) {
                runOnUIThread(msg);
            }

            @Override
            public void onAbnormal(String msg) throws JSONException {
                JSONObject obj = new JSONObject(msg);
                // The error body is JSON, and its message becomes the toast.
                runOnUIThread(obj.optString("message"));
            }
        });
    }

    private void runOnUIThread(String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                binding.smartRefreshLayout.finishRefresh(false);
                ToastUtils.show(MyProManager.this, msg);
            }
        });
    }
}
