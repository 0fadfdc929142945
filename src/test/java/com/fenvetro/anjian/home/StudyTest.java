/*
 * Robolectric tests of the study-file lists and the PDF viewers, reusing RankTest's helpers. The
 * viewer tests grant the storage permissions through the application's shadow. They then either
 * report the permission result to a viewer opened from a list, or build a viewer directly from an
 * intent carrying docTitle and docUrl, plus learnId for TunnelEpidemic. Downloads are checked
 * through what they leave behind: toasts, the path saved in the "files" preferences under the
 * learnId, and the bytes on disk or in the cache directory. The tests that build a viewer without
 * logging in call Backend.start first.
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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.fenvetro.anjian.Backend;
import com.fenvetro.anjian.R;
import com.fenvetro.anjian.application.AnJianApplicaion;
import com.fenvetro.anjian.http.CustomHttpUrl;
import com.fenvetro.anjian.other.MainActivity;

import es.voghdev.pdfviewpager.library.RemotePDFViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/** The study files (HomeExperts) and the PDF viewers (TunnelEpidemic, HomeStudyFile, PDFViewPagerActivity). */
@RunWith(RobolectricTestRunner.class)
public class StudyTest {
    /**
     * Both storage permissions, used in the same order for granting them and for reporting the
     * result.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    @Before
    public void freshStart() {
        AnJianApplicaion.setProjectID(0);
    }

    private static Activity studyMenu(MainActivity main, String item) {
        // button152 opens the study menu, whose row is then picked by its visible text.
        Activity menu = open(main, R.id.button152);
        rowWith(menu, R.id.recycleview, item).performClick();
        return start(Backend.nextStarted(menu));
    }

    @Test
    public void anExpertFileIsDownloadedAfterThePermissionIsGrantedAndPaged() throws Exception {
        Activity experts = studyMenu(home(Backend.MOBILE, Backend.PASSWORD, true), "专家资料");
        assertEquals("专家资料", text(experts.getWindow().getDecorView(), R.id.textView12));
        // Newest first; a file still without its document opens nothing.
        rowWith(experts, R.id.recycleview, "塔吊安拆专家意见（整理中）").performClick();
        // A null next-started intent shows that tapping the unfinished file opened no screen.
        assertNull(shadowOf(experts).getNextStartedActivity());
        rowWith(experts, R.id.recycleview, "深基坑支护专家论证要点.pdf").performClick();
        Intent file = Backend.nextStarted(experts);
        // The learnId later becomes the key under which the downloaded file's path is saved.
        assertEquals(3, file.getIntExtra("learnId", 0));

        TunnelEpidemic viewer = (TunnelEpidemic) start(file);
        assertEquals("深基坑支护专家论证要点", text(viewer.getWindow().getDecorView(), R.id.textView12));
        ViewPager2 pages = viewer.findViewById(R.id.viewPager2);
        // No adapter yet, because the viewer does not load pages before it has storage access.
        assertNull(pages.getAdapter());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // Taking the count here means the wait below counts only the toasts that come after the
        // permission result.
        int toasts = ShadowToast.shownToastCount();
        // Called directly because no permission dialog answers under Robolectric; both results are
        // granted.
        viewer.onRequestPermissionsResult(0x7f, STORAGE, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Backend.await(() -> pages.getAdapter() != null);
        // This host cannot parse a PDF, so the viewer says so, downloads the file once more and
        // says so again; the file is read once that second copy is written.
        Backend.await(() -> ShadowToast.shownToastCount() == toasts + 2);
        // The path is saved under the learnId as a string key, "3" here.
        String saved = viewer.getSharedPreferences("files", 0).getString("3", null);
        byte[] pdf = Files.readAllBytes(new File(saved).toPath());
        // ISO-8859-1 maps each byte to one char, so the first four bytes read as the %PDF header.
        assertEquals("%PDF", new String(pdf, 0, 4, "ISO-8859-1"));
        // The file is saved under the title, without its .pdf ending.
        assertTrue(saved.endsWith("/深基坑支护专家论证要点"));
    }

    @Test
    public void aFileTheServerDoesNotHaveIsAFailureAndIsNotKept() {
        // The viewer is built here without a login, so Backend.start is called first.
        Backend.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        Intent missing = new Intent(RuntimeEnvironment.getApplication(), TunnelEpidemic.class)
                .putExtra("learnId", 99).putExtra("docTitle", "已撤下的资料.pdf").putExtra("docUrl", "withdrawn.pdf");
        TunnelEpidemic viewer = Robolectric.buildActivity(TunnelEpidemic.class, missing).setup().get();
        Backend.await(() -> "请检查网络！".equals(ShadowToast.getTextOfLatestToast()));
        // A failed download leaves no path under learnId 99 and no page adapter.
        assertNull(viewer.getSharedPreferences("files", 0).getString("99", null));
        assertNull(((ViewPager2) viewer.findViewById(R.id.viewPager2)).getAdapter());
    }

    @Test
    public void studyWorldListsItsFilesNewestFirst() {
        Activity world = studyMenu(home(Backend.MOBILE, Backend.PASSWORD, true), "学习天地");
        assertEquals("高处作业安全规范.pdf", cell(world, R.id.recycleview, 0, R.id.textView160));
        assertEquals("施工现场安全常识.pdf", cell(world, R.id.recycleview, 1, R.id.textView160));
        // Exactly two files, with the newest in row 0.
        assertEquals(2, ((RecyclerView) world.findViewById(R.id.recycleview)).getAdapter().getItemCount());
    }

    @Test
    public void homeTabBridgeAndEpidemicFilesAreTheirOwnKinds() {
        MainActivity main = home(Backend.MOBILE, Backend.PASSWORD, true);
        Activity bridge = open(main, R.id.button7);
        assertEquals("桥梁工程", text(bridge.getWindow().getDecorView(), R.id.textView12));
        assertEquals("桥梁工程施工安全手册.pdf", cell(bridge, R.id.recycleview, 0, R.id.textView160));
        Activity epidemic = open(main, R.id.button8);
        assertEquals("工地疫情防控指南.pdf", cell(epidemic, R.id.recycleview, 0, R.id.textView160));
        // The epidemic list holds its own single file, separate from the study world's files.
        assertEquals(1, ((RecyclerView) epidemic.findViewById(R.id.recycleview)).getAdapter().getItemCount());
    }

    /**
     * Both viewers get the same title and file name; no learnId is set.
     */
    private static Intent viewer(Class<? extends Activity> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("docTitle", "施工现场安全常识.pdf").putExtra("docUrl", "safety-basics.pdf");
    }

