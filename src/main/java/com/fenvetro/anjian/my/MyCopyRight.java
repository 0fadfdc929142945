/*
 * Shows the installed version, asks the server whether a newer build exists, and on the user's
 * request offers an update dialog that downloads the APK and hands it to the system installer. The
 * network callback of checkUpdate writes newVersionCode, which versionCheck reads to choose among
 * querying again, showing an "up to date" toast, or opening the dialog. The download runs outside
 * the UI and reports back only through the handler, with message 2 for progress, 4 for install and
 * 5 for a network error. finish() clears that handler, and the download callbacks check it before
 * every send, so closing the screen stops any further reports.
 */
package com.fenvetro.anjian.my;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.fenvetro.anjian.R;
import com.fenvetro.anjian.custom.CustomWord;
import com.fenvetro.anjian.http.CusOkHttpClient;
import com.fenvetro.anjian.http.CustomHttpUrl;
import com.fenvetro.anjian.other.DialogUpdate;
import com.fenvetro.anjian.other.UserItemFile;
import com.fenvetro.anjian.util.AppUtils;
import com.fenvetro.anjian.util.ShowDialog;
import com.fenvetro.anjian.view.ProgressBarNoTextView;
import com.fenvetro.anjian.view.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

public class MyCopyRight extends AppCompatActivity {

