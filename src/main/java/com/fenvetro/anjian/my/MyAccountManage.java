/*
 * Shows the signed-in user's company, department, position and mobile number, loaded from the
 * server's user-info endpoint whenever the screen resumes or the user pulls to refresh. The parsed
 * MyMemberInfo is kept in a field. The phone row and the account row both hand it to
 * MyAccoutChange with a type extra of "mobile" or "password". Network callbacks post their view
 * changes to the UI thread and close the refresh animation as either successful or failed.
 */
package com.fenvetro.anjian.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.fenvetro.anjian.R;
import com.fenvetro.anjian.application.AnJianApplicaion;
import com.fenvetro.anjian.http.CusOkHttpClient;
import com.fenvetro.anjian.http.CustomHttpUrl;
import com.fenvetro.anjian.inter.OkHttpCallback;
import com.fenvetro.anjian.model.MyMemberInfo;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.json.JSONException;
import org.json.JSONObject;

public class MyAccountManage extends AppCompatActivity {
    private SmartRefreshLayout refreshLayout;
    /**
     * Null until the first successful user-info response. onClickEvent ignores taps while it is
     * null, so neither change screen can open without loaded data.
     */
    private MyMemberInfo memberInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account_manage);

        refreshLayout = findViewById(R.id.smartLayout);
        // Pull-to-refresh re-runs the same request as onResume. The refresh animation is closed
        // inside that request's callbacks, not here.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
               getUserInfo();
            }
        });

        ImageView imageView = (ImageView)findViewById(R.id.imageview);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        LinearLayout phoneLayout = findViewById(R.id.phoneLayout);
        phoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickEvent(view);
            }
        });

        LinearLayout accountLayout = findViewById(R.id.linearaccountmanage);
        accountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickEvent(view);
            }
        });


    }


    @Override
    protected void onResume() {
        // Fetching on every resume, not only in onCreate, reloads the data after returning from
        // MyAccoutChange, so a changed mobile number is shown.
        getUserInfo();
        super.onResume();
    }

    /**
     * Both rows open the same screen and differ only in the type extra. MyAccoutChange calls
     * finish() for any value other than "mobile" or "password".
     */
    private void onClickEvent(View v){
        if(memberInfo == null) return;
        if(v.getId() == R.id.phoneLayout){
            Intent intent = new Intent(this , MyAccoutChange.class);
            intent.putExtra("userInfo" , this.memberInfo);
            intent.putExtra("type" , "mobile");
            startActivity(intent);
        }else if(v.getId() == R.id.linearaccountmanage){
            Intent intent = new Intent(this , MyAccoutChange.class);
            intent.putExtra("userInfo" , this.memberInfo);
            intent.putExtra("type" , "password");
            startActivity(intent);
        }
    }

    /**
     * 获取当前用户信息
     */
    private void getUserInfo(){
        String url = "https://www.server.example:8080/" + CustomHttpUrl.userInfo;
        CusOkHttpClient.doGet(url, new OkHttpCallback() {
            @Override
            public void onSuccessful(String msg) throws JSONException {
                // Gson maps the response body straight onto MyMemberInfo. memberInfo is replaced
                // before the UI runnable reads it, so the views and the click handlers use the
                // same object.
                Gson gson = new Gson();
                memberInfo = gson.fromJson(msg,MyMemberInfo.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                         refreshLayout.finishRefresh();
                         TextView proentity = (TextView)findViewById(R.id.textView66);
                         proentity.setText(memberInfo.getCompany());
                         TextView webDeptName = (TextView)findViewById(R.id.textView68);
                         webDeptName.setText(memberInfo.getWebDeptName());
                         TextView work = (TextView)findViewById(R.id.textView63);
                         work.setText(memberInfo.getPosition());
                         TextView phone = (TextView)findViewById(R.id.textView70);
                         phone.setText(memberInfo.getMobile());

                         //存储个人信息
                        AnJianApplicaion.setUserName(memberInfo.getName());
                        AnJianApplicaion.setUserPhone(memberInfo.getMobile());
                    }
                });
            }

            @Override
            public void onFailure(String msg) {
                // A transport failure carries no server error code, so 0 is passed.
                runOnUIThread(msg,0);
            }

            @Override
            public void onAbnormal(String msg) throws JSONException {
                // An abnormal response is parsed as a JSON body with message and code fields.
                // optString falls back to null and optInt to 0 when a field is absent.
                JSONObject obj = new JSONObject(msg);
                runOnUIThread(obj.optString("message" , null) , obj.optInt("code"));
            }
        });
    }

    /**
     * Ends the pull-to-refresh with finishRefresh(false), which marks it as failed rather than
     * successful.
     */
    private void runOnUIThread(String msg , int errorCode){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
               refreshLayout.finishRefresh(false);
            }
        });
    }

}
