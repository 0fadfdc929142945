/*
 * Drives the hazard-resolution screens through Robolectric against Backend. Each test logs in with
 * openChaosEntry using menu entry 1 and builds LineResolveList. It reads the unresolved and
 * resolved tab fragments' lists, then follows taps into LineSafeRecord and LineResolve, building
 * each activity from the intent its parent just started. Rows are found by their description text,
 * not by position, so the tests depend on Backend's seeded records. freshApp restarts Backend and
 * clears the project id before every test, so a record resolved in one test does not leak into the
 * next.
 */
package com.fenvetro.anjian.homeline;

import static com.fenvetro.anjian.Backend.MOBILE;
import static com.fenvetro.anjian.Backend.PASSWORD;
import static com.fenvetro.anjian.homeline.SafeRecordsTest.later;
import static com.fenvetro.anjian.homeline.SafeRecordsTest.openChaosEntry;
import static com.fenvetro.anjian.homeline.SafeRecordsTest.photosShown;
import static com.fenvetro.anjian.homeline.SafeRecordsTest.row;
import static com.fenvetro.anjian.homeline.SafeRecordsTest.rowOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvetro.anjian.Backend;
import com.fenvetro.anjian.Fragment.LineResolved;
import com.fenvetro.anjian.Fragment.LineUnresolved;
import com.fenvetro.anjian.R;
import com.fenvetro.anjian.application.AnJianApplicaion;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Hazard resolution (乱象整治 → 隐患纠错&整改监督) against the stand-in: the unresolved and resolved
 * tabs, a resolved record's resolution, and resolving a record.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResolveTest {
    /**
     * Holds the picture written for the resolution photo; JUnit deletes it after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Runs before every test, so each starts from Backend's seeded data and from project id 0, as
     * a fresh process would.
     */
    @Before
    public void freshApp() {
        Backend.start();
        AnJianApplicaion.setProjectID(0);
    }

    /** The list of the tab's fragment (LineUnresolved or LineResolved) in the list screen. */
    private static RecyclerView tab(LineResolveList screen, Class<? extends Fragment> which) {
        // Only fragments attached to the support fragment manager are searched, so the resolved
        // tab can be found only after its header is tapped and the main looper idled.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (which.isInstance(f)) {
                // The fragment's view must already exist, since getView() is null before its view
                // is created.
                return f.getView().findViewById(R.id.recycleView);
            }
        }
        // Fails the test with the missing fragment's class name instead of returning null.
        throw new AssertionError(which.getSimpleName() + " is not shown");
    }

    /**
     * A description that is not listed gives -1, which row cannot turn into a view, so callers
     * await the row first.
     */
    private static String label(RecyclerView list, String content) {
        return ((TextView) row(list, rowOf(list, content)).findViewById(R.id.textView234)).getText().toString();
    }

    /** Taps the row and builds the record screen it opens. */
    private static LineSafeRecord open(LineResolveList screen, RecyclerView list, String content) {
        // The click starts LineSafeRecord; Backend.nextStarted takes the intent the list screen
        // just started, and setup() runs the record screen's own loading.
        row(list, rowOf(list, content)).performClick();
        return Robolectric.buildActivity(LineSafeRecord.class, Backend.nextStarted(screen)).setup().get();
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void tabsSplitTheRecordsAndAResolvedOneShowsItsResolution() {
        LineResolveList screen = Robolectric.buildActivity(LineResolveList.class, openChaosEntry(MOBILE, PASSWORD, 1)).setup().get();
        RecyclerView unresolved = tab(screen, LineUnresolved.class);
        // Rows arrive asynchronously, so the known unresolved record is awaited before any label
        // is checked.
        Backend.await(() -> rowOf(unresolved, "基坑临边防护栏杆缺失一段") >= 0);
        assertEquals("未解决", label(unresolved, "基坑临边防护栏杆缺失一段"));
        assertEquals(-1, rowOf(unresolved, "塔吊作业区未设警戒线"));

        // Tapping the second header swaps in LineResolved; idling the main looper lets that
        // fragment transaction commit so tab can find it.
        screen.findViewById(R.id.textView13).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView resolved = tab(screen, LineResolved.class);
        Backend.await(() -> rowOf(resolved, "塔吊作业区未设警戒线") >= 0);
        assertEquals("已解决", label(resolved, "塔吊作业区未设警戒线"));
        assertEquals(-1, rowOf(resolved, "基坑临边防护栏杆缺失一段"));

        LineSafeRecord record = open(screen, resolved, "塔吊作业区未设警戒线");
        // The resolution block turns visible only once the resolution has loaded, so its fields
        // are read after that.
        Backend.await(() -> record.findViewById(R.id.resolveLayout).getVisibility() == View.VISIBLE);
        assertEquals("安全主管-王建国", text(record, R.id.textViewr219));
        assertEquals("已设置警戒线并安排专人看守", text(record, R.id.textView224));
        // Two of the three resolution photo views are visible for this resolved record.
        assertEquals(2, photosShown(record.getWindow().getDecorView(), R.id.imageViewt51, R.id.imageViewt52, R.id.imageViewt50));
        assertEquals(View.GONE, record.findViewById(R.id.layout_subbut).getVisibility());
    }

    @Test
    public void resolvingARecordReturns51AndMovesItToTheResolvedTab() throws Exception {
        // Kept as a controller so the list can be paused and stopped like a screen left behind,
        // then restarted later.
        ActivityController<LineResolveList> list = Robolectric.buildActivity(LineResolveList.class, openChaosEntry(MOBILE, PASSWORD, 1)).setup();
        RecyclerView unresolved = tab(list.get(), LineUnresolved.class);
        String content = "模板支撑立杆间距过大";
        Backend.await(() -> rowOf(unresolved, content) >= 0);
        LineSafeRecord record = open(list.get(), unresolved, content);
        list.pause().stop();
        assertEquals("未解决", text(record, R.id.textView49));

        record.findViewById(R.id.button5).performClick();
        // The resolve button starts LineResolve for a result, passing the record's id as a string
        // extra, "6" for this seeded record.
        ShadowActivity.IntentForResult toResolve = shadowOf(record).getNextStartedActivityForResult();
        assertEquals("6", toResolve.intent.getStringExtra("safeId"));
        LineResolve resolve = Robolectric.buildActivity(LineResolve.class, toResolve.intent).setup().get();

        // The remark is on: an empty text is refused before anything is sent.
        int sent = Backend.requests("POST safe/upload/deal");
        // A second passes so the app's double-tap guard does not ignore the tap.
        later();
        resolve.findViewById(R.id.button5).performClick();
        assertEquals(resolve.getString(R.string.line_resolve_hint), ShadowToast.getTextOfLatestToast());
        // An unchanged request count shows the empty remark was refused before any upload.
        assertEquals(sent, Backend.requests("POST safe/upload/deal"));

        ((EditText) resolve.findViewById(R.id.editText2)).setText("已加密立杆并复查合格");
        // The counter shows the typed length out of 100; the ten characters typed give 10/100.
        assertEquals("10/100", text(resolve, R.id.textView164));
        SafeRecordsTest.addPhoto(resolve, R.id.phone1, 1, SafeRecordsTest.pictureIn(folder, "fixed.png", 0xFF22AA44));
        later();
        resolve.findViewById(R.id.button5).performClick();
        // Submission is asynchronous, and the screen finishes only after Backend accepts the
        // resolution.
        Backend.await(resolve::isFinishing);
        assertEquals(LineResolve.RESULT_RESOLVED, shadowOf(resolve).getResultCode());

        // The two activities were built separately, so the result is handed to the record screen
        // by hand, together with the intent that started LineResolve.
        shadowOf(record).receiveResult(toResolve.intent, shadowOf(resolve).getResultCode(), null);
        assertEquals("已解决", text(record, R.id.textView49));
        assertEquals("已解决", text(record, R.id.button5));
        // After the result, the button becomes a non-clickable label.
        assertFalse(record.findViewById(R.id.button5).isClickable());

        list.restart().resume();
        // Restarting the list reloads the unresolved tab. The wait needs both the record gone and
        // rows present, so an empty list during the reload does not satisfy it.
        Backend.await(() -> rowOf(unresolved, content) < 0 && unresolved.getAdapter().getItemCount() > 0);
        list.get().findViewById(R.id.textView13).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView resolved = tab(list.get(), LineResolved.class);
        Backend.await(() -> rowOf(resolved, content) >= 0);
        LineSafeRecord done = open(list.get(), resolved, content);
        // The detail loads after the screen is built, so the new resolution's text is awaited.
        Backend.await(() -> text(done, R.id.textView224).equals("已加密立杆并复查合格"));
        assertEquals("安全主管-王建国", text(done, R.id.textViewr219));
        // One photo view is visible, for the single photo uploaded above.
        assertEquals(1, photosShown(done.getWindow().getDecorView(), R.id.imageViewt51, R.id.imageViewt52, R.id.imageViewt50));
    }

    @Test
    public void aUserWithoutAProjectSeesTheServersReasonOnBothTabs() {
        // This seeded account has no access to the project, and each tab's request is refused.
        LineResolveList screen = Robolectric.buildActivity(LineResolveList.class, openChaosEntry("13900000003", "newhand01", 1)).setup().get();
        // The server's refusal text is shown as a toast unchanged.
        Backend.await(() -> "无权查看该项目".equals(ShadowToast.getTextOfLatestToast()));
        // Clearing toasts makes the next wait match only the resolved tab's toast, not the first
        // tab's.
        ShadowToast.reset();
        screen.findViewById(R.id.textView13).performClick();
        Backend.await(() -> "无权查看该项目".equals(ShadowToast.getTextOfLatestToast()));
        // The resolved tab shows no more than one item, so none of the project's records reached
        // it.
        assertTrue(tab(screen, LineResolved.class).getAdapter().getItemCount() <= 1);
    }
}