    @Test
    public void theOtherViewersShowTheFileTheyAreGiven() {
        Backend.start();
        HomeStudyFile web = Robolectric.buildActivity(HomeStudyFile.class, viewer(HomeStudyFile.class)).setup().get();
        // This title drops the .pdf ending, while PDFViewPagerActivity below keeps it.
        assertEquals("施工现场安全常识", text(web.getWindow().getDecorView(), R.id.textView12));
        // The bundled HTML page is loaded with the full download URL, CustomHttpUrl.fileDownload
        // plus the file name, as its query.
        assertEquals("file:///android_asset/index.html?" + CustomHttpUrl.fileDownload + "safety-basics.pdf",
                shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());

        PDFViewPagerActivity pager = Robolectric.buildActivity(PDFViewPagerActivity.class, viewer(PDFViewPagerActivity.class)).setup().get();
        assertEquals("施工现场安全常识.pdf", text(pager.getWindow().getDecorView(), R.id.textView12));
        FrameLayout container = pager.findViewById(R.id.pdfContainer);
        // The pager joins the progress bar in the container once the file is downloaded.
        Backend.await(() -> container.getChildCount() == 2);
        assertTrue(container.getChildAt(1) instanceof RemotePDFViewPager);
        // The progress bar is made invisible, not gone, once the pager is added.
        assertEquals(View.INVISIBLE, pager.findViewById(R.id.progressBar6).getVisibility());
        // The download lands in the cache directory under the name from docUrl and must be
        // non-empty.
        assertTrue(new File(pager.getCacheDir(), "safety-basics.pdf").length() > 0);
    }
}
