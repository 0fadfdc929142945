/*
 * Robolectric tests that walk from the home tab's scene buttons through the scene list, a scene's
 * device types and detail, one type's devices and a sensor's detail screen, checking texts read
 * from their lists. Unlike RankTest, home here resets the project ID itself and sleeps past the
 * tap guard once, and open checks the started screen's class before building it. rows waits only
 * for the first row to bind, then reads each adapter position through
 * findViewHolderForAdapterPosition. It therefore expects every row to be laid out at once.
 * sceneTypes combines these helpers to open a scene's device types by the scene's name.
 */
package com.fenvetro.anjian.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvetro.anjian.Backend;
import com.fenvetro.anjian.R;
import com.fenvetro.anjian.aaChartCoreLib.aaChartCreator.AAChartView;
import com.fenvetro.anjian.aaChartCoreLib.aaChartCreator.AASeriesElement;
import com.fenvetro.anjian.adapter.SensorInfoHistoryAdapter;
import com.fenvetro.anjian.application.AnJianApplicaion;
import com.fenvetro.anjian.other.MainActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Scenes, their device types and detail, a type's devices and a sensor's detail, from the home tab. */
@RunWith(RobolectricTestRunner.class)
public class SceneDevicesTest {

    /** Logs in from a fresh start and shows the home tab with the user's first project chosen. */
    static MainActivity home(String mobile, String password) throws InterruptedException {
        // Cleared before login so that a project ID left by an earlier test in the same process
        // cannot carry over.
        AnJianApplicaion.setProjectID(0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, Backend.login(mobile, password)).setup().get();
        // Waits for the home tab's textView7 to exist rather than for a project ID.
        Backend.await(() -> main.findViewById(R.id.textView7) != null);
        Thread.sleep(900); // the home tab ignores taps within 800 ms of showing
        return main;
    }

    /** Taps the view and builds the screen it opens. */
    static <T extends Activity> T open(Activity from, View tapped, Class<T> screen) {
        tapped.performClick();
        Intent next = Backend.nextStarted(from);
        // Fails at once when the tap started some other screen, instead of building the wrong
        // class.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** Waits for the list to hold rows and gives the texts of the given views in each row. */
    static List<List<String>> rows(Activity screen, int list, int... ids) {
        RecyclerView view = screen.findViewById(list);
        // Requiring child 0 to hold ids[0] keeps a placeholder row from counting as loaded; ids
        // must name at least one view.
        Backend.await(() -> view.getAdapter() != null && view.getChildCount() > 0
                && view.getChildAt(0).findViewById(ids[0]) != null);
        List<List<String>> out = new ArrayList<>();
        for (int i = 0; i < view.getAdapter().getItemCount(); i++) {
            // Each position's holder is read directly, giving one list per adapter item with texts
            // in the order of ids; a row not laid out would be null here.
            View row = view.findViewHolderForAdapterPosition(i).itemView;
            List<String> texts = new ArrayList<>();
            for (int id : ids) {
                texts.add(((TextView) row.findViewById(id)).getText().toString());
            }
            out.add(texts);
        }
        return out;
    }

    /**
     * There is no wait here, so the holder at that position must already be laid out.
     */
    static View row(Activity screen, int list, int position) {
        return ((RecyclerView) screen.findViewById(list)).findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static DeviceTypeActivity sceneTypes(MainActivity main, int button, String title, String scene) {
        HomeJiKeng scenes = open(main, main.findViewById(button), HomeJiKeng.class);
        assertEquals(title, text(scenes, R.id.textView12));
        List<List<String>> list = rows(scenes, R.id.recycleview, R.id.textView_scene_name, R.id.textView_scene_status);
        // Each row's first text is the scene name; the matching index is tapped, and a name not
        // found fails with every row seen.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).get(0).equals(scene)) {
                return open(scenes, row(scenes, R.id.recycleview, i), DeviceTypeActivity.class);
            }
        }
        throw new AssertionError(scene + " not in " + list);
    }

    @Test
    public void foundationPitSceneListsItsDeviceTypesAndDetail() throws Exception {
        MainActivity main = home(Backend.MOBILE, Backend.PASSWORD);
        HomeJiKeng scenes = open(main, main.findViewById(R.id.linejkbut), HomeJiKeng.class);
        assertEquals("基坑", text(scenes, R.id.textView12));
        // 东侧位移计's latest reading is past its warn level: the scene shows a warning
        assertEquals(List.of(List.of("1号基坑", "东区", "预警")), rows(scenes, R.id.recycleview,
                R.id.textView_scene_name, R.id.textView_scene_ad, R.id.textView_scene_status));

        // Tapping the only scene opens its device types, titled with the scene's name.
        DeviceTypeActivity types = open(scenes, row(scenes, R.id.recycleview, 0), DeviceTypeActivity.class);
        assertEquals("1号基坑", text(types, R.id.textView12));
        assertEquals(List.of(List.of("位移监测", "2")), rows(types, R.id.recycleview, R.id.textView_type_name, R.id.textView_type_count));

        // button11 opens the scene's detail, a two-column table of names and values.
        SceneDetailActivity detail = open(types, types.findViewById(R.id.button11), SceneDetailActivity.class);
        assertEquals(List.of(List.of("基坑名称", "1号基坑"), List.of("编号", "JK-01"), List.of("位置", "东区"), List.of("等级", "一级")),
                rows(detail, R.id.recycleview, R.id.textView_column_name, R.id.textView_column_value));
    }

