/*
 * Collects a safety report made of a location, a description of up to 100 characters and one to
 * three photos, and posts it to the server. Photos come from the camera or the album after a
 * permission check, are compressed into the cache directory and fill three slots in order, tracked
 * by imgCount and phpath1 to phpath3. On submit, each photo is uploaded on its own OkHttp call,
 * and the returned URL is stored in imgFileList under its local path. When uploadState reaches
 * imgCount, submitSafeRecord sends the form with the joined URLs. A server code of 800 opens
 * LoginActivity.
 */
package com.fenvetro.anjian.homeline;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;

import com.fenvetro.anjian.R;
import com.fenvetro.anjian.application.AnJianApplicaion;
import com.fenvetro.anjian.custom.SafeUploadForm;
import com.fenvetro.anjian.databinding.ActivityLineSafeAddBinding;
import com.fenvetro.anjian.http.CusOkHttpClient;
import com.fenvetro.anjian.http.CustomHttpUrl;
import com.fenvetro.anjian.inter.DialogListener;
import com.fenvetro.anjian.inter.OkHttpCallback;
import com.fenvetro.anjian.startUI.LoginActivity;
import com.fenvetro.anjian.util.GetPhotoFromPhotoAlbum;
import com.fenvetro.anjian.util.ImgCompress;
import com.fenvetro.anjian.util.JudgeFastClick;
import com.fenvetro.anjian.util.OnSingleClickListener;
import com.fenvetro.anjian.view.CommentTypeDialog;
import com.fenvetro.anjian.view.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

