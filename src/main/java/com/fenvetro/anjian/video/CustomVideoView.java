/*
 * Wraps a VideoView in a frame with an inflated overlay of controls: title, back and size buttons,
 * play/pause button, seek bar, time labels and a loading spinner. Child lookup and listener wiring
 * run in onFinishInflate for XML use, or in the one-argument constructor for code use. When the
 * video is prepared, playback starts, the bottom controls show for 2.5 seconds, and the duration
 * labels the video and bounds the seek bar. The host supplies the path, name, elapsed-time text
 * and seek progress, and receives back and size clicks through one listener. The play button,
 * getLiveState and setVideoPosWhenBack share currentPosition to pause and resume at the same spot.
 */
package com.fenvetro.anjian.video;

import android.content.Context;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.fenvetro.anjian.R;
import com.fenvetro.anjian.view.ToastUtils;

public class CustomVideoView extends FrameLayout {
    private VideoView videoView;
    private SeekBar seekBar;
    private TextView videoStartTime;
    private TextView videoAllTime;
    private TextView videoName;
    private ImageView backView;
    private ImageView voiceView;
    private ImageView playView;
    private ImageView sizeView;
    private ProgressBar progressBar;
    private  Button button;
    private Context context;
    /**
     * Stays null until the first prepare creates it, which is why the cleanup code checks it
     * before removing callbacks.
     */
    private Handler handler;
    private LinearLayout topLayout;
    private LinearLayout downLayout;
    /**
     * Position in milliseconds, saved by the play button's pause or by getLiveState. It stays 0
     * until one of them runs, and setVideoPosWhenBack treats 0 as nothing to restore.
     */
    private int currentPosition;
    /**
     * One listener receives both back and size clicks; the receiver tells them apart by the view
     * passed in.
     */
    private CustomVideoView.MySizeListener mySizeListener;

    public CustomVideoView(Context context) {
        super(context);
        onCreatMyView(context);
        this.context = context;
        // Made in code, the view gets no onFinishInflate, so its children are looked up here.
        getViewById();
    }

