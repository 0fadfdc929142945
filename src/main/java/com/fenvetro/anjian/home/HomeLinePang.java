/*
 * Shows a ranking screen: a header holding the current project's own rank card and six
 * ranking-type tabs, above a list of ranked projects fetched from the server. onCreate builds the
 * list and header, then starts two independent requests: checkMyPang posts the project ID and
 * fills the header card, and getPangLine fetches the list for the tab held in pangType. Tapping a
 * tab resets every tab's style, highlights that one, stores its index in pangType and fetches
 * again. Pull-to-refresh fetches the list again, and repeats the own-project query while
 * pangProject is still null. Tapping a list row or the own-project card opens HomePangDetail with
 * that project as the "project" extra.
 */
package com.fenvetro.anjian.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenvetro.anjian.R;
import com.fenvetro.anjian.application.AnJianApplicaion;
import com.fenvetro.anjian.custom.PangProject;
import com.fenvetro.anjian.databinding.ActivityHomeLinePangBinding;
import com.fenvetro.anjian.http.CusOkHttpClient;
import com.fenvetro.anjian.http.CustomHttpUrl;
import com.fenvetro.anjian.inter.OkHttpCallback;
import com.fenvetro.anjian.other.UserItemFile;
import com.fenvetro.anjian.view.ToastUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The view fields below are assigned in initHeadView, and every other method reads them, so
 * initHeadView has to run before any of them.
 */
public class HomeLinePang extends AppCompatActivity {

