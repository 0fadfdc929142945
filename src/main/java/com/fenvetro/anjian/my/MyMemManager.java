/*
 * Chooses between two member-management layouts based on a boolean flag that the server returns,
 * and hosts the matching fragments in the shared container R.id.fragment. When the flag is true,
 * tabs are shown, the organization fragment is added first, and tab taps switch fragments by
 * hiding both and showing one. When it is false, only the project fragment is added and no tabs
 * are wired. currentFrag records the shown tab and guards against reselecting it. The fragment
 * fields are filled lazily, so a tab's fragment is created on its first selection.
 */
package com.fenvetro.anjian.my;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fenvetro.anjian.Fragment.MyMemOrganization;
import com.fenvetro.anjian.Fragment.MyMemProject;
import com.fenvetro.anjian.R;
import com.fenvetro.anjian.custom.CustomWord;
import com.fenvetro.anjian.http.CusOkHttpClient;
import com.fenvetro.anjian.http.CustomHttpUrl;
import com.fenvetro.anjian.inter.SwitchFragmentEvent;
import com.fenvetro.anjian.model.MemberProject;
import com.fenvetro.anjian.view.ToastUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MyMemManager extends AppCompatActivity implements SwitchFragmentEvent {

    /**
     * Set only in tab mode. The tab listeners read currentFrag, and they exist only after
     * initView, so a null value in the other mode is never read.
     */
    private String currentFrag,lastFrag;
    private String CurrentPage;
    private Fragment projectFrag,organizationFrag;

    /** 座栏切换使用 */
    public static final String ORGANIZATION = "ORGANIZATION";
    public static final String PROJECT      = "PROJECT";

    /**
     * Shared by managerFragment and showFragment. showFragment commits whatever transaction
     * managerFragment last began, so it must follow a beginTransaction.
     */
    FragmentTransaction transaction;
    FragmentManager fragmentManager;

    /**
     * Static, so it is shared across instances. In this class it is only read, through getGroup.
     */
    public static MemberProject group;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_mem_manager);

        ImageView back = (ImageView) findViewById(R.id.imageview);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Neither fragment is added until this reply arrives, so the container stays empty while
        // the request is pending.
        getEmployeeNature();
    }

    //获取是否为外聘员工
    private void getEmployeeNature(){
        String url = "https://www.anjian-server.example:8080/" +CustomHttpUrl.userNature;
        CusOkHttpClient.doGet(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(() -> ToastUtils.show(MyMemManager.this, CustomWord.networkError));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result=response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // optInt gives 0 when "code" is missing, which sends the reply to the message
                    // branch. A missing "flag" reads as false and selects the single-fragment
                    // layout.
                    int code=jsonObject.optInt("code");
                    boolean flag = jsonObject.optBoolean("flag");
                    if (code==200){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Views are changed here, so the work moves off the network
                                // callback onto the UI thread.
                                choiceInitView(flag);
                            }
                        });
                    } else {
                        String message = jsonObject.optString("message");
                        runOnUiThread(() -> ToastUtils.show(MyMemManager.this, message));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    runOnUiThread(() -> ToastUtils.show(MyMemManager.this, CustomWord.networkError));
                }
            }
        });

    }

    /**
     * The flag swaps which of the two containers is visible and builds only the matching set of
     * fragments.
     */
    private void choiceInitView(boolean flag){
        FrameLayout normalLayout = findViewById(R.id.normalLayout);
        LinearLayout tabLayout = findViewById(R.id.linearLayout3);
        if(flag){
            normalLayout.setVisibility(View.GONE);
            tabLayout.setVisibility(View.VISIBLE);
            initView();
        }else {
            normalLayout.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.GONE);
            initViewNormal();
        }
    }

    // 创建Fragment
    private void initView() {
        organizationFrag = new MyMemOrganization();
        fragmentManager = getSupportFragmentManager();
        // 开启一个事务
        transaction = fragmentManager.beginTransaction();
        // Fragments that a recreated screen got back are replaced, not covered.
        for (Fragment f : fragmentManager.getFragments()) if (f.getId() == R.id.fragment) transaction.remove(f);
        transaction.add(R.id.fragment, organizationFrag);
        // 执行事务 (the reply that starts this may come after the state is saved)
        transaction.commitAllowingStateLoss();
        // Both are set to ORGANIZATION so that a tap on the already-selected left tab returns
        // early.
        currentFrag = ORGANIZATION;
        lastFrag = ORGANIZATION;

        TextView textLeft = findViewById(R.id.textView12);
        View leftUnderline = findViewById(R.id.view39);
        TextView textRight = findViewById(R.id.textView13);
        View rightUnderline = findViewById(R.id.view40);
        // A tap on the selected tab does nothing. Otherwise it switches fragments and colours the
        // selected tab with home_jikeng and a visible underline. The other tab gets colorAccent
        // and an INVISIBLE underline, which keeps its space in the layout.
        textLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(currentFrag.equals(ORGANIZATION)) return;
                onClickEvent(view);
                textLeft.setTextColor(getResources().getColor(R.color.home_jikeng));
                leftUnderline.setVisibility(View.VISIBLE);
                textRight.setTextColor(getResources().getColor(R.color.colorAccent));
                rightUnderline.setVisibility(View.INVISIBLE);
            }

        });
        textRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(currentFrag.equals(PROJECT)) return;
                onClickEvent(view);
                textLeft.setTextColor(getResources().getColor(R.color.colorAccent));
                leftUnderline.setVisibility(View.INVISIBLE);
                textRight.setTextColor(getResources().getColor(R.color.home_jikeng));
                rightUnderline.setVisibility(View.VISIBLE);
            }

        });
    }

    // 创建Fragment
    private void initViewNormal() {
        // Tab listeners are not attached here, so currentFrag stays null, and the tab layout is
        // hidden in this mode.
        projectFrag = new MyMemProject();
        fragmentManager = getSupportFragmentManager();
        // 开启一个事务
        transaction = fragmentManager.beginTransaction();
        // Fragments that a recreated screen got back are replaced, not covered.
        for (Fragment f : fragmentManager.getFragments()) if (f.getId() == R.id.fragment) transaction.remove(f);
        transaction.add(R.id.fragment, projectFrag);
        // 执行事务 (the reply that starts this may come after the state is saved)
        transaction.commitAllowingStateLoss();
    }

    //座栏点击切换
    private void onClickEvent(View view) {
        // Any id other than textView12 selects the project tab.
        if (view.getId() == R.id.textView12) {
            managerFragment(ORGANIZATION);
        } else {
            managerFragment(PROJECT);
        }
    }


    // 隐藏所有Fragment
    private void managerFragment(String frag_flag) {
        // Both known fragments are hidden, the target is added on its first use, and then it is
        // shown and committed. For example, the first right-tab tap hides the organization
        // fragment, creates and adds the project fragment, and sets lastFrag to ORGANIZATION and
        // currentFrag to PROJECT.
        fragmentManager = getSupportFragmentManager();
        transaction = fragmentManager.beginTransaction();
        if (organizationFrag != null) {
            transaction.hide(organizationFrag);
        }
        if (projectFrag != null) {
            transaction.hide(projectFrag);
        }
        switch (frag_flag) {

            case PROJECT:
                if (projectFrag == null) {
                    projectFrag = new MyMemProject();
                    transaction.add(R.id.fragment, projectFrag);
                }
                showFragment(projectFrag);
                break;
            case ORGANIZATION:
                if (organizationFrag == null) {
                    organizationFrag = new MyMemOrganization();
                    transaction.add(R.id.fragment, organizationFrag);
                }
                showFragment(organizationFrag);
                break;
            default:
                // An unknown flag returns before the commit, so the queued hides never apply and
                // currentFrag stays the same.
                return;
        }
        lastFrag = currentFrag;
        currentFrag = frag_flag;

    }

    //显示Fragment
    public void showFragment(Fragment frag) {
        transaction.show(frag);
        // A plain commit, unlike the state-loss-tolerant commits in the initializers, since this
        // path runs only from a tab tap.
        transaction.commit();
    }

    @Override
    public void switchFragment(String TAG, Object object) {

    }

    public MemberProject getGroup(){
        return group;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event){
        return super.onKeyUp(keyCode, event);
    }
}
