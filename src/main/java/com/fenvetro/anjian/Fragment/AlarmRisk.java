/*
 * Shows a pull-to-refresh list of Sensor items returned by a latest-accident POST for the current
 * project, topped by a header of shortcuts. onCreateView builds the RecyclerView, the header and
 * empty views, the ReminderAdapter and the refresh listener, and it stores adapter and
 * refreshLayout in fields. onResume and pull-to-refresh both call getLatestAccident. Its callback
 * parses the JSON array with Gson and, on the UI thread, ends the refresh and replaces the list;
 * both failure callbacks go through runOnUIThreadFailed. Header shortcuts open NewsCrane with a
 * sceneTypeId or open HomeActionRecord, and tapping an item opens DeviceDataInfo for that Sensor.
 */
package com.fenvetro.anjian.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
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
import com.fenvetro.anjian.application.AnJianApplicaion;
import com.fenvetro.anjian.custom.Sensor;
import com.fenvetro.anjian.home.HomeActionRecord;
import com.fenvetro.anjian.http.CusOkHttpClient;
import com.fenvetro.anjian.http.CustomHttpUrl;
import com.fenvetro.anjian.inter.OkHttpCallback;
import com.fenvetro.anjian.model.Action;
import com.fenvetro.anjian.news.DeviceDataInfo;
import com.fenvetro.anjian.news.NewsCrane;
import com.fenvetro.anjian.news.ReminderAdapter;
import com.fenvetro.anjian.other.DialogImgPhotoView;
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
 * A simple {@link Fragment} subclass.
 */
public class AlarmRisk extends Fragment {
    /**
     * Created in onCreateView; loads run from onResume touch it, so those must follow view
     * creation.
     */
    private ReminderAdapter adapter;
    /**
     * Set in onCreateView and read by the request callbacks to end the refresh animation, as
     * either success or failure.
     */
    private SmartRefreshLayout refreshLayout;
    private DialogImgPhotoView photoViewDialog;

    public AlarmRisk() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the container adds it.
        View rootView = inflater.inflate(R.layout.fragment_alarm_risk, container, false);
        RecyclerView recycle = rootView.findViewById(R.id.recycledevice);

        // LinearLayoutManager's default orientation gives a single vertical list.
        recycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycle.addItemDecoration(new ItemDecoration());
        // Passing recycle as the parent gives the header correct layout params without attaching
        // it; the adapter shows it as its header row.
        View headView = getLayoutInflater().inflate(R.layout.view_news_risk_head, recycle, false);

