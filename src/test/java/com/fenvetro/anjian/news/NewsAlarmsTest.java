/*
 * Runs the news tab against the backend. It covers switching between the risk and notice pages,
 * the risk list of latest alarms with a sensor's detail, the empty state without a project, the
 * header entries that open scene alarm lists, and date filtering of a scene's alarms. Before each
 * test the backend starts. newsTab then zeroes the static project ids, logs in and waits for a
 * fresh project list request before opening the tab. Backend.requests counts calls by method and
 * path, showing how often the latest alarms were fetched.
 */
package com.fenvetro.anjian.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvetro.anjian.Backend;
import com.fenvetro.anjian.R;
import com.fenvetro.anjian.application.AnJianApplicaion;
import com.fenvetro.anjian.custom.Sensor;
import com.fenvetro.anjian.home.HomeActionRecord;
import com.fenvetro.anjian.other.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/** The news tab against the stand-in: risk and notice pages, the latest alarms, scene alarms, alarm detail. */
@RunWith(RobolectricTestRunner.class)
public class NewsAlarmsTest {
    /**
     * Request key for the latest alarms, counted to prove one load per visit and one more per
     * refresh.
     */
    private static final String LATEST = "POST sensordown/select/data/alarm/latest";

    @Before
    public void startBackend() {
        Backend.start();
    }

