/*
 * Opens DataModel from the home tab, checks its models with their dates, then plays the first
 * model's video in DataModelVideo and drives the player by hand: Robolectric's VideoView plays
 * nothing, so the test sets the duration and calls the prepared and error listeners the activity
 * registered. The play button, seek bar, volume key, full-screen toggle and close button are then
 * checked against the player's state.
 */
package com.fenvetro.anjian.home;

import static com.fenvetro.anjian.home.SceneDevicesTest.home;
import static com.fenvetro.anjian.home.SceneDevicesTest.open;
import static com.fenvetro.anjian.home.SceneDevicesTest.row;
import static com.fenvetro.anjian.home.SceneDevicesTest.rows;
import static com.fenvetro.anjian.home.SceneDevicesTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.VideoView;

import com.fenvetro.anjian.Backend;
import com.fenvetro.anjian.R;
import com.fenvetro.anjian.http.CustomHttpUrl;
import com.fenvetro.anjian.other.MainActivity;
import com.fenvetro.anjian.video.DataModelVideo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.time.LocalDate;
import java.util.List;

/** The model library from the home tab, and a model's video with its controls. */
@RunWith(RobolectricTestRunner.class)
public class DataModelVideoTest {

    @Test
    public void modelLibraryPlaysTheChosenModelsVideo() throws Exception {
        MainActivity main = home(Backend.MOBILE, Backend.PASSWORD);
        DataModel library = open(main, main.findViewById(R.id.button), DataModel.class);
        // newest first; the withdrawn model is not listed
        String day = LocalDate.now().minusDays(12).toString();
        assertEquals(List.of(List.of("塔吊安装与顶升模型", day), List.of("深基坑支护施工模型", LocalDate.now().minusDays(30).toString())),
                rows(library, R.id.recycleview, R.id.textView76, R.id.textView78));

        DataModelVideo video = open(library, row(library, R.id.recycleview, 0), DataModelVideo.class);
        assertEquals("塔吊安装与顶升模型", text(video, R.id.textView67));
        assertEquals(day, text(video, R.id.textView163));
        VideoView player = video.findViewById(R.id.videoView);
        ShadowVideoView shadow = shadowOf(player);
        // The video's path is the file download base followed by the model's file name.
        assertEquals(CustomHttpUrl.fileDownload + "model-2.mp4", shadow.getVideoPath());

        // the player has read the file: 1 min 35 s
        shadow.setDuration(95_000);
        // Calling the activity's prepared listener as the player would starts playback and fills
        // in the duration.
        shadow.getOnPreparedListener().onPrepared(null);
        assertTrue(player.isPlaying());
        // 95 000 ms is 95 s, that is 1 min 35 s, shown as "/01:35" after the slash that follows
        // the current time.
        assertEquals("/01:35", text(video, R.id.textView3));

        View play = video.findViewById(R.id.imageView2);
        play.performClick();
        assertFalse(player.isPlaying());
        play.performClick();
        assertTrue(player.isPlaying());

        SeekBar seek = video.findViewById(R.id.seekBar);
        // The seek bar counts in milliseconds, so its maximum equals the duration.
        assertEquals(95_000, seek.getMax());
        SeekBar.OnSeekBarChangeListener drag = shadowOf(seek).getOnSeekBarChangeListener();
        // The drag is played as the seek bar reports it, start of touch, new progress, end of
        // touch; afterwards the player stands at 60 000 ms and still plays.
        drag.onStartTrackingTouch(seek);
        seek.setProgress(60_000);
        drag.onStopTrackingTouch(seek);
        assertEquals(60_000, player.getCurrentPosition());
        assertTrue(player.isPlaying());
        // a volume key plays on
        video.onKeyUp(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP));
        assertTrue(player.isPlaying());

        // full screen hides the title and the text below, and turns the screen; the player's own
        // back button returns
        video.findViewById(R.id.imageView4).performClick();
        assertEquals(View.GONE, video.findViewById(R.id.titlelayout).getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, video.getRequestedOrientation());
        video.findViewById(R.id.imageView).performClick();
        assertEquals(View.VISIBLE, video.findViewById(R.id.titlelayout).getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, video.getRequestedOrientation());

        // The close button finishes the activity and leaves the player stopped.
        video.findViewById(R.id.imageView68).performClick();
        assertTrue(video.isFinishing());
        assertFalse(player.isPlaying());
    }

    @Test
    public void aVideoThatCannotBePlayedStopsTheSpinnerAndSaysSo() throws Exception {
        MainActivity main = home(Backend.MOBILE, Backend.PASSWORD);
        DataModel library = open(main, main.findViewById(R.id.button), DataModel.class);
        DataModelVideo video = open(library, row(library, R.id.recycleview, 0), DataModelVideo.class);
        VideoView player = video.findViewById(R.id.videoView);
        // The error callback gets an unknown media error, as a file that cannot be opened would
        // give.
        shadowOf(player).getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        // On error the loading spinner is hidden rather than left turning.
        assertEquals(View.INVISIBLE, video.findViewById(R.id.progressBar3).getVisibility());
        assertEquals("文件打开失败", ShadowToast.getTextOfLatestToast());
    }
}
