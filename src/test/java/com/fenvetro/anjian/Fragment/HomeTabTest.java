/*
 * Logs in through Backend against the test server and checks MainActivity's home tab: the current
 * project's name in textView7, the alarm ticker, the seven-day series of the action and sensor
 * charts, switching project through Changepro, the screen and extras each home button opens, and
 * the bottom tabs with the double back press. Answers come back on other threads, so every check
 * on server data polls with Backend.await instead of asserting at once. Each test builds its own
 * activity through loggedIn, which keeps the controller in main so a test can later pause and
 * resume it.
 */
package com.fenvetro.anjian.Fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvetro.anjian.Backend;
import com.fenvetro.anjian.R;
import com.fenvetro.anjian.aaChartCoreLib.aaChartCreator.AAChartModel;
import com.fenvetro.anjian.aaChartCoreLib.aaChartCreator.AAChartView;
import com.fenvetro.anjian.aaChartCoreLib.aaChartCreator.AASeriesElement;
import com.fenvetro.anjian.application.AnJianApplicaion;
import com.fenvetro.anjian.home.Changepro;
import com.fenvetro.anjian.home.DataModel;
import com.fenvetro.anjian.home.HomeAction;
import com.fenvetro.anjian.home.HomeExperts;
import com.fenvetro.anjian.home.HomeJiKeng;
import com.fenvetro.anjian.home.HomeLine;
import com.fenvetro.anjian.home.HomeNetwork;
import com.fenvetro.anjian.home.HomeScanning;
import com.fenvetro.anjian.home.HomeServe;
import com.fenvetro.anjian.other.MainActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;


