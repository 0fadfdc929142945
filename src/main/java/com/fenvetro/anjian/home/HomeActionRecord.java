/*
 * Shows the alarm records of one behaviour-alarm type for the current project in a pull-to-refresh
 * list. onCreate reads the Action from the intent, sets the title, builds the list and starts the
 * first load. getActionRecord posts the project ID and the type's name, and its callbacks hand
 * either the parsed rows or a failure to the main thread. The refresh layout and the adapter are
 * shared between onCreate and those callbacks, so both are set before any request is sent.
 * ActionRecordAdapter draws each row with a snapshot image.
 */
package com.fenvetro.anjian.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenvetro.anjian.R;
import com.fenvetro.anjian.application.AnJianApplicaion;
import com.fenvetro.anjian.http.CusOkHttpClient;
import com.fenvetro.anjian.http.CustomHttpUrl;
import com.fenvetro.anjian.inter.OkHttpCallback;
import com.fenvetro.anjian.model.Action;
import com.fenvetro.anjian.model.ActionRecord;
import com.fenvetro.anjian.util.ItemDecoration;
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

/**
 * Lists the behaviour-alarm records of the current project for the alarm type passed as the
 * "actionType" extra (an Action); a blank Action, as AlarmRisk sends, lists the records of every
 * type.
 */
public class HomeActionRecord extends AppCompatActivity {
    private SmartRefreshLayout refreshLayout;
    private ActionRecordAdapter adapter;
    private Action action;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_action_record);
        // A missing extra gives null here, so a new Action is substituted and every later call on
        // action has an object to use.
        action = (Action) getIntent().getSerializableExtra("actionType");
        if (action == null) {
            action = new Action();
        }
        ImageView imageview = findViewById(R.id.imageview);
        imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView textView12 = findViewById(R.id.textView12);
        // The layout's own title stays unless the type has a non-empty name.
        if (!action.getAccidentName().isEmpty()) {
            textView12.setText(action.getAccidentName());
        }

        refreshLayout = findViewById(R.id.smartLayout);
        // Pulling down reloads the same query; the callbacks end the refresh animation on both
        // success and failure.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getActionRecord();
            }
        });

        RecyclerView recyclerView = findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new ItemDecoration());
        adapter = new ActionRecordAdapter();
        // Inflated with the RecyclerView as parent but not attached, so it takes the list's layout
        // parameters; the adapter shows it whenever its list is empty.
        View emptyView = getLayoutInflater().inflate(R.layout.item_empty, recyclerView, false);
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);

        // First load; it runs after refreshLayout and adapter are assigned, because every callback
        // uses them.
        getActionRecord();
    }

    /**
     * 获取该类型的告警记录
     */
    private void getActionRecord() {
        String url = "https://api.safety-platform.example:8080/" + CustomHttpUrl.accidentAlarm;
        Map<String, Object> params = new HashMap<>();
        params.put("projectId", AnJianApplicaion.getProjectID());
        params.put("accidentName", action.getAccidentName());
        CusOkHttpClient.doPost(this, url, params, new OkHttpCallback() {
            @Override
            public void onSuccessful(String result) throws JSONException {
                Gson gson = new Gson();
                // The response body is parsed as a JSON array of ActionRecord objects.
                List<ActionRecord> records = gson.fromJson(result, new TypeToken<ArrayList<ActionRecord>>() {
                }.getType());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishRefresh();
                        // setList replaces the whole list, so a refresh never appends to the
                        // previous result.
                        adapter.setList(records);
                    }
                });
            }

            @Override
            public void onFailure(String e) {
                // A failed request has no server text, so null is passed as the toast message.
                runOnUIThread(null);
            }

            @Override
            public void onAbnormal(String result) throws JSONException {
                // An abnormal reply is read as a JSON object, and its message field is shown, or
                // an empty string when that field is absent.
                JSONObject jsonObject = new JSONObject(result);
                runOnUIThread(jsonObject.optString("message"));
            }
        });
    }

    /**
     * Shared failure path: ends the refresh as unsuccessful and shows the given message, both on
     * the main thread because they touch views.
     */
    private void runOnUIThread(String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshLayout.finishRefresh(false);
                ToastUtils.show(HomeActionRecord.this, message);
            }
        });
    }

    /**
     * One row per record: the snapshot, the alarm type, the alarm's own text, the camera and the time.
     */
    private static class ActionRecordAdapter extends BaseQuickAdapter<ActionRecord, BaseViewHolder> {

        ActionRecordAdapter() {
            super(R.layout.list_action_record);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, ActionRecord record) {
            holder.setText(R.id.textView_record_name, record.getAccidentName());
            holder.setText(R.id.textView_record_text, record.getName());
            holder.setText(R.id.textView_record_camera, record.getCameraName());
            holder.setText(R.id.textView_record_time, record.getAccidentTime());
            // The snapshot URL is fileDownload plus the record's photo path; the actionrecord
            // drawable stands in while loading and when loading fails.
            Glide.with(getContext()).load(CustomHttpUrl.fileDownload + record.getPhotoUrl()).error(R.drawable.actionrecord).placeholder(R.drawable.actionrecord).into((ImageView) holder.findView(R.id.imageView_record));
        }
    }
}
