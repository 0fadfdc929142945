/*
 * Runs a feedback screen where the user picks a comment type loaded from the server, writes text
 * and attaches one to three photos from the camera or the album, then sends it all. Photos fill
 * three slots in order and are compressed into the cache directory. Their paths sit in phpath1 to
 * phpath3, and imgCount tracks how many slots are filled. On submit, each photo is uploaded
 * separately, the server's file name is stored in imgFileList, and uploadState counts
 * confirmations. When uploadState reaches imgCount, submitAllComment posts the type name, the text
 * and the comma-joined file names. Camera and album access go through EasyPermissions, and the
 * same request codes also tag the activity results.
 */
package com.fenvetro.anjian.my;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;

import com.fenvetro.anjian.R;
import com.fenvetro.anjian.application.AnJianApplicaion;
import com.fenvetro.anjian.custom.CustomWord;
import com.fenvetro.anjian.custom.TbComment;
import com.fenvetro.anjian.databinding.ActivityMyCommentBinding;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

public class MyComment extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {
    private ActivityMyCommentBinding binding;
    private ArrayList<String> picType = new ArrayList<>();  //图片上传类型 拍照 OR 相册
    /**
     * Counts images confirmed in the current submit round, whether found already in imgFileList or
     * answered with code 200. It is reset to 0 at the start of each round and compared with
     * imgCount.
     */
    private int uploadState = 0; //图片上传进度
    /**
     * Index into commentTypeList chosen in the dialog; -1 blocks submitting. Only the name shown
     * in textView61 is sent, never this index.
     */
    private int commentType = -1; //评论项目类型
    private ArrayList<String> commentTypeList; //评论项目类型
    /**
     * Shared by the comment type dialog and the photo source dialog; each listener reads
     * getSelectItem from whichever dialog was created last.
     */
    CommentTypeDialog dialog = null; //通用类型选择
    /**
     * Maps a compressed local path to the file name the server returned for it. Entries survive a
     * failed round, so a retry skips images already sent, and deleting an image removes its entry.
     */
    private Map<String, String> imgFileList; //图片文件名
    /**
     * Number of filled slots, 0 to 3; it tells setPhotoToView which slot to fill next and
     * onClickDeleteImgEvent how far to shift.
     */
    private int imgCount = 0; //图片数量
    /**
     * phpath1 to phpath3 hold paths of compressed copies in the cache directory, kept filled from
     * the front by setPhotoToView and the delete shifting.
     */
    private String phpath1 = null; //图片1地址
    private String phpath2 = null; //图片2地址
    private String phpath3 = null; //图片3地址

    /** 权限 */
    private static final int RC_CAMERA_PERM = 123; //口令
    /**
     * Both codes serve twice: as the EasyPermissions request code and as the
     * startActivityForResult code that onActivityResult checks.
     */
    private static final int RC_ALBUM_PERM = 124;//口令
    /**
     * Set just before the camera launches and read back in onActivityResult, so it must not change
     * until the result arrives.
     */
    private File cameraSavePath;//拍照照片路径
    private Uri uri;//照片uri
    /**
     * Requested by both the camera and album paths, so either source asks for storage and camera
     * access together.
     */
    protected static final String[] StoragePer =
            {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    /**
     * Last resolved photo path from camera or album, handed to setPhotoToView.
     */
    private String photoPath;//返回照片地址

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_my_comment);

