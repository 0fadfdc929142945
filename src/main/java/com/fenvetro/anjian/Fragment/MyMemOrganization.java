/*
 * Shows the members of the user's organization in a refreshable list with a header line. Loading
 * takes two chained requests. A POST to memberOrganization returns a MemberProject whose
 * department id and name are passed to a GET on memberOrganizationMem plus that id. That GET
 * returns the member array shown in the list. initView starts the first load when the view is
 * created, and a pull-down repeats the whole chain. Tapping a member opens MyMemberInfoActivity
 * with the member's userId. Every callback checks that the fragment is still attached before
 * touching views.
 */
package com.fenvetro.anjian.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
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
import com.fenvetro.anjian.my.MyMemberInfoActivity;
import com.fenvetro.anjian.view.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyMemOrganization extends Fragment {
    /**
     * Field so the callbacks can finish the pull-to-refresh.
     */
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private MyMemberAdapter adapter;
    /**
     * Header label, rewritten with the department name and member count after each successful
     * load.
     */
    private TextView headText;

    /**
     * Bundle keys shared by newInstance and onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    public MyMemOrganization() {
        // Required empty public constructor
    }

    /**
     * Stores both strings in the arguments Bundle, which survives the framework recreating the
     * fragment.
     */
    public static MyMemOrganization newInstance(String param1, String param2) {
        MyMemOrganization fragment = new MyMemOrganization();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the plain constructor was used.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_my_mem_organization, container, false);
        // Assigned before initView runs, because initView configures this list and starts the
        // first load.
        recyclerView = (RecyclerView) view.findViewById(R.id.memberRecycle);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smartLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getOrganizationData();
            }
        });
        // Called after refreshLayout is assigned, since the load it starts ends by calling
        // finishRefresh on it.
        initView();
        return view;
    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MyMemberAdapter();

        // The header is inflated against the list for layout params. headText is kept so the
        // second request can fill it.
        View headView = getLayoutInflater().inflate(R.layout.view_member_head, recyclerView, false);
        headText = (TextView)headView.findViewById(R.id.textView277);
        adapter.setHeaderView(headView);

        View emptyView = getLayoutInflater().inflate(R.layout.item_empty, recyclerView, false);
        ImageView emptyImage = (ImageView)emptyView.findViewById(R.id.imageView75);
        // Shown by the adapter while the member list is empty.
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The adapter holds MyMember items from getRecycleData. The userId is the only
                // thing passed on.
                MyMember member = (MyMember) adapter.getItem(position);
                Intent intent = new Intent(getActivity(), MyMemberInfoActivity.class);
                intent.putExtra("userId", member.getUserId());
                startActivity(intent);
            }
        });
        // The first load happens here. There is no onResume reload, so later updates need a
        // pull-down.
        getOrganizationData();
    }
    //获取组织信息
    private void getOrganizationData() {
        String address = "https://api.server.example:8080/" + CustomHttpUrl.memberOrganization;
        // The request carries an empty body. The reply names the user's department.
        CusOkHttpClient.doPost(getActivity(), address, "", new OkHttpCallback() {
            @Override
            public void onSuccessful(String response) throws JSONException {
                Gson gson = new Gson();
                // A body that is not a JSON object fails to parse here, and the second request is
                // never made.
                MemberProject myProject = gson.fromJson(response, MemberProject.class);
                String webDeptName = myProject.getWebDeptName();
                int webDeptId = myProject.getWebDeptId();
                // The second request is chained straight from the network callback. No UI thread
                // is needed because nothing on screen changes yet.
                getRecycleData(webDeptId, webDeptName);
            }

            @Override
            public void onFailure(String response) {
                // The failure text is toasted, and the refresh ends as failed.
                runOnUIThread(response, false);
            }

            @Override
            public void onAbnormal(String response) throws JSONException {
                JSONObject object = new JSONObject(response);
                String message = object.optString("message");
                // An abnormal reply shows the server's "message" but ends the refresh as
                // successful. optString gives "" when the key is absent.
                runOnUIThread(message, true);
            }
        });
    }
    private void getRecycleData(int webDeptId, String webDeptName){
        // The department id is appended to the path. For example, id 12 adds "12" to
        // memberOrganizationMem.
        String address = "https://api.server.example:8080/" + CustomHttpUrl.memberOrganizationMem + webDeptId;
        AnJianApplicaion.getProjectID();
        CusOkHttpClient.doGet(getActivity(), address, new OkHttpCallback() {
            @Override
            public void onSuccessful(String response) throws JSONException {
                Gson gson = new Gson();
                // The TypeToken preserves ArrayList<MyMember> so Gson builds MyMember objects
                // rather than maps.
                List<MyMember> memList = gson.fromJson(response, new TypeToken<ArrayList<MyMember>>(){}.getType());
                // A reply that comes after the fragment has left its activity is dropped.
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again because the fragment can detach between posting the
                        // Runnable and running it.
                        if (getActivity() == null) return;
                        refreshLayout.finishRefresh();
                        // Fills R.string.people_number with the department name and the list size.
                        // A department with 5 members passes 5 as the second argument.
                        String webText = String.format(getResources().getString(R.string.people_number), webDeptName, memList.size());
                        headText.setText(webText);
                        // Replaces the list. The header built in initView stays in place above it.
                        adapter.setList(memList);
                    }
                });
            }

            @Override
            public void onFailure(String response) {
                // The failure text is toasted, and the refresh ends as failed.
                runOnUIThread(response, false);
            }

            @Override
            public void onAbnormal(String response) throws JSONException {
                JSONObject object = new JSONObject(response);
                String message = object.optString("message");
                runOnUIThread(message, true);
            }
        });
    }

    /**
     * Called from network threads, it posts the UI update to the main thread; after the fragment
     * has detached there is nothing to update.
     */
    private void runOnUIThread(String message, boolean fresh){
        if (getActivity() == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) return;
                // true ends the pull as successful and false as failed. Either way the indicator
                // stops.
                refreshLayout.finishRefresh(fresh);
                ToastUtils.show(getActivity(), message);
            }
        });
    }
}
