/*
 * Views a lesson PDF page by page. onCreate reads learnId, docTitle (with a trailing .pdf removed)
 * and docUrl from the Intent, then requestStoragePermission either asks for storage access or,
 * once access is held, picks the download folder and calls openFile. openFile reuses the copy at
 * loadPath/docTitle when a path for learnId is recorded in the "files" preferences and the file
 * exists; otherwise downLoadFile streams the file there, records the path and opens it. openRender
 * builds the PdfRenderer held in mRenderer and gives a fresh MyAdapter to the ViewPager2, which
 * renders one page per item. Pull-to-refresh repeats the permission-and-open sequence, and
 * onDestroy closes the renderer.
 */
package com.fenvetro.anjian.home;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.github.chrisbanes.photoview.PhotoView;
import com.fenvetro.anjian.R;
import com.fenvetro.anjian.custom.CustomWord;
import com.fenvetro.anjian.http.CusOkHttpClient;
import com.fenvetro.anjian.http.CustomHttpUrl;
import com.fenvetro.anjian.view.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

//授课PDF文件查看
public class TunnelEpidemic extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {

    private ViewPager2 vpPdf;
    private ProgressBar progressBar;
    /**
     * MyAdapter reads mRenderer for both the page count and the pages. It stays null until a file
     * parses, so the pager stays empty until then.
     */
    private PdfRenderer mRenderer;
    /**
     * initFilePath sets loadPath, and the permission path calls initFilePath before openFile,
     * downLoadFile or openRender build file paths from it.
     */
    private String loadPath,docTitle,docUrl;
    private int learnId;
    private boolean isNeedReLoad;
    private SmartRefreshLayout refreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tunnel_epidemic);
        //pdf
        vpPdf = (ViewPager2) findViewById(R.id.viewPager2);
        //进度条
        progressBar = (ProgressBar) findViewById(R.id.progressBar2);
        //点击返回键退出当前Activity
        ImageView imageView = (ImageView) findViewById(R.id.imageview);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //接收授课Id
        learnId = getIntent().getExtras().getInt("learnId");
        //接收授课内容标题
        docTitle = getIntent().getExtras().getString("docTitle");
        //接收授课内容Url
        docUrl = getIntent().getExtras().getString("docUrl");

        //标题设置
        if (docTitle != null){
            TextView textView12 = (TextView) findViewById(R.id.textView12);
            // For example, "Safety.pdf" becomes "Safety", and that shortened title is also the
            // name used for the local file and for the asset lookup.
            if(docTitle.endsWith(".pdf")){
                docTitle = docTitle.substring(0,docTitle.lastIndexOf(".pdf"));
            }
            textView12.setText(docTitle);
        }

        refreshLayout =  (SmartRefreshLayout) findViewById(R.id.smartLayout);//刷新组件
        // A refresh goes back through the permission check, so it also runs initFilePath again
        // before reopening or downloading the file.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestStoragePermission(String.valueOf(learnId),docUrl,docTitle);
            }
        });

        requestStoragePermission(String.valueOf(learnId),docUrl,docTitle);
    }
    //储存权限
    protected static final String[] StoragePer = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * The request code is 127. A grant loads the file; the deny callback is empty.
     */
    private static final int RC_STORAGE_PERM = 0x7f;//权限请求码
    /**
     * This is the entry point for both the first load and a refresh. When the permission is
     * missing, a rationale dialog is shown, and a grant comes back through onPermissionsGranted,
     * which calls this method again.
     */
    private void requestStoragePermission(String learnId,String docUrl,String docTitle) {
        if (EasyPermissions.hasPermissions(this, StoragePer)) {//已获得权限
            //判断初始化路径是否有问题，根据说明每个设备能使用的路径不同，区别对待
            initFilePath();
            try {
                // An IOException from openFile, such as a title that resolves outside loadPath or
                // a missing asset, is only printed here.
                openFile(learnId,docUrl,docTitle);//获取PDF文件
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // 请求权限
            EasyPermissions.requestPermissions(new PermissionRequest.Builder(this, RC_STORAGE_PERM, StoragePer)
                    .setRationale(R.string.permission_deny)
                    .setPositiveButtonText(R.string.sure)
                    .setTheme(R.style.EasyPermissions_cus)

                    .setNegativeButtonText(R.string.cancer)
                    .build());
        }
    }

    private void openFile(String learnId,String docUrl,String docTitle) throws IOException {
        // Only the presence of a recorded value is checked; the stored path itself is not used,
        // and the file is looked up again as loadPath/docTitle. For example, with key "42"
        // recorded and the file present, the file opens directly; if either is missing, a download
        // starts.
        String fileName = getPathFormSharedPerference(learnId);
        if(fileName!=null){
            File file = getLocalFile(loadPath, docTitle);
            if(file.exists()){
                openRender(loadPath,docTitle);
            }else {
                downLoadFile(learnId,docUrl,docTitle);
            }
        }else {
            downLoadFile(learnId,docUrl,docTitle);
        }
    }

    private String getPathFormSharedPerference(String fileKey) {
        // Paths are kept in the private "files" preferences, keyed by the learnId string.
        SharedPreferences shared = getSharedPreferences("files", MODE_PRIVATE);
        return shared.getString(fileKey, null);
    }

    private void saveFilePathInSharedPreference(String fileKey, String filePath) {
        SharedPreferences shared = getSharedPreferences("files", MODE_PRIVATE);
        SharedPreferences.Editor edit = shared.edit();
        edit.putString(fileKey, filePath);
        // apply writes to disk asynchronously, but the in-memory value is visible to the next
        // getString at once.
        edit.apply();
    }
    //判断文件下载成功后是否存在
    private boolean isLocalExist(String subPath, String docTitle) {
        return getLocalFile(subPath, docTitle).exists();
    }
    //获取下载到本地的文件路径
    private File getLocalFile(String subPath, String docTitle) {
        return new File(subPath, docTitle);
    }
    //获取下载目录内的文件，文件名不得指向目录之外
    private File resolveInLoadPath(String basePath, String name) throws IOException {
        // Both paths are made canonical so ".." parts and links are resolved before the
        // comparison. The separator is appended so that a sibling folder such as hefuload2 does
        // not match a base of hefuload. For example, base /x/hefuload with name "../a.pdf"
        // resolves to /x/a.pdf, which lacks the prefix /x/hefuload/, so an IOException is thrown.
        File file = new File(basePath, name);
        String base = new File(basePath == null ? "" : basePath).getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        if (!file.getCanonicalPath().startsWith(prefix)) {
            throw new IOException("Invalid file name: " + name);
        }
        return file;
    }
    //下载文件
    private void downLoadFile(String learnId,String docUrl,String docTitle) {
        progressBar.setVisibility(View.VISIBLE);//开启进度条
        // The download URL is the fixed download path from CustomHttpUrl followed by docUrl
        // exactly as received.
        String getRequestUrl = CustomHttpUrl.fileDownload + docUrl;
        CusOkHttpClient.downFile(getRequestUrl, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishRefresh(false);
                        progressBar.setVisibility(View.GONE);
                        ToastUtils.show(TunnelEpidemic.this,CustomWord.networkError);
                    }
                });
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                // The body is copied in 2048-byte chunks straight into loadPath/docTitle, and
                // FileOutputStream truncates any older file of that name.
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                try {
                    is = response.body().byteStream();
                    // Because the path goes through resolveInLoadPath, a title that leads out of
                    // the folder throws and takes the failure path.
                    File file = resolveInLoadPath(loadPath, docTitle);
                    fos = new FileOutputStream(file);
                    response.body().contentLength();
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                    fos.flush();
                    // The path is recorded only after the flush, and that record is what later
                    // lets openFile reuse the copy.
                    saveFilePathInSharedPreference(learnId,file.getAbsolutePath());
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.d("PDF","文件下载异常！");
                    // A broken copy is a failure: its path is not recorded and it is not opened.
                    onFailure(call, e);
                    return;
                } finally {
                    // finally also runs before the early return in the catch, so both streams are
                    // closed on the failure path as well.
                    if (is != null) is.close();
                    if (fos != null) fos.close();
                }
                // This runs only after a complete write.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                        Log.d("PDF","文件下载成功！");
                        try {
                            openRender(loadPath,docTitle);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }
    //初始化文件下载路径
    private void initFilePath() {
        // The first choice is a hefuload folder inside the public Downloads directory. When that
        // directory does not exist, the code turns to a Download folder under the external storage
        // root, and when the root does not exist either, to the app's own external files Downloads
        // directory. mkdir creates only one folder level.
        File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        if (file.exists()) {
            file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + "/hefuload");
            if (!file.exists()) {
                file.mkdir();
                Log.d("有DownLoad2: ", file.getAbsolutePath());
            }
            loadPath = file.getAbsolutePath();
            Log.d("有DownLoad1: ", loadPath);
        } else {
            file = Environment.getExternalStorageDirectory();
            if (file.exists()) {
                file = new File(Environment.getExternalStorageDirectory().getPath() + "/" + Environment.DIRECTORY_DOWNLOADS);
                if (!file.exists()) {
                    file.mkdir();
                    Log.d("无DownLoad3: ", "新建Download");
                    file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + "/hefuload");
                    if (!file.exists()) {
                        file.mkdir();
                        Log.d("无DownLoad2: ", "新建hefuload");
                    }
                    loadPath = file.getAbsolutePath();
                }
            } else {
                file = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                loadPath = file.getPath();
            }
        }
    }
    //请求权限返回结果
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // EasyPermissions calls this after a grant, and calling the request method again now
        // passes the permission check and loads the file.
        requestStoragePermission(String.valueOf(learnId),docUrl,docTitle);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarding the result to EasyPermissions is what routes it to onPermissionsGranted or
        // onPermissionsDenied on this Activity.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 设置回调
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
    //打开PDF并显示
    private void openRender(String loadPath,String docTitle) throws IOException {
        // The refresh ends first, so the animation stops even when opening fails later in this
        // method.
        refreshLayout.finishRefresh();
        // If the file is missing locally, copy it from the assets directory
        File file = resolveInLoadPath(loadPath, docTitle);
        // The fallback copy comes from assets under the same name. If no such asset exists, open
        // throws IOException to the caller and no file is created.
        if (!file.exists()) {
            InputStream asset = this.getAssets().open(docTitle);
            FileOutputStream output = new FileOutputStream(file);
            final byte[] buffer = new byte[1024];
            int size;
            while ((size = asset.read(buffer)) != -1) {
                output.write(buffer, 0, size);
            }
            asset.close();
            output.close();
        }
        ParcelFileDescriptor mFileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        // This is the PdfRenderer we use to render the PDF.
        if (mFileDescriptor != null) {
            // A file that cannot be parsed is downloaded again, but only once per Activity
            // instance, because isNeedReLoad is never cleared. The previous renderer, and with it
            // its descriptor, is closed once the new one is open; a descriptor that fails to parse
            // is closed here.
            try{
                PdfRenderer previous = mRenderer;
                mRenderer = new PdfRenderer(mFileDescriptor);
                if (previous != null) previous.close();
            }catch (Exception e){
                mFileDescriptor.close();
                ToastUtils.show(TunnelEpidemic.this,getResources().getString(R.string.open_file_failed));
                if(!isNeedReLoad){
                    downLoadFile(String.valueOf(learnId),docUrl,docTitle);
                    isNeedReLoad = true;
                }
            }
        }
        // A new adapter is set on every call, so the pager reads the page count again from
        // whatever mRenderer now holds. After a parse failure that is the previous renderer, or 0
        // pages when none was ever opened.
        MyAdapter adapter = new MyAdapter();
        vpPdf.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closing the renderer also closes the file descriptor it was opened with.
        if (mRenderer != null) mRenderer.close();
    }

    class MyAdapter extends RecyclerView.Adapter<MyAdapter.BaseViewHolder> {


        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_viewpager2_pdf, parent, false);
            return new BaseViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            // For example, position 2 of a 10-page file shows "3/10".
            holder.pageNum.setText(String.valueOf(position + 1) + "/" + getItemCount());
            // PdfRenderer allows only one open page at a time, so each bind closes its page before
            // the next bind opens one. The bitmap matches the page's size in points, and the
            // FIT_XY scale type set in the holder stretches it to fill the view.
            PdfRenderer.Page page = mRenderer.openPage(position);
            Bitmap mBitmap = Bitmap.createBitmap(
                    page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
            page.render(mBitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            holder.pageView.setImageBitmap(mBitmap);
            page.close();
        }

        @Override
        public int getItemCount() {
            // The null check lets the pager report no pages before any renderer exists, for
            // example while the download is still running.
            return mRenderer == null ? 0 : mRenderer.getPageCount();
        }

        class BaseViewHolder extends RecyclerView.ViewHolder {
            PhotoView pageView;
            TextView pageNum;

            public BaseViewHolder(View itemView) {
                super(itemView);
                pageView = (PhotoView) itemView.findViewById(R.id.imageView20);
                pageView.setScaleType(ImageView.ScaleType.FIT_XY);
                pageNum = (TextView) itemView.findViewById(R.id.textView48);
            }
        }
    }

}
