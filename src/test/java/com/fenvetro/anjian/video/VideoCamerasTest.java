/*
 * Exercises the video tab of MainActivity and the two camera players, VeidoPlayOut and VideoPlay,
 * under Robolectric with Backend answering the requests. Most tests first log in through
 * Backend.login and open MainActivity with the returned Intent. They then wait for home to set
 * pageProjectId, switch to tab_two, and read camera rows through NewsAlarmsTest.rows. The request
 * count kept under CAMERAS shows whether a refresh actually reached the server. Holding
 * Backend.server()'s lock holds back its answers, which lets tests force a tab or a destroy to
 * come before a response.
 */
package com.fenvetro.anjian.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvetro.anjian.Backend;
import com.fenvetro.anjian.R;
import com.fenvetro.anjian.application.AnJianApplicaion;
import com.fenvetro.anjian.news.NewsAlarmsTest;
import com.fenvetro.anjian.other.MainActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

/** The video tab against the stand-in: the project's cameras, the live player, the older player. */
@RunWith(RobolectricTestRunner.class)
public class VideoCamerasTest {
    /**
     * This is the key Backend.requests counts the camera-list call under: its method and path.
     */
    private static final String CAMERAS = "POST camera/list/all/camera";

    /**
     * Both project ids are static. A non-zero value left by an earlier test would make every wait
     * on pageProjectId != 0 pass at once.
     */
    @Before
    public void startBackend() {
        Backend.start();
        AnJianApplicaion.setProjectID(0);
        MainActivity.pageProjectId = 0;
    }

    private static MainActivity main() {
        return main(Backend.login(Backend.MOBILE, Backend.PASSWORD));
    }

    private static MainActivity main(Intent loggedIn) {
        return Robolectric.buildActivity(MainActivity.class, loggedIn).setup().get();
    }

