/*
 * Plays the stream at a camera's address in a 16:9 box and keeps the online/offline badge in step
 * with the player callbacks. It also switches between a portrait page that shows the camera
 * details and a landscape full-screen view. onCreate binds the views, measures the screen and
 * sizes the player, then loads the stream; the prepared, info and error callbacks then drive the
 * loading spinner, the play button and the badge. Touching the video shows the overlay controls,
 * and HideControl hides them again 3.5 seconds later. Two sensor listener classes and WeakHandler
 * share the sensor_flag and stretch_flag fields to decide when screen orientation is handed back
 * to the system sensor.
 */
package com.fenvetro.anjian.video;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.fenvetro.anjian.R;
import com.fenvetro.anjian.custom.Camera;
import com.fenvetro.anjian.inter.VideoListener;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * The activity is also the player's VideoListener, so the player's callbacks arrive in the
 * override methods below.
 */
public class VeidoPlayOut extends AppCompatActivity implements VideoListener {
    private static final String TAG = "MediaPlayerActivity";
    private static final int SIZE_DEFAULT = 0;  // 默认
    private static final int SIZE_4_3 = 1;      // 4:3
    private static final int SIZE_16_9 = 2;     // 16:9
    /**
     * Passed to setScreenRate on create and on each configuration change.
     */
    private int currentSize = SIZE_16_9;
    /**
     * Filled by initScreenInfo from the display size; screenWidth and screenHeight size the player
     * in both orientations.
     */
    private int screenHalfWidth, screenWidth, screenHeight;
    private ImageView back;
    private SensorManager sm, sm1;
    private Sensor sensor, sensor1;
    private OrientationSensorListener listener;
    private OrientationSensorListener2 listener1;

    /**
     * Starts equal to stretch_flag, so OrientationSensorListener ignores events until
     * OrientationSensorListener2 makes the two differ.
     */
    private boolean sensor_flag = true;//加速传感器标记
    private boolean stretch_flag = true;//拉伸传感器标记
    private ProgressBar progressLoading;
    private ImageView tvScale;
    private RelativeLayout rlPlayer;
    private ImageView tvPlayStatus,tvVolume,fullSizeBack;
    private RelativeLayout videoInfoView;
    private TextView proVideoView,videoLocationView,videoStateView,pageTitle;
    private CusIjkPlayer player;
    private String cameraIp,cameraAd;
    //视频是否播放
    private boolean playing;

