/*
 * Shows the build projects fetched from the server and lets the user switch the current one.
 * onCreate builds the list with a header showing the current project name and an empty view. A
 * tapped item writes the chosen project into AnJianApplicaion's static state and closes the
 * screen. It then requests the list, and each pull-to-refresh requests it again. Every callback
 * branch posts its view work through runOnUiThread to stop the refresh spinner and either update
 * the rows or show a toast.
 */
package com.fenvetro.anjian.home;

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
import com.fenvetro.anjian.application.AnJianApplicaion;
import com.fenvetro.anjian.http.CusOkHttpClient;
import com.fenvetro.anjian.http.CustomHttpUrl;
import com.fenvetro.anjian.inter.OkHttpCallback;
import com.fenvetro.anjian.model.BuildProject;
import com.fenvetro.anjian.view.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Changepro extends AppCompatActivity {
    /**
     * Text of the empty view; the failure path replaces it with the network-error string so an
     * empty list explains why it is empty.
     */
    private TextView recycleTextView;
    private ImageView recycleImgView;
    private SmartRefreshLayout refreshLayout;
    private ProRecycleAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changepro);
        ImageView imageView = findViewById(R.id.imageview);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        RecyclerView recyclerView = findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ProRecycleAdapter();
        // Inflated with the list as parent but not attached (false), so it gets RecyclerView
        // layout params while the adapter decides when to show it, which is whenever it holds no
        // rows.
        View emptyView = getLayoutInflater().inflate(R.layout.item_empty, recyclerView, false);
        recycleImgView = emptyView.findViewById(R.id.imageView75);
        recycleTextView = emptyView.findViewById(R.id.textView257);
        View headView = getLayoutInflater().inflate(R.layout.view_head_changepro, recyclerView, false);
        TextView textView = headView.findViewById(R.id.textView14);
        String projectName = AnJianApplicaion.getProjectName();
        // The header shows the currently selected project name, and an empty name falls back to
        // the no_project string.
        textView.setText(projectName.isEmpty() ? getResources().getString(R.string.no_project) : projectName);
        adapter.setHeaderView(headView);
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Copies id, name, creation time and figure of the tapped project into
                // AnJianApplicaion, so its getters, such as getProjectName used for the header
                // above, return the new selection after this screen finishes.
                BuildProject item = (BuildProject)adapter.getItem(position);
                AnJianApplicaion.setProjectID(item.getProjectId());
                AnJianApplicaion.setProjectName(item.getProjectName());
                AnJianApplicaion.setProjectDate(item.getCreateTime());
                AnJianApplicaion.setProjectFeature(item.getFigure());
                finish();
            }
        });
        // Initial load; the pull-to-refresh listener below calls the same method.
        getProjectList();
        refreshLayout = findViewById(R.id.smartLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getProjectList();
            }
        });
    }

    private void getProjectList() {
        CusOkHttpClient.doGet(this, "https://www.server.example:8080/" + CustomHttpUrl.projectList, new OkHttpCallback() {
            @Override
            public void onSuccessful(String json) throws JSONException {
                Gson gson = new Gson();
                // Parses the body as a JSON array of BuildProject on the callback's thread, so
                // only the view updates are posted to the UI thread.
                ArrayList<BuildProject> projects = gson.fromJson(json, new TypeToken<ArrayList<BuildProject>>(){}.getType());
                Changepro.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Without an argument the refresh is finished as a success.
                        refreshLayout.finishRefresh();
                        // A null or empty list leaves the current rows in place rather than
                        // clearing them, so a refresh that returns [] keeps showing the previous
                        // projects.
                        if(null != projects && projects.size() > 0){
                            adapter.setList(projects);
                        }
                    }
                });
            }

            @Override
            public void onFailure(String errMsg) {
                // Transport failure: isFresh false marks the refresh as failed and switches the
                // empty-view text to the network error.
                runOnUIThread(errMsg, false);
            }

            @Override
            public void onAbnormal(String json) throws JSONException {
                // Abnormal replies carry a JSON body whose message field is toasted; optString
                // yields an empty string if the field is absent, and isFresh true leaves the
                // empty-view text unchanged.
                JSONObject object = new JSONObject(json);
                String msg = object.optString("message");
                runOnUIThread(msg, true);
            }
        });
    }
    /**
     * Shared end of both error paths: isFresh goes straight to finishRefresh as its success flag,
     * only a false value rewrites the empty-view text, and the toast is shown in both cases.
     */
    private void runOnUIThread(final String msg, boolean isFresh){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshLayout.finishRefresh(isFresh);
                if(!isFresh){
                    recycleTextView.setText(getResources().getString(R.string.error_net));
                }
                ToastUtils.show(Changepro.this, msg);
            }
        });
    }
}