import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/** The home tab after logging in: current project, alarms, charts, switching project, buttons. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    /**
     * Controller of the activity built by the last loggedIn call; only the project-switching test
     * uses it, to pause and resume the home screen after Changepro closes.
     */
    private ActivityController<MainActivity> main;

    /**
     * Clears the static project IDs, logs in, and builds MainActivity from the intent the login
     * screen started, taking it through setup so its fragments exist before any check.
     */
    private MainActivity loggedIn(String mobile, String password) {
        AnJianApplicaion.setProjectID(0);
        MainActivity.pageProjectId = 0;
        main = Robolectric.buildActivity(MainActivity.class, Backend.login(mobile, password)).setup();
        return main.get();
    }

    private static String shown(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * A TextSwitcher holds two TextView children, the one shown and the one for the next text;
     * joining both with "|" finds an alarm message whichever child holds it at that moment.
     */
    private static String ticker(MainActivity activity) {
        TextSwitcher ticker = activity.findViewById(R.id.textView10);
        return ((TextView) ticker.getChildAt(0)).getText() + "|" + ((TextView) ticker.getChildAt(1)).getText();
    }

    /**
     * Returns the data of one series of a chart's model, or null while the chart has no model yet,
     * so callers can poll it until the server's counts arrive.
     */
    private static Object[] series(MainActivity activity, int chart, int index) {
        AAChartModel model = ((AAChartView) activity.findViewById(chart)).getChartModel();
        return model == null ? null : ((AASeriesElement) model.series[index]).data;
    }

    @Test
    public void firstProjectBecomesCurrentWithItsAlarmsAndCharts() throws Exception {
        MainActivity activity = loggedIn(Backend.MOBILE, Backend.PASSWORD);
        // The default user's first project, 滨江花园二期, becomes current after login without any choice
        // by the user.
        Backend.await(() -> "滨江花园二期".equals(shown(activity, R.id.textView7)));
        // Project 1 is kept both app-wide and in MainActivity's static field, and both must agree.
        assertEquals(1, AnJianApplicaion.getProjectID());
        assertEquals(1, MainActivity.pageProjectId);
        // awaitShown is needed because the ticker's text changes only while the window counts as
        // visible.
        Backend.awaitShown(activity, () -> ticker(activity).contains("3号楼未佩戴安全帽"));
        Backend.await(() -> series(activity, R.id.actionChart, 0) != null && series(activity, R.id.sensorChart, 1) != null);
        // Seven days, oldest first, counted by the stand-in from its records.
        assertArrayEquals(new Object[] {0, 0, 0, 1, 0, 2, 1}, series(activity, R.id.actionChart, 0));
        assertArrayEquals(new Object[] {0, 0, 2, 1, 1, 0, 1}, series(activity, R.id.sensorChart, 0));
        // The sensor chart carries two series, so index 1 exists and holds a second seven-day
        // count.
        assertArrayEquals(new Object[] {0, 0, 0, 0, 0, 1, 0}, series(activity, R.id.sensorChart, 1));
        // The project's image is fetched from the file download endpoint once the project is
        // known.
        Backend.await(() -> Backend.requests("GET file/download/project-1.png") > 0);

        // Counted before the refresh, so only a request made by the pull can satisfy the wait
        // below.
        int before = Backend.requests("POST accident/count/");
        // The pull itself is the library's animation; its handler is what the home tab gives it.
        PtrFrameLayout pull = activity.findViewById(R.id.prtFrameLayout);
        ((PtrHandler) ReflectionHelpers.getField(pull, "mPtrHandler")).onRefreshBegin(pull);
        Backend.await(() -> Backend.requests("POST accident/count/") > before);
    }

    @Test
    public void withoutAProjectTheHomeTabSaysSo() {
        MainActivity activity = loggedIn("13900000003", "newhand01");
        String none = activity.getString(R.string.no_project);
        Backend.await(() -> none.equals(shown(activity, R.id.textView7)));
        assertTrue(ticker(activity).contains(activity.getString(R.string.no_warning)));
        assertEquals(0, AnJianApplicaion.getProjectID());
    }

    @Test
    public void changingProjectShowsThatProjectsNameAlarmsAndCharts() throws Exception {
        MainActivity activity = loggedIn(Backend.MOBILE, Backend.PASSWORD);
        Backend.await(() -> "滨江花园二期".equals(shown(activity, R.id.textView7)));
        // Real time passes before the tap; the home buttons' test spaces its taps the same way
        // because taps close together open nothing.
        Thread.sleep(900);
        activity.findViewById(R.id.textView7).performClick();
        // Tapping the project name starts Changepro; Robolectric only records the start, so its
        // intent is built into a real activity here.
        Intent open = shadowOf(activity).getNextStartedActivity();
        Changepro change = Robolectric.buildActivity(Changepro.class, open).setup().get();
        RecyclerView list = change.findViewById(R.id.recycleview);
        // Row 0 is the current project's header; the user's projects follow.
        Backend.await(() -> list.getAdapter().getItemCount() == 3);
        // Robolectric does not lay the list out by itself; measuring and laying it out creates the
        // view holders, without which findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Position 2 is the second of the user's projects, 城北地铁站, whose ID is 2.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertTrue(change.isFinishing());

        // Pausing and resuming the home screen plays the return from Changepro; the checks below
        // wait for the new project to show.
        main.pause().resume();
        Backend.await(() -> "城北地铁站".equals(shown(activity, R.id.textView7)));
        Backend.awaitShown(activity, () -> ticker(activity).contains("站厅层人员闯入"));
        assertEquals(2, MainActivity.pageProjectId);
        // Waiting on index 4 first means the old project's series, which holds 0 there, is not
        // taken for the new answer.
        Backend.await(() -> series(activity, R.id.actionChart, 0)[4].equals(1));
        assertArrayEquals(new Object[] {0, 0, 0, 0, 1, 0, 0}, series(activity, R.id.actionChart, 0));
        // Eleven warnings on one day: the sensor chart's ceiling takes them in.
        Backend.await(() -> series(activity, R.id.sensorChart, 0)[6].equals(11));
        // With a highest daily count of 11, the chart's top is set to 20.
        assertEquals(20f, ((AAChartView) activity.findViewById(R.id.sensorChart)).getChartModel().yAxisMax.floatValue(), 0f);
    }

    @Test
    public void eachHomeButtonOpensItsScreen() throws Exception {
        MainActivity activity = loggedIn(Backend.MOBILE, Backend.PASSWORD);
        // Each row is a button id, the screen it must open, and an extra's key and value to check,
        // or null when no extra is checked.
        Object[][] buttons = {
                {R.id.linejkbut, HomeJiKeng.class, "sceneType", 1}, {R.id.linetdbut, HomeJiKeng.class, "sceneType", 3},
                {R.id.linezmbut, HomeJiKeng.class, "sceneType", 2}, {R.id.actionbut, HomeAction.class, null, null},
                {R.id.linebut, HomeLine.class, null, null}, {R.id.button16, HomeNetwork.class, null, null},
                {R.id.button17, HomeServe.class, null, null}, {R.id.button, DataModel.class, null, null},
                {R.id.button7, HomeExperts.class, "docFlag", 2}, {R.id.button8, HomeExperts.class, "docFlag", 5},
                {R.id.button15, HomeScanning.class, "pageTitle", "光谱扫描"},
                {R.id.button18, HomeScanning.class, "pageTitle", "乱象整治"},
                {R.id.button152, HomeScanning.class, "pageTitle", "学习资料"}};
        for (Object[] b : buttons) {
            // 850 ms of real time between taps gets past the guard against quick repeated taps.
            Thread.sleep(850);
            activity.findViewById((int) b[0]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // start caused by its own tap.
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(((Class<?>) b[1]).getName(), next.getComponent().getClassName());
            if (b[2] != null) {
                // Extras are compared as boxed values, so the Integer in the table must match an
                // int extra and the String a String extra.
                assertEquals(b[3], next.getExtras().get((String) b[2]));
            }
        }
        // A second tap within the double-click guard's time opens nothing.
        activity.findViewById(R.id.button).performClick();
        activity.findViewById(R.id.button).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void tabsSwitchFragmentsAndBackTwiceLeaves() {
        MainActivity activity = loggedIn(Backend.MOBILE, Backend.PASSWORD);
        BottomNavigationView tabs = activity.findViewById(R.id.bottomNavigationView);
        int[] ids = {R.id.tab_two, R.id.tab_three, R.id.tab_four, R.id.tab_one};
        Class<?>[] shown = {VideoFragment.class, NewsFragment.class, MyFragment.class, HomeFragment.class};
        for (int i = 0; i < ids.length; i++) {
            tabs.setSelectedItemId(ids[i]);
            // Running the main looper once lets the tab change's fragment transaction complete
            // before the checks.
            Backend.await(() -> true);
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                // Only the fragment of the chosen tab may be visible; the fragment's class name
                // labels a failed check.
                assertEquals(f.getClass().getSimpleName(), shown[i].isInstance(f), f.isVisible());
            }
            for (int j = 0; j < ids.length; j++) {
                assertEquals(i == j, tabs.getMenu().findItem(ids[j]).isChecked());
            }
        }
        // The first back press only warns with a toast, and the activity stays open.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // The second press within two seconds ends the process; the exit is caught here.
        SecurityManager before = System.getSecurityManager();
        // checkPermission allows everything so that only System.exit is refused, which turns the
        // app's exit into a SecurityException carrying the status.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            // Reached only when onKeyDown returned without calling System.exit.
            throw new AssertionError("the second press did not leave the app");
        } catch (SecurityException exit) {
            assertEquals("exit 0", exit.getMessage());
        } finally {
            // The previous security manager is put back even when an assertion fails, so the
            // refusing one does not outlive this test.
            System.setSecurityManager(before);
        }
        // The exception stops onKeyDown at the exit call, so finish must have been called before
        // it.
        assertTrue(activity.isFinishing());
    }
}
