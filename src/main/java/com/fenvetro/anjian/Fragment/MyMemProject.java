/*
 * Shows the member groups of the selected project in a pull-to-refresh list and opens
 * MyMemMemberActivity for a tapped group. onCreateView only finds the views and wires
 * pull-to-refresh. Each onResume builds a fresh adapter with a project-name header and an empty
 * view, then calls getRecycleData, which posts the project ID to the server. Replies come back
 * through OkHttpCallback and are applied on the UI thread, either filling the list or ending the
 * refresh with a toast.
 */
package com.fenvetro.anjian.Fragment;

import android.content.Context;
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
import com.fenvetro.anjian.inter.SwitchFragmentEvent;
import com.fenvetro.anjian.model.MemberProject;
import com.fenvetro.anjian.my.MyMemMemberActivity;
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
 * A simple {@link Fragment} subclass.
 * Use the {@link MyMemProject#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MyMemProject extends Fragment {
    private SwitchFragmentEvent switchEvent;
    private SmartRefreshLayout refreshLayout;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    public MyMemProject() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MyMemProject.
     */
    public static MyMemProject newInstance(String param1, String param2) {
        // Arguments are stored in a Bundle so they survive the system recreating the fragment;
        // onCreate reads them back.
        MyMemProject fragment = new MyMemProject();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    private RecyclerView recyclerView;
    /**
     * Replaced with a new instance on every onResume; getRecycleData's callbacks use whichever
     * adapter the field holds when the reply arrives.
     */
    private MyMemberAdapter adapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_my_mem_project, container, false);
        recyclerView = view.findViewById(R.id.memberRecycle);
        refreshLayout = view.findViewById(R.id.smartLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getRecycleData();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        // Runs before super.onResume and rebuilds the adapter, header and empty view, then reloads
        // the list, each time the fragment comes back to the foreground.
        initView();
        super.onResume();
    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MyMemberAdapter();
        View headerView = getLayoutInflater().inflate(R.layout.view_member_head, recyclerView, false);
        TextView textView = headerView.findViewById(R.id.textView276);
        // The header shows the project name held by the application object at the time of this
        // resume.
        textView.setText(AnJianApplicaion.getProjectName());
        adapter.setHeaderView(headerView);
        //空白
        View empty = getLayoutInflater().inflate(R.layout.item_empty, recyclerView, false);
        ImageView imageView = empty.findViewById(R.id.imageView75);
        // The adapter shows this view when its list is empty, for example when the server returns
        // an empty array.
        adapter.setEmptyView(empty);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // getItem returns the tapped group, which is handed to MyMemMemberActivity under
                // the key "group".
                MemberProject item = (MemberProject) adapter.getItem(position);
                Intent intent = new Intent(getActivity(), MyMemMemberActivity.class);
                intent.putExtra("group", item);
                startActivity(intent);
            }
        });
        getRecycleData();

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host activity does not implement
        // SwitchFragmentEvent.
        switchEvent = (SwitchFragmentEvent) context;
    }

    private void getRecycleData() {
        // The request goes to the fixed server base plus the member-project path from
        // CustomHttpUrl, with the current project ID as the only body field.
        String url = "https://www.platform.example:8080/" + CustomHttpUrl.memberProManger;
        Map<String, Object> map = new HashMap<>();
        // A project ID of 0 is treated as no project selected: no request is sent, and a
        // pull-to-refresh started here ends at once.
        if (AnJianApplicaion.getProjectID() == 0) { refreshLayout.finishRefresh(); return; }
        map.put("projectId", AnJianApplicaion.getProjectID());
        CusOkHttpClient.doPost(getActivity(), url, map, new OkHttpCallback() {
            @Override
            public void onSuccessful(String reponse) throws JSONException {
                Gson gson = new Gson();
                // The reply body is parsed as a JSON array of MemberProject; a body that is not
                // such an array makes Gson throw before any UI update.
                List<MemberProject> groups = gson.fromJson(reponse, new TypeToken<ArrayList<MemberProject>>() {
                }.getType());
                // The callback may run off the main thread, so view and adapter updates are posted
                // to the UI thread; a reply that comes after the fragment has detached is dropped.
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // setList replaces the whole list, so a refresh never appends duplicates;
                        // an empty result brings up the empty view.
                        refreshLayout.finishRefresh();
                        adapter.setList(groups);
                    }
                });
            }

            @Override
            public void onFailure(String exceptionString) {
                // A transport failure ends the refresh as unsuccessful and toasts the exception
                // text.
                runOnUIThread(exceptionString, false);
            }

            @Override
            public void onAbnormal(String response) throws JSONException {
                // An abnormal reply must be a JSON object; optString yields an empty string when
                // it has no "message" field, and the refresh ends as successful.
                JSONObject jsonObject = new JSONObject(response);
                String message = jsonObject.optString("message");
                runOnUIThread(message, true);
            }
        });
    }

    /**
     * Ends the pull-to-refresh with the given success flag and shows txt as a toast, both on the
     * UI thread.
     */
    private void runOnUIThread(String txt, boolean finishOrNot) {
        if (getActivity() == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked again inside the runnable because the fragment can detach between
                // posting and running it.
                if (getActivity() == null) return;
                refreshLayout.finishRefresh(finishOrNot);
                ToastUtils.show(getActivity(), txt);
            }
        });
    }
}