    /** A fresh start of the app: log in, let home choose the first project, open the news tab. */
    static MainActivity newsTab(String mobile, String password, boolean hasProject) {
        // Both project ids are static and outlive a test, so they are zeroed. Otherwise the wait
        // below could pass on a project left over from an earlier test.
        AnJianApplicaion.setProjectID(0);
        MainActivity.pageProjectId = 0;
        long lists = Backend.requests("GET project/show/list");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, Backend.login(mobile, password)).setup().get();
        // The project list count must rise above its value before login, proving a new fetch. When
        // the user has a project, pageProjectId must also have been set.
        Backend.await(() -> Backend.requests("GET project/show/list") > lists
                && (MainActivity.pageProjectId != 0 || !hasProject));
        main.findViewById(R.id.tab_three).performClick();
        // Idling runs the tab switch's posted work, so the news views exist when the activity is
        // returned.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The texts of a list's rows (without header and empty view), once the list has this many. */
    public static List<String> rows(RecyclerView list, int id, int count) {
        List<String> out = new ArrayList<>();
        Backend.await(() -> {
            // Measuring and laying out on every poll binds rows that arrived since the last try.
            // The output is cleared each time, so it holds only the final pass, and rows without
            // the given view are skipped.
            list.measure(0, 0);
            list.layout(0, 0, 1080, 4000);
            out.clear();
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView text = list.getChildAt(i).findViewById(id);
                if (text != null) {
                    out.add(text.getText().toString());
                }
            }
            // Only an exact count ends the wait; with three sensors the call passes 3, and a
            // surplus row keeps waiting too.
            return out.size() == count;
        });
        return out;
    }

    /** Lets answers still under way arrive. */
    static void settle() {
        // Passes 300 ms of wall time, giving answers still under way a chance to land before
        // counts are compared.
        long until = System.currentTimeMillis() + 300;
        Backend.await(() -> System.currentTimeMillis() > until);
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void tabsSwitchBetweenRiskAndNoticeWithTheIndicator() {
        MainActivity main = newsTab(Backend.MOBILE, Backend.PASSWORD, true);
        assertTrue(main.findViewById(R.id.recycledevice).isShown());
        assertTrue(main.findViewById(R.id.view4).isShown());
        // view4 and view10 mark the chosen page; only the current page's marker is visible.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.view10).getVisibility());
        main.findViewById(R.id.textView11).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.findViewById(R.id.view10).isShown());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.view4).getVisibility());
        // On the notice page the risk list is gone from the view tree, not merely hidden.
        assertEquals(null, main.findViewById(R.id.recycledevice));
        main.findViewById(R.id.textView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.findViewById(R.id.recycledevice).isShown());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.view10).getVisibility());
    }

    @Test
    public void riskListsEachSensorsLatestAlarmOnceAndOpensItsDetail() {
        long before = Backend.requests(LATEST);
        MainActivity main = newsTab(Backend.MOBILE, Backend.PASSWORD, true);
        RecyclerView list = main.findViewById(R.id.recycledevice);
        assertEquals(List.of("东侧位移计", "立杆轴力计", "塔吊风速仪"), rows(list, R.id.reminderName, 3));
        assertEquals(List.of("预警", "预警", "预警"), rows(list, R.id.reminderState, 3));
        settle();
        // One latest-alarm request after settling shows the visit loaded the list only once.
        assertEquals(before + 1, Backend.requests(LATEST));

        // The second row is tapped, and its Sensor extra must carry JK-001.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = Backend.nextStarted(main);
        assertEquals("JK-001", ((Sensor) detail.getSerializableExtra("sceneInfo")).getSensorId());
        DeviceDataInfo screen = Robolectric.buildActivity(DeviceDataInfo.class, detail).setup().get();
        LinearLayout values = screen.findViewById(R.id.dataLayout);
        // Two value rows are expected, one per key and value pair, added once the detail answer
        // arrives.
        Backend.await(() -> values.getChildCount() == 2);
        assertEquals("水平位移", text(values.getChildAt(0), R.id.dataKey));
        assertEquals("24", text(values.getChildAt(0), R.id.dataValue));
        assertEquals("8", text(values.getChildAt(1), R.id.dataValue));
        assertEquals("所属场景：1号基坑 东区", text(screen.getWindow().getDecorView(), R.id.dataScene));
        // The expected time is today at 14:30, built from LocalDate.now() so the check holds on
        // any day.
        assertEquals("告警时间：" + LocalDate.now() + " 14:30", text(screen.getWindow().getDecorView(), R.id.dataTime));

        // Leaving and returning to the tab, then pulling to refresh, must add exactly one more
        // latest-alarm request.
        main.findViewById(R.id.tab_one).performClick();
        main.findViewById(R.id.tab_three).performClick();
        com.scwang.smart.refresh.layout.SmartRefreshLayout refresh = main.findViewById(R.id.smartLayout);
        refresh.autoRefresh();
        Backend.await(() -> {
            // The main looper is advanced by 100 ms on each poll so the refresh's delayed work
            // runs until the second request is counted.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return Backend.requests(LATEST) == before + 2;
        });
    }

    @Test
    public void withoutAProjectTheRiskPageShowsItsEntriesAndTheEmptyView() {
        long before = Backend.requests(LATEST);
        MainActivity main = newsTab("13900000003", "newhand01", false);
        // Even without a project, the latest alarms are requested once.
        Backend.await(() -> Backend.requests(LATEST) == before + 1);
        settle();
        assertTrue(main.findViewById(R.id.butjikeng).isShown());
        assertTrue(main.findViewById(R.id.imageView26).isShown());
        // Zero rows are expected: the entries and the empty view show without any alarm row.
        assertEquals(List.of(), rows(main.findViewById(R.id.recycledevice), R.id.reminderName, 0));
    }

    @Test
    public void headerEntriesOpenTheirSceneTypesAlarmsAndTheBehaviourRecords() {
        MainActivity main = newsTab(Backend.MOBILE, Backend.PASSWORD, true);
        // Each pair of entries must open NewsCrane with the matching type in types: 1, 1, 3, 3, 2,
        // 2.
        int[] entries = {R.id.butjikeng, R.id.jikengpg, R.id.buttadiao, R.id.cranetext, R.id.moldbtn, R.id.moldtext};
        int[] types = {1, 1, 3, 3, 2, 2};
        List<Intent> opened = new ArrayList<>();
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            // Each click's intent is taken right after that click, so each entry is paired with
            // its own intent.
            opened.add(shadowOf(main).getNextStartedActivity());
            assertEquals(NewsCrane.class.getName(), opened.get(i).getComponent().getClassName());
            assertEquals(types[i], opened.get(i).getIntExtra("sceneTypeId", 0));
        }
        for (int id : new int[] {R.id.imageButton, R.id.actiontext}) {
            main.findViewById(id).performClick();
            assertEquals(HomeActionRecord.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        // opened.get(2) is the first entry of the pair with type 3.
        NewsCrane crane = Robolectric.buildActivity(NewsCrane.class, opened.get(2)).setup().get();
        assertEquals("塔吊告警", text(crane.getWindow().getDecorView(), R.id.craneTitle));
        RecyclerView list = crane.findViewById(R.id.recycleview);
        assertEquals(List.of("塔吊风速仪", "塔吊风速仪"), rows(list, R.id.reminderName, 2));
        assertEquals(List.of("所属场景：2号塔吊 中区", "所属场景：2号塔吊 中区"), rows(list, R.id.reminderScene, 2));
        // opened.get(4) carries type 2, and its list holds one row.
        NewsCrane mold = Robolectric.buildActivity(NewsCrane.class, opened.get(4)).setup().get();
        assertEquals(List.of("设备类型：轴力监测"), rows(mold.findViewById(R.id.recycleview), R.id.reminderType, 1));
    }

    private static void choose(NewsCrane crane, int field, LocalDate day) {
        crane.findViewById(field).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so one is subtracted from the LocalDate month: March,
        // value 3, becomes 2.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the chosen date take effect before the caller reads the list.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sceneAlarmsNarrowToTheChosenDaysAndRefuseAReversedRange() {
        newsTab(Backend.MOBILE, Backend.PASSWORD, true);
        NewsCrane crane = Robolectric.buildActivity(NewsCrane.class, new Intent().putExtra("sceneTypeId", 1)).setup().get();
        RecyclerView list = crane.findViewById(R.id.recycleview);
        // Unfiltered, the type-1 scene lists three alarms.
        assertEquals(List.of("预警", "告警", "预警"), rows(list, R.id.reminderState, 3));

        LocalDate yesterday = LocalDate.now().minusDays(1);
        choose(crane, R.id.craneStartDate, yesterday);
        choose(crane, R.id.craneEndDate, yesterday);
        assertEquals(yesterday.toString(), text(crane.getWindow().getDecorView(), R.id.craneEndDate));
        // Narrowing both ends to yesterday leaves a single alarm.
        assertEquals(List.of("告警"), rows(list, R.id.reminderState, 1));

        choose(crane, R.id.craneStartDate, LocalDate.now());
        // A start later than the end is refused with a toast, and the list keeps its last rows.
        Backend.await(() -> "开始日期不能晚于结束日期".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(List.of("告警"), rows(list, R.id.reminderState, 1));
    }
}
