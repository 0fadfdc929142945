/*
 * Switches one fragment container between the unrectified and rectified hazard lists. The
 * unrectified fragment is added at start, and the rectified one is created on its first tab tap.
 * After that both stay in the container and are only hidden or shown, so each keeps its state
 * across switches. currentFrag records the showing tab, so tapping the active tab changes nothing.
 */
package com.fenvetro.anjian.homeline;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fenvetro.anjian.Fragment.LineResolved;
import com.fenvetro.anjian.Fragment.LineUnresolved;
import com.fenvetro.anjian.R;

/**
 * 隐患纠错&整改监督: hosts the unrectified (LineUnresolved) and rectified (LineResolved) hazard
 * lists as two tabs; the unrectified list shows first.
 */
public class LineResolveList extends AppCompatActivity {

    /** 座栏切换使用 */
    public static final String UNRESOLVED = "UNRESOLVED";
    public static final String RESOLVED   = "RESOLVED";

    /**
     * Holds UNRESOLVED or RESOLVED; the tab listeners compare against it to skip a switch to the
     * tab already shown.
     */
    private String currentFrag;
    private Fragment unresolvedFrag,resolvedFrag;

    /**
     * Reassigned on every switch, because a committed transaction cannot be committed again.
     */
    FragmentTransaction transaction;
    FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_line_resolve_list);

        ImageView back = (ImageView) findViewById(R.id.imageview2);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initView();
    }

    // 创建Fragment
    private void initView() {
        unresolvedFrag = new LineUnresolved();
        fragmentManager = getSupportFragmentManager();
        // 开启一个事务
        transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.fragment, unresolvedFrag);
        // 执行事务
        transaction.commit();
        // Marks the first tab active, matching the fragment just added.
        currentFrag = UNRESOLVED;

        TextView textLeft = findViewById(R.id.textView12);
        View leftUnderline = findViewById(R.id.view39);
        TextView textRight = findViewById(R.id.textView13);
        View rightUnderline = findViewById(R.id.view40);
        textLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returning on the active tab avoids an extra transaction and recolouring.
                if(currentFrag.equals(UNRESOLVED)) return;
                managerFragment(UNRESOLVED);
                textLeft.setTextColor(getResources().getColor(R.color.home_jikeng));
                leftUnderline.setVisibility(View.VISIBLE);
                textRight.setTextColor(getResources().getColor(R.color.loginFont));
                rightUnderline.setVisibility(View.INVISIBLE);
            }
        });
        textRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(currentFrag.equals(RESOLVED)) return;
                managerFragment(RESOLVED);
                textLeft.setTextColor(getResources().getColor(R.color.loginFont));
                leftUnderline.setVisibility(View.INVISIBLE);
                textRight.setTextColor(getResources().getColor(R.color.home_jikeng));
                rightUnderline.setVisibility(View.VISIBLE);
            }
        });
    }

    // 隐藏所有Fragment，再显示选中的一个
    private void managerFragment(String frag_flag) {
        fragmentManager = getSupportFragmentManager();
        transaction = fragmentManager.beginTransaction();
        // Hides every fragment that exists first, so after the show below only the selected one is
        // visible.
        if (unresolvedFrag != null) {
            transaction.hide(unresolvedFrag);
        }
        if (resolvedFrag != null) {
            transaction.hide(resolvedFrag);
        }
        switch (frag_flag) {
            case RESOLVED:
                // The first visit adds the fragment to the container; later visits only show it,
                // so its loaded list is kept.
                if (resolvedFrag == null) {
                    resolvedFrag = new LineResolved();
                    transaction.add(R.id.fragment, resolvedFrag);
                }
                transaction.show(resolvedFrag);
                break;
            case UNRESOLVED:
                if (unresolvedFrag == null) {
                    unresolvedFrag = new LineUnresolved();
                    transaction.add(R.id.fragment, unresolvedFrag);
                }
                transaction.show(unresolvedFrag);
                break;
            default:
                // Any other flag returns before commit, leaving the transaction uncommitted and
                // currentFrag unchanged.
                return;
        }
        transaction.commit();
        // Updated after commit, so the listeners' early-return check matches the tab now shown.
        currentFrag = frag_flag;
    }
}