    private HomeLinePangAdapter adapter;
    private ActivityHomeLinePangBinding binding;
    private int pangType;   //排行类型 0:综合，其它对应页面的顺序
    private LinearLayout myProjectView;
    private ImageView proNameImg;
    private TextView myNameView,myAdView,myMonitorDaysView,myConsUnitView,myRankScoreView;
    private ImageView StarView1,StarView2,StarView3,StarView4,StarView5;
    private TextView proPangView,acPangView,jkPangView,tdPangView,gzmPangView,jcPangView;
    private View proView,acView,jkView,tdView,gzmView,jcView;
    private LinearLayout myPangLayoutView;
    private TextView topView,bottomView;
    /**
     * Set only by a successful checkMyPang reply. It stays null until projectInfo parses, and
     * while it is null the header card does not open details.
     */
    private PangProject pangProject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_home_line_pang);
        ImageView imageView = findViewById(R.id.imageview);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The header is added to the adapter rather than placed above the RecyclerView, so it
        // scrolls with the rows and is redrawn through the adapter.
        binding.recycleLayout.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HomeLinePangAdapter(this);
        // Starts the adapter on the same type index, 0, as pangType's default value.
        adapter.setPangType(0);
        View emptyView = getLayoutInflater().inflate(R.layout.view_recycle_empty,binding.recycleLayout,false);
        View headerView = getLayoutInflater().inflate(R.layout.view_pang_head,binding.recycleLayout,false);
        // Must run before the tab styling further down, because it assigns the header fields that
        // recoveryPangTitle and the tab listeners use.
        initHeadView(headerView);
        adapter.setEmptyView(emptyView);
        adapter.setHeaderView(headerView);
        binding.recycleLayout.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                PangProject project = (PangProject)baseQuickAdapter.getItem(i);
                // Only rows whose project has a non-empty projectId open the detail screen; any
                // other tap does nothing.
                if(project != null && !project.getProjectId().isEmpty()){
                    Intent intent = new Intent(HomeLinePang.this,HomePangDetail.class);
                    intent.putExtra("project",project);
                    startActivity(intent);
                }
            }
        });

        //评分规则
        binding.textView196.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // UserItemFile receives a title and a document URL in the extras bundle, and shows
                // the rules page from them.
                Bundle bundle = new Bundle();
                bundle.putString("docTitle","评分规则");
                bundle.putString("docUrl", CustomHttpUrl.linePangRule);
                Intent intent = new Intent(HomeLinePang.this,UserItemFile.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        // Highlights the combined tab to match pangType's default of 0. The two requests after it
        // run in parallel and may finish in either order, and each one ends the refresh indicator.
        recoveryPangTitle();
        proPangView.setTextColor(getResources().getColor(R.color.menu));
        proView.setVisibility(View.VISIBLE);
        checkMyPang();
        getPangLine();

        //智能下拉控件
        binding.smartLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always fetches the list again, but it queries the own project only
                // until a reply has filled pangProject.
                if(pangProject == null){
                    checkMyPang();
                }
                getPangLine();
            }
        });
    }

    //初始排行类型切换栏的点击事件
    private void initHeadView(View headerView){
        myProjectView = headerView.findViewById(R.id.linearlo);
        proNameImg = headerView.findViewById(R.id.imageView35);
        myNameView = headerView.findViewById(R.id.textView185);
        myAdView = headerView.findViewById(R.id.textView186);
        myMonitorDaysView = headerView.findViewById(R.id.textView189);
        myConsUnitView = headerView.findViewById(R.id.textView194);
        myRankScoreView = headerView.findViewById(R.id.textView192);
        StarView1 = headerView.findViewById(R.id.imageView36);
        StarView2 = headerView.findViewById(R.id.imageView40);
        StarView3 = headerView.findViewById(R.id.imageView37);
        StarView4 = headerView.findViewById(R.id.imageView39);
        StarView5 = headerView.findViewById(R.id.imageView38);
        proPangView = headerView.findViewById(R.id.textView195);
        acPangView = headerView.findViewById(R.id.textViewf195);
        jkPangView = headerView.findViewById(R.id.textView199);
        tdPangView = headerView.findViewById(R.id.textView200);
        gzmPangView = headerView.findViewById(R.id.textView201);
        jcPangView = headerView.findViewById(R.id.textView202);
        proView = headerView.findViewById(R.id.view24);  //综合下的提示条
        acView = headerView.findViewById(R.id.viewf24);  //安措实施下的提示条
        jkView = headerView.findViewById(R.id.view25);   //监控实施下的提示条
        tdView = headerView.findViewById(R.id.view26);   //途/隐患排查下的提示条
        gzmView = headerView.findViewById(R.id.view27);  //工资累计/达费率下的提示条
        jcView = headerView.findViewById(R.id.view28);   //进场报告教育培训下的提示条
        myPangLayoutView = headerView.findViewById(R.id.pangLayout);  //排名显示的Layout
        topView = headerView.findViewById(R.id.textView291);
        bottomView = headerView.findViewById(R.id.textView290);

        myProjectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same rule as for list rows: the card opens details only when a project with a
                // non-empty ID has been loaded.
                if(pangProject != null && !pangProject.getProjectId().isEmpty()){
                    Intent intent = new Intent(HomeLinePang.this,HomePangDetail.class);
                    intent.putExtra("project",pangProject);
                    startActivity(intent);
                }
            }
        });

        //综合排行
        proPangView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tab handler follows the same order: clear all tabs, highlight this one, set
                // pangType, then fetch. pangType must be set before getPangLine, which reads it
                // for the URL and for the stale-reply check.
                recoveryPangTitle();
                proPangView.setTextColor(getResources().getColor(R.color.menu));
                proView.setVisibility(View.VISIBLE);
                pangType = 0;
                getPangLine();
            }
        });
        //安措实施
        acPangView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recoveryPangTitle();
                acPangView.setTextColor(getResources().getColor(R.color.menu));
                acView.setVisibility(View.VISIBLE);
                pangType = 1;
                getPangLine();
            }
        });
        //监控实施
        jkPangView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recoveryPangTitle();
                jkPangView.setTextColor(getResources().getColor(R.color.menu));
                jkView.setVisibility(View.VISIBLE);
                pangType = 2;
                getPangLine();
            }
        });
        //途/隐患排查
        tdPangView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recoveryPangTitle();
                tdPangView.setTextColor(getResources().getColor(R.color.menu));
                tdView.setVisibility(View.VISIBLE);
                pangType = 3;
                getPangLine();
            }
        });
        //工资累计/达费率
        gzmPangView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recoveryPangTitle();
                gzmPangView.setTextColor(getResources().getColor(R.color.menu));
                gzmView.setVisibility(View.VISIBLE);
                pangType = 4;
                getPangLine();
            }
        });
        //进场报告/教育培训
        jcPangView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recoveryPangTitle();
                jcPangView.setTextColor(getResources().getColor(R.color.menu));
                jcView.setVisibility(View.VISIBLE);
                pangType = 5;
                getPangLine();
            }
        });

        //初始化排行的标题为默认状态
        recoveryPangTitle();
    }

    //初始化排行的标题为默认状态
    private void recoveryPangTitle(){
        // Resets both the text colour and the underline of all six tabs, so each handler only has
        // to highlight its own tab.
        proPangView.setTextColor(getResources().getColor(R.color.loginFont));
        jkPangView.setTextColor(getResources().getColor(R.color.loginFont));
        tdPangView.setTextColor(getResources().getColor(R.color.loginFont));
        gzmPangView.setTextColor(getResources().getColor(R.color.loginFont));
        jcPangView.setTextColor(getResources().getColor(R.color.loginFont));
        acPangView.setTextColor(getResources().getColor(R.color.loginFont));
        // INVISIBLE rather than GONE keeps each underline's space reserved, so the tab bar does
        // not shift when the selection moves.
        proView.setVisibility(View.INVISIBLE);
        jkView.setVisibility(View.INVISIBLE);
        tdView.setVisibility(View.INVISIBLE);
        gzmView.setVisibility(View.INVISIBLE);
        jcView.setVisibility(View.INVISIBLE);
        acView.setVisibility(View.INVISIBLE);
    }

    //获取排行列表
    private void getPangLine() {
        // Captures the tab this request is for, so it can be compared with pangType again when the
        // reply is handled on the UI thread.
        int requestedType = pangType;
        // The type index is appended straight to the path; for example, tab 3 requests the base
        // plus blockProjectRank plus "3".
        CusOkHttpClient.doGet(this, "https://www.safety-rank.example:8080/" + CustomHttpUrl.blockProjectRank + pangType,
                new OkHttpCallback() {
                    @Override
                    public void onSuccessful(String response) throws JSONException, UnsupportedEncodingException {
                        Gson gson = new Gson();
                        Type type = new TypeToken<ArrayList<PangProject>>() {}.getType();
                        // The reply body is parsed as a JSON array of projects inside the
                        // callback, and only the finished list is posted to the UI thread.
                        List<PangProject> list = gson.fromJson(response, type);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Called before the stale check, so a pull-to-refresh still ends
                                // even when this reply is dropped.
                                binding.smartLayout.finishRefresh();
                                // A reply for a tab that is no longer selected (the user switched
                                // before it came) is not drawn; the newer tab's own reply is.
                                if (requestedType != pangType) return;
                                // The type and the rows are set together, so rows are bound with
                                // the type they were fetched for.
                                adapter.setPangType(pangType);
                                adapter.setList(list);
                            }
                        });
                    }

                    @Override
                    public void onFailure(String response) {
                        // Plain failures carry no message text; runOnUIThreadFailed is given null.
                        runOnUIThreadFailed(null);
                    }

                    @Override
                    public void onAbnormal(String response) throws JSONException {
                        // Abnormal replies are read as JSON with a "message" field; optString
                        // yields an empty string when that field is missing.
                        JSONObject jsonObject = new JSONObject(response);
                        String message = jsonObject.optString("message");
                        runOnUIThreadFailed(message);
                    }
                });
    }

    //查询当前项目的排行数据
    private void checkMyPang() {
        String url = "https://www.safety-rank.example:8080/" + CustomHttpUrl.blockIsRank;
        Map<String,Object> map = new HashMap<>();
        // Sends only the current project's ID from the application. The reply is read for isRank,
        // rank and projectInfo.
        map.put("projectId", AnJianApplicaion.getProjectID());
        CusOkHttpClient.doPost(this, url, map, new OkHttpCallback() {
            @Override
            public void onSuccessful(String response) throws JSONException, UnsupportedEncodingException {
                JSONObject jsonObject = new JSONObject(response);
                // optInt gives 0 when isRank is missing, which falls outside 1 to 20 and shows the
                // out-of-ranking label. optDouble gives NaN when rank is missing.
                int isRank = jsonObject.optInt("isRank");
                double rank = jsonObject.optDouble("rank");
                Gson gson = new Gson();
                // optString returns an empty string when projectInfo is absent, and Gson then
                // yields null. This is also the field that onRefresh checks to decide whether to
                // query again, so it stays null and the header is drawn from an empty project.
                pangProject = gson.fromJson(jsonObject.optString("projectInfo"),PangProject.class);
                // When no project was parsed, the header is drawn from a new empty PangProject,
                // which is not stored in the field.
                PangProject shown = pangProject != null ? pangProject : new PangProject();
                // The rank number fills both the rank and the comprehensive score of the drawn
                // project; for example, rank 3.5 becomes the score text "3.5".
                shown.setRank(rank);
                shown.setComprehensiveScore(String.valueOf(rank));
                // The same rank value is passed separately as the score, which drives the score
                // text and the stars.
                runOnUIThreadMyProject(isRank,rank,shown);
            }

            @Override
            public void onFailure(String response) {
                runOnUIThreadFailed(null);
            }

            @Override
            public void onAbnormal(String response) throws JSONException {
                JSONObject jsonObject = new JSONObject(response);
                String message = jsonObject.optString("message");
                runOnUIThreadFailed(message);
            }
        });
    }

    private void runOnUIThreadFailed(String message){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // finishRefresh(false) ends the pull-to-refresh as unsuccessful. Failures from
                // both requests end up here.
                binding.smartLayout.finishRefresh(false);
                ToastUtils.show(HomeLinePang.this,message);
            }
        });
    }

    //更新排行列表的header
    //option 排行值，当大于0，且小于21，说明该项目进入排行
    private void runOnUIThreadMyProject(int option,double score,PangProject pangProject){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                binding.smartLayout.finishRefresh();
                // Enabled only once the own project is known. Before that, an empty list shows
                // just the empty view; after it, the header card also shows above the empty view.
                adapter.setHeaderWithEmptyEnable(true);
                myNameView.setText(pangProject.getProjectName());
                myAdView.setText(pangProject.getProjectAd());
                myMonitorDaysView.setText(pangProject.getMonitorDays());
                myConsUnitView.setText(pangProject.getConsUnit());
                String proImg = pangProject.getFigure();
                myRankScoreView.setText(String.valueOf(score));
                // A null or blank figure path shows the default drawable. Otherwise Glide loads
                // fileDownload plus the path, with pronanning shown while loading and on error.
                if(proImg == null || proImg.trim().equals("")){
                    proNameImg.setImageDrawable(getResources().getDrawable(R.drawable.proback));
                }else{
                    Glide.with(HomeLinePang.this)
                            .load(CustomHttpUrl.fileDownload + pangProject.getFigure())
                            .error(R.drawable.pronanning)
                            .placeholder(R.drawable.pronanning)
                            .into(proNameImg);
                }
                // ceil gives the number of stars to light, and any fractional part makes the last
                // one a half star. For 3.5, starNum is 4 and fraction is 0.5, so stars one to
                // three are full and the fourth is half. A score of 4.0 gives four full stars, and
                // a NaN score casts to 0 and lights none.
                int starNum = (int)Math.ceil(score);
                double fraction = score%1;
                //分数带小数时最后一颗星显示为半星
                boolean half = (fraction != 0);

                // Ranks 1 to 20 show "TOP" above the number; for example, option 7 shows TOP and
                // 7. A value of 0, a negative value, or 21 and above shows the pang_out string and
                // hides the number.
                if (option > 0 && option < 21) {
                    myPangLayoutView.setBackgroundResource(R.color.pang_top);
                    topView.setTextColor(getResources().getColor(R.color.textcolor4));
                    bottomView.setTextColor(getResources().getColor(R.color.textcolor4));
                    topView.setText("TOP");
                    bottomView.setText(option+"");
                } else {
                    myPangLayoutView.setBackgroundResource(R.color.pang_blow_text);
                    topView.setTextColor(getResources().getColor(R.color.textcolor4));
                    bottomView.setVisibility(View.GONE);
                    topView.setText(getResources().getString(R.string.pang_out));
                }

                // All five stars are cleared first, so a lower score on a later refresh leaves no
                // stars lit from before.
                StarView1.setImageDrawable(getResources().getDrawable(R.drawable.star_null));
                StarView2.setImageDrawable(getResources().getDrawable(R.drawable.star_null));
                StarView3.setImageDrawable(getResources().getDrawable(R.drawable.star_null));
                StarView4.setImageDrawable(getResources().getDrawable(R.drawable.star_null));
                StarView5.setImageDrawable(getResources().getDrawable(R.drawable.star_null));
                // The switch only has cases for indexes 0 to 4, so a starNum above 5 lights the
                // same five stars as 5 would.
                for(int i=0;i<starNum;i++){
                    switch (i) {
                        case 0:
                            // The half image goes only on the last lit star, and only when the
                            // score has a fraction; every earlier star is full.
                            if(i == starNum-1 && half){
                                StarView1.setImageDrawable(getResources().getDrawable(R.drawable.star_half));
                            }else{
                                StarView1.setImageDrawable(getResources().getDrawable(R.drawable.star_all));
                            }
                            break;
                        case 1:
                            if(i == starNum-1 && half){
                                StarView2.setImageDrawable(getResources().getDrawable(R.drawable.star_half));
                            }else{
                                StarView2.setImageDrawable(getResources().getDrawable(R.drawable.star_all));
                            }
                            break;
                        case 2:
                            if(i == starNum-1 && half){
                                StarView3.setImageDrawable(getResources().getDrawable(R.drawable.star_half));
                            }else{
                                StarView3.setImageDrawable(getResources().getDrawable(R.drawable.star_all));
                            }
                            break;
                        case 3:
                            if(i == starNum-1 && half){
                                StarView4.setImageDrawable(getResources().getDrawable(R.drawable.star_half));
                            }else{
                                StarView4.setImageDrawable(getResources().getDrawable(R.drawable.star_all));
                            }
                            break;
                        case 4:
                            if(i == starNum-1 && half){
                                StarView5.setImageDrawable(getResources().getDrawable(R.drawable.star_half));
                            }else{
                                StarView5.setImageDrawable(getResources().getDrawable(R.drawable.star_all));
                            }
                            break;
                    }
                }

                // The header lives inside the adapter, so notifying it makes the RecyclerView
                // redraw the header card with the new values.
                adapter.notifyDataSetChanged();
            }
        });
    }

}