        // Each shortcut is an image button plus a text label, and both start NewsCrane with the
        // same sceneTypeId: 1 here, 3 for buttadiao and cranetext, and 2 for moldbtn and moldtext.
        ImageButton jikengBtn = headView.findViewById(R.id.butjikeng);
        jikengBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), NewsCrane.class);
                intent.putExtra("sceneTypeId",1);
                startActivity(intent);
            }
        });
        TextView jikengPG = headView.findViewById(R.id.jikengpg);
        jikengPG.setClickable(true);
        jikengPG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), NewsCrane.class);
                intent.putExtra("sceneTypeId",1);
                startActivity(intent);
            }
        });

        ImageButton jiduancaozuo = headView.findViewById(R.id.buttadiao);
        jiduancaozuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), NewsCrane.class);
                intent.putExtra("sceneTypeId",3);
                startActivity(intent);
            }
        });
        TextView jiduanPG = headView.findViewById(R.id.cranetext);
        jiduanPG.setClickable(true);
        jiduanPG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), NewsCrane.class);
                intent.putExtra("sceneTypeId",3);
                startActivity(intent);
            }
        });

        ImageButton moldBtn = headView.findViewById(R.id.moldbtn);
        moldBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), NewsCrane.class);
                intent.putExtra("sceneTypeId",2);
                startActivity(intent);
            }
        });
        TextView moldTV = headView.findViewById(R.id.moldtext);
        jikengPG.setClickable(true);
        moldTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), NewsCrane.class);
                intent.putExtra("sceneTypeId",2);
                startActivity(intent);
            }
        });

        // The action shortcut opens HomeActionRecord with a freshly built Action under the key
        // actionType.
        ImageButton actionBtn = headView.findViewById(R.id.imageButton);
        actionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), HomeActionRecord.class);
                intent.putExtra("actionType", new Action());
                startActivity(intent);
            }
        });
        TextView acitonPG = headView.findViewById(R.id.actiontext);
        acitonPG.setClickable(true);
        acitonPG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), HomeActionRecord.class);
                intent.putExtra("actionType", new Action());
                startActivity(intent);
            }
        });


        adapter = new ReminderAdapter();
        // The empty view reuses view_recycle_empty with the empty_device drawable swapped in.
        View emptyView = getLayoutInflater().inflate(R.layout.view_recycle_empty, recycle, false);
        ImageView emptyImage = emptyView.findViewById(R.id.imageView26);
        emptyImage.setImageDrawable(getResources().getDrawable(R.drawable.empty_device));
        adapter.setEmptyView(emptyView);
        adapter.setHeaderView(headView);
        // Keeps the header visible while the list is empty, so the shortcuts stay usable when no
        // sensors come back.
        adapter.setHeaderWithEmptyEnable(true);
        recycle.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(
                    @NonNull BaseQuickAdapter<?, ?> adapter, View view,
                    int position) {
                // Only a non-null item starts DeviceDataInfo, which receives the Sensor as the
                // sceneInfo extra.
                Sensor item = (Sensor) adapter.getItem(position);
                if (item != null) {
                    Intent intent = new Intent(getActivity(), DeviceDataInfo.class);
                    intent.putExtra("sceneInfo", item);
                    startActivity(intent);
                }
            }
        });
        refreshLayout = rootView.findViewById(R.id.smartLayout);
        // A pull runs the same request as onResume, and the callbacks below call finishRefresh to
        // end it.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getLatestAccident();
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, the only load on start (onStart does not load as well).
        getLatestAccident();
    }

    private void getLatestAccident() {
        // Posts projectId from AnJianApplicaion.getProjectID() to the accidentLatestDetail path,
        // appended to a fixed base URL.
        String url = "https://www.service.example:8080/" + CustomHttpUrl.accidentLatestDetail;
        Map<String, Object> params = new HashMap<>();
        params.put("projectId", AnJianApplicaion.getProjectID());
        // doPost reports through three callbacks: onSuccessful with the body, onFailure, and
        // onAbnormal with a JSON body that is read for its message.
        CusOkHttpClient.doPost(getActivity(), url, params, new OkHttpCallback() {
            @Override
            public void onSuccessful(String results) throws JSONException, UnsupportedEncodingException {
                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the ArrayList<Sensor> type at runtime,
                // which erasure would otherwise lose. A body of [] yields an empty list, and the
                // adapter then shows the empty view under the header.
                List<Sensor> devices = gson.fromJson(results, new TypeToken<ArrayList<Sensor>>() {
                }.getType());
                // The callback is not assumed to run on the main thread, so the view update is
                // posted to it. A late reply, after the fragment has detached, is dropped.
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // finishRefresh with no argument ends the refresh as successful before the
                        // new list is set.
                        refreshLayout.finishRefresh();
                        // setList replaces the whole list rather than appending to it, so each
                        // load shows only the latest reply.
                        adapter.setList(devices);
                    }
                });
            }

            @Override
            public void onFailure(String response) {
                // A transport failure stops the refresh and marks it failed. Because showMessage is
                // false, no message is shown.
                runOnUIThreadFailed(null, false);
            }

            @Override
            public void onAbnormal(String response) throws JSONException {
                // The response must be a JSON object, or a JSONException is thrown out of the
                // callback before any UI update. A missing message field gives an empty string,
                // which is still passed on to ToastUtils.show.
                JSONObject jsonObject = new JSONObject(response);
                runOnUIThreadFailed(jsonObject.optString("message"), true);
            }
        });

    }

    /**
     * Both failure paths pass through here: the refresh ends as failed, and msg is shown when showMessage
     * is set. A late reply, after the fragment has detached, is dropped.
     */
    private void runOnUIThreadFailed(String msg, boolean showMessage) {
        if (getActivity() == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked again because the fragment can detach between posting the Runnable and
                // its run on the UI thread.
                if (getActivity() == null) return;
                refreshLayout.finishRefresh(false);
                if (showMessage) ToastUtils.show(getActivity(), msg);
            }
        });
    }

    /**
     * Only delegates to the superclass, so showing a hidden fragment again does not reload the
     * list in this class.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

}
