package com.fenvetro.anjian.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.fenvetro.anjian.R;
import com.fenvetro.anjian.custom.PangProject;
import com.fenvetro.anjian.model.Spectrum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts each screen of the group with the extras its caller sends and checks that its layout is
 * shown.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeRankScreensTest {

    private static Intent extras() {
        return new Intent();
    }

    private static void assertShows(Class<? extends Activity> screen, Intent extras, int keyView) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtras(extras);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent).create();
        // HomeSpectrumReport's scan line animates forever, which would keep the looper busy.
        View scanLine = controller.get().findViewById(R.id.view);
        if (scanLine != null) {
            scanLine.clearAnimation();
        }
        Activity activity = controller.start().postCreate(null).resume().visible().get();
        View view = activity.findViewById(keyView);
        assertNotNull(screen.getSimpleName(), view);
        assertEquals(screen.getSimpleName(), View.VISIBLE, view.getVisibility());
    }

    @Test
    public void rankingAndNetworkScreens() {
        assertShows(HomeLine.class, extras(), R.id.recycleView);
        assertShows(HomeLinePang.class, extras(), R.id.recycleLayout);
        PangProject project = new PangProject();
        project.setProjectId("1");
        project.setProjectName("项目");
        assertShows(HomePangDetail.class, extras().putExtra("project", project), R.id.textView228);
        assertShows(HomeNetwork.class, extras(), R.id.textView114);
        assertShows(HomeNetWorkStation.class, extras(), R.id.recycleview);
        assertShows(HomeNetworkWifi.class, extras(), R.id.recycleview);
        assertShows(HomeServe.class, extras(), R.id.textView12);
    }

    @Test
    public void scanningAndSpectrumScreens() {
        for (int title : new int[] {R.string.spectrum, R.string.chaos, R.string.study}) {
            assertShows(HomeScanning.class, extras().putExtra("pageTitle",
                    RuntimeEnvironment.getApplication().getString(title)), R.id.recycleview);
        }
        assertShows(HomeSpectrum.class, extras(), R.id.recycleview);
        assertShows(HomeScanningFoundation.class, extras(), R.id.recycleview);
        Spectrum spectrum = new Spectrum();
        spectrum.setSpectrumId(1);
        spectrum.setSpectrumName("样品");
        assertShows(HomeSpectrumReport.class, extras().putExtra("spectrum", spectrum), R.id.textView115);
    }

    @Test
    public void studyFileScreens() {
        int[] flags = {0, 1, 2, 5};
        int[] titles = {R.string.study, R.string.expert, R.string.home_bridge, R.string.home_epidemic};
        for (int i = 0; i < flags.length; i++) {
            assertShows(HomeExperts.class, extras().putExtra("docFlag", flags[i]).putExtra("pageTitle",
                    RuntimeEnvironment.getApplication().getString(titles[i])), R.id.recycleview);
        }
        assertShows(TunnelEpidemic.class, extras().putExtra("learnId", 1)
                .putExtra("docTitle", "安全.pdf").putExtra("docUrl", "learn/1.pdf"), R.id.viewPager2);
        assertShows(HomeStudyFile.class, extras().putExtra("docTitle", "安全.pdf")
                .putExtra("docUrl", "learn/1.pdf"), R.id.webview);
        assertShows(PDFViewPagerActivity.class, extras().putExtra("docTitle", "安全.pdf")
                .putExtra("docUrl", "learn/1.pdf"), R.id.pdfContainer);
    }
}
