/*
 * Wraps an ijkplayer instance behind a SurfaceView that fills this layout. load discards any
 * previous player and builds a new one from the path set by setPath. It attaches the surface and
 * listener and starts preparing; the caller then calls start, usually from the listener's
 * onPrepared. The surface callback and the control methods all go through the one mMediaPlayer
 * field, which is null before the first load and after release, and each method that uses it
 * checks for that.
 */
package com.fenvetro.anjian.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.fenvetro.anjian.inter.VideoListener;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 基于ijkplayer的播放控件：一个SurfaceView承载画面，播放器的回调全部转给VideoListener。
 * setPath后调用load开始准备，准备完成由监听者决定何时start。
 */
public class CusIjkPlayer extends FrameLayout {
    private IMediaPlayer mMediaPlayer;
    private VideoListener mListener;
    private SurfaceView surfaceView;
    private String mPath;

    public CusIjkPlayer(Context context) {
        super(context);
        init(context);
    }

    public CusIjkPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CusIjkPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // 画面层就绪后再交给播放器，早于此时创建的播放器在这里补上
                if (mMediaPlayer != null) {
                    mMediaPlayer.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Detaching on destroy stops the player from drawing into a surface that no longer
                // exists; surfaceCreated attaches the new one.
                if (mMediaPlayer != null) {
                    mMediaPlayer.setDisplay(null);
                }
            }
        });
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
        addView(surfaceView, layoutParams);
    }

    public void setVideoListener(VideoListener listener) {
        mListener = listener;
        // A player that already exists gets the new listener at once, and later players get it in
        // load, so setVideoListener may come before or after load.
        if (mMediaPlayer != null) {
            setListener(mMediaPlayer);
        }
    }

    /**
     * 设置播放地址，下次load时生效
     */
    public void setPath(String path) {
        mPath = path;
    }

    /**
     * 释放旧播放器，新建一个并异步准备当前地址
     */
    public void load() throws IOException {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            // The old player is stopped and released before the field is overwritten, so its
            // native resources are freed rather than left behind.
            mMediaPlayer.release();
        }
        IjkMediaPlayer ijkMediaPlayer = new IjkMediaPlayer();
        // 实时流：减少缓冲，尽快出画面
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzeduration", 1);
        mMediaPlayer = ijkMediaPlayer;
        // Listeners are attached before prepareAsync, so the onPrepared callback cannot be missed.
        setListener(mMediaPlayer);
        // Uses whatever setPath stored last, so setPath must come before load.
        mMediaPlayer.setDataSource(mPath);
        // If the surface is not created yet, surfaceCreated attaches it again once it is.
        mMediaPlayer.setDisplay(surfaceView.getHolder());
        // Returns at once; the listener's onPrepared comes later, when the stream is ready.
        mMediaPlayer.prepareAsync();
    }

    private void setListener(IMediaPlayer player) {
        // With no listener set, the player gets no callbacks until setVideoListener attaches them.
        if (mListener == null) {
            return;
        }
        player.setOnPreparedListener(mListener::onPrepared);
        player.setOnCompletionListener(mListener::onCompletion);
        player.setOnBufferingUpdateListener(mListener::onBufferingUpdate);
        player.setOnSeekCompleteListener(mListener::onSeekComplete);
        player.setOnVideoSizeChangedListener(mListener::onVideoSizeChanged);
        player.setOnErrorListener(mListener::onError);
        player.setOnInfoListener(mListener::onInfo);
    }

    public void start() {
        if (mMediaPlayer != null) {
            mMediaPlayer.start();
        }
    }

    public void pause() {
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
        }
    }

    /**
     * 暂停后继续播放
     */
    public void resume() {
        if (mMediaPlayer != null) {
            // Same call as start; the player continues from where pause left it.
            mMediaPlayer.start();
        }
    }

    public void stop() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
        }
    }

    /**
     * 释放后控件不再持有播放器，重复调用无害
     */
    public void release() {
        if (mMediaPlayer != null) {
            // The player is reset and then released, and the field is cleared, so the control
            // methods do nothing until the next load.
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    public boolean isPlaying() {
        return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }
}
