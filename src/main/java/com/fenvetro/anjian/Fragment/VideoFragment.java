package com.fenvetro.anjian.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenvetro.anjian.R;
import com.fenvetro.anjian.application.AnJianApplicaion;
import com.fenvetro.anjian.custom.Camera;
import com.fenvetro.anjian.http.CusOkHttpClient;
import com.fenvetro.anjian.http.CustomHttpUrl;
import com.fenvetro.anjian.inter.OkHttpCallback;
import com.fenvetro.anjian.other.MainActivity;
import com.fenvetro.anjian.util.ItemDecoration;
import com.fenvetro.anjian.video.VeidoPlayOut;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class VideoFragment extends Fragment {
    private VideoOutAdapter adapter;
    private int pageProjectId;
    private SmartRefreshLayout refreshLayout;
    public VideoFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_kind, container, false);
        refreshLayout = view.findViewById(R.id.smartLayout);
        RecyclerView recyclerView = view.findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new ItemDecoration());
        adapter = new VideoOutAdapter();
        // The empty view appears whenever the parsed camera list has no items.
        View emptyView = getLayoutInflater().inflate(R.layout.view_recycle_empty, recyclerView, false);
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Each row is a Camera, passed whole to the player activity under the "camera"
                // extra.
                Camera camera = (Camera) adapter.getItem(position);
                Intent intent = new Intent(getActivity(), VeidoPlayOut.class);
                intent.putExtra("camera", camera);
                startActivity(intent);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getCameraList();
            }
        });
        return view;
    }

    private void getCameraList() {
        String url = "https://www.platform.example:8080/" + CustomHttpUrl.cameraList;
        Map<String, Object> map = new HashMap<>();
        // Unlike the member list, no check is made for project 0, so the request is sent with
        // whatever ID the application holds.
        map.put("projectId", AnJianApplicaion.getProjectID());
        CusOkHttpClient.doPost(getActivity(), url, map, new OkHttpCallback() {
            @Override
            public void onSuccessful(String reponse) throws JSONException, UnsupportedEncodingException {
                Gson gson = new Gson();
                List<Camera> cameraList = gson.fromJson(reponse, new TypeToken<ArrayList<Camera>>() {
                }.getType());
                // Updates are posted to the UI thread because the HTTP callback may arrive on a
                // worker thread; a reply after the fragment has detached is dropped.
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishRefresh();
                        adapter.setList(cameraList);
                        adapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onFailure(String exceptionString) {
                runOnUIThread(exceptionString, false);
            }

            @Override
            public void onAbnormal(String response) throws JSONException {
                // The error body must be JSON, otherwise JSONException is thrown; only the
                // "message" field is read.
                JSONObject jsonObject = new JSONObject(response);
                String message = jsonObject.optString("message");
                runOnUIThread(message, true);
            }
        });
    }

    private void runOnUIThread(String txt, boolean finishOrNot) {
        // Failures only end the refresh here and show no message; true marks an abnormal server
        // reply, false a transport failure. A reply after the fragment has detached is dropped.
        if (getActivity() == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshLayout.finishRefresh(finishOrNot);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is fetched only when the project selected in MainActivity differs from the one
        // last loaded, so resuming on the same project keeps the current list. The field starts at
        // 0, so a first resume with project 0 fetches nothing; showing the tab again checks anew.
        if (pageProjectId != MainActivity.pageProjectId) {

            pageProjectId = MainActivity.pageProjectId;
            getCameraList();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // MainActivity hides and shows its tabs without resuming them: a project that home set
        // while this tab was open or hidden is loaded when the tab is shown.
        if (!hidden && pageProjectId != MainActivity.pageProjectId) {
            pageProjectId = MainActivity.pageProjectId;
            getCameraList();
        }
    }
}