    private TextView versionName;
    private TextView newVersion;
    private int versionCode;
    /**
     * Tri-state result of checkUpdate. It is -1 until a reply arrives, 0 when no newer version
     * exists, and otherwise the server's newer version code. It is written on the network callback
     * and read on the UI thread in versionCheck.
     */
    private int newVersionCode;
    private ProgressBarNoTextView progressBar;
    private LinearLayout checkversion;
    private DialogUpdate dialogUpdate;
    /**
     * Null once finish() has run. Background callbacks copy it into a local before testing it, so
     * a finish() between the null check and the send cannot make the send fail.
     */
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_copy_right);

        ImageView back = (ImageView) findViewById(R.id.imageview);
        back.setOnClickListener(v -> finish());

        versionName = (TextView) findViewById(R.id.textView176);
        newVersion = (TextView) findViewById(R.id.textView178);
        progressBar = (ProgressBarNoTextView) findViewById(R.id.progressBar);

        versionName.setText("当前版本："+AppUtils.getVersionName(this));
        versionCode = AppUtils.getVersionCode(this);
        newVersionCode = -1;//-1表示未查询 ,0表示最新
        // isFirst is true here, so a reply only records newVersionCode and fills the new-version
        // label without calling versionCheck. No dialog opens on its own, but a failed request
        // still shows the network dialog.
        checkUpdate(true);

        checkversion=(LinearLayout)findViewById(R.id.checkversion);
        checkversion.setOnClickListener(v -> versionCheck());

        // onCreate runs on the main thread, so this handler runs its messages there, which lets
        // the download thread update the progress bar and start the installer.
        handler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what==2){
                    progressBar.setProgress(msg.arg1);
                }else if (msg.what==4){
                    installApk();
                }else if (msg.what==5){
                    ToastUtils.show(MyCopyRight.this,CustomWord.networkError);
                }
            }
        };
    }

    @Override
    public void finish() {
        super.finish();
        if (handler!=null){
            // Dropping pending messages keeps a queued progress or install message from reaching
            // views of a finished screen.
            handler.removeCallbacksAndMessages(null);
            handler=null;
        }
    }

    /**
     * Both branches open UserItemFile and differ only in the title and url extras. Any other view
     * id does nothing.
     */
    public void onClickEvent(View view){
        if(view.getId()==R.id.useritem){
            Bundle bundle = new Bundle();
            bundle.putString("docTitle",CustomWord.userAgreement);
            bundle.putString("docUrl", CustomHttpUrl.userAgreement);

            Intent it = new Intent(this, UserItemFile.class);
            it.putExtras(bundle);
            startActivity(it);
        }else if(view.getId()==R.id.useritemp){
            Bundle bundle = new Bundle();
            bundle.putString("docTitle",CustomWord.privacyAgreement);
            bundle.putString("docUrl", CustomHttpUrl.privacyAgreement);

            Intent it = new Intent(this, UserItemFile.class);
            it.putExtras(bundle);
            startActivity(it);
        }
    }

    /**
     * A tap before any reply queries again with isFirst false. That reply sets newVersionCode and
     * calls this method again, so one tap ends in either the toast or the dialog, unless the
     * request or JSON parsing fails.
     */
    private void versionCheck() {
        if (newVersionCode<0){
            checkUpdate(false);
        }else if (newVersionCode==0){
            ToastUtils.show(this,CustomWord.DialogVersion);
        }else {
            checkLoad();
        }
    }

    //弹出更新框
    private void checkLoad() {
        dialogUpdate=new DialogUpdate( MyCopyRight.this,new DialogUpdate.LeaveMyDialogListener() {
            @Override
            public void onClick(View view) {
                // Only textView181 starts the permission check and download. Every click,
                // including that one, closes the dialog.
                if(view.getId()==R.id.textView181){
                    requestPermissions();
                }
                dialogUpdate.cancel();
            }
        });
        dialogUpdate.show();
        // The window background is changed after show(), so the dialog's own layout supplies its
        // visible shape.
        dialogUpdate.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * EasyPermissions calls this method again once request code 121 is fully granted, and this
     * time it takes the hasPermissions branch. That relies on onRequestPermissionsResult
     * forwarding the result.
     */
    @AfterPermissionGranted(REQUEST_EXTERNAL_STORAGE)
    private void requestPermissions(){
        if (EasyPermissions.hasPermissions(this, StoragePer)) {
            // loadPath must be set before the download, because the download writes into it and
            // installApk later reads the file from the same directory.
            loadPath=initFilePath();
            downLoadUpdate();
        } else {
            // 在获取SD卡读写权限申请发起的地方调用
            EasyPermissions.requestPermissions(new PermissionRequest.Builder(this, REQUEST_EXTERNAL_STORAGE, StoragePer)
                    .setRationale(R.string.permission_deny)
                    .setPositiveButtonText(R.string.sure)
                    .setTheme(R.style.EasyPermissions_cus)
                    .setNegativeButtonText(R.string.cancer)
                    .build());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets EasyPermissions match code 121 and re-run the
        // @AfterPermissionGranted method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    private static final int REQUEST_EXTERNAL_STORAGE=121;
    protected final String[] StoragePer={Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private String loadPath;

    // 创建目录
    private String initFilePath(){
        if(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).exists()){
            File file=new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + "/hefuload");
            if(!file.exists()){
                file.mkdir();
            }
            return file.getAbsolutePath();
        }else{
            File file = new File(Environment.getExternalStorageDirectory().getPath()+"/"+Environment.DIRECTORY_DOWNLOADS);
            if (!file.exists()){
                file.mkdir();
                File subFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + "/hefuload");
                if(!subFile.exists()){
                    subFile.mkdir();
                }
                return subFile.getAbsolutePath();
            } else {
                return file.getAbsolutePath();
            }
        }
    }

    /*   下载更新App文件    */
    private void downLoadUpdate() {
        String url = "https://www.anjian-server.example:8080/" +CustomHttpUrl.serverDownload;
        // The callbacks touch no views directly and reach the UI only through the handler.
        CusOkHttpClient.downFile(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {//没有连接网络
                // finish() drops the handler; a screen that has closed is not told.
                Handler h = handler;
                if (h != null) h.sendEmptyMessage(5);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                // The body is copied 2048 bytes at a time, and each chunk produces one progress
                // message.
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                try {
                    is = response.body().byteStream();
                    File file = new File(loadPath, "hefu_anjian.apk");
                    fos = new FileOutputStream(file);
                    long total = response.body().contentLength();
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        sum += len;
                        Message message=new Message();
                        message.what=2;
                        // Percent as a float ratio. For example, 512000 of 1024000 bytes gives 0.5
                        // × 100 = 50.
                        message.arg1=(int) ((sum * 1.0f / total) * 100);
                        // Once the screen has closed (finish() drops the handler) the download
                        // stops and nothing is installed.
                        Handler h = handler;
                        if (h == null) return;
                        h.sendMessage(message);
                        // The chunk is written after its progress message is sent, and the return
                        // above exits before writing once the screen has closed.
                        fos.write(buf, 0, len);
                    }
                    fos.flush();
                    Handler h = handler;
                    // The install message is sent only after the stream reaches its end and the
                    // file is flushed. An IOException skips it, so nothing is installed.
                    if (h != null) h.sendEmptyMessage(4);
                } catch (IOException e) {
                    e.printStackTrace();
                }finally {
                    // The streams are closed even when the copy throws. An exception from close
                    // propagates out of onResponse.
                    if (is != null)
                        is.close();
                    if (fos != null)
                        fos.close();
                }
            }
        });
    }

    // 安装APP
    private void installApk() {
        // The label is cleared, and the file name must match the one the download wrote into
        // loadPath.
        newVersion.setText("");
        // 获取存储路径
        File file = new File(loadPath, "hefu_anjian.apk");
        //初始化Intent
        Intent intent = new Intent();
        // From API 24 the installer receives a content uri from FileProvider with a read grant.
        // The authority string must equal the provider's declared authority. Older versions pass a
        // plain file uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // 授予目录临时共享权限
            /**
             * 第一个参数 Context context:应用程序的上下文
             * 第二个参数 String authority：应用程序中配置内容提供者的组件时的 authority属性值
             * 第三个参数 File file：指定的共享目录
             */
            Uri uri = FileProvider.getUriForFile(this, "com.fenvetro.anjian.fileprovider", file);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        }else {
            //指定文件的类型（MimeType)，此出为apk类型，同时，Intent 所带的数据是由 Uri.fromFile()方法解析文件路径生成的
            intent.setDataAndType(Uri.fromFile(file),"application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        //开始安装
        startActivity(intent);
    }

    // 版本检查更新
    private void checkUpdate(final boolean isFirst) {
        String url = "https://www.anjian-server.example:8080/" +CustomHttpUrl.versionCheckUpdate;
        // A dedicated client for this check, with a 3 s connect timeout, 5 s read and write
        // timeouts and no retry, so an unreachable server fails quickly into the network dialog.
        OkHttpClient client=new OkHttpClient.Builder()
                .readTimeout(5, TimeUnit.SECONDS)//设置读取超时时间
                .writeTimeout(5, TimeUnit.SECONDS)//设置写的超时时间
                .connectTimeout(3, TimeUnit.SECONDS)//设置连接超时时间
                .retryOnConnectionFailure(false)
                .build();
        // The installed versionCode is posted as the form field "code".
        FormBody body = new FormBody.Builder().add("code",versionCode+"").build();
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {//没有连接网络
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ShowDialog.showSelfDialog(MyCopyRight.this,ShowDialog.CHECK_NETWORK);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    // A flag of "false" means no newer version. A missing flag throws, and the
                    // catch below then leaves newVersionCode unchanged and shows nothing.
                    if(jsonObject.getString("flag").equals("false")){
                        newVersionCode=0;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                newVersion.setText("");
                                if (!isFirst){
                                    versionCheck();
                                }
                            }
                        });
                    }else {
                        // "data" holds a JSON string that is parsed a second time. A missing
                        // versionCode reads as 0, so it never counts as newer.
                        String data = jsonObject.optString("data", "");
                        JSONObject checkData = new JSONObject(data);
                        int versionCode = checkData.optInt("versionCode", 0);
                        String versionName = checkData.optString("versionName","new version");

                        // The local versionCode shadows the field, so the field is named
                        // explicitly. For example, installed 12 against server 13 stores 13 and
                        // shows the server's name, while server 12 falls through to 0.
                        if (versionCode>MyCopyRight.this.versionCode){
                            MyCopyRight.this.newVersionCode=versionCode;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    newVersion.setText(versionName);
                                    if (!isFirst){
                                        versionCheck();
                                    }
                                }
                            });
                        } else {
                            // Not newer than the installed version: the app is up to date.
                            newVersionCode=0;
                            // Only a user-started check re-enters versionCheck, which then shows
                            // the "up to date" toast.
                            if (!isFirst) runOnUiThread(() -> versionCheck());
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }
}
