package com.fenvetro.anjian.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.fenvetro.anjian.R;
import com.fenvetro.anjian.application.AnJianApplicaion;
import com.fenvetro.anjian.http.CustomHttpUrl;
import com.fenvetro.anjian.model.MemberProject;
import com.fenvetro.anjian.model.MyMemberInfo;
import com.fenvetro.anjian.other.ErrorPage;
import com.fenvetro.anjian.other.MainActivity;
import com.fenvetro.anjian.other.UserItemFile;
import com.fenvetro.anjian.startUI.LoginActivity;
import com.fenvetro.anjian.startUI.LoginVertificationActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts each screen of the login / main / My group with the extras its caller sends and checks
 * that its layout is on screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MyScreensTest {

    private static Intent intent(Class<? extends Activity> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /** Starts the screen and returns it once the key view is shown. */
    private static <T extends Activity> T assertShows(Class<T> screen, Intent intent, int keyView) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        ShadowLooper.idleMainLooper();
        View view = activity.findViewById(keyView);
        assertNotNull(screen.getSimpleName() + " lacks its key view", view);
        assertTrue(screen.getSimpleName() + " key view hidden", view.isShown());
        assertFalse(screen.getSimpleName() + " finished at start", activity.isFinishing());
        return activity;
    }

    @Test
    public void loginAndDocumentScreensShowTheirLayouts() {
        assertShows(LoginActivity.class, intent(LoginActivity.class), R.id.button2);
        assertShows(LoginActivity.class, intent(LoginActivity.class), R.id.editText3);
        assertShows(LoginVertificationActivity.class,
                intent(LoginVertificationActivity.class).putExtra("agreement", true), R.id.textView252);
        assertShows(UserItemFile.class, intent(UserItemFile.class)
                .putExtra("docTitle", "《用户协议》").putExtra("docUrl", CustomHttpUrl.userAgreement), R.id.webView);
        assertShows(ErrorPage.class, intent(ErrorPage.class)
                .putExtra("pageTitle", "暂无数据").putExtra("type", "empty"), R.id.imageView16);
    }

    @Test
    public void mainActivityShowsFourTabsAndTheMyTab() {
        MainActivity main = assertShows(MainActivity.class, intent(MainActivity.class), R.id.bottomNavigationView);
        BottomNavigationView tabs = main.findViewById(R.id.bottomNavigationView);
        assertEquals(4, tabs.getMenu().size());
        tabs.setSelectedItemId(R.id.tab_four);
        ShadowLooper.idleMainLooper();
        assertTrue(main.findViewById(R.id.button4).isShown());
    }

    @Test
    public void myScreensShowTheirLayouts() {
        AnJianApplicaion.setProjectID(1);
        MyMemberInfo info = new MyMemberInfo();
        info.setMobile("13800000001");
        MemberProject group = new MemberProject();
        group.setWebDeptId(3);
        group.setWebDeptName("安全部");

        assertShows(MyAccountManage.class, intent(MyAccountManage.class), R.id.phoneLayout);
        assertShows(MyAccoutChange.class, intent(MyAccoutChange.class)
                .putExtra("userInfo", info).putExtra("type", "password"), R.id.textView289);
        assertShows(MyComment.class, intent(MyComment.class), R.id.button5);
        assertShows(MyCopyRight.class, intent(MyCopyRight.class), R.id.checkversion);
        assertShows(MyMemManager.class, intent(MyMemManager.class), R.id.fragment);
        assertShows(MyMemMemberActivity.class, intent(MyMemMemberActivity.class).putExtra("group", group),
                R.id.recycleMember);
        assertShows(MyMemberInfoActivity.class, intent(MyMemberInfoActivity.class).putExtra("userId", "1"),
                R.id.infoMobile);
        assertShows(MyProManager.class, intent(MyProManager.class), R.id.textView84);
    }
}