    /**
     * For XML inflation the children are not ready yet, so lookup waits for onFinishInflate, which
     * runs after this constructor has set the context field.
     */
    public CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        onCreatMyView(context);
        this.context = context;
    }

    public CustomVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        onCreatMyView(context);
        this.context = context;
    }

    public CustomVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        onCreatMyView(context);
        this.context = context;
    }

    /**
     * Attaching to this frame puts the layout's children directly under it, so findViewById on
     * this view reaches them.
     */
    private void onCreatMyView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.custom_videoview, this, true);
    }

    /**
     * Needs getViewById to have filled the fields first, since every listener here is set on one
     * of them.
     */
    private void initVideoView() {
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
               progressBar.setVisibility(INVISIBLE);
               videoView.start();

               setVisibleState(false,true);
               // A new Handler is created on each prepare; the earlier one's pending hide task is
               // removed first, so a replay is not hidden early by an older timer.
               if (handler != null) handler.removeCallbacksAndMessages(null);
               handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setVisibleState(false,false);
                    }
                },2500);


               // The duration is in milliseconds, and it becomes the seek bar's maximum, so bar
               // progress can be passed straight to seekTo.
               int allTime = videoView.getDuration();
               seekBar.setMax(allTime);
               // Minutes and seconds are shown, with the hours in front from one hour on.
               // Example: 3,725,000 ms gives "01:02:05", and 125,000 ms gives "02:05".
               int hour = allTime / (1000 * 60 * 60);
               int min = (allTime % (1000 * 60 * 60)) / (60 * 1000);
               int sec = (allTime % (1000 * 60 )) / 1000;
               String timeString = hour > 0 ? String.format("%02d:%02d:%02d",hour,min,sec) : String.format("%02d:%02d",min,sec);
                videoAllTime.setText("/" + timeString);

            }
        });


        this.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
               // Playback is started again on completion, so the video loops instead of stopping
               // at its end.
               videoView.resume();
               videoView.start();
            }
        });

        this.videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning true marks the error as handled, which suppresses the default error
                // dialog and completion callback; the spinner stops and the user is told instead.
                progressBar.setVisibility(INVISIBLE);
                ToastUtils.show(context, context.getString(R.string.open_file_failed));
                videoView.start();
                return true;
            }
        });
        this.playView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing saves the position and shows the play icon. Resuming seeks to the saved
                // position before starting, which is the start of the video if nothing was saved.
                if (videoView.isPlaying()) {
                    currentPosition = videoView.getCurrentPosition();
                    videoView.pause();
                    playView.setImageDrawable(context.getResources().getDrawable(R.drawable.ijk_play));
                } else {
                    videoView.seekTo(currentPosition);
                    videoView.start();
                    playView.setImageDrawable(context.getResources().getDrawable(R.drawable.video_stop));
                }
            }
        });

        this.sizeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resizing is left to the host, which can answer through setVideoViewSize.
                if (mySizeListener != null) {
                    mySizeListener.myListenerWay(v);

                }
            }
        });

        this.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Pausing here stops playback during the drag. On release, isPlaying is then
                // usually false, so the else branch seeks and restarts.
                if (videoView.isPlaying()) {
                    videoView.pause();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (videoView.isPlaying()) {
                    videoView.seekTo(seekBar.getProgress());
                } else {
                    videoView.seekTo(seekBar.getProgress());
                    videoView.start();
                }
            }
        });
        this.backView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mySizeListener != null) {
                    mySizeListener.myListenerWay(v);
                }

            }
        });
    }

    private void getViewById() {
        videoName = findViewById(R.id.textView);
        videoStartTime = findViewById(R.id.textView2);
        videoAllTime = findViewById(R.id.textView3);
        backView = findViewById(R.id.imageView);
        voiceView = findViewById(R.id.imageView3);
        playView = findViewById(R.id.imageView2);
        sizeView = findViewById(R.id.imageView4);


        seekBar = findViewById(R.id.seekBar);
        topLayout = findViewById(R.id.toplayout);
        downLayout = findViewById(R.id.downlayou);
        videoView = findViewById(R.id.videoView);
        progressBar = findViewById(R.id.progressBar3);
        initVideoView();
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        getViewById();
    }

    /**
     * With flag true the given size is used as is. Otherwise the height comes from the width at
     * 16:9 with integer truncation, e.g. a width of 1080 gives 9720 / 16 = 607.
     */
    public void setVideoViewSize(boolean flag,int width,int height){
        ViewGroup.LayoutParams params = videoView.getLayoutParams();
        if (flag){
            params.width =width;
            params.height =  height;
        }else {
            params.width = width;
            params.height = width * 9 / 16;
        }
        videoView.setLayoutParams(params);
    }

    public void setVideoPath(String path){
        videoView.setVideoPath(path);
    }

    public void setVideoPath(Uri path){
        videoView.setVideoURI(path);
    }

    public void setVideoName(String name){
        videoName.setText(name);
    }

    /**
     * Returns 0 while paused rather than the last position, so callers can't use it to restore a
     * paused video.
     */
    public int getCurrentPosition(){
        if(videoView.isPlaying()){
            return videoView.getCurrentPosition();
        }else {
            return 0;
        }
    }

    public void setVideoStartTime(String time){
        videoStartTime.setText(time);
    }
    public boolean getVideoPlayIsPlay(){
       return videoView.isPlaying();
    }
    /**
     * Progress uses the same millisecond scale as the duration set as maximum. Nothing in this
     * view advances it during playback, so the host must call this to move the bar.
     */
    public void setSeekBarPosition(int position){
        seekBar.setProgress(position);
    }
   /**
    * With screenflag set, the title and back button toggle along with the bottom controls.
    * Otherwise they are always hidden and flag toggles only the bottom controls. Neither branch
    * touches the spinner or the voice icon.
    */
   public void setVisibleState(boolean screenflag,boolean flag){
        if (screenflag){
            if (flag){
                backView.setVisibility(View.VISIBLE);
                videoName.setVisibility(View.VISIBLE);
                seekBar.setVisibility(View.VISIBLE);
                playView.setVisibility(View.VISIBLE);
                videoStartTime.setVisibility(View.VISIBLE);
                videoAllTime.setVisibility(View.VISIBLE);
                sizeView.setVisibility(View.VISIBLE);
            }else {
                backView.setVisibility(INVISIBLE);
                videoName.setVisibility(INVISIBLE);
                seekBar.setVisibility(INVISIBLE);
                playView.setVisibility(INVISIBLE);
                videoStartTime.setVisibility(INVISIBLE);
                videoAllTime.setVisibility(INVISIBLE);
                sizeView.setVisibility(INVISIBLE);
            }
        }else {
            backView.setVisibility(INVISIBLE);
            videoName.setVisibility(INVISIBLE);
            if (flag){
                seekBar.setVisibility(View.VISIBLE);
                playView.setVisibility(View.VISIBLE);
                videoStartTime.setVisibility(View.VISIBLE);
                videoAllTime.setVisibility(View.VISIBLE);
                sizeView.setVisibility(View.VISIBLE);
            }else {
                seekBar.setVisibility(INVISIBLE);
                playView.setVisibility(INVISIBLE);
                videoStartTime.setVisibility(INVISIBLE);
                videoAllTime.setVisibility(INVISIBLE);
                sizeView.setVisibility(INVISIBLE);
            }
        }

   }
   /**
    * Records the position only while playing; a video paused by the play button keeps the position
    * saved there.
    */
   public void getLiveState(){
       if (videoView.isPlaying()) {
           currentPosition = videoView.getCurrentPosition();
       }
   }

   /**
    * Does nothing while currentPosition is 0, so a video that was never paused or recorded is not
    * restarted.
    */
   public void setVideoPosWhenBack(){
       if (currentPosition > 0){
           videoView.seekTo(currentPosition);
           videoView.start();
       }
   }

   public void destoryVideoView(){
        // A pending hide task does not outlive the player.
        if (handler != null) handler.removeCallbacksAndMessages(null);
        if(videoView !=null){
            // stopPlayback stops the current video; a new path must be set before this view plays
            // again.
            videoView.stopPlayback();
        }
       videoView.suspend();
   }

   public void pauseVideoView(){
        if(videoView !=null){
            videoView.pause();
        }
   }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        // The size icon follows orientation: video_max in portrait, video_min in landscape. Other
        // orientations leave it unchanged.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
            sizeView.setImageDrawable(context.getResources().getDrawable(R.drawable.video_max));
        }else  if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
            sizeView.setImageDrawable(context.getResources().getDrawable(R.drawable.video_min));
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * A later call replaces the earlier listener, and null stops both back and size clicks from
     * being forwarded.
     */
    public void setSizeListener(CustomVideoView.MySizeListener mySizeListener) {
        this.mySizeListener = mySizeListener;
    }

    /**
     * Implemented by the host to act on back and size clicks; the clicked view is passed through
     * unchanged.
     */
    public interface MySizeListener{
        void myListenerWay(View view);
    }
       
}
