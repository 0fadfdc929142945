/*
 * Marks one hazard as handled, optionally with a written remark and up to three photos taken with
 * the camera or picked from the album. Each picked photo passes from onActivityResult through
 * ImgCompress into photoPaths, and showSlots redraws the three image slots from that list after
 * every add or delete. On submit, uploadNextImg sends one photo per request and records each
 * returned server name in uploaded. Each success calls uploadNextImg again, and once no photo is
 * left without a name, submitDealRemark builds the DealRemark from those names. Every failure goes
 * through runOnUIThreadFailed, which turns the submit button back on so the user can retry.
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
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;

import com.fenvetro.anjian.R;
import com.fenvetro.anjian.application.AnJianApplicaion;
import com.fenvetro.anjian.custom.DealRemark;
import com.fenvetro.anjian.databinding.ActivityLineResolveBinding;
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

/**
 * Screen for resolving one hazard, started by LineSafeRecord with the String extra "safeId" for
 * request 34. With the switch on, a description and up to three photos are attached as the remark;
 * the photos are uploaded first, then the DealRemark is posted, and success returns result 51.
 */
public class LineResolve extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {
    /** Result code LineSafeRecord waits for. */
    public static final int RESULT_RESOLVED = 51;
    private static final int RC_CAMERA_PERM = 128;
    private static final int RC_ALBUM_PERM = 129;
    /**
     * The camera path and the album path both check and request this same set of three
     * permissions.
     */
    private static final String[] StoragePer = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};

    private ActivityLineResolveBinding binding;
    /**
     * Filled once in initView and handed to CommentTypeDialog as its list of options.
     */
    private final ArrayList<String> picType = new ArrayList<>();
    /**
     * Kept in a field so the dialog's listener can read the selected item and cancel it; each
     * accepted tap replaces it with a new dialog.
     */
    private CommentTypeDialog dialog = null;
    private String safeId;
    /**
     * Set just before the camera intent starts. onActivityResult reads it for a camera result,
     * because the camera writes the image to this file.
     */
    private File cameraSavePath;
    /** Compressed photos in slot order, at most three. */
    private final List<String> photoPaths = new ArrayList<>();
    /** Compressed local path -> file name the server returned, so a retry does not send it again. */
    private final Map<String, String> uploaded = new HashMap<>();
    /**
     * Parallel arrays: slots[i] and deletes[i] both belong to the i-th entry of photoPaths, so
     * their three entries must stay in the same order.
     */
    private ImageView[] slots;
    private ImageView[] deletes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_line_resolve);
        // Read once here and parsed to an int only in submitDealRemark.
        safeId = getIntent().getStringExtra("safeId");
        initView();
    }

    private void initView() {
        picType.add(getResources().getString(R.string.camera));
        picType.add(getResources().getString(R.string.album));
        // This slot order sets the photo order: index 0 shows the first photo, and the server
        // names are joined in the same order on submit.
        slots = new ImageView[]{binding.phone1, binding.imageView5, binding.imageView9};
        deletes = new ImageView[]{binding.imageView8, binding.imageView6, binding.imageView10};
        binding.imageview2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The remark (description and photos) is shown only while the switch is on.
        binding.switch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int visibility = isChecked ? View.VISIBLE : View.GONE;
                binding.layoutContent.setVisibility(visibility);
                binding.layoutImg.setVisibility(visibility);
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
                // Only updates the counter label, e.g. 37 typed characters show "37/100".
                binding.textView164.setText(s.length() + "/100");
            }
        });
        binding.button5.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // With the switch on, a blank or whitespace-only description stops the submit;
                // with it off, no text is needed.
                if (binding.switch1.isChecked() && binding.editText2.getText().toString().trim().isEmpty()) {
                    ToastUtils.show(getApplicationContext(), getResources().getString(R.string.line_resolve_hint));
                    return;
                }
                // Disables the button before any request starts, so a second tap cannot launch a
                // parallel chain; every failure path turns it back on.
                setSubmitting(true);
                // Photos are uploaded only while the switch is on. With it off, any photos already
                // picked are ignored and the remark is posted with empty content.
                if (binding.switch1.isChecked()) {
                    // uploadNextImg calls submitDealRemark itself once every photo has a server
                    // name, and at once when there are no photos.
                    uploadNextImg();
                } else {
                    submitDealRemark();
                }
            }
        });
        // Drawn once at start, so only the first slot shows, as the add button.
        showSlots();
    }

    /**
     * The progress bar and the submit button change together: true when a submit starts, false on
     * any failure.
     */
    private void setSubmitting(boolean submitting) {
        binding.progressBar14.setVisibility(submitting ? View.VISIBLE : View.GONE);
        binding.button5.setEnabled(!submitting);
    }

    /**
     * Opens the camera/album chooser. Taps that JudgeFastClick reports as too fast are ignored, so
     * repeated taps open a single dialog.
     */
    public void onClickEvent(View v) {
        if (!JudgeFastClick.isFastMultClick()) {
            dialog = new CommentTypeDialog(this,
                    picType,
                    new DialogListener() {
                        @Override
                        public void onClick(View v) {
                            // The confirm view starts the chosen source and then closes the
                            // dialog; the other view only closes it.
                            if (v.getId() == R.id.textView168) {
                                // 0 is the camera and 1 the album, the order of picType.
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
            // Replaces the default window background with a transparent one, so only the dialog's
            // own layout is visible.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    /**
     * When a prompted grant comes back, EasyPermissions calls this method again through the
     * annotation, and the hasPermissions check then opens the album.
     */
    @AfterPermissionGranted(RC_ALBUM_PERM)
    private void requestStoragePermission() {
        if (EasyPermissions.hasPermissions(this, StoragePer)) {
            openSysAlbum();
        } else {
            EasyPermissions.requestPermissions(
                    new PermissionRequest.Builder(this, RC_ALBUM_PERM, StoragePer)
                            .setRationale(R.string.permission_deny)
                            .setPositiveButtonText(R.string.sure)
                            .setTheme(R.style.EasyPermissions_cus)
                            .setNegativeButtonText(R.string.cancer)
                            .build());
        }
    }

    /**
     * Same flow as the album request, but under the camera code, so a grant reruns this method and
     * opens the camera.
     */
    @AfterPermissionGranted(RC_CAMERA_PERM)
    private void requestCameraPermission() {
        if (EasyPermissions.hasPermissions(this, StoragePer)) {
            openSysCamera();
        } else {
            EasyPermissions.requestPermissions(
                    new PermissionRequest.Builder(this, RC_CAMERA_PERM, StoragePer)
                            .setRationale(R.string.permission_deny)
                            .setPositiveButtonText(R.string.sure)
                            .setTheme(R.style.EasyPermissions_cus)
                            .setNegativeButtonText(R.string.cancer)
                            .build());
        }
    }

    //打开系统相册
    private void openSysAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, RC_ALBUM_PERM);
    }

    //选择照相
    private void openSysCamera() {
        // A new file named by the current time in the external storage root, so each capture gets
        // its own file.
        cameraSavePath = new File(Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri;
        // Below Android 7.0 a plain file Uri can be handed to the camera app. From 7.0 on that is
        // rejected, so a FileProvider content Uri with a read grant is used; its authority must
        // match the app's declared provider.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            uri = Uri.fromFile(cameraSavePath);
        } else {
            //兼容android7.0 使用共享文件的形式
            uri = FileProvider.getUriForFile(this, "com.fenvetro.anjian.fileprovider", cameraSavePath);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, RC_CAMERA_PERM);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls the granted/denied callbacks below and
        // the matching @AfterPermissionGranted method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        //拒绝就不请求
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancelled picks and any result once three photos are held. This is the only
        // place photos are added, so photoPaths never grows past the three slots.
        if (resultCode != RESULT_OK || photoPaths.size() >= 3) {
            return;
        }
        String photoPath = null;
        if (requestCode == RC_CAMERA_PERM) {
            // With EXTRA_OUTPUT set, the image is in cameraSavePath, so the result intent is not
            // read for the camera.
            photoPath = cameraSavePath.getAbsolutePath();
        } else if (requestCode == RC_ALBUM_PERM && data != null) {
            photoPath = GetPhotoFromPhotoAlbum.getRealPathFromUri(this, data.getData());
        }
        if (photoPath != null) {
            // The path ImgCompress returns for the cache directory is stored in place of the
            // original, so that copy is the one previewed and uploaded.
            photoPaths.add(ImgCompress.compressImage(photoPath, getCacheDir().getAbsolutePath()));
            showSlots();
        }
    }

    /**
     * Deleting a photo moves the later ones down a slot, so the filled slots stay at the front.
     */
    public void onClickDeleteImgEvent(View v) {
        for (int i = 0; i < deletes.length; i++) {
            // The i < size check ignores taps on the delete icon of an empty slot. Example:
            // tapping the second icon with [a, b, c] leaves [a, c], drawn in slots 0 and 1.
            if (deletes[i].getId() == v.getId() && i < photoPaths.size()) {
                photoPaths.remove(i);
                showSlots();
                return;
            }
        }
    }

    /**
     * Filled slots show their photo and delete icon; the first empty slot offers to add one and
     * the slots after it stay hidden.
     */
    private void showSlots() {
        for (int i = 0; i < slots.length; i++) {
            if (i < photoPaths.size()) {
                slots[i].setImageURI(Uri.fromFile(new File(photoPaths.get(i))));
                // A filled slot is not clickable, so tapping it does not open the chooser; the
                // photo is removed through its delete icon.
                slots[i].setClickable(false);
                slots[i].setVisibility(View.VISIBLE);
                deletes[i].setVisibility(View.VISIBLE);
            } else {
                slots[i].setImageResource(R.drawable.my_comment_photo);
                slots[i].setClickable(true);
                // INVISIBLE rather than GONE keeps the later slots' space. With one photo: slot 0
                // shows it, slot 1 is the add button and slot 2 is invisible.
                slots[i].setVisibility(i == photoPaths.size() ? View.VISIBLE : View.INVISIBLE);
                deletes[i].setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Uploads the first photo that has no server name yet; once every photo has one, the remark
     * is posted.
     */
    private void uploadNextImg() {
        String path = null;
        // Scans in slot order for the first path not in uploaded, so a retry after a failure skips
        // photos that already succeeded.
        for (String p : photoPaths) {
            if (!uploaded.containsKey(p)) {
                path = p;
                break;
            }
        }
        // No photos, or all already uploaded, ends the upload chain and posts the remark.
        if (path == null) {
            submitDealRemark();
            return;
        }
        final String localPath = path;
        // The upload is sent with OkHttp directly, as multipart form data with one "file" part;
        // only the token header comes from CusOkHttpClient.
        String url = "https://api.safety-platform.example:8080/" + CustomHttpUrl.safeUpload;
        File file = new File(localPath);
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), fileBody)
                .build();
        // A new client for each photo, with a 3 s connect timeout and 5 s each for read and write.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .readTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .connectTimeout(3, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();
        Request request = new Request.Builder()
                .addHeader("hfaj", CusOkHttpClient.getToken())
                .url(url)
                .post(requestBody)
                .build();
        // enqueue runs these callbacks on an OkHttp worker thread; every branch moves to the UI
        // thread before touching views or the uploaded map.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUIThreadFailed(getResources().getString(R.string.submit_fail), 0);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                try {
                    JSONObject object = new JSONObject(result);
                    // Success is the string code "200"; data then holds the server file name for
                    // this photo.
                    if (object.optString("code", "").equals("200")) {
                        String name = object.optString("data", "");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Recording the name and starting the next upload both run on the
                                // UI thread, so uploaded and photoPaths are only read and written
                                // on that one thread.
                                uploaded.put(localPath, name);
                                uploadNextImg();
                            }
                        });
                    } else {
                        // A non-200 reply stops the chain. Photos already uploaded stay in
                        // uploaded and are skipped when the user submits again.
                        runOnUIThreadFailed(object.optString("message"), object.optInt("code"));
                    }
                } catch (JSONException e) {
                    // A body that is not JSON is reported as a generic submit failure.
                    runOnUIThreadFailed(getResources().getString(R.string.submit_fail), 0);
                }
            }
        });
    }

    private void submitDealRemark() {
        String url = "https://api.safety-platform.example:8080/" + CustomHttpUrl.safeUploadDeal;
        DealRemark remark = new DealRemark();
        remark.setProjectId(AnJianApplicaion.getProjectID());
        // safeId arrives as a String extra, but the remark carries it as an int.
        remark.setSafeId(Integer.parseInt(safeId));
        if (binding.switch1.isChecked()) {
            // Flag 1 sends the trimmed description and the photo names; flag 0 below sends empty
            // strings for both.
            remark.setRemarkFlag(1);
            remark.setRemarkContent(binding.editText2.getText().toString().trim());
            // Server names in slot order, e.g. "a.jpg,b.jpg".
            StringBuilder photoUrl = new StringBuilder();
            // Iterates photoPaths, not uploaded, so photos deleted after an earlier upload are
            // left out and the names follow the slot order.
            for (String p : photoPaths) {
                if (photoUrl.length() > 0) {
                    photoUrl.append(",");
                }
                photoUrl.append(uploaded.get(p));
            }
            remark.setRemarkPhotoUrl(photoUrl.toString());
        } else {
            remark.setRemarkFlag(0);
            remark.setRemarkContent("");
            remark.setRemarkPhotoUrl("");
        }
        CusOkHttpClient.doPost(LineResolve.this, url, remark, new OkHttpCallback() {
            @Override
            public void onSuccessful(String result) throws JSONException {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(LineResolve.this, getResources().getString(R.string.submit_successful));
                        setResult(RESULT_RESOLVED);
                        finish();
                    }
                });
            }

            @Override
            public void onAbnormal(String result) throws JSONException {
                // Parses message and code from the error body so the failure handler can act on
                // the code.
                JSONObject object = new JSONObject(result);
                runOnUIThreadFailed(object.optString("message"), object.optInt("code"));
            }

            @Override
            public void onFailure(String result) {
                runOnUIThreadFailed(getResources().getString(R.string.submit_fail), 0);
            }
        });
    }

    /**
     * Shows the failure, lets the user submit again, and opens login on code 800.
     */
    private void runOnUIThreadFailed(String message, int code) {
        // Can be called from network threads, because all of its work is posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Re-enabling submit allows a retry; with photos, the retry resumes at the first
                // photo that has no server name.
                setSubmitting(false);
                ToastUtils.show(LineResolve.this, message);
                if (code == 800) {
                    Intent intent = new Intent(LineResolve.this, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
    }
}
