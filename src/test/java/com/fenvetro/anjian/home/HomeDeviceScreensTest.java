package com.fenvetro.anjian.home;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.fenvetro.anjian.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The project switcher, started as the home tab starts it, shows its layout (the scene, device,
 * alarm and model screens are run as jobs in Scene*Test, Action*Test and DataModel*Test).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeDeviceScreensTest {

    private static Intent intent(Class<? extends Activity> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /** Starts the screen and checks that its key view is there and shown; returns the activity. */
    private static Activity shows(Intent intent, int keyView) {
        Class<? extends Activity> screen;
        try {
            screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        View view = activity.findViewById(keyView);
        assertNotNull(screen.getSimpleName(), view);
        assertTrue(screen.getSimpleName(), view.isShown());
        return activity;
    }

    @Test
    public void projectScreen() {
        shows(intent(Changepro.class), R.id.recycleview);
    }
}
