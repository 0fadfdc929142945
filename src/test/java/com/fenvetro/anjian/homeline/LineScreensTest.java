package com.fenvetro.anjian.homeline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.fenvetro.anjian.R;
import com.fenvetro.anjian.custom.Safe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts each safety-record and hazard screen with the extras its caller sends and checks that
 * its layout is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class LineScreensTest {

    /** Starts the screen and checks that the key view is on screen. */
    private Activity assertShows(Class<? extends Activity> screen, Intent extras, int keyView) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (extras != null) {
            intent.putExtras(extras);
        }
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        ShadowLooper.idleMainLooper();
        View view = activity.findViewById(keyView);
        assertNotNull(screen.getSimpleName() + " lacks its key view", view);
        assertEquals(screen.getSimpleName() + " hides its key view", View.VISIBLE, view.getVisibility());
        assertEquals(View.VISIBLE, ((View) view.getParent()).getVisibility());
        return activity;
    }

    private static Safe safe() {
        Safe safe = new Safe();
        safe.setSafeId(7);
        safe.setSafeAd("3号楼东侧");
        safe.setSafeContent("脚手架未设防护网");
        safe.setPhotoUrl("a.jpg,b.jpg");
        safe.setUploadTime("2024-05-01 10:20:30");
        safe.setPosition("安全员");
        safe.setName("张三");
        return safe;
    }

    /** What LineSafe, LineUnresolved and LineResolved put in the intent. */
    private static Intent record(String parent, String pageState) {
        Intent intent = new Intent();
        intent.putExtra("parent", parent);
        intent.putExtra("safeRecord", safe());
        if (pageState != null) {
            intent.putExtra("pageState", pageState);
        }
        return intent;
    }

    @Test
    public void listsAndForms() {
        // HomeScanning's 乱象整治 menu and LineSafe start these without extras.
        assertShows(LineSafe.class, null, R.id.recyclerview);
        assertShows(LineSafeAdd.class, null, R.id.textView61);
        assertShows(LineResolveList.class, null, R.id.recycleView);
    }

    @Test
    public void recordFromEachList() {
        Activity fromSafe = assertShows(LineSafeRecord.class, record("lineSafe", null), R.id.textView215);
        assertEquals("脚手架未设防护网",
                ((android.widget.TextView) fromSafe.findViewById(R.id.textView215)).getText().toString());
        assertShows(LineSafeRecord.class, record("LineResolveList", "NO"), R.id.button5);
        assertShows(LineSafeRecord.class, record("LineResolveList", "OK"), R.id.textView49);
    }

    @Test
    public void resolveWithTheSafeIdOfTheRecord() {
        // LineSafeRecord sends the id as a String.
        Intent extras = new Intent();
        extras.putExtra("safeId", "7");
        assertShows(LineResolve.class, extras, R.id.editText2);
    }
}
