/*
 * Shows the safety records that are already handled and lets the user open one of them.
 * onCreateView builds a pull-to-refresh list, and the list adapter is created in mode 1.
 * getRecycleData posts the current project id to the safeDeal endpoint with status "1". It parses
 * the JSON array into Safe objects on the callback thread and then hands the list to the adapter
 * on the UI thread. Failures end the refresh as failed and show a toast. onResume reloads the data
 * each time the fragment becomes visible, so the list fills without a pull.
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
 * 已整改
 */
public class LineResolved extends Fragment {
    /**
     * Kept as a field so the network callbacks can end the refresh animation after the view is
     * built.
     */
    private SmartRefreshLayout refreshLayout;
    private LineSafeAdapter adapter;
    /**
     * Bundle keys that newInstance writes and onCreate reads back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Copied from the arguments in onCreate, and only when arguments exist.
     */
    private String mParam1;
    private String mParam2;
    public LineResolved() {
    }

    /**
     * The strings go into the arguments Bundle rather than fields, because the framework restores
     * the arguments when it recreates the fragment and the no-arg constructor runs.
     */
    public static LineResolved newInstance(String param1, String param2) {
        LineResolved fragment = new LineResolved();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null when the fragment was built with the constructor directly instead
        // of newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_line_resolved, container, false);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smartLayout);
        // A pull-down reloads the list, and the indicator keeps spinning until a callback calls
        // finishRefresh.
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
        // Mode 1 matches the status suffix "1" in getRecycleData and pageState "OK" in the click
        // handler. Keep the three consistent; LineUnresolved uses 0, "0" and "NO".
        adapter = new LineSafeAdapter(getContext(), 1); //1 为已处理  0为未处理
        // The empty view is inflated against recyclerView only for layout params and is not
        // attached. The adapter shows it whenever the list has no items.
        View emptyView = getActivity().getLayoutInflater().inflate(R.layout.item_empty, recyclerView, false);
        adapter.setEmptyView(emptyView);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The adapter holds Safe items, so the cast matches what setList received.
                Safe safeRecord = (Safe)adapter.getItem(position);
                Intent intent = new Intent(getContext(), LineSafeRecord.class);
                intent.putExtra("safeRecord", safeRecord);
                // "OK" marks the record as handled for LineSafeRecord. The "parent" value is the
                // same string that LineUnresolved sends.
                intent.putExtra("pageState", "OK"); //OK为已处理  NO为未处理
                intent.putExtra("parent", "LineResolveList");
                startActivity(intent);
            }
        });

        recyclerView.setAdapter(adapter);
        return view;
    }

    private void getRecycleData(){
        // The status "1" is appended straight to the safeDeal path.
        String url = "https://api.server.example:8080/" + CustomHttpUrl.safeDeal + "1";  // 获取已整改列表
     Map<String, Object> paramsMap = new HashMap<>();;
        // The project id comes from application-wide state. MyFragment resets it to 0 on logout,
        // and the request is still sent with that value.
        paramsMap.put("projectId", AnJianApplicaion.getProjectID());
        // The callbacks may run off the main thread, which is why every view change below goes
        // through runOnUiThread.
        CusOkHttpClient.doPost(getContext(), url, paramsMap, new OkHttpCallback() {
            @Override
            public void onSuccessful(String response) throws JSONException, UnsupportedEncodingException {
                Gson gson = new Gson();
                // The TypeToken carries the generic type that erasure would otherwise drop, so
                // Gson builds Safe objects instead of maps. A body of JSON null gives a null list.
                List<Safe> resolved = gson.fromJson(response, new TypeToken<ArrayList<Safe>>(){}.getType());
                // After the fragment detaches there is no activity to post to, and the result is
                // dropped.
                if(getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The no-argument finishRefresh ends the pull as successful.
                            refreshLayout.finishRefresh();
                            adapter.setList(resolved);
                        }
                    });
                }
            }

            @Override
            public void onFailure(String response) {
                // The failure text is dropped, and the toast is given null as its message.
                runOnUIThreadFailed(null);
            }

            @Override
            public void onAbnormal(String response) throws JSONException {
                // This throws JSONException when the body is not a JSON object. optString returns
                // "" when "message" is absent.
                JSONObject object = new JSONObject(response);
                String message = object.optString("message");
                runOnUIThreadFailed(message);
            }
        });
    }

    /**
     * Shared failure path that ends the refresh as failed and shows the message, doing nothing
     * once detached.
     */
    private void runOnUIThreadFailed(String message){
        if(getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Passing false ends the pull-to-refresh in its failed state.
                    refreshLayout.finishRefresh(false);
                    ToastUtils.show(getActivity(),message);
                }
            });
        }
    }

    /**
     * The load starts before super.onResume. It runs on first display and again on returning from
     * LineSafeRecord.
     */
    @Override
    public void onResume() {
        getRecycleData();
        super.onResume();
    }
}
