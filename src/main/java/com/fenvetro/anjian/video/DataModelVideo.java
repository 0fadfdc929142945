/*
 * Plays one video in a screen that switches between a portrait layout with a 16:9 player and a
 * landscape fullscreen mode. onCreate builds the URL from the serialized model and hands it to the
 * player, and initView wires the size toggle, a touch-driven control overlay and a 100 ms loop
 * that copies the playback position into the time label and seek bar. The fullState flag is shared
 * by the size listener, the touch listener and onKeyUp, so each of them restores the same title,
 * bottom bar, size, system UI and orientation. A second path, guarded by storage permission, plays
 * a cached copy from a download folder, or downloads it first with OkHttp and records its path in
 * shared preferences.
 */
package com.fenvetro.anjian.video;

import android.Manifest;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.fenvetro.anjian.R;
import com.fenvetro.anjian.custom.CustomWord;
import com.fenvetro.anjian.http.CusOkHttpClient;
import com.fenvetro.anjian.http.CustomHttpUrl;
import com.fenvetro.anjian.model.MyDataModel;
import com.fenvetro.anjian.util.DateFormatUtil;
import com.fenvetro.anjian.view.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

public class DataModelVideo  extends AppCompatActivity  implements EasyPermissions.PermissionCallbacks{

    private String modelName;
    private String modelDate;
    private CustomVideoView customVideoView;
    private ProgressBar progressBar;

    private int screenWidth;
    private int screenHeight;
    private FrameLayout titleLayout;
    private LinearLayout downLayout;
    /**
     * True only while in landscape fullscreen; every toggle flips it together with the layout
     * changes so the three handlers agree on the current mode.
     */
    private boolean fullState;
    private Runnable runnable;
    private Handler handler;

    private String modelUrl;

