/*
 * Starts several screens directly, with the extras their callers send. For each, assertShows
 * checks that a chosen key view exists and is shown, and that the screen did not finish at start.
 * intent builds a plain explicit intent for a screen class. The main screen check also switches to
 * the fourth tab and requires button4, the my tab's logout button, to be shown.
 */
package com.fenvetro.anjian.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.fenvetro.anjian.R;
import com.fenvetro.anjian.http.CustomHttpUrl;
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
 * Starts the login, document, error and main screens with the extras their callers send and checks
 * that their layouts are on screen (the my tab's screens are run as jobs in the other My*Test).
 */
@RunWith(RobolectricTestRunner.class)
public class MyScreensTest {

    private static Intent intent(Class<? extends Activity> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /** Starts the screen and returns it once the key view is shown. */
    private static <T extends Activity> T assertShows(Class<T> screen, Intent intent, int keyView) {
        // setup() runs the create, start and resume steps; idling the main looper then lets posted
        // work run before the views are checked.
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
        // LoginActivity is started a second time, here to check its editText3 view.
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
        // The bottom bar must hold exactly four items, and tab_four opens the my tab.
        assertEquals(4, tabs.getMenu().size());
        tabs.setSelectedItemId(R.id.tab_four);
        ShadowLooper.idleMainLooper();
        assertTrue(main.findViewById(R.id.button4).isShown());
    }
}
