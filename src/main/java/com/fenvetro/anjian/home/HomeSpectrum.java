/*
 * Lists the spectrum test records of the current project and opens HomeSpectrumReport for a tapped
 * one. onCreate wires the back button, the list, its empty view and pull-to-refresh, then calls
 * getSpectrumRecord, which posts the project ID. Its callbacks either put the parsed Spectrum list
 * into the adapter or end the refresh as failed with a toast, in each case through runOnUiThread.
 * SpectrumAdapter shows each record's name, type, inspector and time.
 */
package com.fenvetro.anjian.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenvetro.anjian.R;
import com.fenvetro.anjian.application.AnJianApplicaion;
import com.fenvetro.anjian.http.CusOkHttpClient;
import com.fenvetro.anjian.http.CustomHttpUrl;
import com.fenvetro.anjian.inter.OkHttpCallback;
import com.fenvetro.anjian.model.Spectrum;
import com.fenvetro.anjian.util.ItemDecoration;
import com.fenvetro.anjian.view.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 建材检测: the spectrum scan records of the current project; a tap opens HomeSpectrumReport.
 */
public class HomeSpectrum extends AppCompatActivity {

    /**
     * Built in onCreate before the first request, because the success callback writes into it.
     */
    private SpectrumAdapter adapter;
    private SmartRefreshLayout refreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_spectrum);
        ImageView imageView = findViewById(R.id.imageview);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        RecyclerView recyclerView = findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new ItemDecoration());
        adapter = new SpectrumAdapter();
        // The adapter shows this view whenever the record list is empty.
        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_recycle_empty, recyclerView, false));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
                Spectrum spectrum = (Spectrum) baseQuickAdapter.getItem(position);
                if (spectrum != null) {
                    Intent intent = new Intent(HomeSpectrum.this, HomeSpectrumReport.class);
                    // The whole record is passed as the "spectrum" extra, so Spectrum has to be
                    // Serializable or Parcelable for this putExtra overload.
                    intent.putExtra("spectrum", spectrum);
                    startActivity(intent);
                }
            }
        });

        refreshLayout = findViewById(R.id.smartLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull repeats the same request and replaces the list.
                getSpectrumRecord();
            }
        });
        // First load, placed after adapter and refreshLayout are assigned because the callbacks
        // use both.
        getSpectrumRecord();
    }

    //检测记录
    private void getSpectrumRecord() {
        String url = "https://www.spectrum-server.example:8080/" + CustomHttpUrl.spectrumRecord;
        Map<String, Object> map = new HashMap<>();
        // The only parameter is the project ID that the application holds.
        map.put("projectId", AnJianApplicaion.getProjectID());
        CusOkHttpClient.doPost(this, url, map, new OkHttpCallback() {
            @Override
            public void onSuccessful(String json) throws JSONException, UnsupportedEncodingException {
                // Reads the body as a JSON array of Spectrum records.
                ArrayList<Spectrum> records = new Gson().fromJson(json, new TypeToken<ArrayList<Spectrum>>(){}.getType());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishRefresh();
                        // setList replaces the rows from the previous load.
                        adapter.setList(records);
                    }
                });
            }

            @Override
            public void onFailure(String errMsg) {
                // No server text comes with a failed request, so null is passed.
                runOnUIThreadFailed(null);
            }

            @Override
            public void onAbnormal(String json) throws JSONException {
                // The abnormal body's message field, or an empty string if it is absent, becomes
                // the toast text.
                runOnUIThreadFailed(new JSONObject(json).optString("message"));
            }
        });
    }

    /**
     * Ends the refresh as failed and shows the message, both posted to the main thread since they
     * touch views.
     */
    private void runOnUIThreadFailed(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshLayout.finishRefresh(false);
                ToastUtils.show(HomeSpectrum.this, message);
            }
        });
    }

    /**
     * One record per row: name, type, inspector and time, as the report's header shows them.
     */
    private static class SpectrumAdapter extends BaseQuickAdapter<Spectrum, BaseViewHolder> {

        SpectrumAdapter() {
            super(R.layout.list_spectrum_record);
        }

        @Override
        protected void convert(BaseViewHolder holder, Spectrum spectrum) {
            holder.setText(R.id.textView115, spectrum.getSpectrumName());
            holder.setText(R.id.textView116, spectrum.getSpectrumType());
            // String.format fills the inspector_s resource template with getOp(), so the label
            // text lives in resources and only the name comes from the record.
            holder.setText(R.id.textView117, String.format(getContext().getString(R.string.inspector_s), spectrum.getOp()));
            // The creation time is shown as the server sent it, without formatting.
            holder.setText(R.id.textView118, spectrum.getCreateTime());
        }
    }
}
