/*
 * Shows the current project's safety records in a list, loaded from the server and reloaded on
 * pull-to-refresh and whenever the screen restarts. Tapping a row's delete icon opens a
 * confirmation dialog that sends a delete request and, on success, removes that row locally
 * without a reload. Tapping the row body opens LineSafeRecord with the record, and the header text
 * opens LineSafeAdd. The row handler stores the tapped record in mSafe, and the dialog callback
 * reads it later. Both network calls send their failures to runOnUIThreadFailed, which ends the
 * refresh as failed and shows a toast.
 */
package com.fenvetro.anjian.homeline;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenvetro.anjian.R;
import com.fenvetro.anjian.application.AnJianApplicaion;
import com.fenvetro.anjian.custom.Safe;
import com.fenvetro.anjian.http.CusOkHttpClient;
import com.fenvetro.anjian.http.CustomHttpUrl;
import com.fenvetro.anjian.inter.OkHttpCallback;
import com.fenvetro.anjian.other.DialogDeleteSafeRecord;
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

public class LineSafe extends AppCompatActivity{
    private LineSafeAdapter adapter;
    /**
     * Created on the first delete tap and then reused, so its listener is bound once. It reads
     * mSafe when the button is clicked, which makes it act on the most recently tapped row.
     */
    private DialogDeleteSafeRecord dialogDeleteSafeRecord;
    private SmartRefreshLayout refreshLayout;
    /**
     * Set at the start of every child click, before either branch runs, so the dialog and the
     * detail screen both see the row that was just tapped.
     */
    private Safe mSafe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_line_safe);
        RecyclerView recyclerView=findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new ItemDecoration());
        // Type 2 selects the record-state styling in LineSafeAdapter.convert.
        adapter=new LineSafeAdapter(this,2);
        View empty=getLayoutInflater().inflate(R.layout.item_empty,recyclerView,false);
        adapter.setEmptyView(empty);
        recyclerView.setAdapter(adapter);
        // Only these two child views trigger onItemChildClick: the icon opens the delete dialog
        // and the row container opens the detail screen.
        adapter.addChildClickViewIds(R.id.imageView45,R.id.linearlayout);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int position) {
                // position indexes the adapter's current data list, which setList and remove keep
                // in step with the rows on screen.
                mSafe = (Safe) baseQuickAdapter.getData().get(position);
                if(view.getId()==R.id.imageView45){
                    if(dialogDeleteSafeRecord==null){
                        dialogDeleteSafeRecord=new DialogDeleteSafeRecord(LineSafe.this, new DialogDeleteSafeRecord.LeaveMyDialogListener() {
                            @Override
                            public void onClick(View view) {
                                // button3 confirms and deletes, while button9 only cancels. Both
                                // close the dialog.
                                if(view.getId()==R.id.button3){
                                    deleteSafeRecordById(mSafe);
                                    dialogDeleteSafeRecord.cancel();
                                }else if(view.getId()==R.id.button9){
                                    dialogDeleteSafeRecord.cancel();
                                }
                            }
                        });
                    }
                    dialogDeleteSafeRecord.show();
                    // The background is cleared after show() because the window exists by then, so
                    // only the dialog layout's own drawing is visible.
                    dialogDeleteSafeRecord.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                }else if(view.getId()==R.id.linearlayout){
                    Gson gson=new Gson();
                    Intent intent=new Intent(LineSafe.this,LineSafeRecord.class);
                    intent.putExtra("parent","lineSafe");
                    // The Safe object is passed directly as an extra, so it must be Serializable
                    // or Parcelable for putExtra to accept it.
                    intent.putExtra("safeRecord", mSafe);
                    startActivity(intent);
                }
            }
        });
        TextView textView=findViewById(R.id.textView216);
        ImageView imageView=findViewById(R.id.imageview2);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(LineSafe.this, LineSafeAdd.class);
                startActivity(intent);
            }
        });
        // First load; the same request runs again on pull-to-refresh and in onRestart.
        getSafeList();
        refreshLayout = findViewById(R.id.smartLayout);
        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getSafeList();
            }
        });
    }

    @Override
    protected void onRestart() {
        // Returning from LineSafeAdd or LineSafeRecord brings the user back here, so the list is
        // fetched again to show records added or changed there.
        getSafeList();
        super.onRestart();
    }

    /**
     * Posts the application's projectId. A successful response body must be a JSON array of Safe
     * objects, which replaces the whole list.
     */
    private void getSafeList(){
        String url=CustomHttpUrl.safeListMsg;
        url="https://www.server.example:8080/"+url;
        Map<String,Object> map=new HashMap<>();
        map.put("projectId", AnJianApplicaion.getProjectID());
        CusOkHttpClient.doPost(this, url, map, new OkHttpCallback() {
            @Override
            public void onSuccessful(String msg) throws JSONException, UnsupportedEncodingException {
                Gson gson=new Gson();
                // A TypeToken is needed because ArrayList<Safe> loses its element type at runtime,
                // and Gson would otherwise have no element class to build.
                List<Safe> safeList=gson.fromJson(msg,new TypeToken<ArrayList<Safe>>(){}.getType());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishRefresh();
                        // setList replaces the data. An empty array shows the empty view attached
                        // in onCreate.
                        adapter.setList(safeList);
                    }
                });
            }

            @Override
            public void onFailure(String msg) {
                // The failure text is passed through, as on the delete path.
                runOnUIThreadFailed(msg);
            }

            @Override
            public void onAbnormal(String msg) throws JSONException {
                // An abnormal response body must be a JSON object, or the JSONObject constructor
                // throws. optString returns an empty string when "message" is missing, so the
                // toast can be blank.
                JSONObject obj=new JSONObject(msg);
                String message=obj.optString("message");
                runOnUIThreadFailed(message);
            }
        });
    }

    /**
     * Shared by the list and delete calls. finishRefresh(false) marks the pull-to-refresh as
     * failed, and the toast shows the given text.
     */
    private void runOnUIThreadFailed(String message){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshLayout.finishRefresh(false);
                ToastUtils.show(LineSafe.this,message);
            }
        });
    }

    /**
     * Sends the record's safeId in a DELETE request. On success, the same Safe instance is removed
     * from the adapter's list instead of fetching the list again.
     */
    private void deleteSafeRecordById(@NonNull Safe safe){
        String url=CustomHttpUrl.safeDelete;
        url="https://www.server.example:8080/"+url;
        Map<String,Object> map=new HashMap<>();
        map.put("safeId",safe.getSafeId());
        CusOkHttpClient.doDelete(url, map, new OkHttpCallback() {
            @Override
            public void onSuccessful(String msg) throws JSONException {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(LineSafe.this,"删除成功！");
                        adapter.remove(safe);
                        adapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onFailure(String msg) {
                runOnUIThreadFailed(msg);
            }

            @Override
            public void onAbnormal(String msg) throws JSONException {
                JSONObject obj=new JSONObject(msg);
                String message=obj.optString("message");
                runOnUIThreadFailed(message);
            }
        });
    }
}