    /**
     * Holds only a weak reference to the activity, so messages still in the queue do not keep a
     * finished activity alive; onDestroy clears its queue.
     */
    private WeakHandler handler = new WeakHandler(this);
    private HideControl hideControl;//播放开始按钮控制时长
    private boolean portrait;
    private int cameraState;
    Camera cameraInfo;
    float startX = 0, startY = 0, endX = 0, endY = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cusijkvideo);
        //取出摄像头对象
        cameraInfo = (Camera)getIntent().getSerializableExtra("camera");
        // When the extra is missing, an empty Camera is used instead, so the getter calls in
        // findViewById and initPlayer still have an object to call on.
        if(null==cameraInfo){
            cameraInfo = new Camera();
        }
        back=(ImageView)findViewById(R.id.imageView42);
        // The back arrow releases the player before finishing; onDestroy then runs its own stop
        // and release.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player.release();
                finish();
            }
        });
        // Order matters: findViewById assigns the views that setScreenRate toggles, and
        // initScreenInfo must fill screenWidth and screenHeight before setScreenRate sizes the
        // player; the stream is loaded last, once the listeners and HideControl exist.
        findViewById();
        initScreenInfo();//获取屏幕的宽高
        setScreenRate(currentSize);//设置屏幕比例
        initViewListener();//设置其他事件响应
        hideControl=new HideControl();
        initPlayer();
    }

    /**
     * Binds the layout views, hides the overlay controls until the first touch, and fills the
     * name, area and status badge from cameraInfo.
     */
    private void findViewById(){
        progressLoading=(ProgressBar) findViewById(R.id.progress_volume2);
        tvScale=(ImageView) findViewById(R.id.imageView62);
        tvScale.setVisibility(View.GONE);
        rlPlayer=(RelativeLayout) findViewById(R.id.rl_player);
        tvPlayStatus=(ImageView) findViewById(R.id.imageView64);
        tvPlayStatus.setVisibility(View.GONE);
        player=(CusIjkPlayer)findViewById(R.id.player2);

        tvVolume=(ImageView) findViewById(R.id.imageView63);
        tvVolume.setVisibility(View.GONE);
        pageTitle=(TextView) findViewById(R.id.textView210);

        fullSizeBack=(ImageView) findViewById(R.id.imageView70);
        fullSizeBack.setVisibility(View.GONE);

        videoInfoView=(RelativeLayout) findViewById(R.id.videoinfo);
        proVideoView=(TextView) findViewById(R.id.textView250);
        videoLocationView=(TextView) findViewById(R.id.textView249);
        videoStateView=(TextView) findViewById(R.id.textView183);
        proVideoView.setText(cameraInfo.getCameraName());
        videoLocationView.setText(getResources().getString(R.string.location)+cameraInfo.getAreaName());
        cameraState= cameraInfo.getCameraStatus();
        // Status 0 shows the offline badge and any other value shows online; the player callbacks
        // later overwrite this badge.
        if(cameraState==0){
            videoStateView.setText("离线");
            videoStateView.setBackground(getResources().getDrawable(R.drawable.shape_dev_off));
        }else{
            videoStateView.setText("在线");
            videoStateView.setBackground(getResources().getDrawable(R.drawable.shape_dev_on));
        }
    }
    /**
     * Points the player at the camera's app address and starts loading; onPrepared starts playback
     * once the player reports it is ready.
     */
    private void initPlayer() {

        // The listener is set before load() so that the prepare, info and error callbacks reach
        // this activity.
        player.setVideoListener(this);
        player.setPath(cameraInfo.getCameraAppIp());

        // If load fails, it is logged and handled as a playback error, which marks the camera
        // offline.
        try {
            player.load();
        } catch (IOException e) {
            Log.e(TAG, String.valueOf(e.getMessage()));
            e.printStackTrace();
            onError(null, 0, 0);
        }
    }

    /**
     * Wires the overlay: the scale button and the full-screen back button both toggle orientation,
     * the play button pauses or resumes, and any touch on the video reveals the controls.
     */
    private void initViewListener() {
        tvScale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fullChangeScreen();
            }
        });

        tvPlayStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null) {
                    // Pausing swaps in the play icon and restarts the 3.5 second hide timer;
                    // resuming shows the stop icon and leaves the current timer as it is.
                    if (player.isPlaying()) {
                        player.pause();
                        tvPlayStatus.setImageDrawable(getResources().getDrawable(R.drawable.ijk_play));
                        hideControl.resetHideTimer();
                        hideControl.startHideTimer();
                    } else {
                        player.resume();
                        tvPlayStatus.setImageDrawable(getResources().getDrawable(R.drawable.video_stop));
                    }
                }
            }
        });

        player.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The full-screen back button is revealed only in landscape, where setScreenRate
                // hides the portrait back arrow.
                tvPlayStatus.setVisibility(View.VISIBLE);
                if (getResources().getConfiguration().orientation== Configuration.ORIENTATION_LANDSCAPE) {
                    fullSizeBack.setVisibility(View.VISIBLE);
                }
                tvScale.setVisibility(View.VISIBLE);
                // resetHideTimer posts the hide, and startHideTimer posts it again because
                // tvPlayStatus was just made visible, so a burst of touches keeps moving the hide
                // to 3.5 seconds after the latest touch.
                hideControl.resetHideTimer();
                hideControl.startHideTimer();
                // Returning false leaves the touch unconsumed, so the player view still gets its
                // own handling.
                return false;
            }
        });
        fullSizeBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fullChangeScreen();
            }
        });
    }

    /***
     * 播放结束*/
    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        // Only clears the playing flag; the overlay and the badge are left as they are.
        playing = false;
    }

    /****
     * 播放出错*/
    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
        // Any playback error flips the badge to offline and calls start on the player again;
        // initPlayer also sends a failed load here, with a null player and zero codes.
        videoStateView.setText("离线");
        videoStateView.setBackground(getResources().getDrawable(R.drawable.shape_dev_off));
        player.start();
        return false;
    }

    /***
     * 播放缓冲
     *  what: 701 缓冲开始, 702 缓冲结束
     */
    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
        // Info codes other than 701 and 702 are ignored, and false is returned for every code.
        switch (what){
            case 701:
                progressLoading.setVisibility(View.VISIBLE);
                break;
            case 702:
                progressLoading.setVisibility(View.INVISIBLE);
                break;
        }
        return false;
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int percent) {

    }

    @Override
    public void onSeekComplete(IMediaPlayer iMediaPlayer) {

    }

    /***
     * 准备完成后开始播放
     * */
    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        // Once prepared, the view is made visible, playback starts, the badge is set online, and
        // the play button and loading spinner are hidden; a later error or buffering event can
        // change them again.
        player.setVisibility(View.VISIBLE);
        player.start();
        videoStateView.setText("在线");
        videoStateView.setBackground(getResources().getDrawable(R.drawable.shape_dev_on));
        tvPlayStatus.setVisibility(View.INVISIBLE);
        progressLoading.setVisibility(View.INVISIBLE);
        playing = true;
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int width, int height, int sarNum, int sarDen) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The display is measured again first because width and height swap with the rotation.
        // Landscape fills the whole screen, while portrait uses a box of width times 9/16: for
        // example, 1080 px wide gives 1080 * 9 / 16 = 607 px with integer division.
        super.onConfigurationChanged(newConfig);
        initScreenInfo();
        ViewGroup.LayoutParams layoutParams = player.getLayoutParams();
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutParams.height = screenHeight;
            layoutParams.width = screenWidth;
            player.setLayoutParams(layoutParams);
            fullSizeBack.setVisibility(View.VISIBLE);
        } else {
            layoutParams.height = screenWidth * 9 / 16;
            layoutParams.width = screenWidth;
            player.setLayoutParams(layoutParams);
        }
        //重新设置播放画面尺寸比例
        setScreenRate(currentSize);
        // Any orientation other than portrait hides the action bar and enters full-screen;
        // portrait leaves full-screen.
        portrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        tryFullScreen(!portrait);
    }

    /***
     * 设置播放画面尺寸比例
     */
    public void setScreenRate(int sizeType) {

        // The layout follows the current configuration. Landscape sizes the player to the full
        // screen and hides the back arrow, title and camera info. Portrait restores them, uses the
        // 16:9 height and shows the maximize icon instead of the minimize icon.
        if(getResources().getConfiguration().orientation== Configuration.ORIENTATION_LANDSCAPE){
            int width = screenWidth;
            ViewGroup.LayoutParams videoLayoutParams= player.getLayoutParams();
            videoLayoutParams.width = width;
            videoLayoutParams.height = screenHeight;
            player.setLayoutParams(videoLayoutParams);
            back.setVisibility(View.GONE);
            pageTitle.setVisibility(View.GONE);
            videoInfoView.setVisibility(View.GONE);
            fullSizeBack.setVisibility(View.VISIBLE);
            tvScale.setImageDrawable(getResources().getDrawable(R.drawable.video_min));
        }else{
            int width = screenWidth;
            ViewGroup.LayoutParams videoLayoutParams= player.getLayoutParams();
            videoLayoutParams.width = width;
            videoLayoutParams.height = width * 9 / 16;
            player.setLayoutParams(videoLayoutParams);
            back.setVisibility(View.VISIBLE);
            pageTitle.setVisibility(View.VISIBLE);
            videoInfoView.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE, so the button keeps its space in the layout.
            fullSizeBack.setVisibility(View.INVISIBLE);
            tvScale.setImageDrawable(getResources().getDrawable(R.drawable.video_max));
            player.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Source-only annotation that lists the three size constants accepted as a size type.
     */
    @IntDef({SIZE_DEFAULT, SIZE_4_3, SIZE_16_9})
    @Retention(RetentionPolicy.SOURCE)
    public @interface SIZE {
    }

    /**
     * Reads the current display size into screenWidth and screenHeight; the two swap on rotation,
     * so onConfigurationChanged calls this again. screenHalfWidth is half the width, rounded down.
     */
    private void initScreenInfo() {
        Point outPoint = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindowManager().getDefaultDisplay().getSize(outPoint);
        } else {
            getWindowManager().getDefaultDisplay().getSize(outPoint);
        }
        this.screenWidth = outPoint.x;
        this.screenHalfWidth = screenWidth / 2;
        this.screenHeight = outPoint.y;
    }

    /***
     * 横竖屏切换*/

    private void fullChangeScreen() {
        // Toggles by requesting the opposite orientation: in landscape it sets the immersive flags
        // and asks for portrait, otherwise it asks for landscape. The request locks the
        // orientation until WeakHandler sets it back to unspecified.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().getDecorView().setSystemUiVisibility(
                    // 沉浸式
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            |
                            // 布局延伸到导航栏区域
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            |
                            // 全屏
                            View.SYSTEM_UI_FLAG_FULLSCREEN);
           setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }
    }
    /**
     * Hides the play, scale and full-screen back buttons 3.5 seconds after the timer is armed, by
     * posting a runnable that sends MSG_HIDE to its own handler. That handler is created with the
     * HideControl on the thread that builds it, which here is onCreate's UI thread.
     */
    public class HideControl{
        public static final int MSG_HIDE = 1;
        private Runnable hideRunable = new Runnable() {
            @Override
            public void run() {
                mHideHandler.obtainMessage(MSG_HIDE).sendToTarget();
            }
        };
        private HideHandler mHideHandler = new HideHandler();

        /**
         * Cancels any pending hide and arms a new one only while the play button is visible, so an
         * overlay that is already hidden gets no timer.
         */
        public void startHideTimer() {
            mHideHandler.removeCallbacks(hideRunable);
            if (tvPlayStatus.getVisibility() == View.VISIBLE) {
                mHideHandler.postDelayed(hideRunable, 3500);
            }
        }

        /**
         * Cancels the pending hide without arming a new one; onDestroy and the portrait back key
         * call it so that no hide runs after teardown.
         */
        public void endHideTimer() {
            mHideHandler.removeCallbacks(hideRunable);
        }

        /**
         * Unlike startHideTimer, arms the hide again without checking visibility.
         */
        public void resetHideTimer() {
            mHideHandler.removeCallbacks(hideRunable);
            mHideHandler.postDelayed(hideRunable, 3500);
        }

        public class HideHandler extends Handler {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == MSG_HIDE) {
                    tvPlayStatus.setVisibility(View.INVISIBLE);
                    tvScale.setVisibility(View.INVISIBLE);
                    fullSizeBack.setVisibility(View.INVISIBLE);
                }
            }
        }
    }
    /**
     * Turns accelerometer readings into a tilt of 0 to 359 degrees and forwards it to
     * rotateHandler as message 888. It does so only while sensor_flag and stretch_flag differ and
     * the system auto-rotate setting is on.
     */
    public class OrientationSensorListener implements SensorEventListener {

        private static final int ORIENTATION_UNKNOWN = -1;
        private Handler rotateHandler;
        private static final int _DATA_X = 0;
        private static final int _DATA_Y = 1;
        private static final int _DATA_Z = 2;

        private OrientationSensorListener(Handler handler) {
            this.rotateHandler = handler;


        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            if (sensor_flag != stretch_flag) {//加速传感器标记不等于拉伸传感器标记
                float[] values = event.values;
                int orientation = ORIENTATION_UNKNOWN;
                // The axes are negated before the angle is taken. Upright, values[1] is about 9.8,
                // so y = -9.8, atan2(9.8, 0) = 90 degrees and orientation = 90 - 90 = 0. With
                // values[0] = 9.8, atan2(0, -9.8) = 180 degrees, and 90 - 180 = -90 becomes 270.
                float x = -values[_DATA_X];
                float y = -values[_DATA_Y];
                float z = -values[_DATA_Z];
                // An angle is kept only when the horizontal part is at least half of |z|; lying
                // flat (x = y = 0, z = -9.8) fails this, and the value stays ORIENTATION_UNKNOWN
                // (-1).
                float magnitude = x * x + y * y;
                // Don't trust the angle if the magnitude is small compared to the y value
                if (magnitude * 4 >= z * z) {
                    float oneEightyOverPi = 57.29577957855f;
                    float angle = (float) Math.atan2(-y, x) * oneEightyOverPi;
                    orientation = 90 - Math.round(angle);
                    // Normalize to 0 - 359 range
                    while (orientation >= 360) {
                        orientation -= 360;
                    }
                    while (orientation < 0) {
                        orientation += 360;
                    }
                }
                int isVertical;
                try {
                    // ACCELEROMETER_ROTATION is 1 when the user has auto-rotate on; a missing
                    // setting counts as off, so no message is sent.
                    isVertical = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
                } catch (Settings.SettingNotFoundException e) {
                    e.printStackTrace();
                    isVertical = 0;
                }
                if (rotateHandler != null && isVertical == 1) {
                    // arg1 carries the angle in degrees, or -1 when unknown; WeakHandler does
                    // nothing with -1 because it falls in none of its ranges.
                    rotateHandler.obtainMessage(888, orientation, 0).sendToTarget();
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    }

    /**
     * Tracks the tilt with the same angle math and records it in sensor_flag: false in the 225 to
     * 315 band, true in the portrait band, and unchanged for other angles.
     */
    public class OrientationSensorListener2 implements SensorEventListener {
        private static final int ORIENTATION_UNKNOWN = -1;
        private static final int _DATA_X = 0;
        private static final int _DATA_Y = 1;
        private static final int _DATA_Z = 2;
        @Override
        public void onSensorChanged(SensorEvent event) {
            float[] values = event.values;
            int orientation = ORIENTATION_UNKNOWN;
            float X = -values[_DATA_X];
            float Y = -values[_DATA_Y];
            float Z = -values[_DATA_Z];
            float magnitude = X * X + Y * Y;
            if (magnitude * 4 >= Z * Z) {
                float oneEightyOverPi = 57.29577957855f;
                float angle = (float) Math.atan2(-Y, X) * oneEightyOverPi;
                orientation = 90 - Math.round(angle);
                // 将角度格式化到0到360的区间
                while (orientation >= 360) {
                    orientation -= 360;
                }
                while (orientation < 0) {
                    orientation += 360;
                }
            }
            // The bounds are exclusive, so exactly 0, 45, 225 and 315, and the unknown value -1,
            // leave sensor_flag unchanged.
            if (orientation > 225 && orientation < 315) {//逆时针横向旋转
                sensor_flag=false;
            }else if(orientation > 315 && orientation < 360 || orientation > 0 && orientation < 45){//正常竖向
                sensor_flag=true;
            }
            //判断加速传感器标记 和 拉伸传感器标记是否一致，一致打开listener来改变屏幕方向
            if(stretch_flag==sensor_flag){
                // Once sensor_flag matches stretch_flag again, the first listener is registered on
                // sm at UI rate.
                sm.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI);
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    }

    /**
     * 设置根据横竖屏进行全屏操作
     */
    private void tryFullScreen(boolean fullScreen) {
        // Hides or shows the action bar, if there is one, and then applies the window flags.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            if (fullScreen) {
                actionBar.hide();
            } else {
                actionBar.show();
            }
        }
        setFullScreen(fullScreen);
    }

    /**
     * 底层进行全屏和非全屏的判断
     *
     * @param fullScreen true->全屏, false->非全屏
     */
    private void setFullScreen(boolean fullScreen) {
        // Entering full-screen sets FLAG_FULLSCREEN through the window attributes, lets the layout
        // extend past the screen decor, and applies the same immersive flags as fullChangeScreen.
        // Leaving resets the system UI and clears both window flags.
        WindowManager.LayoutParams attrs = this.getWindow().getAttributes();
        if (fullScreen) {
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            this.getWindow().setAttributes(attrs);
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

            this.getWindow().getDecorView().setSystemUiVisibility(
                    // 沉浸式
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            |
                            // 布局延伸到导航栏区域
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            |
                            // 全屏
                            View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else {
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            this.getWindow().setAttributes(attrs);
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }


    @Override
    protected void onRestart() {
        // Paired with the pauses in onStop and onUserLeaveHint: on return, the player starts again
        // unless it is already playing.
        if(player != null) {
            if(!player.isPlaying()){
                player.start();
            }
        }
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        // The handler queue is cleared first so that orientation messages still queued do not
        // reach the finishing activity; then the player is stopped and released and the hide timer
        // is cancelled.
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
        if(player != null) {
            player.stop();
            player.release();
        }
        if(hideControl!= null){
        hideControl.endHideTimer();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // In landscape, a key-up only switches back to portrait and is consumed. In portrait, the
        // back key, which leaves the screen, tears the player down; the event is passed on.
        if(getResources().getConfiguration().orientation== Configuration.ORIENTATION_LANDSCAPE) {
            fullChangeScreen();
        }else {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
        if(player != null) {
            player.stop();
            player.release();
        }
        if(hideControl!= null){
            hideControl.endHideTimer();
        }
        player.release();
        }
        return super.onKeyUp(keyCode, event);
    }
        return true;
    }

    @Override
    protected void onStop() {
        // Pauses once the activity is no longer visible; onRestart starts playback again.
        player.pause();
        super.onStop();
    }

    /*
    **使用自己的用户界面离开一个视图是有用；新窗口可以
    *出现在上面，现在的观点直到他们再次可见，自动暂停。*/
    @Override
    protected void onUserLeaveHint() {
        player.pause();
        super.onUserLeaveHint();
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    /**
     * Static, so it holds no implicit reference to the activity; the weak reference is read again
     * for each message.
     */
    static class WeakHandler extends Handler {
        WeakReference<VeidoPlayOut> weakReference;
        private static final  int MSG_LISTENER = 10001;

        public WeakHandler(VeidoPlayOut activity) {
            weakReference = new WeakReference<VeidoPlayOut>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            VeidoPlayOut activity = weakReference.get();
            // Message 100 reads duration and currentPosition from its data bundle only while
            // playing; message 888 carries a sensor angle in arg1.
            switch (msg.what) {
                    case 100:
                    if(activity.playing){
                       Bundle bundle=msg.getData();
                        int duration=bundle.getInt("duration");
                        int currentPosition=bundle.getInt("currentPosition");
                    }

                    break;
                    case 888://重力感应监听者
                    // Only the 225 to 315 band and the portrait band act; the right-landscape and
                    // upside-down bands do nothing.
                    if (msg.arg1>45 && msg.arg1<135) { //右转横向

                    }else if (msg.arg1>135 && msg.arg1<225) {//反转竖向

                    }else if (msg.arg1>225 && msg.arg1<315){//左转横向
                        // Lifts any orientation lock set by fullChangeScreen so the system sensor
                        // decides. Both flags become false, so they match and
                        // OrientationSensorListener stops forwarding until
                        // OrientationSensorListener2 sees portrait.
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);//开启重力感应
                        activity.sensor_flag=false;
                        activity.stretch_flag=false;
                    }else if (msg.arg1>315 && msg.arg1<360 || msg.arg1>0 && msg.arg1<45){//正常竖向
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);//开启重力感应
                        // Both flags become true, so OrientationSensorListener stays idle until
                        // OrientationSensorListener2 sees the 225 to 315 band.
                        activity.sensor_flag=true;
                        activity.stretch_flag=true;
                    }
                    break;

            }
        }


    }
}
