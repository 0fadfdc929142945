/*
 * Robolectric tests that log in through the Backend helper, open the line screen from the home
 * tab, pick its comprehensive assessment row and check the ranking screen's own-project card,
 * ranked rows, stars, tabs and detail screens. Its static helpers are shared with SpectrumTest and
 * StudyTest through static imports. They chain as login, build MainActivity, tap a control, take
 * the next started intent, then build the activity that intent names. The one piece of shared
 * state is the application-wide project ID, which is reset to 0 before each test so that home can
 * wait for it to turn non-zero.
 */
package com.fenvetro.anjian.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvetro.anjian.Backend;
import com.fenvetro.anjian.R;
import com.fenvetro.anjian.application.AnJianApplicaion;
import com.fenvetro.anjian.custom.PangProject;
import com.fenvetro.anjian.http.CustomHttpUrl;
import com.fenvetro.anjian.other.MainActivity;
import com.fenvetro.anjian.other.UserItemFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The safety ranking (HomeLine, HomeLinePang, HomePangDetail) against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class RankTest {
    @Before
    public void freshStart() {
        // Without this reset, home's wait for a non-zero ID could pass on a value left by an
        // earlier test rather than on the project chosen by this test's login.
        AnJianApplicaion.setProjectID(0);
    }

    /** Logs in, shows the home tab and waits until it has chosen the user's first project. */
    static MainActivity home(String mobile, String password, boolean hasProject) {
        // The intent from Backend.login is what MainActivity is built from; setup takes the
        // activity through create, start and resume.
        Intent main = Backend.login(mobile, password);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        if (hasProject) {
            // This runs only when the user has a project, because a user without one leaves the ID
            // at 0 and this wait would never pass.
            Backend.await(() -> AnJianApplicaion.getProjectID() != 0);
        }
        return activity;
    }

    /** Taps a control of the home tab (past its guard against taps within 800 ms) and starts the screen it opens. */
    static Activity open(Activity from, int control) {
        try {
            // 900 ms clears the home tab's 800 ms tap guard with 100 ms to spare; an interrupted
            // sleep fails the test instead of tapping too early.
            Thread.sleep(900);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        from.findViewById(control).performClick();
        // The tap only records the screen as started, so start builds it to give the test views it
        // can read.
        return start(Backend.nextStarted(from));
    }

    static Activity start(Intent intent) {
        try {
            // The class comes from the intent's component, so the intent must be explicit; a class
            // that is not an Activity fails in asSubclass with a ClassCastException.
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static String text(View in, int id) {
        return ((TextView) in.findViewById(id)).getText().toString();
    }

    /** The list row (scrolled to if needed) at an adapter position, once the list has that many rows. */
    static View row(Activity screen, int list, int position) {
        RecyclerView recycler = screen.findViewById(list);
        // Waiting on the item count keeps scrollToPosition in range; for example, position 20
        // needs at least 21 items.
        Backend.await(() -> recycler.getAdapter() != null && recycler.getAdapter().getItemCount() > position);
        recycler.scrollToPosition(position);
        // The scrolled row is only laid out after main-looper work runs, so this uses
        // RankTest.await, which also lets paused frames advance.
        await(() -> recycler.findViewHolderForAdapterPosition(position) != null);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Backend.await; with the frames paused (a screen that animates for ever), each look lets one frame pass. */
    static void await(BooleanSupplier done) {
        Backend.await(() -> {
            // With frames paused, each poll advances the main looper by 16 ms, about one 60 Hz
            // frame; otherwise idleFor(0) runs only the work already due, without moving the
            // clock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ShadowChoreographer.isPaused() ? 16 : 0));
            return done.getAsBoolean();
        });
    }

    /** The list row at a position once it holds the view (not the empty view standing in for the rows). */
    static View rowOf(Activity screen, int list, int position, int id) {
        await(() -> row(screen, list, position).findViewById(id) != null);
        return row(screen, list, position);
    }

    /** The text of a cell of a list row, once the row shows it. */
    static String cell(Activity screen, int list, int position, int id) {
        return text(rowOf(screen, list, position, id), id);
    }

    /** The first shown row of a list that holds the text. */
    static View rowWith(Activity screen, int list, String shown) {
        RecyclerView recycler = screen.findViewById(list);
        // This is a one-element array because the lambda cannot assign a local variable; it
        // carries the match out of the wait.
        View[] found = new View[1];
        Backend.await(() -> {
            // The loop stops at the first match, and a miss writes null, so found[0] stays set
            // only on a match. Only attached children are searched, so a row scrolled off screen
            // is never found.
            for (int i = 0; i < recycler.getChildCount() && found[0] == null; i++) {
                found[0] = holds(recycler.getChildAt(i), shown) ? recycler.getChildAt(i) : null;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * This is a depth-first search: a TextView matches on its exact text, a ViewGroup matches when
     * any descendant does, and any other view is false.
     */
    private static boolean holds(View view, String shown) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString().equals(shown);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (holds(((ViewGroup) view).getChildAt(i), shown)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The stars drawn: 1 for a full star, 0.5 for a half one. */
    static double stars(View in, int... ids) {
        double n = 0;
        for (int id : ids) {
            // The drawable's shadow gives the resource it was made from, and the comparison turns
            // the images into a score; for example, four star_all and one star_half give 4.5. Any
            // other drawable counts 0.
            int res = shadowOf(((ImageView) in.findViewById(id)).getDrawable()).getCreatedFromResId();
            n += res == R.drawable.star_all ? 1 : res == R.drawable.star_half ? 0.5 : 0;
        }
        return n;
    }

    /**
     * Taps the line screen's row titled with the comprehensive assessment and builds the ranking
     * screen that tap starts.
     */
    private static Activity ranking(MainActivity main) {
        Activity line = open(main, R.id.linebut);
        rowWith(line, R.id.recycleView, "全国各项目安全生产综合评估").performClick();
        return start(Backend.nextStarted(line));
    }

    @Test
    public void ownProjectCardShowsItsPlaceScoreAndStarsAndOpensItsDetail() {
        Activity pang = ranking(home(Backend.MOBILE, Backend.PASSWORD, true));
        // Adapter position 0 is the user's own project card, which is ready once it holds
        // linearlo.
        View card = rowOf(pang, R.id.recycleLayout, 0, R.id.linearlo);
        // The card's name is filled in only when its data arrive, so it is waited for rather than
        // asserted at once.
        Backend.await(() -> text(card, R.id.textView185).equals("滨江花园二期"));
        assertEquals("TOP", text(card, R.id.textView291));
        assertEquals("3", text(card, R.id.textView290));
        assertEquals("4.3", text(card, R.id.textView192));
        // A delta of 0 is an exact match, which works because sums of 1 and 0.5 are exact in a
        // double.
        assertEquals(4.5, stars(card, R.id.imageView36, R.id.imageView40, R.id.imageView37, R.id.imageView39, R.id.imageView38), 0);

        card.findViewById(R.id.linearlo).performClick();
        Activity detail = start(Backend.nextStarted(pang));
        assertEquals("滨江花园二期", text(detail.getWindow().getDecorView(), R.id.textView228));
        assertEquals("江城市滨江路88号", text(detail.getWindow().getDecorView(), R.id.textViewr233));
        // Five category ratings; 行为 4.5 draws four stars and a half, 基坑 4.0 four.
        View action = row(detail, R.id.recycleview, 0);
        assertEquals("4.5", text(action, R.id.textView238));
        assertEquals(4.5, stars(action, R.id.imageView57, R.id.imageView58, R.id.imageView59, R.id.imageView60, R.id.imageView56), 0);
        assertEquals(4.0, stars(row(detail, R.id.recycleview, 1), R.id.imageView57, R.id.imageView58, R.id.imageView59, R.id.imageView60, R.id.imageView56), 0);
        // The detail list must hold exactly the five category ratings.
        assertEquals(5, ((RecyclerView) detail.findViewById(R.id.recycleview)).getAdapter().getItemCount());
    }

    @Test
    public void rankingRowsCountFromOneTwentyAreTopAndRowsOpenTheirDetail() {
        Activity pang = ranking(home(Backend.MOBILE, Backend.PASSWORD, true));
        // Position 0 is the card; the first project is rank 1.
        View first = rowOf(pang, R.id.recycleLayout, 1, R.id.textView185);
        assertEquals("江城国际中心", text(first, R.id.textView185));
        assertEquals("1", text(first, R.id.textView290));
        View twentieth = rowOf(pang, R.id.recycleLayout, 20, R.id.textView185);
        assertEquals("TOP", text(twentieth, R.id.textView291));
        assertEquals("20", text(twentieth, R.id.textView290));
        View out = rowOf(pang, R.id.recycleLayout, 21, R.id.textView185);
        assertEquals("城北地铁站", text(out, R.id.textView185));
        assertEquals(pang.getString(R.string.pang_out), text(out, R.id.textView291));
        assertTrue(out.findViewById(R.id.textView291).isShown());
        // Past 20th place, the row shows the pang_out text where TOP would be and hides the rank
        // number entirely.
        assertTrue(out.findViewById(R.id.textView290).getVisibility() == View.GONE);

        // Rank 11 scores 3.5: three full stars and a half.
        View eleventh = rowOf(pang, R.id.recycleLayout, 11, R.id.textView185);
        assertEquals("3.5", text(eleventh, R.id.textViewt191));
        assertEquals(3.5, stars(eleventh, R.id.imageViewt36, R.id.imageViewt40, R.id.imageViewt37, R.id.imageViewt39, R.id.imageViewt38), 0);
        eleventh.performClick();
        Intent detail = Backend.nextStarted(pang);
        // The detail screen receives the tapped row as a serialized PangProject, so this ties row
        // 11's score to the intent before the screen is built.
        PangProject project = (PangProject) detail.getSerializableExtra("project");
        assertEquals("3.5", project.getComprehensiveScore());
        Activity shown = start(detail);
        assertEquals("北湖体育馆", text(shown.getWindow().getDecorView(), R.id.textView228));
        assertEquals(3.5, stars(row(shown, R.id.recycleview, 4), R.id.imageView57, R.id.imageView58, R.id.imageView59, R.id.imageView60, R.id.imageView56), 0);
    }

    @Test
    public void eachTabHasItsOwnOrderAndTheRulesOpenInAPage() {
        Activity pang = ranking(home(Backend.MOBILE, Backend.PASSWORD, true));
        rowOf(pang, R.id.recycleLayout, 1, R.id.textView185);
        // textView199 switches the tab; the wait below holds until row 1's label changes, because
        // rows change only when that tab's data arrive.
        pang.findViewById(R.id.textView199).performClick();
        Backend.await(() -> text(rowOf(pang, R.id.recycleLayout, 1, R.id.textView185), R.id.textView190).equals("基坑评分:"));
        View first = rowOf(pang, R.id.recycleLayout, 1, R.id.textView185);
        assertEquals("滨湖新城一期", text(first, R.id.textView185));
        assertEquals("5.0", text(first, R.id.textView191));
        assertTrue(pang.findViewById(R.id.view25).isShown());

        // textView196 opens the rules, which the next lines expect as a UserItemFile page given
        // CustomHttpUrl.linePangRule as its docUrl.
        pang.findViewById(R.id.textView196).performClick();
        Intent rules = Backend.nextStarted(pang);
        assertEquals(UserItemFile.class.getName(), rules.getComponent().getClassName());
        assertEquals(CustomHttpUrl.linePangRule, rules.getStringExtra("docUrl"));
        assertEquals("评分规则", text(start(rules).getWindow().getDecorView(), R.id.textView12));
    }

    @Test
    public void aProjectOutOfTheTopTwentyShowsOutOfTheList() {
        MainActivity main = home(Backend.MOBILE, Backend.PASSWORD, true);
        // textView7 opens the project list; choosing 城北地铁站 sets the project ID to 2, a project
        // ranked past 20.
        Activity projects = open(main, R.id.textView7);
        rowWith(projects, R.id.recycleview, "城北地铁站").performClick();
        assertEquals(2, AnJianApplicaion.getProjectID());
        Activity pang = ranking(main);
        View card = rowOf(pang, R.id.recycleLayout, 0, R.id.linearlo);
        Backend.await(() -> text(card, R.id.textView185).equals("城北地铁站"));
        assertEquals(pang.getString(R.string.pang_out), text(card, R.id.textView291));
        assertEquals(View.GONE, card.findViewById(R.id.textView290).getVisibility());
    }

    @Test
    public void aUserWithoutAProjectSeesTheRankingAndIsToldToChooseOne() {
        Activity pang = ranking(home("13900000003", "newhand01", false));
        // The toast is the only prompt; the ranking rows still load, and the card's name stays
        // empty.
        Backend.await(() -> "请先选择项目".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("江城国际中心", text(rowOf(pang, R.id.recycleLayout, 1, R.id.textView185), R.id.textView185));
        assertEquals("", text(rowOf(pang, R.id.recycleLayout, 0, R.id.linearlo), R.id.textView185));
    }
}
