/*
 * Lists the members of one department, which arrives as the Serializable "group" extra, below a
 * header showing the current project name and the department name. The members come from a POST
 * carrying the project id and department id, are parsed by Gson into MyMember objects, and are
 * placed in the adapter on the UI thread. Tapping a member opens MyMemberInfoActivity with that
 * member's userId.
 */
package com.fenvetro.anjian.my;

import android.content.Intent;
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
import com.fenvetro.anjian.adapter.MyMemberAdapter;
import com.fenvetro.anjian.application.AnJianApplicaion;
import com.fenvetro.anjian.http.CusOkHttpClient;
import com.fenvetro.anjian.http.CustomHttpUrl;
import com.fenvetro.anjian.inter.OkHttpCallback;
import com.fenvetro.anjian.model.MemberProject;
import com.fenvetro.anjian.model.MyMember;
import com.fenvetro.anjian.model.WebDeptInfoDTO;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class MyMemMemberActivity extends AppCompatActivity {
    public MemberProject group;
    private RecyclerView recyclerView;
    private MyMemberAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_mem_member);

        Intent it = getIntent();
        group = (MemberProject) it.getSerializableExtra("group");
        // Without the extra the screen closes before any view is built, because initView and the
        // request both dereference group.
        if (group==null){
            finish();
            return;
        }
        initView();
    }

    private void initView() {
        ImageView back = (ImageView) findViewById(R.id.imageview);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView groupName=(TextView)findViewById(R.id.textView12);
        groupName.setText(group.getWebDeptName());

        recyclerView=findViewById(R.id.recycleMember);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter=new MyMemberAdapter();
        // The header is inflated against the list for its layout params, but not attached, because
        // the adapter places it itself.
        View vHeader=getLayoutInflater().inflate(R.layout.view_member_head,recyclerView,false);
        TextView projectName=vHeader.findViewById(R.id.textView276);
        projectName.setText(AnJianApplicaion.getProjectName());
        TextView projectMsg=vHeader.findViewById(R.id.textView277);
        projectMsg.setText(">"+group.getWebDeptName());
        adapter.setHeaderView(vHeader);
        //加载空布局
        View vEmpty=getLayoutInflater().inflate(R.layout.item_empty,recyclerView,false);
        ImageView imageView = vEmpty.findViewById(R.id.imageView75);
        // The adapter shows this view while its list is empty, including before the reply and when
        // no request is sent.
        adapter.setEmptyView(vEmpty);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                MyMember myMember = (MyMember) adapter.getItem(position);
                Intent intent=new Intent(MyMemMemberActivity.this,MyMemberInfoActivity.class);
                intent.putExtra("userId",myMember.getUserId());
                startActivity(intent);
            }
        });

        getRecycleData();
    }

    /*   获取主界面数据  */
    private void getRecycleData() {
        String url = "https://www.anjian-server.example:8080/" + CustomHttpUrl.memberProMember;
        // A project id of 0 sends no request, so the list stays empty.
        if (AnJianApplicaion.getProjectID()==0) return;
        int projectID=AnJianApplicaion.getProjectID();
        CusOkHttpClient.doPost(url,new WebDeptInfoDTO(projectID,group.getWebDeptId()),new OkHttpCallback() {
            @Override
            public void onSuccessful(String result) throws JSONException {
                Gson gson = new Gson();
                // The reply is read as a JSON array of MyMember. It is parsed before the switch to
                // the UI thread, so only setList runs there.
                List<MyMember> myMemberList = gson.fromJson(result, new TypeToken<ArrayList<MyMember>>(){}.getType());

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // setList replaces the whole list rather than appending to it.
                        adapter.setList(myMemberList);
                    }
                });
            }

            @Override
            public void onAbnormal(String result) {

            }

            @Override
            public void onFailure(String info) {

            }

        });
    }

    @Override
    public void finish() {
        // The department is cleared before the base finish runs.
        group=null;
        super.finish();
    }
}
