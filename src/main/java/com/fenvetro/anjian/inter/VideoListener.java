package com.fenvetro.anjian.inter;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Mirrors the ijkplayer IMediaPlayer callbacks so one object can handle them all.
 */
public interface VideoListener {
    /**
     * 视频尺寸变化
     *
     * @param iMediaPlayer 播放器
     * @param width        宽
     * @param height       高
     * @param sarNum       长宽比-分子
     * @param sarDen       长宽比-分母
     */
    void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int width, int height, int sarNum, int sarDen);

    /**
     * prepare成功，准备播放视频
     *
     * @param iMediaPlayer 播放器
     */
    void onPrepared(IMediaPlayer iMediaPlayer);

    /**
     * 播放完成
     *
     * @param iMediaPlayer 播放器
     */
    void onCompletion(IMediaPlayer iMediaPlayer);

    /**
     * 缓冲情况
     *
     * @param iMediaPlayer 播放器
     * @param percent      缓冲进度
     */
    void onBufferingUpdate(IMediaPlayer iMediaPlayer, int percent);

    /**
     * Called when a seek has finished.
     */
    void onSeekComplete(IMediaPlayer iMediaPlayer);

    /**
     * Returns whether the info event was handled; what is the info code and extra is extra data.
     */
    boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra);

    /**
     * 播放出错
     *
     * @param iMediaPlayer 播放器
     * @param what         错误码
     * @param extra        错误码
     */
    boolean onError(IMediaPlayer iMediaPlayer, int what, int extra);
}
