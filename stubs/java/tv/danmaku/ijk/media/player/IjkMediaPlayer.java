// Stand-in for ijkplayer (tv.danmaku.ijk.media.player), written from the app's callers, called members only.
// There is no native player behind it: it decodes and shows nothing. prepareAsync reports
// prepared on the main looper when a data source was set, or an error when it is empty; the
// play state and the position are plain fields.
package tv.danmaku.ijk.media.player;

import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

public class IjkMediaPlayer implements IMediaPlayer {
    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_SWS = 3;
    public static final int OPT_CATEGORY_PLAYER = 4;

    /** The error code reported when prepareAsync finds no data source. */
    private static final int ERROR_NO_SOURCE = 1;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String dataSource;
    private boolean prepared;
    private boolean playing;
    private boolean released;
    private long currentPosition;

    private OnPreparedListener onPreparedListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnErrorListener onErrorListener;

    /** There are no native libraries to load. */
    public static void loadLibrariesOnce(Object libLoader) {
    }

    public static void native_profileBegin(String libName) {
    }

    public static void native_profileEnd() {
    }

    /** Options tune the native decoder, which the stand-in does not have. */
    public void setOption(int category, String name, long value) {
    }

    @Override
    public void setDataSource(String path) {
        dataSource = path;
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
    }

    @Override
    public void setSurface(Surface surface) {
    }

    @Override
    public void prepareAsync() {
        final String source = dataSource;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (released) {
                    return;
                }
                if (source == null || source.isEmpty()) {
                    if (onErrorListener != null) {
                        onErrorListener.onError(IjkMediaPlayer.this, ERROR_NO_SOURCE, 0);
                    }
                } else {
                    prepared = true;
                    if (onPreparedListener != null) {
                        onPreparedListener.onPrepared(IjkMediaPlayer.this);
                    }
                }
            }
        });
    }

    @Override
    public void start() {
        if (prepared && !released) {
            playing = true;
        }
    }

    @Override
    public void pause() {
        playing = false;
    }

    @Override
    public void stop() {
        playing = false;
        prepared = false;
    }

    @Override
    public void release() {
        playing = false;
        prepared = false;
        released = true;
    }

    @Override
    public void reset() {
        playing = false;
        prepared = false;
        dataSource = null;
        currentPosition = 0;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public long getCurrentPosition() {
        return currentPosition;
    }

    /** Nothing is decoded, so the length is unknown: 0, as for a live stream. */
    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public void seekTo(long msec) {
        currentPosition = msec;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!released && onSeekCompleteListener != null) {
                    onSeekCompleteListener.onSeekComplete(IjkMediaPlayer.this);
                }
            }
        });
    }

    /** Nothing is decoded, so there is no video size. */
    @Override
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    // Nothing plays, so the stand-in never completes, buffers, changes video size or reports
    // info: these listeners are never called.

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
    }
}