    /**
     * Both read and write storage permissions are checked and requested as a single group.
     */
    protected static final String[] StoragePer = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    private static final int RC_LOCATION_CONTACTS_PERM = 0x7F;
    /**
     * Directory for downloaded videos, chosen by initFilePath; openFile and the download callback
     * both build file paths from it, so it must be set before either runs.
     */
    private String loadPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_datamodel_video);
        MyDataModel model = (MyDataModel) this.getIntent().getSerializableExtra("model");
        if( model!=null ){
             modelName = model.getModelTitle();
             modelDate=DateFormatUtil.getDay(model.getCreateTime());
            // A missing extra counts as true, so the video URL is used unless the caller passes
            // false, in which case the model URL is used; both get the same download prefix.
            boolean isModel = this.getIntent().getBooleanExtra("isModel",true);
            if( isModel ){
                modelUrl = CustomHttpUrl.fileDownload+model.getVideoUrl();
            }else{
                modelUrl = CustomHttpUrl.fileDownload+model.getModelUrl();
            }
        }
        ImageView backImage=findViewById(R.id.imageView68);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The player is released before finish so playback stops at once instead of
                // waiting for onDestroy.
                customVideoView.destoryVideoView();
                finish();
            }
        });
        progressBar=findViewById(R.id.progressBar4);
        customVideoView=findViewById(R.id.cus);
        customVideoView.setVideoName(modelName);
        titleLayout=findViewById(R.id.titlelayout);
        downLayout=findViewById(R.id.linetext);
        TextView nameText=findViewById(R.id.textView67);
        TextView dateText=findViewById(R.id.textView163);
        dateText.setText(modelDate);
        nameText.setText(modelName);

        initScreenInfo();
        // Starts in portrait size; screenWidth and screenHeight must already be read, since the
        // non-full height is derived from the width.
        setVideoViewSize(false,screenWidth,screenHeight);
        // The first argument mirrors fullState here and in the touch listener; the second is true
        // when a touch shows the controls and false when they are reset.
        customVideoView.setVisibleState(false,false);
        openVideo(modelUrl);
    }

    private void openVideo(String path,String filename ){
        progressBar.setVisibility(View.GONE);
        // The directory and file name are joined with a slash, matching the File(loadPath, text)
        // used when saving the download.
        customVideoView.setVideoPath(path+"/"+filename);
        initView();
    }

    private void openVideo(String path){
        progressBar.setVisibility(View.GONE);
        customVideoView.setVideoPath(path);
        initView();
    }

    private void initView(){
        customVideoView.setSizeListener(new CustomVideoView.MySizeListener() {
            @Override
            public void myListenerWay(View view) {
                // This control only leaves fullscreen and does nothing in portrait, while the
                // control checked next toggles between the two modes.
                if( view.getId()==R.id.imageView ){
                    if (fullState) {
                        fullState=false;
                        titleLayout.setVisibility(View.VISIBLE);
                        downLayout.setVisibility(View.VISIBLE);
                        setVideoViewSize(false,screenWidth,screenHeight);
                        // Clearing to the visible flag undoes the immersive, fullscreen and
                        // hide-navigation flags set when entering fullscreen.
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                } else if( view.getId()==R.id.imageView4 ){
                    if( fullState ){
                        titleLayout.setVisibility(View.VISIBLE);
                        downLayout.setVisibility(View.VISIBLE);
                        setVideoViewSize(false,screenWidth,screenHeight);
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        fullState=false;
                    }else {
                        titleLayout.setVisibility(View.GONE);
                        downLayout.setVisibility(View.GONE);
                        // Width and height are passed swapped because the screen size was read in
                        // portrait and the view is about to be shown in landscape.
                        setVideoViewSize(true,screenHeight,screenWidth);
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        fullState=true;
                    }
                }
            }
        });
        customVideoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // The visibility is switched on for the current mode, then a separate reset is
                // posted 2500 ms later; each touch posts its own reset and none is cancelled.
                if( fullState ){
                    customVideoView.setVisibleState(true,true);

                }else {
                    customVideoView.setVisibleState(false,true);
                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if( fullState ){
                            customVideoView.setVisibleState(true,false);
                        }else {
                            customVideoView.setVisibleState(false,false);
                        }
                    }
                },2500);
                // Returning false leaves the event unconsumed, so the player view still gets its
                // own touch handling.
                return false;
            }
        });
        fullState=false;
        // The handler must exist before runnable.run() below, because the loop reposts itself
        // through it on the first call.
        handler=new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                if( customVideoView.getVideoPlayIsPlay() ){
                    int position = customVideoView.getCurrentPosition();
                    // The position is in milliseconds; for 125000 the minutes are (125000 %
                    // 3600000) / 60000 = 2 and the seconds (125000 % 60000) / 1000 = 5, giving
                    // "02:05". Whole hours are dropped, so 3725000 also shows "02:05".
                    String startTime = String.format("%02d:%02d", (position % (1000 * 60 * 60)) / (1000 * 60), (position % (1000 * 60)) / 1000);
                    customVideoView.setVideoStartTime(startTime);
                    customVideoView.setSeekBarPosition(position);
                }
                // Reschedules whether or not the video is playing, so the loop runs until
                // onDestroy removes it.
                handler.postDelayed(runnable, 100);
            }
        };
        runnable.run();

    }

    private void initScreenInfo() {
        screenWidth = this.getResources().getDisplayMetrics().widthPixels;
        screenHeight = this.getResources().getDisplayMetrics().heightPixels;
    }



    /**
     * In fullscreen the given size is used as is; otherwise the height follows the width at 9:16,
     * so a width of 1080 gives 1080 * 9 / 16 = 607 after integer division.
     */
    public void setVideoViewSize(boolean isFull,int width,int height){
        ViewGroup.LayoutParams layoutParams = customVideoView.getLayoutParams();
        if( isFull ){
            layoutParams.width=width;
            layoutParams.height=height;
        }else {
            layoutParams.width=width;
            layoutParams.height=width*9/16;
        }
        customVideoView.setLayoutParams(layoutParams);

    }



    @Override
    protected void onRestart() {
        if( customVideoView!=null ){
            // Called before super.onRestart so the player is adjusted when the screen comes back
            // from the stopped state.
            customVideoView.setVideoPosWhenBack();
        }
        super.onRestart();
    }

    @Override
    protected void onStop() {
        customVideoView.pauseVideoView();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        customVideoView.destoryVideoView();
        // Without this the position loop would keep reposting itself against a released player
        // after the activity is gone.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // In fullscreen any released key returns to portrait and is consumed; otherwise the back
        // key, which leaves the screen, releases the player before default handling.
        if( fullState ){
            fullState=false;
            titleLayout.setVisibility(View.VISIBLE);
            downLayout.setVisibility(View.VISIBLE);
            setVideoViewSize(false,screenWidth,screenHeight);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return true;
        }else {
            if (keyCode == KeyEvent.KEYCODE_BACK) customVideoView.destoryVideoView();
            return  super.onKeyUp(keyCode, event);
        }
    }

    @Override
    public void onUserInteraction() {
        customVideoView.getLiveState();
        super.onUserInteraction();
    }

    @Override
    protected void onUserLeaveHint() {
        customVideoView.getLiveState();
        super.onUserLeaveHint();
    }

    /**
     * When both permissions are held, the folder is resolved and the file opened right away;
     * otherwise a dialog with a rationale and custom buttons is shown, and the answer comes back
     * through onRequestPermissionsResult.
     */
    @AfterPermissionGranted(RC_LOCATION_CONTACTS_PERM)
    private void requestStoragePermission(String text,String url) {
        String perms[]=StoragePer;
        if (EasyPermissions.hasPermissions(this, perms)) {
            initFilePath();
            try {
                openFile(text,url);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }else {
            EasyPermissions.requestPermissions(
                    new PermissionRequest.Builder(this,RC_LOCATION_CONTACTS_PERM, perms)
                            .setRationale(R.string.permission_deny)
                            .setPositiveButtonText(R.string.sure)
                            .setTheme(R.style.EasyPermissions_cus)
                            .setNegativeButtonText(R.string.cancer)
                            .build());
        }
    }

    private void openFile(String text,String url) throws IOException {
        // The stored value is only checked for null; the file actually tested is loadPath plus the
        // name, so a saved entry whose file was removed leads to a new download.
        String s = getPathFormSharedPerference(text);
        if( s != null ){
            if( isLocalExist(loadPath,text)){
                openVideo(loadPath,text);
            }else {
                downLoadFile(text,url);
            }
        }else {
            downLoadFile(text,url);
        }
    }

    //从存储文件中获取地址
    private String getPathFormSharedPerference(String text){
        // The preference file "files" maps each file name to the absolute path where it was saved.
        SharedPreferences sharedPreferences=getSharedPreferences("files",MODE_PRIVATE);
        return sharedPreferences.getString(text,null);
    }

    //保存地址到存储文件
    private void saveFilePathInSharedPreference(String text,String filePath){
        SharedPreferences sharedPreferences=getSharedPreferences("files",MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(text,filePath);
        // apply writes asynchronously, so the entry may not be on disk yet when the video starts
        // playing.
        editor.apply();
    }

    private boolean isLocalExist(String filePath,String text){
        return getLocalFile(filePath,text).exists();
    }

    private File getLocalFile(String fileDir,String text){
        return new File(fileDir,text);
    }

    private void downLoadFile(String text, String url){
        // OkHttp runs these callbacks on a background thread, so the toast and the player call are
        // both posted back to the UI thread.
        CusOkHttpClient.downFile(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                DataModelVideo.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(DataModelVideo.this,CustomWord.networkError);
                    }
                });

            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is=null;
                // The body is copied in 2048-byte chunks until read returns -1, then flushed
                // before the path is recorded.
                byte[] buffer=new byte[2048];
                int len=0;
                FileOutputStream fos=null;
                File modelFile=null;
                try{
                    is=response.body().byteStream();
                    modelFile=new File(loadPath,text);
                    fos=new FileOutputStream(modelFile);
                    response.body().contentLength();
                    while ((len=is.read(buffer))!=-1){
                        fos.write(buffer,0,len);
                    }
                    fos.flush();
                    saveFilePathInSharedPreference(text,modelFile.getAbsolutePath());
                }catch (IOException e){
                    e.printStackTrace();
                    Log.d("PDF","文件下载异常！");
                    // A broken copy is a failure: its path is not recorded and it is not played.
                    onFailure(call, e);
                    return;
                }finally {
                    // Both streams are closed on every path, including the failure return in the
                    // catch block.
                    if (is!=null)is.close();
                    if (fos!=null)fos.close();
                }
                // Reached only after a complete write.
                DataModelVideo.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("PDF","文件下载成功！");
                        openVideo(loadPath,text);
                    }
                });
            }
        });
    }

    private void initFilePath() {
        // The first choice is a "hefuload" folder inside the public Downloads directory, created
        // if missing.
        if( Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).exists() ){
            File hafuFile=new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath()+"/hefuload");
            if( !hafuFile.exists() ){
                hafuFile.mkdir();
                Log.d("有DownLoad2: ",hafuFile.getAbsolutePath());
            }
            loadPath=hafuFile.getAbsolutePath();
            Log.d("有DownLoad1: ",loadPath);

        }else {
            if( Environment.getExternalStorageDirectory().exists() ){
                // When public Downloads is absent, a Downloads folder under the storage root is
                // built; only when that folder is newly created is the "hefuload" folder also made
                // and loadPath set.
                File downLoadFile=new File(Environment.getExternalStorageDirectory().getPath()+"/"+Environment.DIRECTORY_DOWNLOADS);
                if( !downLoadFile.exists() ){
                    downLoadFile.mkdir();
                    Log.d("无DownLoad3: ","新建Download");
                    File hafuFile=new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath()+"/hefuload");
                    if( !hafuFile.exists() ){
                        hafuFile.mkdir();
                        Log.d("无DownLoad2: ","新建hefuload");
                    }
                    loadPath=hafuFile.getAbsolutePath();
                }

            }else {
                // With no external storage root, the app-specific Downloads directory is used.
                loadPath=getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath();
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions reads the result and dispatches it to the granted or denied callbacks
        // above and to methods annotated for this request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
