/*
 * Hosts four tab pages under a bottom navigation bar and switches between them by hiding and
 * showing fragments in one container, so each page keeps its state once built. The home page is
 * added in onCreate, and each other page is created the first time its tab is chosen. Each
 * selection begins a transaction in the shared transaction field, hides every existing page and
 * resets all tab icons, then shows the chosen page and commits through replaceFragment. The back
 * key must be pressed twice within two seconds to exit.
 */
package com.fenvetro.anjian.other;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;
import com.fenvetro.anjian.Fragment.HomeFragment;
import com.fenvetro.anjian.Fragment.MyFragment;
import com.fenvetro.anjian.Fragment.NewsFragment;
import com.fenvetro.anjian.Fragment.VideoFragment;
import com.fenvetro.anjian.R;

public class MainActivity extends AppCompatActivity implements BottomNavigationView.OnNavigationItemSelectedListener {
    private BottomNavigationView bottomNavigationView;
    /**
     * transaction is shared: onNavigationItemSelected begins it and replaceFragment commits it.
     */
    FragmentManager fragmentManager;
    FragmentTransaction transaction;
    private HomeFragment homeFragment;
    private VideoFragment videoFragment;
    private NewsFragment newsFragment;
    private MyFragment myFragment;
    private long exitTime = 0;
    public static int pageProjectId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        homeFragment = new HomeFragment();
        fragmentManager = getSupportFragmentManager();
        transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.fragment_empty, homeFragment);
        transaction.commit();
        initView();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    public void initView() {
        bottomNavigationView = (BottomNavigationView) findViewById(R.id.bottomNavigationView);
        bottomNavigationView.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        bottomNavigationView.setOnNavigationItemSelectedListener(this);
        // The listener is set first so that this call runs onNavigationItemSelected for tab_one;
        // homeFragment already exists by then, so it is only shown, not added again.
        bottomNavigationView.setSelectedItemId(R.id.tab_one);
        // A null tint list shows the icon drawables in their own colours instead of a single tint.
        bottomNavigationView.setItemIconTintList(null);
    }


    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        fragmentManager = getSupportFragmentManager();
        transaction = fragmentManager.beginTransaction();
        // Every icon is reset first, so the switch below only has to set the chosen tab's selected
        // icon.
        resetToDefaultIcon();
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (videoFragment != null) {
            transaction.hide(videoFragment);
        }
        if (newsFragment != null) {
            transaction.hide(newsFragment);
        }
        if (myFragment != null) {
            transaction.hide(myFragment);
        }


        // A page is built and added only on its first selection, in the same transaction that then
        // shows it.
        switch (item.getItemId()) {
            case R.id.tab_one:
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    transaction.add(R.id.fragment_empty, homeFragment);
                }
                replaceFragment(homeFragment);
                item.setChecked(true);
                item.setIcon(R.drawable.homet);
                break;
            case R.id.tab_two:
                if (videoFragment == null) {
                    videoFragment = new VideoFragment();
                    transaction.add(R.id.fragment_empty, videoFragment);
                }
                replaceFragment(videoFragment);
                item.setChecked(true);
                item.setIcon(R.drawable.videot);
                break;
            case R.id.tab_three:
                if (newsFragment == null) {
                    newsFragment = new NewsFragment();
                    transaction.add(R.id.fragment_empty, newsFragment);
                }
                replaceFragment(newsFragment);
                item.setChecked(true);
                item.setIcon(R.drawable.news);
                break;
            case R.id.tab_four:
                if (myFragment == null) {
                    myFragment = new MyFragment();
                    transaction.add(R.id.fragment_empty, myFragment);
                }
                replaceFragment(myFragment);
                item.setChecked(true);
                item.setIcon(R.drawable.myt);
                break;
        }
        // Returning false tells the bar not to select the item itself; the selection comes from
        // item.setChecked above.
        return false;
    }

    //替换Fragment内容
    public void replaceFragment(Fragment fragment) {
        // Needs a transaction that has begun but is not yet committed, so it can run only once per
        // onNavigationItemSelected; committing the same transaction a second time throws.
        transaction.show(fragment);
        //提交数据
        transaction.commit();
    }

    //重置图标
    private void resetToDefaultIcon() {
        //取得menu
        MenuItem menuItem1 = bottomNavigationView.getMenu().findItem(R.id.tab_one);
        MenuItem menuItem2 = bottomNavigationView.getMenu().findItem(R.id.tab_two);
        MenuItem menuItem3 = bottomNavigationView.getMenu().findItem(R.id.tab_three);
        MenuItem menuItem4 = bottomNavigationView.getMenu().findItem(R.id.tab_four);
        //重置图标
        menuItem1.setIcon(R.drawable.homef);
        // These are the unselected icons, paired with homet, videot, news and myt, which the
        // switch sets on selection.
        menuItem2.setIcon(R.drawable.video);
        menuItem3.setIcon(R.drawable.newsu);
        menuItem4.setIcon(R.drawable.my);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            // exitTime starts at 0, so the first press always shows the toast. For example, a
            // press at 10000 ms stores that time, and a second press at 11500 ms is only 1500 ms
            // later, within 2000, so the app finishes and the process exits.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }
            // Returning true consumes the back key, so the default back handling does not close
            // the activity on the first press.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
