/*
 * Robolectric tests of the home tab's spectrum scanning and chaos menus, reusing RankTest's
 * helpers to log in, open screens and read list cells. menuItem taps a menu row by its text and
 * builds the screen that row starts. The report test pauses the Choreographer before building the
 * report, so from then on time moves only in RankTest.await's polls, 16 ms per look. The final
 * screens of the other two tests are checked through their intents' classes and extras and are not
 * built.
 */
package com.fenvetro.anjian.home;

import static com.fenvetro.anjian.home.RankTest.cell;
import static com.fenvetro.anjian.home.RankTest.home;
import static com.fenvetro.anjian.home.RankTest.open;
import static com.fenvetro.anjian.home.RankTest.row;
import static com.fenvetro.anjian.home.RankTest.rowWith;
import static com.fenvetro.anjian.home.RankTest.start;
import static com.fenvetro.anjian.home.RankTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.fenvetro.anjian.Backend;
import com.fenvetro.anjian.R;
import com.fenvetro.anjian.aaChartCoreLib.AAOptionsModel.AAPie;
import com.fenvetro.anjian.aaChartCoreLib.aaChartCreator.AAChartView;
import com.fenvetro.anjian.application.AnJianApplicaion;
import com.fenvetro.anjian.homeline.LineResolveList;
import com.fenvetro.anjian.homeline.LineSafe;
import com.fenvetro.anjian.model.MyDataModel;
import com.fenvetro.anjian.other.MainActivity;
import com.fenvetro.anjian.video.DataModelVideo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

/** HomeScanning's menus, the spectrum records and report, and the foundation scans. */
@RunWith(RobolectricTestRunner.class)
public class SpectrumTest {
    @Before
    public void freshStart() {
        // Needed because RankTest.home waits for the project ID to become non-zero.
        AnJianApplicaion.setProjectID(0);
    }

    /**
     * The row is found by its visible text, so a renamed menu item fails in rowWith's wait rather
     * than tapping a wrong row.
     */
    private static Activity menuItem(Activity menu, String item) {
        rowWith(menu, R.id.recycleview, item).performClick();
        return start(Backend.nextStarted(menu));
    }

    @Test
    public void aSpectrumRecordOpensItsReportWithPieImageAndComponents() {
        Activity scanning = open(home(Backend.MOBILE, Backend.PASSWORD, true), R.id.button15);
        assertEquals("光谱扫描", text(scanning.getWindow().getDecorView(), R.id.textView12));
        Activity records = menuItem(scanning, "建材检测");
        // Newest first: the concrete test of two days ago, then the rebar of five days ago.
        assertEquals("C30混凝土试块", cell(records, R.id.recycleview, 0, R.id.textView115));
        assertEquals("HRB400钢筋", cell(records, R.id.recycleview, 1, R.id.textView115));
        row(records, R.id.recycleview, 0).performClick();
        // The report's scan line moves for ever: frames pass only when the test lets time pass.
        ShadowChoreographer.setPaused(true);
        Activity report = start(Backend.nextStarted(records));
        View page = report.getWindow().getDecorView();
        assertEquals("C30混凝土试块", text(page, R.id.textView115));
        assertEquals("混凝土", text(page, R.id.textView116));
        assertEquals(String.format(report.getString(R.string.inspector_s), "刘工"), text(page, R.id.textView117));

        // RankTest.await is used instead of Backend.await so that the paused frames advance while
        // the table becomes visible.
        RankTest.await(() -> report.findViewById(R.id.recycleLayout).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, report.findViewById(R.id.ImgLayout).getVisibility());
        assertEquals(View.VISIBLE, report.findViewById(R.id.chartLayout).getVisibility());
        // The pie: one slice per phase, the two quartz components added up.
        Object[] slices = ((AAPie) ((AAChartView) report.findViewById(R.id.AAChartView)).getChartModel().series[0]).data;
        assertEquals(3, slices.length);
        assertEquals("石英", ((Object[]) slices[2])[0]);
        // This slice's value is the two quartz components summed as floats, hence the 0.001
        // tolerance.
        assertEquals(36.5f, (Float) ((Object[]) slices[2])[1], 0.001f);
        // The table: a header row, then one row per component.
        assertEquals("成分", cell(report, R.id.recycleview, 0, R.id.textView121));
        assertEquals("硅酸三钙", cell(report, R.id.recycleview, 1, R.id.textView121));
        assertEquals("42.5", cell(report, R.id.recycleview, 1, R.id.textView127));
        // Five items: the header row plus one row for each of four components.
        assertEquals(5, ((androidx.recyclerview.widget.RecyclerView) report.findViewById(R.id.recycleview)).getAdapter().getItemCount());
    }

    @Test
    public void foundationScanListsTheProjectsModelsAndOpensOne() {
        Activity scanning = open(home(Backend.MOBILE, Backend.PASSWORD, true), R.id.button15);
        Activity models = menuItem(scanning, "基坑扫描");
        assertEquals("1号基坑支护扫描", cell(models, R.id.recycleview, 0, R.id.textView76));
        assertEquals("1号基坑三维扫描", cell(models, R.id.recycleview, 1, R.id.textView76));
        assertEquals(2, ((androidx.recyclerview.widget.RecyclerView) models.findViewById(R.id.recycleview)).getAdapter().getItemCount());
        row(models, R.id.recycleview, 0).performClick();
        Intent model = Backend.nextStarted(models);
        assertEquals(DataModelVideo.class.getName(), model.getComponent().getClassName());
        // The first row's model is passed whole as a serialized MyDataModel; isModel is read with
        // a default of true, so a missing extra fails the assertion.
        assertEquals("foundation-2.obj", ((MyDataModel) model.getSerializableExtra("model")).getModelUrl());
        assertFalse(model.getBooleanExtra("isModel", true));
    }

    @Test
    public void chaosMenuOpensTheSafetyScreens() {
        MainActivity main = home(Backend.MOBILE, Backend.PASSWORD, true);
        Activity chaos = open(main, R.id.button18);
        assertEquals("乱象整治", text(chaos.getWindow().getDecorView(), R.id.textView12));
        rowWith(chaos, R.id.recycleview, "安全生产&人人有责").performClick();
        // Each intent is taken right after its own tap, so each is checked against the row that
        // started it; neither screen is built.
        assertEquals(LineSafe.class.getName(), Backend.nextStarted(chaos).getComponent().getClassName());
        rowWith(chaos, R.id.recycleview, "隐患纠错&整改监督").performClick();
        assertEquals(LineResolveList.class.getName(), Backend.nextStarted(chaos).getComponent().getClassName());
    }
}
