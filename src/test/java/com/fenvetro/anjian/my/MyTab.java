package com.fenvetro.anjian.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvetro.anjian.Backend;
import com.fenvetro.anjian.R;
import com.fenvetro.anjian.other.MainActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** Test support for the my tab: reaching it as a user does, and reading and tapping list rows. */
final class MyTab {
    /**
     * Static helpers only.
     */
    private MyTab() {
    }

    /**
     * Logs in, waits until the home tab shows the user's first project (when the user has one)
     * and opens the my tab.
     */
    static MainActivity open(String mobile, String password, boolean hasProject) {
        Intent next = Backend.login(mobile, password);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TextView project = main.findViewById(R.id.textView7);
        String none = main.getString(R.string.no_project);
        // Without a project the wait passes at once. With one, it waits until textView7 no longer
        // shows the no-project text.
        Backend.await(() -> !hasProject || !none.contentEquals(project.getText()));
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.tab_four);
        // button4 exists only once the my tab's view is built, so null is checked before isShown.
        Backend.await(() -> main.findViewById(R.id.button4) != null && main.findViewById(R.id.button4).isShown());
        return main;
    }

    /** Taps the view and builds the screen it starts, as the system would. */
    static <T extends Activity> T tapOpens(Activity from, int id, Class<T> screen) {
        from.findViewById(id).performClick();
        return start(from, screen);
    }

    static <T extends Activity> T start(Activity from, Class<T> screen) {
        Intent next = Backend.nextStarted(from);
        // Fails if the tap started some other screen.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** Lets a second pass (on the wall clock); the screens ignore a tap that follows the last within one. */
    static void later() {
        try {
            // 1100 ms, just over the one-second window. The screens measure it on the wall clock,
            // so advancing looper time would not do.
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // Runs what became due on the main looper during the sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The rows of a member list: name and detail (position or head count). */
    static List<String> rows(RecyclerView list) {
        // Robolectric lays out nothing here by itself. An exact 1080×4000 measure and layout makes
        // the list bind as many rows as fit in 4000 px.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.memberName);
            // Children without memberName, such as an empty view, are skipped. When memberName is
            // present, memberDetail is assumed to be present too.
            if (name != null) {
                out.add(name.getText() + " " + ((TextView) list.getChildAt(i).findViewById(R.id.memberDetail)).getText());
            }
        }
        return out;
    }

    static void tapRow(RecyclerView list, String name) {
        // Lay out first so the rows exist as children. Fails if no row has that name.
        rows(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.memberName);
            if (text != null && name.contentEquals(text.getText())) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        fail("no row " + name);
    }
}
