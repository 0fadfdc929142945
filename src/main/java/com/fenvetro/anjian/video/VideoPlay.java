/*
 * Parses a JSON string extra for a stream address and a label, and shows the label next to the
 * application's project name. The address plays in IjkVideoView under a media controller tied to
 * the toolbar's action bar. The error and info listeners set in the try block show a short toast
 * and call start again. The back arrow, the back key and leaving with home each stop, release and
 * end background play.
 */
package com.fenvetro.anjian.video;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.fenvetro.anjian.R;
import com.fenvetro.anjian.application.AnJianApplicaion;
import com.fenvetro.anjian.widget.media.AndroidMediaController;
import com.fenvetro.anjian.widget.media.IjkVideoView;

import org.json.JSONException;
import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Plays the stream of the camera in the "camera" extra (cameraIp) in IjkVideoView. The url fields
 * are not used for playback.
 */
public class VideoPlay extends AppCompatActivity {
    private String actionVideoUrl = "https://media.example:8080/model/action.mp4";
    private String sampleMp4Url ="http://img.ksbbs.com/asset/Mon_1703/05cacb4e02f9d9e.mp4";
    private String sampleFlvUrl= "http://img.ksbbs.com/asset/Mon_1704/15868902d399b87.flv";
    private String theoplayerHlsUrl= "http://cdn.theoplayer.com/video/star_wars_episode_vii-the_force_awakens_official_comic-con_2015_reel_(2015)/index.m3u8&hls=1";
    private String flashlsHlsUrl= "http://www.flashls.org/playlists/test_001/stream_1000k_48k_640x360.m3u8";
    //IjkPlayer内核适配包
    //可以替换为指定特定内核的IjkPlayerView
    private IjkVideoView mVideoView;
    private TextView proAdView, cameraAdView;
    private String cameraIp, cameraAd;

    //视频HUD显示界面
    private TableLayout mHudView;
    //返回键
    private ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        proAdView = (TextView) findViewById(R.id.textView66);
        cameraAdView = (TextView) findViewById(R.id.textView69);
        //获取传递的参数 cameraIp 、 cameraAd
        String stringExtra = getIntent().getStringExtra("camera");
        // A malformed string leaves cameraIp and cameraAd at their field defaults; JSON without
        // cameraIp gives null, and JSON without cameraAd gives an empty label.
        try {
            JSONObject jsonObject = new JSONObject(stringExtra);
            cameraIp = jsonObject.optString("cameraIp",null);
            cameraAd = jsonObject.optString("cameraAd","");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        proAdView.setText(AnJianApplicaion.getProjectName());
        cameraAdView.setText(cameraAd);
        //加载ijkPlayer本地库
        IjkMediaPlayer.loadLibrariesOnce(null);
        // The native libraries are loaded once before any view uses the player; profiling starts
        // here and ends after the back arrow is wired.
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        //找到ijkPlayer播放器的HUD显示界面
        mHudView = (TableLayout) findViewById(R.id.hud_view);
        //找到ijkPlayer播放器
        mVideoView = (IjkVideoView) findViewById(R.id.video);

        //返回键事件响应
        back=(ImageView) findViewById(R.id.imageview);
        // Stops, releases and ends background play before finishing, in the same order as the back
        // key and home handlers.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mVideoView != null){
                    //停止播放
                    mVideoView.stopPlayback();
                    //释放资源
                    mVideoView.release(true);
                    //停止后台播放
                    mVideoView.stopBackgroundPlay();
                }
                finish();
            }
        });
        //结束ijkPlayer性能分析
        IjkMediaPlayer.native_profileEnd();
        //设置播放器头部信息
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        AndroidMediaController mediaController = new AndroidMediaController(this, false);
        mediaController.setSupportActionBar(actionBar);
        // This first error listener only restarts playback; another one is set inside the try
        // block after the path.
        mVideoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
                mVideoView.start();
                return true;
            }
        });
        mVideoView.setMediaController(mediaController);
        // If setting the HUD, the path or the listeners throws, the player is paused, stopped and
        // released; the start() call below runs either way.
        try{
            mVideoView.setHudView(mHudView);
            mVideoView.setVideoPath(cameraIp);
        mVideoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
                Toast.makeText(VideoPlay.this, "错误", Toast.LENGTH_SHORT).show();
                mVideoView.start();
                return true;
            }
        });
            // Runs for every info code, routine notices included, and each time shows a toast and
            // calls start again.
            mVideoView.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {

                    Toast.makeText(VideoPlay.this, "异常", Toast.LENGTH_SHORT).show();
                    mVideoView.start();
                    return true;
                }
            });
        }catch (Exception e){
            mVideoView.pause();
            mVideoView.stopPlayback();
            mVideoView.release(true);
        }
        mVideoView.start();
    }

    /**
     * 按返回键时释放视频资源
     */

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every branch ends in the default handling; the back key only adds stopping and releasing
        // the player first.
        if(KeyEvent.KEYCODE_BACK == keyCode){
            if(mVideoView != null){
                //停止播放
                mVideoView.stopPlayback();
                //释放资源
                mVideoView.release(true);
                //停止后台播放
                mVideoView.stopBackgroundPlay();
                return super.onKeyDown(keyCode, event);
            }else{
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /*
 **使用自己的用户界面离开一个视图是有用；新窗口可以
 *出现在上面，现在的观点直到他们再次可见，自动暂停。*/
    @Override
    protected void onUserLeaveHint() {
        // Leaving with the home button releases the player, not just pauses it; onRestart opens
        // the stream again on return.
        if(mVideoView != null){
            //停止播放
            mVideoView.stopPlayback();
            //释放资源
            mVideoView.release(true);
            //停止后台播放
            mVideoView.stopBackgroundPlay();

        }

        super.onUserLeaveHint();
    }

    @Override
    protected void onRestart() {
        // Opens the address kept from onCreate again, because onUserLeaveHint released the player.
        super.onRestart();
        if(mVideoView != null){
            mVideoView.setVideoPath(cameraIp);
            mVideoView.start();
        }
    }
}