public class LineSafeAdd extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {
    private ActivityLineSafeAddBinding binding;
    /**
     * Labels for the chooser dialog, in order: index 0 is camera and index 1 is album, matching
     * the values dialog.getSelectItem is tested against.
     */
    private ArrayList<String> picType = new ArrayList<>();
    CommentTypeDialog dialog = null;
    /**
     * Each of these two codes serves both as the permission request code and as the
     * startActivityForResult code, so onActivityResult can tell a camera result from an album
     * result by it.
     */
    private static final int RC_CAMERA_PERM = 126;
    private static final int RC_ALBUM_PERM = 127;
    /**
     * Camera and album requests both ask for all three permissions, storage and camera alike.
     */
    protected static final String[] StoragePer = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};
    /**
     * The file the camera app writes into; it is kept in a field because onActivityResult reads
     * the path back from here, not from the result intent.
     */
    private File cameraSavePath;
    private Uri uri;
    private String photoPath;
    /**
     * Number of filled photo slots, from 0 to 3; slots always fill and empty from the front, so
     * slot n is filled only if n < imgCount.
     */
    private int imgCount = 0;
    /**
     * Compressed cache paths of slots 1 to 3, null while the slot is empty; they double as keys of
     * imgFileList.
     */
    private String phpath1 = null;
    private String phpath2 = null;
    private String phpath3 = null;
    /**
     * Maps a compressed local path to the URL the server returned for it; created lazily by the
     * first uploadImgFile call, so it may still be null on submit checks.
     */
    private Map<String, String> imgFileList;
    /**
     * How many photos have been counted as uploaded in the current submit round; it is compared
     * with imgCount to decide when to send the record.
     */
    private int uploadState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_line_safe_add);
        initView();
    }

    private void initView() {
        picType.add(getResources().getString(R.string.camera));
        picType.add(getResources().getString(R.string.album));
        binding.imageview2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.editText2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against the limit, e.g. 37 characters gives "37/100".
                binding.textView164.setText(s.length() + "/100");
            }
        });
        binding.button5.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Checks run in order (location, description, at least one photo), and the first
                // failure shows a toast and stops the submit.
                if (binding.textView61.getText().toString().isEmpty()) {
                    ToastUtils.show(getApplicationContext(), "请输入所在位置");
                    return;
                }
                if (binding.editText2.getText().toString().isEmpty()) {
                    ToastUtils.show(getApplicationContext(), "请详细描述");
                    return;
                }
                if (imgCount == 0) {
                    ToastUtils.show(getApplicationContext(), getResources().getString(R.string.set_upload_img));
                    return;
                }
                // Fast path when a previous round already uploaded every current photo: e.g. two
                // photos uploaded, then the record post failed; pressing again submits directly.
                // After a deletion, imgCount no longer equals uploadState, so a new round runs,
                // and photos still in the map are only counted, not re-sent.
                if (imgCount == uploadState && imgFileList != null && imgFileList.size() == imgCount) {
                    submitSafeRecord();
                } else {
                    // Reset before the round, because each uploadImgFile call adds one on a cache
                    // hit or on a successful upload, and the record is sent when the sum equals
                    // imgCount.
                    uploadState = 0;
                    if (phpath1 != null) uploadImgFile(phpath1);
                    if (phpath2 != null) uploadImgFile(phpath2);
                    if (phpath3 != null) uploadImgFile(phpath3);
                }
            }
        });
    }

    public void onClickEvent(View v) {
        // The dialog is built only when JudgeFastClick.isFastMultClick returns false.
        if (!JudgeFastClick.isFastMultClick()) {
            dialog = new CommentTypeDialog(this,
                    picType,
                    new DialogListener() {
                        @Override
                        public void onClick(View v) {
                            // textView168 confirms the selection (0 asks for camera access, 1 for
                            // album access), while textView165 only closes the dialog.
                            if (v.getId() == R.id.textView168) {
                                int type = dialog.getSelectItem();
                                if (type == 0) {
                                    requestCameraPermission();
                                } else if (type == 1) {
                                    requestStoragePermission();
                                }
                                dialog.cancel();
                            } else if (v.getId() == R.id.textView165) {
                                dialog.cancel();
                            }
                        }
                    });
            dialog.show();
            // The transparent window background is set after show.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    /**
     * EasyPermissions calls a method annotated with this code again once all its permissions are
     * granted, so after the user accepts, the album opens without another tap.
     */
    @AfterPermissionGranted(RC_ALBUM_PERM)
    private void requestStoragePermission() {

        String[] perms = StoragePer;
        // With permissions already held the album opens at once; otherwise the system prompt is
        // shown with the custom rationale, buttons and theme.
        if (EasyPermissions.hasPermissions(this, perms)) {
            openSysAlbum();
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(
                    new PermissionRequest.Builder(this, RC_ALBUM_PERM, perms)
                            .setRationale(R.string.permission_deny)
                            .setPositiveButtonText(R.string.sure)
                            .setTheme(R.style.EasyPermissions_cus)
                            .setNegativeButtonText(R.string.cancer)
                            .build());
        }
    }

    /**
     * Same flow as the album request, but it ends in openSysCamera and uses the camera code.
     */
    @AfterPermissionGranted(RC_CAMERA_PERM)
    private void requestCameraPermission() {
        String[] perms = StoragePer;
        if (EasyPermissions.hasPermissions(this, perms)) {
            openSysCamera();
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(
                    new PermissionRequest.Builder(this, RC_CAMERA_PERM, perms)
                            .setRationale(R.string.permission_deny)
                            .setPositiveButtonText(R.string.sure)
                            .setTheme(R.style.EasyPermissions_cus)
                            .setNegativeButtonText(R.string.cancer)
                            .build());
        }
    }

    //打开系统相册
    private void openSysAlbum() {
        // A pick intent over external images; the chosen image's URI comes back in the result data
        // under RC_ALBUM_PERM.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, RC_ALBUM_PERM);
    }

    //选择照相
    private void openSysCamera() {
        // The name is the current time in milliseconds, so each capture gets a new file in the
        // external storage root.
        cameraSavePath = new File(Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + ".jpg");
        //获取系统版本
        int currentapiVersion = Build.VERSION.SDK_INT;
        //启动相机程序
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Below Android 7.0 a plain file URI is passed to the camera app; from 7.0 on, a
        // FileProvider content URI is used, and its authority string must match a provider
        // declared for the app.
        if (currentapiVersion < Build.VERSION_CODES.N) {
            // 从文件中创建uri
            uri = Uri.fromFile(cameraSavePath);
        } else {
            //兼容android7.0 使用共享文件的形式
            uri = FileProvider.getUriForFile(this, "com.fenvetro.anjian.fileprovider", cameraSavePath);
            //添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // EXTRA_OUTPUT makes the camera write the full image to cameraSavePath.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, RC_CAMERA_PERM);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets EasyPermissions run the annotated request method on grant and
        // call the callbacks below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        //拒绝就不请求
    }

    /**
     * 将照片放入ImageView控件
     */
    private void setPhotoToView(String photoPath) {
        // The target slot is chosen by imgCount: e.g. with one photo, case 1 stores phpath2, shows
        // the image in imageView5, disables its click, and reveals its delete button imageView6
        // and the next slot imageView9. A fourth photo falls to default and is dropped.
        switch (imgCount) {
            case 0:
                phpath1 = ImgCompress.compressImage(photoPath, getCacheDir().getAbsolutePath());
                // The view shows the original picture; only the compressed copy is uploaded.
                binding.phone1.setImageURI(Uri.parse(photoPath));
                binding.phone1.setClickable(false);
                binding.imageView8.setVisibility(View.VISIBLE);
                binding.imageView5.setVisibility(View.VISIBLE);
                imgCount++;
                break;
            case 1:
                phpath2 = ImgCompress.compressImage(photoPath, getCacheDir().getAbsolutePath());
                binding.imageView5.setImageURI(Uri.parse(photoPath));
                binding.imageView5.setClickable(false);
                binding.imageView6.setVisibility(View.VISIBLE);
                binding.imageView9.setVisibility(View.VISIBLE);
                imgCount++;
                break;
            case 2:
                phpath3 = ImgCompress.compressImage(photoPath, getCacheDir().getAbsolutePath());
                binding.imageView9.setImageURI(Uri.parse(photoPath));
                binding.imageView9.setClickable(false);
                binding.imageView10.setVisibility(View.VISIBLE);
                imgCount++;
                break;
            default:
                break;
        }
    }

    /**
     * Deleting a photo shifts the later photos and paths down one slot, keeping the filled slots
     * at the front. The deleted photo's upload is forgotten, so it is not sent with the record.
     */
    public void onClickDeleteImgEvent(View v) {
        // The map entry is removed before the paths are shifted below, since afterwards the slot
        // fields no longer point to the deleted photo.
        if (imgFileList != null) imgFileList.remove(v.getId() == R.id.imageView8 ? phpath1 : v.getId() == R.id.imageView6 ? phpath2 : phpath3);
        switch (v.getId()) {
            case R.id.imageView8:
                phpath1 = null;
                switch (imgCount) {
                    case 1:
                        binding.phone1.setImageResource(R.drawable.my_comment_photo);
                        binding.phone1.setClickable(true);
                        binding.imageView8.setVisibility(View.INVISIBLE);
                        binding.imageView5.setVisibility(View.INVISIBLE);
                        binding.imageView6.setVisibility(View.INVISIBLE);
                        binding.imageView9.setVisibility(View.INVISIBLE);
                        binding.imageView10.setVisibility(View.INVISIBLE);
                        imgCount--;
                        break;
                    case 2:
                        // With two photos, deleting the first moves the second picture and path
                        // into slot 1, resets slot 2 to the placeholder and makes it clickable,
                        // and hides the third slot again.
                        binding.phone1.setImageDrawable(binding.imageView5.getDrawable());
                        binding.imageView5.setImageResource(R.drawable.my_comment_photo);
                        binding.imageView5.setClickable(true);
                        binding.imageView6.setVisibility(View.INVISIBLE);
                        binding.imageView8.setVisibility(View.VISIBLE);
                        binding.imageView9.setVisibility(View.INVISIBLE);
                        imgCount--;
                        phpath1 = phpath2;
                        phpath2 = null;
                        break;
                    case 3:
                        // With three photos, both later pictures move down one slot and slot 3
                        // returns to the placeholder; the third delete button is hidden because
                        // that slot is now empty.
                        binding.phone1.setImageDrawable(binding.imageView5.getDrawable());
                        binding.imageView5.setImageDrawable(binding.imageView9.getDrawable());
                        binding.imageView9.setImageResource(R.drawable.my_comment_photo);
                        binding.imageView9.setClickable(true);
                        binding.imageView10.setVisibility(View.INVISIBLE);
                        imgCount--;
                        phpath1 = phpath2;
                        phpath2 = phpath3;
                        phpath3 = null;
                        break;
                }
                break;
            case R.id.imageView6:
                phpath2 = null;
                // Deleting slot 2 is only possible when two or three photos exist, so just those
                // cases are handled.
                switch (imgCount) {
                    case 2:
                        binding.imageView5.setImageResource(R.drawable.my_comment_photo);
                        binding.imageView5.setClickable(true);
                        binding.imageView6.setVisibility(View.INVISIBLE);
                        binding.imageView9.setVisibility(View.INVISIBLE);
                        imgCount--;
                        break;
                    case 3:
                        // Slot 3's picture and path move into slot 2, whose delete button stays
                        // visible, and slot 3 is reset.
                        binding.imageView5.setImageDrawable(binding.imageView9.getDrawable());
                        binding.imageView6.setVisibility(View.VISIBLE);
                        binding.imageView9.setImageResource(R.drawable.my_comment_photo);
                        binding.imageView9.setClickable(true);
                        binding.imageView10.setVisibility(View.INVISIBLE);
                        imgCount--;
                        phpath2 = phpath3;
                        phpath3 = null;
                        break;
                }
                break;
            // The third delete button is shown only when three photos are present, so removing it
            // needs no shifting.
            case R.id.imageView10:
                phpath3 = null;
                binding.imageView9.setImageResource(R.drawable.my_comment_photo);
                binding.imageView10.setVisibility(View.INVISIBLE);
                binding.imageView9.setClickable(true);
                imgCount--;
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks leave the slots unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == RC_CAMERA_PERM) {
                photoPath = cameraSavePath.getAbsolutePath();
            }
            if (requestCode == RC_ALBUM_PERM) {
                // The album returns a content URI, which is turned into a file path so it can be
                // compressed and later uploaded.
                photoPath = GetPhotoFromPhotoAlbum.getRealPathFromUri(this, data.getData());
            }
            setPhotoToView(photoPath);
        }
    }

    private void uploadImgFile(String path) {
        if (imgFileList == null) {
            imgFileList = new HashMap<>();
        }
        // Already uploaded: count it without sending it again
        if (imgFileList.containsKey(path)) {
            uploadState++;
            // A cached photo can be the last one counted, so it may complete the round on its own.
            if (imgCount == uploadState) {
                submitSafeRecord();
            }
            return;
        }
        String url = "https://api.safety-platform.example:8080/" + CustomHttpUrl.safeUpload;
        File file = new File(path);
        // The compressed file is sent as a multipart form part named "file" with its own file
        // name.
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), fileBody)
                .build();
        //创建OKHTTP
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .readTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .connectTimeout(3, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();
        //创建一个Request
        final Request request = new Request.Builder()
                .addHeader("hfaj", AnJianApplicaion.getUserHfaj())
                .url(url)
                .post(requestBody)
                .build();
        //new call
        Call call = okHttpClient.newCall(request);
        //请求加入调度
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures show a generic message; code 0 never triggers the login
                // redirect.
                runOnUIThreadSubmit(getResources().getString(R.string.submit_fail), 0);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                try {
                    JSONObject object = new JSONObject(result);
                    // Success means a code of "200" as a string; the "data" field holds the
                    // photo's URL, which becomes the map value for this path.
                    if (object.optString("code", "").equals("200")) {
                        String url = object.optString("data", null);
                        // This runs on the OkHttp callback thread, several at once, so the count
                        // and the map are updated under one lock. Only submitSafeRecord is posted
                        // back to the main thread.
                        boolean allUploaded;
                        synchronized (LineSafeAdd.this) {
                            uploadState++;
                            imgFileList.put(path, url);
                            allUploaded = imgCount == uploadState;
                        }
                        if (allUploaded) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    submitSafeRecord();
                                }
                            });
                        }
                    } else {
                        // Any other code shows the server message, and code 800 also opens the
                        // login screen.
                        runOnUIThreadSubmit(object.optString("message"), object.optInt("code"));
                    }
                } catch (Exception e) {
                    // Body or JSON parse errors show the same generic failure message as a network
                    // error.
                    runOnUIThreadSubmit(getResources().getString(R.string.submit_fail), 0);
                }
            }
        });
    }

    /**
     * Both work on the main thread: the toast always shows, and code 800 additionally starts
     * LoginActivity while this screen stays open.
     */
    private void runOnUIThreadSubmit(String message, int code) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show(LineSafeAdd.this, message);
                if (code == 800) {
                    Intent intent = new Intent(LineSafeAdd.this, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    private void submitSafeRecord() {
        // Builds the record from the current project, the trimmed location and description, and
        // the uploaded photo URLs.
        String url = "https://api.safety-platform.example:8080/" + CustomHttpUrl.safeMsgUpload;
        SafeUploadForm uploadForm = new SafeUploadForm();
        uploadForm.setProjectId(AnJianApplicaion.getProjectID());
        uploadForm.setSafeAd(binding.textView61.getText().toString().trim());
        uploadForm.setSafeContent(binding.editText2.getText().toString().trim());
        StringBuilder stringBuilder = new StringBuilder();
        // Values come out in HashMap order, not slot order; at most three are taken, each followed
        // by a comma, e.g. two URLs give "u1,u2,".
        Collection<String> collection = imgFileList.values();
        int count = 0;
        for (String str:collection){
            stringBuilder.append(str).append(",");
            count++;
            if (count>=3){
                break;
            }
        }
        uploadForm.setPhotoUrl(stringBuilder.toString());
        // A successful post closes the screen. An abnormal reply shows the server message, and
        // code 800 leads to login. A failure does nothing here.
        CusOkHttpClient.doPost(LineSafeAdd.this, url, uploadForm, new OkHttpCallback() {
            @Override
            public void onSuccessful(String result) throws JSONException {
                finish();
            }

            @Override
            public void onAbnormal(String result) throws JSONException {
                JSONObject object = new JSONObject(result);
                runOnUIThreadSubmit(object.optString("message"), object.optInt("code"));
            }

            @Override
            public void onFailure(String result) {

            }
        });
    }
}