    /**
     * Draining the main looper after the click lets work posted by the tab switch run before the
     * caller reads any views.
     */
    private static void tab(MainActivity main, int id) {
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The video tab once home has chosen the first project, and its cameras' names. */
    private static MainActivity videoTab() {
        MainActivity main = main();
        // Switching tabs before home has chosen a project is a separate case, tested in
        // aTabOpenedBeforeHomeChoseTheProjectLoadsItWhenShownAgain.
        Backend.await(() -> MainActivity.pageProjectId != 0);
        tab(main, R.id.tab_two);
        // The expected list fixes both the number of cameras and their order, which the row
        // indexes used by play rely on.
        assertEquals(List.of("东门摄像头", "塔吊摄像头", "西门摄像头"),
                NewsAlarmsTest.rows(main.findViewById(R.id.recycleview), R.id.textView20, 3));
        return main;
    }

    /** The player for the camera in this row of the list, as the row opens it. */
    private static ActivityController<VeidoPlayOut> play(MainActivity main, int row) {
        RecyclerView list = main.findViewById(R.id.recycleview);
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so row must
        // be one already shown.
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        Intent intent = Backend.nextStarted(main);
        assertEquals(VeidoPlayOut.class.getName(), intent.getComponent().getClassName());
        // The controller is returned, not the activity, so tests can drive configuration changes
        // and lifecycle steps later.
        return Robolectric.buildActivity(VeidoPlayOut.class, intent).setup();
    }

    @Test
    public void camerasShowTheirAreaAndStateAndPullDownReloads() {
        MainActivity main = videoTab();
        RecyclerView list = main.findViewById(R.id.recycleview);
        assertEquals(List.of("区域: 东门", "区域: 塔吊", "区域: 西门"), NewsAlarmsTest.rows(list, R.id.textView26, 3));
        assertEquals(List.of("在线", "离线", "在线"), NewsAlarmsTest.rows(list, R.id.textView25, 3));
        // The reload is confirmed by the count rising by exactly one. Each check advances the
        // looper 100 ms so the refresh layout's delayed calls can run.
        long before = Backend.requests(CAMERAS);
        ((SmartRefreshLayout) main.findViewById(R.id.smartLayout)).autoRefresh();
        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return Backend.requests(CAMERAS) == before + 1;
        });
        // The list still shows three cameras after the reload.
        assertEquals(3, NewsAlarmsTest.rows(list, R.id.textView20, 3).size());
    }

    @Test
    public void aTabOpenedBeforeHomeChoseTheProjectLoadsItWhenShownAgain() {
        Intent loggedIn = Backend.login(Backend.MOBILE, Backend.PASSWORD);
        MainActivity main;
        // The stand-in answers one request at a time: holding it keeps home's project list on its way.
        synchronized (Backend.server()) {
            // MainActivity is set up and tab_two opened while the lock is held, so the tab appears
            // before pageProjectId is set.
            main = main(loggedIn);
            tab(main, R.id.tab_two);
        }
        Backend.await(() -> MainActivity.pageProjectId != 0);
        // Going to tab_one and back to tab_two must load the cameras for the project chosen in the
        // meantime.
        tab(main, R.id.tab_one);
        tab(main, R.id.tab_two);
        assertEquals(3, NewsAlarmsTest.rows(main.findViewById(R.id.recycleview), R.id.textView20, 3).size());
    }

    @Test
    public void livePlayerPlaysShowsAndHidesItsControlsTurnsAndCloses() {
        // Row 1 is the second camera, "塔吊摄像头", which is listed offline.
        ActivityController<VeidoPlayOut> controller = play(videoTab(), 1);
        VeidoPlayOut live = controller.get();
        assertEquals("塔吊摄像头", text(live.getWindow().getDecorView(), R.id.textView250));
        assertEquals("位置：塔吊", text(live.getWindow().getDecorView(), R.id.textView249));
        // Listed offline; the stand-in player prepares its address, which marks it online.
        CusIjkPlayer player = live.findViewById(R.id.player2);
        Backend.await(player::isPlaying);
        assertEquals("在线", text(live.getWindow().getDecorView(), R.id.textView183));

        View playPause = live.findViewById(R.id.imageView64);
        View scale = live.findViewById(R.id.imageView62);
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN on the player brings up both controls.
        player.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0));
        assertTrue(playPause.isShown() && scale.isShown());
        // imageView64 toggles between pause and play.
        playPause.performClick();
        assertFalse(player.isPlaying());
        playPause.performClick();
        assertTrue(player.isPlaying());
        // After 3600 ms of looper time with no touch, both controls are hidden again, so the hide
        // delay can be at most 3600 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3600));
        assertFalse(playPause.isShown() || scale.isShown());

        // imageView62 only requests landscape. The test switches the qualifiers itself and
        // delivers the change through configurationChange(), then reads views from the activity
        // that call returns.
        scale.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, live.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+land");
        live = controller.configurationChange().get();
        // In landscape, videoinfo and imageView42 are hidden, and imageView70 leads back to
        // portrait.
        assertEquals(View.GONE, live.findViewById(R.id.videoinfo).getVisibility());
        assertEquals(View.VISIBLE, live.findViewById(R.id.imageView70).getVisibility());
        assertEquals(View.GONE, live.findViewById(R.id.imageView42).getVisibility());
        live.findViewById(R.id.imageView70).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, live.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+port");
        live = controller.configurationChange().get();
        assertEquals(View.VISIBLE, live.findViewById(R.id.videoinfo).getVisibility());

        // The player is looked up again on the activity returned after the configuration change.
        CusIjkPlayer again = live.findViewById(R.id.player2);
        Backend.await(again::isPlaying);
        // A volume key plays on; only leaving stops the player.
        live.onKeyUp(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP));
        assertTrue(again.isPlaying());
        // imageView42 both stops playback and finishes the activity.
        live.findViewById(R.id.imageView42).performClick();
        assertFalse(again.isPlaying());
        assertTrue(live.isFinishing());
    }

    @Test
    public void aCameraListThatComesAfterTheAppHasClosedIsDropped() {
        // The controller is kept so the same activity can later be driven through pause, stop and
        // destroy.
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class,
                Backend.login(Backend.MOBILE, Backend.PASSWORD)).setup();
        Backend.await(() -> MainActivity.pageProjectId != 0);
        tab(app.get(), R.id.tab_two);
        // Reading the rows first makes sure the initial list has loaded before the request count
        // is taken.
        NewsAlarmsTest.rows(app.get().findViewById(R.id.recycleview), R.id.textView20, 3);
        long before = Backend.requests(CAMERAS);
        List<Throwable> thrown = Backend.uncaughtDuring(() -> {
            // The refresh is sent while the lock is held, so its answer can only come after the
            // activity is destroyed. The empty list of throwables from uncaughtDuring shows that
            // the late answer is dropped without a crash.
            synchronized (Backend.server()) {
                ((SmartRefreshLayout) app.get().findViewById(R.id.smartLayout)).autoRefresh();
                Backend.await(() -> {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    return Backend.requests(CAMERAS) == before + 1;
                });
                app.pause().stop().destroy();
            }
        });
        assertEquals(List.of(), thrown);
    }

    @Test
    public void aCameraWithoutAnAddressFailsToPlayAndShowsOffline() {
        // Listed online; with no address the stand-in player reports an error.
        VeidoPlayOut live = play(videoTab(), 2).get();
        TextView state = live.findViewById(R.id.textView183);
        Backend.await(() -> "离线".equals(state.getText().toString()));
        assertFalse(((CusIjkPlayer) live.findViewById(R.id.player2)).isPlaying());
    }

    @Test
    public void olderPlayerPlaysTheCameraItIsGiven() {
        // main() is called only for the login and for home choosing a project, whose name
        // VideoPlay shows in textView66.
        main();
        Backend.await(() -> MainActivity.pageProjectId != 0);
        // VideoPlay takes its camera as JSON in the camera extra: cameraIp is the stream it plays
        // and cameraAd the place shown in textView69.
        String east = "{\"cameraIp\":\"rtmp://127.0.0.1/live/cam01\",\"cameraAd\":\"东门\"}";
        ActivityController<VideoPlay> controller = Robolectric.buildActivity(VideoPlay.class, new Intent().putExtra("camera", east)).setup();
        VideoPlay play = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("东门", text(play.getWindow().getDecorView(), R.id.textView69));
        assertEquals("滨江花园二期", text(play.getWindow().getDecorView(), R.id.textView66));
        assertTrue(play.findViewById(R.id.video).isShown());
        // No toast means that a camera with an address raised no error.
        assertNull(ShadowToast.getTextOfLatestToast());
        // Home and back: the player let go of the stream, and takes it up again.
        controller.userLeaving().pause().stop();
        // mediaPlayer is read by reflection, and null after stop means the view let go of the
        // stream.
        assertNull(ReflectionHelpers.getField(play.findViewById(R.id.video), "mediaPlayer"));
        controller.restart().start().resume();
        // After restart and resume, a new mediaPlayer must exist and reach playing.
        Backend.await(() -> {
            IjkMediaPlayer player = ReflectionHelpers.getField(play.findViewById(R.id.video), "mediaPlayer");
            return player != null && player.isPlaying();
        });

        String west = "{\"cameraIp\":\"\",\"cameraAd\":\"西门\"}";
        Robolectric.buildActivity(VideoPlay.class, new Intent().putExtra("camera", west)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // An empty cameraIp makes VideoPlay show the "错误" toast instead of playing.
        assertEquals("错误", ShadowToast.getTextOfLatestToast());
    }
}
