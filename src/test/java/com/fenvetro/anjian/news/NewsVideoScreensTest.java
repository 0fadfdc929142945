package com.fenvetro.anjian.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.fenvetro.anjian.Fragment.AlarmNotice;
import com.fenvetro.anjian.Fragment.AlarmRisk;
import com.fenvetro.anjian.Fragment.HomeFragment;
import com.fenvetro.anjian.Fragment.NewsFragment;
import com.fenvetro.anjian.Fragment.VideoFragment;
import com.fenvetro.anjian.R;
import com.fenvetro.anjian.custom.Camera;
import com.fenvetro.anjian.custom.Sensor;
import com.fenvetro.anjian.video.VeidoPlayOut;
import com.fenvetro.anjian.video.VideoPlay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The tabs' fragments in a plain FragmentActivity, and the news and camera screens started with
 * the extras their callers send: each shows its layout.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsVideoScreensTest {

    private static void assertShown(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        assertTrue(view.isShown());
    }

    private static <T extends Activity> T start(Class<T> screen, Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtras(extras);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void fragmentsShowTheirLayouts() {
        Object[][] cases = {
                {new HomeFragment(), R.id.prtFrameLayout},
                {new NewsFragment(), R.id.recycledevice},
                {new AlarmRisk(), R.id.jikengpg},
                {new AlarmNotice(), 0},
                {new VideoFragment(), R.id.recycleview},
        };
        for (Object[] c : cases) {
            Fragment fragment = (Fragment) c[0];
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            host.getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, fragment).commitNow();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(fragment.getView().isShown());
            if ((int) c[1] != 0) {
                assertShown(host, (int) c[1]);
            }
        }
    }

    @Test
    public void sceneAlarmsShowTheSceneType() {
        String[] titles = {"基坑告警", "高支模告警", "塔吊告警"};
        for (int type = 1; type <= 3; type++) {
            Intent extras = new Intent().putExtra("sceneTypeId", type);
            NewsCrane screen = start(NewsCrane.class, extras);
            assertEquals(titles[type - 1], ((TextView) screen.findViewById(R.id.craneTitle)).getText().toString());
            assertShown(screen, R.id.recycleview);
        }
    }

    @Test
    public void alarmDetailShowsTheSensor() {
        Sensor sensor = new Sensor();
        sensor.setId(7);
        sensor.setSensorName("支撑轴力1号");
        sensor.setAlarmFlag(1);
        DeviceDataInfo screen = start(DeviceDataInfo.class, new Intent().putExtra("sceneInfo", sensor));
        assertEquals("支撑轴力1号", ((TextView) screen.findViewById(R.id.dataName)).getText().toString());
        assertShown(screen, R.id.dataState);
    }

    @Test
    public void camerasPlay() {
        Camera camera = new Camera();
        camera.setCameraName("东门");
        camera.setAreaName("一区");
        camera.setCameraStatus(1);
        camera.setCameraAppIp("rtmp://media.example:1935/live/east");
        VeidoPlayOut live = start(VeidoPlayOut.class, new Intent().putExtra("camera", camera));
        assertShown(live, R.id.player2);
        assertEquals("东门", ((TextView) live.findViewById(R.id.textView250)).getText().toString());
        assertEquals("在线", ((TextView) live.findViewById(R.id.textView183)).getText().toString());

        String json = "{\"cameraIp\":\"rtmp://media.example:1935/live/east\",\"cameraAd\":\"一区东门\"}";
        VideoPlay play = start(VideoPlay.class, new Intent().putExtra("camera", json));
        assertShown(play, R.id.video);
        assertEquals("一区东门", ((TextView) play.findViewById(R.id.textView69)).getText().toString());
    }
}