        // Fetched early without a dialog so a later tap on textView61 can open the list at once;
        // if the list has not loaded by then, the tap fetches again and opens the dialog itself.
        getCommentType(false);//初始化评论项目类型数据
        initView();
    }

    //初始化 view 组件
    private void initView() {
        // Order matters: index 0 is the camera and index 1 the album, matching the picSource
        // checks in onClickEvent.
        picType.add(getResources().getString(R.string.camera));
        picType.add(getResources().getString(R.string.album));
        //返回
        binding.imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //选择项目
        binding.textView61.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // An empty list counts as not loaded, so an empty or failed fetch is retried on
                // every tap.
                if (commentTypeList != null && commentTypeList.size() > 0) {
                    showCommentDialog();
                } else {
                    getCommentType(true);
                }
            }
        });

        //字数监听
        binding.editText2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter is built from the current length only, e.g. 42 characters show
                // 42/100; this listener does not cut the text.
                binding.textView164.setText(s.length() + "/100");
            }
        });

        //提交
        binding.button5.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Checks run in order and stop at the first failure: type, then text, then at
                // least one image.
                if (commentType == -1) {
                    ToastUtils.show(getApplicationContext(), "请选择意见类型");
                } else if (binding.editText2.getText().toString().isEmpty()) {
                    ToastUtils.show(getApplicationContext(), CustomWord.InputCommentContent);
                } else if (imgCount == 0) {
                    ToastUtils.show(getApplicationContext(), getResources().getString(R.string.set_upload_img));
                } else if (imgCount == uploadState && imgFileList != null && imgFileList.size() == imgCount) {
                    //图片已经上传成功了,提交其他信息
                    submitAllComment();
                } else {
                    //图片还没上传
                    uploadState = 0;
                    // Reached when not every image is confirmed yet. Each present path goes to
                    // uploadImgFile in slot order; paths already in imgFileList count at once, new
                    // ones count when the server answers. Example: three images, the first two
                    // uploaded in a failed round: uploadState goes 0, 1, 2 right away, and the
                    // third answer makes it 3 and submits.
                    if (phpath1 != null) {
                        uploadImgFile(phpath1);
                    }
                    if (phpath2 != null) {
                        uploadImgFile(phpath2);
                    }
                    if (phpath3 != null) {
                        uploadImgFile(phpath3);
                    }
                }
            }
        });
    }

    /**
     * 展示评论项目类型 dialog
     */
    private void showCommentDialog() {
        // Does nothing while the list is null or empty; getCommentType(true) calls back here once
        // data arrives.
        if (commentTypeList != null && commentTypeList.size() > 0) {
            dialog = new CommentTypeDialog(this, commentTypeList, new com.fenvetro.anjian.inter.DialogListener() {
                @Override
                public void onClick(View view) {
                    // textView168 stores the selection and closes the dialog; textView165 only
                    // closes it.
                    if (view.getId() == R.id.textView168) {
                        commentType = dialog.getSelectItem();
                        // A negative index leaves the label unchanged and commentType negative, so
                        // the submit button stays blocked.
                        if (commentType > -1) {
                            binding.textView61.setText(commentTypeList.get(commentType));
                        }
                        dialog.cancel();
                    } else if (view.getId() == R.id.textView165) {
                        dialog.cancel();
                    }
                }
            });
            dialog.show();
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

    }

    /**
     * 显示dialog 选择图片上传方式
     */
    public void onClickEvent(View view) {
        // Ignores the tap when JudgeFastClick reports a rapid repeat, so quick double taps do not
        // stack two dialogs.
        if (!JudgeFastClick.isFastMultClick()) {
            dialog = new CommentTypeDialog(this, picType, new DialogListener() {
                @Override
                public void onClick(View view) {
                    if (view.getId() == R.id.textView168) {
                        // The dialog closes before the permission flow starts, which may show its
                        // own rationale dialog or the system prompt.
                        dialog.cancel();
                        int picSource = dialog.getSelectItem();
                        if (picSource == 0) {
                            requestCameraPermission();
                        } else if (picSource == 1) {
                            requestStoragePermission();
                        }
                    } else if (view.getId() == R.id.textView165) {
                        dialog.cancel();
                    }
                }
            });
            dialog.show();
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    /**
     * 打开相册事件
     */
    @AfterPermissionGranted(RC_ALBUM_PERM)
    private void requestStoragePermission() {
        // EasyPermissions reruns this method once every StoragePer permission is granted for
        // RC_ALBUM_PERM, so that second pass reaches openSysAlbum.
        if (EasyPermissions.hasPermissions(this, StoragePer)) {
            // Already have permission, do the thing
            openSysAlbum();
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(
                    new PermissionRequest.Builder(this, RC_ALBUM_PERM, StoragePer)
                            .setRationale("  请求使用存储权限  ")
                            .setPositiveButtonText(R.string.sure)
                            .setTheme(R.style.EasyPermissions_cus)
                            .setNegativeButtonText(R.string.cancer)
                            .build());
        }
    }

    /*** 删除选择界面图片*/
    public void onClickDeleteImgEvent(View view) {
        // Deleting an image shifts the later images one slot to the left, so the pictures stay in
        // phone1, imageView5, imageView9 order and phpath1 to phpath3 stay filled from the front.
        // The deleted image's upload is forgotten, so it is not sent with the comment.
        if (imgFileList != null) imgFileList.remove(view.getId() == R.id.imageView8 ? phpath1 : view.getId() == R.id.imageView6 ? phpath2 : phpath3);
        // The map entry is dropped before these branches because its lookup uses the paths as they
        // were before shifting.
        if (view.getId() == R.id.imageView8) {
            phpath1 = null;
            // Slots shift by copying drawables between views, so no image file is read again.
            switch (imgCount) {
                case 1:
                    // Last image gone: the first slot becomes the empty clickable picker again,
                    // and every delete icon and later slot is hidden.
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
                    // Example with images a and b: a goes, b's picture and path move into slot 1,
                    // slot 2 becomes the empty picker, and slot 3 is hidden.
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
                    // With a, b and c, removing a moves b and c one slot left and leaves slot 3
                    // empty and clickable; its delete icon is hidden.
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
        } else if (view.getId() == R.id.imageView6) {
            // With three images a, b and c, removing b shows c in slot 2, sets phpath2 to c's path
            // and leaves slot 3 empty and clickable.
            phpath2 = null;
            switch (imgCount) {
                case 2:
                    binding.imageView5.setImageResource(R.drawable.my_comment_photo);
                    binding.imageView5.setClickable(true);
                    binding.imageView6.setVisibility(View.INVISIBLE);
                    binding.imageView9.setVisibility(View.INVISIBLE);
                    imgCount--;
                    break;
                case 3:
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
        } else if (view.getId() == R.id.imageView10) {
            // The third slot has no later image to shift in, so it is only cleared.
            phpath3 = null;
            binding.imageView9.setImageResource(R.drawable.my_comment_photo);
            binding.imageView10.setVisibility(View.INVISIBLE);
            binding.imageView9.setClickable(true);
            imgCount--;
        }
    }

    /**
     * 打开相机事件
     */
    @AfterPermissionGranted(RC_CAMERA_PERM)
    private void requestCameraPermission() {
        // The camera path asks for the same set as the album path, including storage, because the
        // photo is written to external storage.
        String[] perms = StoragePer;//存储权限（相机、读写存储）
        if (EasyPermissions.hasPermissions(this, perms)) {
            openSysCamera();
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(
                    new PermissionRequest.Builder(this, RC_CAMERA_PERM, perms)
                            .setRationale(" 请求相机、存储权限  ")
                            .setPositiveButtonText(R.string.sure)
                            .setTheme(R.style.EasyPermissions_cus)
                            .setNegativeButtonText(R.string.cancer)
                            .build());
        }
    }

    /**
     * 打开系统相册。
     */
    private void openSysAlbum() {
        // ACTION_PICK on the external images collection returns a content Uri in data.getData(),
        // which onActivityResult turns into a file path.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, RC_ALBUM_PERM);
    }

    /**
     * 打开系统camera
     */
    private void openSysCamera() {
        // The file is named by the current time in milliseconds and placed in the root of external
        // storage; EXTRA_OUTPUT below makes the camera write the full photo there.
        cameraSavePath = new File(Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + ".jpg");
        //跳转到调用系统相机
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // From Android 7.0, file Uris may not be handed to other apps, so a content Uri from the
        // FileProvider authority is used and read access is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {   //如果在Android7.0以上,使用FileProvider获取Uri
            uri = FileProvider.getUriForFile(this, "com.fenvetro.anjian.fileprovider", cameraSavePath);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(cameraSavePath);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The camera's result intent is not read; onActivityResult uses cameraSavePath instead.
        startActivityForResult(intent, RC_CAMERA_PERM);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets EasyPermissions call onPermissionsGranted or onPermissionsDenied and
        // rerun the @AfterPermissionGranted method for the matching code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        // Some permissions have been granted
        Log.d("UserComment权限", "onPermissionsGranted:" + requestCode + ":" + list.size());
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        // Some permissions have been denied
        Log.d("UserComment权限", "onPermissionsDenied:" + requestCode + ":" + list.size());
    }

    //设置照片到view
    private void setPhotoToView(String photoPath) {
        // Fills the first empty slot, chosen by imgCount. The compressed copy's path is kept for
        // upload, while the view shows the original file. The slot stops being clickable, its
        // delete icon appears and the next slot is revealed. With three images no case matches,
        // and the photo is not added.
        switch (imgCount) {
            case 0:
                phpath1 = ImgCompress.compressImage(photoPath, getCacheDir().getAbsolutePath());//照片压缩
                binding.phone1.setImageURI(Uri.parse(photoPath));
                binding.phone1.setClickable(false);
                binding.imageView8.setVisibility(View.VISIBLE);
                binding.imageView5.setVisibility(View.VISIBLE);
                imgCount++;
                break;
            case 1:
                phpath2 = ImgCompress.compressImage(photoPath, getCacheDir().getAbsolutePath());//照片压缩
                binding.imageView5.setImageURI(Uri.parse(photoPath));
                binding.imageView5.setClickable(false);
                binding.imageView6.setVisibility(View.VISIBLE);
                binding.imageView9.setVisibility(View.VISIBLE);
                imgCount++;
                break;
            case 2:
                phpath3 = ImgCompress.compressImage(photoPath, getCacheDir().getAbsolutePath());//照片压缩
                binding.imageView9.setImageURI(Uri.parse(photoPath));
                binding.imageView9.setClickable(false);
                binding.imageView10.setVisibility(View.VISIBLE);
                imgCount++;
                break;
        }
    }

    /**
     * 获取留言项目类型
     */
    private void getCommentType(boolean isDialog) {
        // Each success builds a fresh list that replaces any earlier one. An object without
        // commentTypeName adds an empty entry, so indexes stay aligned with the response.
        CusOkHttpClient.doGet("https://www.feedback.example:8080/" + CustomHttpUrl.commentType, new OkHttpCallback() {
            @Override
            public void onSuccessful(String response) throws JSONException {
                JSONArray jsonArray = new JSONArray(response);
                commentTypeList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject action = jsonArray.getJSONObject(i);

                    commentTypeList.add(action.optString("commentTypeName", ""));
                }
                // Only the tap-triggered fetch opens the dialog, posted through runOnUiThread.
                if (isDialog) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showCommentDialog();
                        }
                    });
                }
            }

            @Override
            public void onFailure(String response) {
                runOnUIThreadComment(response, 0);
            }

            @Override
            public void onAbnormal(String response) throws JSONException {
                // The error body's message is shown as a toast; a body without code yields 1.
                JSONObject jsonObject = new JSONObject(response);
                String message = jsonObject.optString("message", "");
                int code = jsonObject.optInt("code", 1);
                runOnUIThreadComment(message, code);
            }
        });
    }

    /**
     * Shows the message as a toast on the UI thread; unlike runOnUIThreadSubmit, it never opens
     * the login screen.
     */
    private void runOnUIThreadComment( String msg,int code){
        MyComment.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show(MyComment.this, msg);
            }
        });
    }
    /*提交所有信息*/
    private void submitAllComment() {
        // Checked again because this also runs from upload callbacks, not only from the submit
        // button.
        if (commentType == -1) {
            ToastUtils.show(this, "请选择类型！");
        } else if (binding.editText2.getText().length() == 0 && imgFileList.size() == 0) {
            ToastUtils.show(this, "请描述问题或上传图片！");
        } else {
            TbComment tbComment = new TbComment();
            tbComment.setCommentType(binding.textView61.getText().toString());
            tbComment.setCommentContent(binding.editText2.getText().toString());

            // Joins at most three server file names, each followed by a comma; a.jpg and b.jpg
            // give "a.jpg,b.jpg," with a trailing comma. Order follows HashMap iteration, not slot
            // order.
            StringBuilder strB = new StringBuilder();
            int i = 0;
            for (String fileName : imgFileList.values()) {
                strB.append(fileName).append(",");
                if (++i >= 3) {
                    break;
                }
            }
            tbComment.setCommentImg(strB.toString());

            // On success a toast shows and the screen closes. On failure the form and imgFileList
            // stay as they are, so the next press can post again without uploading.
            CusOkHttpClient.doPost(this, "https://www.feedback.example:8080/" + CustomHttpUrl.commentSave, tbComment, new OkHttpCallback() {
                @Override
                public void onSuccessful(String response) throws JSONException {
                    runOnUIThreadSubmit(getResources().getString(R.string.submit_successful),200);
                    finish();
                }

                @Override
                public void onFailure(String response) {
                    runOnUIThreadSubmit(getResources().getString(R.string.submit_fail),0);
                }

                @Override
                public void onAbnormal(String result) throws JSONException {
                    JSONObject jsonObject = new JSONObject(result);
                    String message = jsonObject.optString("message", null);
                    int code = jsonObject.optInt("code");
                    runOnUIThreadComment(message,code);
                }
            });
        }
    }

    /**
     * 上传图片
     *@param img 需要上传的图片路径
     */
    private synchronized  void uploadImgFile(String img) {
        //初始化文件名集合
        if (imgFileList == null) {
            // Created on the first upload attempt, so submitAllComment reached from the upload
            // paths finds a map.
            imgFileList = new HashMap<>();
        }
        if (img==null||img.isEmpty()) {
            return;
        }
        // Already uploaded in an earlier round, so it counts at once without a request. The method
        // locks the activity, the same lock the response handler takes, so this increment cannot
        // interleave with a callback's.
        if (imgFileList.containsKey(img)) {
            //照片已经上传过了
            if (++uploadState == imgCount) {
                submitAllComment(); //提交所有信息
            }
            return;
        }

        String url = "https://www.feedback.example:8080/" + CustomHttpUrl.safeUpload;
        File file = new File(img);
        // A compressed file that no longer exists is skipped without a request.
        if (!file.exists()) {
            return;
        }
        // Sends the file as a multipart form part named file, carrying the file's own name.
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);
        final MultipartBody multipartBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), fileBody)
                .build();
        // A new client per upload: 3 s to connect, 5 s each to read and write, and a retry on
        // connection failure.
        OkHttpClient client = new OkHttpClient.Builder().readTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .connectTimeout(3, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();
        // The hfaj header value comes from AnJianApplicaion.getUserHfaj at the moment of the call.
        final Request request = new Request.Builder()
                .addHeader("hfaj", AnJianApplicaion.getUserHfaj())
                .url(url)
                .post(multipartBody)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure shows the submit-failed toast; this image is not counted, and
                // the next press starts a new round.
                runOnUIThreadSubmit(getResources().getString(R.string.submit_fail),0);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //解析返回值
                String result = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // optString also turns a numeric 200 into the string "200", so either JSON
                    // form passes.
                    if (jsonObject.optString("code", "").equals("200")) {
                        String fileName = jsonObject.optString("data", null);
                        // uploadState and imgCount must match before submitting. Each confirmed
                        // image adds one, so with 3 images the third success calls
                        // submitAllComment.
                        // Uploads answer on several OkHttp threads at once, so the count and the
                        // map are updated under one lock.
                        boolean allUploaded;
                        synchronized (MyComment.this) {
                            uploadState++;
                            //生成文件绑定
                            imgFileList.put(img, fileName);
                            allUploaded = imgCount == uploadState;
                        }
                        if (allUploaded) {
                            MyComment.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    submitAllComment(); //提交所有信息
                                }
                            });
                        }
                    } else {
                        // Other codes show the server's message; runOnUIThreadSubmit also opens
                        // LoginActivity when the code is 800.
                        String msg=jsonObject.optString("message");
                        int code=jsonObject.optInt("code");
                        runOnUIThreadSubmit(msg,code);
                    }
                } catch (Exception e) {
                    // Any parse or handling error ends in the generic submit-failed toast.
                    runOnUIThreadSubmit(getResources().getString(R.string.submit_fail),0);
                }
            }
        });
    }

        /*上传结果提示*/
    private void runOnUIThreadSubmit(String msg,int code){
        MyComment.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show(MyComment.this, msg);
                // Code 800 also starts LoginActivity; this screen is not finished and stays
                // beneath it.
                if (code==800){
                    Intent intent=new Intent(MyComment.this,LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or capture leaves every slot unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == RC_CAMERA_PERM) {  //收到打开相机回调
                photoPath = cameraSavePath.getAbsolutePath(); //获取本地存储图片地址
            }
            if (requestCode == RC_ALBUM_PERM) { //收到打开相册回调
                // Album results carry a content Uri, which becomes a file path so it can be
                // compressed and uploaded like a camera photo.
                photoPath = GetPhotoFromPhotoAlbum.getRealPathFromUri(this, data.getData());
            }
            setPhotoToView(photoPath);
        }
    }
}
