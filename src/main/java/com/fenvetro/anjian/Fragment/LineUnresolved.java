/*
 * Shows the safety records that are not yet handled and lets the user open one. It mirrors
 * LineResolved with adapter mode 0, status suffix "0" and pageState "NO". onCreateView builds the
 * refreshable list and its click handler. getRecycleData posts the project id and parses the
 * returned JSON array into Safe objects. It then pushes the list to the adapter on the UI thread,
 * while failures end the refresh as failed and toast a message. onResume triggers the load every
 * time the fragment is shown.
 */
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
import com.fenvetro.anjian.custom.Safe;
import com.fenvetro.anjian.homeline.LineSafeAdapter;
import com.fenvetro.anjian.homeline.LineSafeRecord;
import com.fenvetro.anjian.http.CusOkHttpClient;
import com.fenvetro.anjian.http.CustomHttpUrl;
import com.fenvetro.anjian.inter.OkHttpCallback;
import com.fenvetro.anjian.util.ItemDecoration;
import com.fenvetro.anjian.view.ToastUtils;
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
 * 未整改
 */
public class LineUnresolved extends Fragment {
    /**
     * Field so the asynchronous callbacks can stop the refresh animation.
     */
    private SmartRefreshLayout refreshLayout;
    private LineSafeAdapter adapter;

    // Required empty public constructor
    public LineUnresolved() {
    }

    /**
     * Returns a bare instance with no arguments Bundle.
     */
    public static LineUnresolved newInstance(String param1, String param2) {
        return new LineUnresolved();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_line_unresolved, container, false);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smartLayout);
        // A pull-down reruns the same load as onResume.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getRecycleData();
            }
        });
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycleView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new ItemDecoration());
        // Mode 0 pairs with the URL suffix "0" and the "NO" page state below.
        adapter = new LineSafeAdapter(getContext(), 0); //1 为已处理  0为未处理

        // Inflated against recyclerView for layout params without attaching. The adapter displays
        // it when the list is empty.
        View emptyView = getActivity().getLayoutInflater().inflate(R.layout.item_empty, recyclerView, false);
        adapter.setEmptyView(emptyView);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The cast holds because the adapter only receives Safe lists from getRecycleData.
                Safe safeRecord = (Safe)adapter.getItem(position);
                Intent intent = new Intent(getActivity(), LineSafeRecord.class);
                intent.putExtra("safeRecord", safeRecord);
                // "NO" marks the record as unhandled. The "parent" string is identical to the one
                // LineResolved sends.
                intent.putExtra("pageState", "NO"); //OK为已处理  NO为未处理
                intent.putExtra("parent", "LineResolveList");
                startActivity(intent);
            }
        });

        recyclerView.setAdapter(adapter);
        return view;
    }
    private void getRecycleData(){
        // Status "0" is appended to the safeDeal path.
        String url = "https://api.server.example:8080/" + CustomHttpUrl.safeDeal + "0";  // 获取未整改列表
        Map<String, Object> paramsMap = new HashMap<>();
        // Uses the project selected in application state. MyFragment resets it to 0 on logout.
        paramsMap.put("projectId", AnJianApplicaion.getProjectID());
        CusOkHttpClient.doPost(getContext(), url, paramsMap, new OkHttpCallback() {
            @Override
            public void onSuccessful(String response) throws JSONException, UnsupportedEncodingException {
                Gson gson = new Gson();
                // The TypeToken keeps ArrayList<Safe> intact through erasure so Gson builds Safe
                // objects. JSON null yields a null list.
                List<Safe> resolved = gson.fromJson(response, new TypeToken<ArrayList<Safe>>(){}.getType());
                // A reply that arrives after detach is discarded.
                if(getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout.finishRefresh();
                            adapter.setList(resolved);
                            // This runs in addition to setList.
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
            }

            @Override
            public void onFailure(String response) {
                // The callback's text is dropped, and the toast is given null.
                runOnUIThreadFailed(null);
            }

            @Override
            public void onAbnormal(String response) throws JSONException {
                // Throws JSONException for a body that is not a JSON object. A missing "message"
                // key gives "".
                JSONObject object = new JSONObject(response);
                String message = object.optString("message");
                runOnUIThreadFailed(message);
            }
        });
    }
    /**
     * Ends the refresh as failed and toasts the message on the main thread, skipping everything
     * once detached.
     */
    private void runOnUIThreadFailed(String message){
        if(getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.finishRefresh(false);
                    ToastUtils.show(getActivity(), message);
                }
            });
        }
    }
    @Override
    public void onResume() {
        // Reloads before calling super, so returning from LineSafeRecord refetches the list.
        getRecycleData();
        super.onResume();
    }
}