    @Test
    public void craneSceneDetailHasItsDriver() throws Exception {
        MainActivity main = home(Backend.MOBILE, Backend.PASSWORD);
        DeviceTypeActivity types = sceneTypes(main, R.id.linetdbut, "塔吊", "2号塔吊");
        assertEquals(List.of(List.of("倾角监测", "1"), List.of("风速监测", "1")),
                rows(types, R.id.recycleview, R.id.textView_type_name, R.id.textView_type_count));
        SceneDetailActivity detail = open(types, types.findViewById(R.id.button11), SceneDetailActivity.class);
        List<List<String>> table = rows(detail, R.id.recycleview, R.id.textView_column_name, R.id.textView_column_value);
        // The crane's table has five rows, with the driver at index 3.
        assertEquals(5, table.size());
        assertEquals(List.of("塔吊司机", "张师傅"), table.get(3));
    }

    @Test
    public void sceneDetailWithoutASceneClosesWithoutAsking() {
        // The intent carries a scene type and name but no scene, and the screen finishes during
        // setup without ever setting an adapter.
        Intent noScene = new Intent().putExtra("sceneType", 1).putExtra("sceneName", "1号基坑");
        SceneDetailActivity detail = Robolectric.buildActivity(SceneDetailActivity.class, noScene).setup().get();
        assertTrue(detail.isFinishing());
        assertNull(((RecyclerView) detail.findViewById(R.id.recycleview)).getAdapter());
    }

    @Test
    public void sensorShowsItsDetailChartPerAttributeAndHistory() throws Exception {
        MainActivity main = home(Backend.MOBILE, Backend.PASSWORD);
        DeviceTypeActivity types = sceneTypes(main, R.id.linejkbut, "基坑", "1号基坑");
        // Called only to wait for the type rows to bind before row 0 is tapped; its result is
        // discarded.
        rows(types, R.id.recycleview, R.id.textView_type_name);
        DeviceOneType devices = open(types, row(types, R.id.recycleview, 0), DeviceOneType.class);
        assertEquals("位移监测", text(devices, R.id.textView12));
        assertEquals(List.of(List.of("东侧位移计", "在线", "位置：基坑东侧"), List.of("西侧位移计", "离线", "位置：基坑西侧")),
                rows(devices, R.id.recycleview, R.id.textView_device_name, R.id.textView_device_status, R.id.textView_device_location));

        DeviceInfo info = open(devices, row(devices, R.id.recycleview, 0), DeviceInfo.class);
        AAChartView chart = info.findViewById(R.id.AAChartView);
        // The chart options are set only when the sensor's data have been drawn, so the screen's
        // texts are read after this.
        Backend.await(() -> chart.getChartOptions() != null);
        assertEquals("位移:东侧位移计", text(info, R.id.textView44));
        assertEquals("86%", text(info, R.id.powerView));
        assertEquals("水平位移20mm；竖向位移15mm", text(info, R.id.textView270));
        // oldest reading on the left; no y-axis limit, as the data already reach the alarm line
        assertArrayEquals(new Object[] {8.0, 12.0, 22.0, 14.0, 11.0, 31.0, 24.0}, ((AASeriesElement) chart.getChartModel().series[0]).data);
        assertNull(chart.getChartModel().yAxisMax);

        // the history grid: a header column, then the latest six readings, newest first
        RecyclerView grid = info.findViewById(R.id.recycleview);
        Backend.await(() -> grid.getAdapter() instanceof SensorInfoHistoryAdapter);
        List<String> cells = new ArrayList<>();
        ((SensorInfoHistoryAdapter) grid.getAdapter()).getData().forEach(c -> cells.add(c.getSensorData()));
        // Seven groups of three cells: the header group, then six readings. Each group holds a
        // time followed by the two attribute values, so reading k sits at 3k+1 and 3k+2.
        assertEquals(3 * 7, cells.size());
        assertEquals(Arrays.asList("时间", "水平位移", "竖向位移"), cells.subList(0, 3));
        // Indices 4 and 5 are the newest reading, the same as the last chart points, 24 and 8.
        assertEquals(Arrays.asList("24", "8"), cells.subList(4, 6));
        // the oldest of the six; the reading before it (8, 5) is left out
        assertEquals(Arrays.asList("12", "6"), cells.subList(19, 21));

        // radio_2 switches to the second attribute, whose series replaces the first and brings a
        // y-axis limit of 35.
        info.findViewById(R.id.radio_2).performClick();
        assertArrayEquals(new Object[] {5.0, 6.0, 9.0, 7.0, 6.0, 12.0, 8.0}, ((AASeriesElement) chart.getChartModel().series[0]).data);
        assertEquals(35f, chart.getChartModel().yAxisMax.floatValue(), 0f);
        // back on the first attribute, the second's axis limit is not kept
        info.findViewById(R.id.radio_1).performClick();
        assertNull(chart.getChartModel().yAxisMax);

        // The drawn options object is kept so that the refresh is proven by a new object, even if
        // its data are equal.
        Object drawn = chart.getChartOptions();
        ((SmartRefreshLayout) info.findViewById(R.id.smartLayout)).autoRefresh();
        // One second of main-looper time lets the refresh's scheduled work run before the wait for
        // a new chart.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Backend.await(() -> chart.getChartOptions() != drawn);
    }
}
