/*
 * Loads one member's profile from the server by userId and fills seven text views with it;
 * pull-to-refresh runs the same request again. The outcome decides how the refresh indicator ends:
 * success ends it normally, while failures end it as failed and show a toast. Without a userId
 * extra the screen closes at once.
 */
package com.fenvetro.anjian.my;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.fenvetro.anjian.R;
import com.fenvetro.anjian.http.CusOkHttpClient;
import com.fenvetro.anjian.http.CustomHttpUrl;
import com.fenvetro.anjian.inter.OkHttpCallback;
import com.fenvetro.anjian.model.MyMemberInfo;
import com.fenvetro.anjian.view.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One member's details (name, department, work number, position, mobile, company, email), for
 * the "userId" extra sent by the member lists.
 */
public class MyMemberInfoActivity extends AppCompatActivity {
    private SmartRefreshLayout refreshLayout;
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_member_info);
        ImageView back = findViewById(R.id.imageview);
        back.setOnClickListener(v -> finish());
        TextView title = findViewById(R.id.textView12);
        title.setText(getResources().getString(R.string.member_info));

        // Checked before the refresh layout is set up; finishing here skips both the listener and
        // the first request.
        userId = getIntent().getStringExtra("userId");
        if (userId == null) {
            finish();
            return;
        }
        refreshLayout = findViewById(R.id.smartLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-down repeats the same POST with the same userId.
                getMemberInfo();
            }
        });
        getMemberInfo();
    }

    /**
     * 获取成员信息
     */
    private void getMemberInfo() {
        String url = "https://www.anjian-server.example:8080/" + CustomHttpUrl.memberInfo;
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        CusOkHttpClient.doPost(this, url, map, new OkHttpCallback() {
            @Override
            public void onSuccessful(String msg) throws JSONException {
                // Parsed on the callback's thread; only the view updates are posted to the UI
                // thread.
                MyMemberInfo info = new Gson().fromJson(msg, MyMemberInfo.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Ends the refresh first, so the indicator stops even when the body parses
                        // to null.
                        refreshLayout.finishRefresh();
                        // Gson returns null for an empty body; the views then keep their previous
                        // text.
                        if (info == null) return;
                        ((TextView) findViewById(R.id.infoName)).setText(info.getName());
                        ((TextView) findViewById(R.id.infoDept)).setText(info.getWebDeptName());
                        ((TextView) findViewById(R.id.infoWorkNum)).setText(info.getEmployeeWorkNum());
                        ((TextView) findViewById(R.id.infoPosition)).setText(info.getPosition());
                        ((TextView) findViewById(R.id.infoMobile)).setText(info.getMobile());
                        ((TextView) findViewById(R.id.infoCompany)).setText(info.getCompany());
                        ((TextView) findViewById(R.id.infoEmail)).setText(info.getEmail());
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
                // The error body is JSON, and its message is shown as the toast.
                runOnUIThread(obj.optString("message"));
            }
        });
    }

    private void runOnUIThread(String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Passing false ends the pull-down as failed rather than successful.
                refreshLayout.finishRefresh(false);
                ToastUtils.show(MyMemberInfoActivity.this, msg);
            }
        });
    }
}
