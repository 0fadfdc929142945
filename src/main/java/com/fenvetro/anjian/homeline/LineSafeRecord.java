/*
 * Shows one safety record passed in the launching Intent: its content, upload time, location text,
 * reporter and up to three photos loaded with Glide from the file-download base URL. When the
 * "parent" extra is "LineResolveList", the "pageState" extra picks the mode. "NO" shows a submit
 * button that opens LineResolve for a result. Any other value, or none, posts the record id to the
 * server and fills the resolution section from the reply. When LineResolve reports
 * RESULT_RESOLVED, onActivityResult sets intoResolveState, which stops the button from opening
 * that screen again. Opened from anywhere else, both the resolution and the submit sections stay
 * hidden.
 */
package com.fenvetro.anjian.homeline;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.fenvetro.anjian.R;
import com.fenvetro.anjian.custom.Safe;
import com.fenvetro.anjian.http.CusOkHttpClient;
import com.fenvetro.anjian.http.CustomHttpUrl;
import com.fenvetro.anjian.inter.OkHttpCallback;
import com.fenvetro.anjian.view.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LineSafeRecord extends AppCompatActivity {
    /**
     * Record on display, read from the "safeRecord" extra; onCreate and the request both read it
     * unchecked, so the caller must always supply it.
     */
    private Safe safe;
    /**
     * Remark text of the resolution; runOnUIThread hides it when the server sends no remark.
     */
    private TextView resolveContent;

    /**
     * Remark photo slots are fields because they are filled later, inside the server reply
     * handler, not in onCreate.
     */
    private ImageView remarkImageView1;
    private ImageView remarkImageView2;
    private ImageView remarkImageView3;
    /**
     * Made visible only when the remark photo count is not 1, 2 or 3, including the case where
     * there are no remark photos at all.
     */
    private ImageView emptyImgView;
    private Button button;

    /**
     * Turns true once LineResolve returns RESULT_RESOLVED; the submit listener checks it, so a
     * record already resolved on this screen cannot be opened for resolving again.
     */
    private boolean intoResolveState=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_line_record);
        // The header image acts as the back control and simply closes the screen.
        ImageView imageView  =(ImageView)findViewById(R.id.imageview2);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // In list mode exactly one of these two sections is shown, depending on pageState; in any
        // other mode both are hidden.
        LinearLayout resolveInfoLayout= (LinearLayout)findViewById(R.id.layout_safeline);
        LinearLayout submitLayout = (LinearLayout)findViewById(R.id.layout_subbut);

        TextView safe_content = (TextView)findViewById(R.id.textView215);
        TextView safe_upload_time = (TextView)findViewById(R.id.textView217);
        TextView safe_ad = (TextView)findViewById(R.id.textView219);
        TextView safe_position = (TextView)findViewById(R.id.textView221);
        resolveContent=(TextView)findViewById(R.id.textView224);
        ImageView safeImageView1 = (ImageView)findViewById(R.id.imageView51);
        ImageView safeImageView2 = (ImageView)findViewById(R.id.imageView52);
        ImageView safeImageView3 = (ImageView)findViewById(R.id.imageView50);

        remarkImageView1 = (ImageView)findViewById(R.id.imageViewt51);
        remarkImageView2 = (ImageView)findViewById(R.id.imageViewt52);
        remarkImageView3 = (ImageView)findViewById(R.id.imageViewt50);
        emptyImgView = (ImageView)findViewById(R.id.imageView65);
        button = (Button)findViewById(R.id.button5);
        String viewName = getIntent().getStringExtra("parent");
        String status = getIntent().getStringExtra("pageState");
        safe = (Safe)getIntent().getSerializableExtra("safeRecord");
        // Only the resolve list shows the status badge; other callers open the page as a plain
        // read-only record.
        if (viewName!=null&&viewName.equals("LineResolveList")){
            TextView textView = (TextView)findViewById(R.id.textView49);
            textView.setVisibility(View.VISIBLE);
            // "NO" marks an unresolved record, so the badge shows the unresolved text and the
            // resolving form replaces the resolution details.
            if (status!=null&&status.equals("NO")){
                textView.setText(getResources().getString(R.string.line_re_no));
                textView.setBackgroundResource(R.drawable.border_home_alarm);
                resolveInfoLayout.setVisibility(View.GONE);
                submitLayout.setVisibility(View.VISIBLE);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!intoResolveState){
                        Intent intent = new Intent(LineSafeRecord.this,LineResolve.class);
                        // The id goes as a String extra; request code 34 must match the check in
                        // onActivityResult or the result is ignored.
                        intent.putExtra("safeId",""+safe.getSafeId());
                        startActivityForResult(intent,34);}
                    }
                });
            }else {
                // The request runs asynchronously, so the outer section is shown at once and its
                // inner resolveLayout only appears when the reply arrives.
                getSafeResolveInfo();
                resolveInfoLayout.setVisibility(View.VISIBLE);
                submitLayout.setVisibility(View.GONE);
            }

        }else{
            resolveInfoLayout.setVisibility(View.GONE);
            submitLayout.setVisibility(View.GONE);
        }
        // split drops trailing empty strings but keeps leading and middle ones, so empty entries
        // are filtered out: "a,,b," gives ["a","","b"] and then a list of two photos.
        String[] strings = safe.getPhotoUrl().split(",");
        // All slots start hidden so that only the ones the switch fills become visible.
        safeImageView3.setVisibility(View.GONE);
        safeImageView2.setVisibility(View.GONE);
        safeImageView1.setVisibility(View.GONE);
        List<String> list = new ArrayList<>();
        for (int i = 0; i < strings.length; i++) {
            if (strings[i]!=null&&strings[i].length()>0){
                list.add(strings[i]);
            }
        }
        // Cases fall through so that every photo up to the count is shown
        switch (list.size()){
            // Three photos fill all slots, the third going to safeImageView3; with more than three
            // entries no case matches and every slot stays hidden.
            case 3:
                // The same drawable serves as placeholder and error image; corners are rounded
                // with a 20-pixel radius.
                Glide.with(LineSafeRecord.this).load(CustomHttpUrl.fileDownload+list.get(2)).placeholder(R.drawable.actionrecord)
                        .error(R.drawable.actionrecord).apply(RequestOptions.bitmapTransform(new RoundedCorners(20))).into(safeImageView3);
                safeImageView3.setVisibility(View.VISIBLE);
            case 2:
                Glide.with(LineSafeRecord.this).load(CustomHttpUrl.fileDownload+list.get(1)).placeholder(R.drawable.actionrecord)
                        .error(R.drawable.actionrecord).apply(RequestOptions.bitmapTransform(new RoundedCorners(20))).into(safeImageView2);
                safeImageView2.setVisibility(View.VISIBLE);
            case 1:
                Glide.with(LineSafeRecord.this).load(CustomHttpUrl.fileDownload+list.get(0)).placeholder(R.drawable.actionrecord)
                        .error(R.drawable.actionrecord).apply(RequestOptions.bitmapTransform(new RoundedCorners(20))).into(safeImageView1);
                safeImageView1.setVisibility(View.VISIBLE);
        }

        safe_content.setText(safe.getSafeContent());
        safe_upload_time.setText(safe.getUploadTime());
        safe_ad.setText(safe.getSafeAd());
        // Shown as position and name joined by a dash, for example "Gate-Guard".
        safe_position.setText(safe.getPosition()+"-"+safe.getName());
    }

    /**
     * Posts the record's safeId as a form field through the Context overload, so a code-800 reply
     * opens the login screen. A success hands the reply's "data" string, parsed as a JSON object,
     * to runOnUIThread. An abnormal reply toasts its "message", and a network failure toasts the
     * error text. Toasts are wrapped in runOnUiThread because these callbacks arrive on an OkHttp
     * thread.
     */
    private void getSafeResolveInfo(){
        String url="https://www.server.example:8080/"+CustomHttpUrl.safeDealDetail;
        Map<String,Object> map = new HashMap<>();
        map.put("safeId",safe.getSafeId());
        CusOkHttpClient.doPost(LineSafeRecord.this,url,map,new OkHttpCallback(){
            @Override
            public void onSuccessful(String data) throws JSONException, UnsupportedEncodingException {
                JSONObject object = new JSONObject(data);
                runOnUIThread(object);
            }

            @Override
            public void onAbnormal(String data) throws JSONException {
                String message = new JSONObject(data).optString("message");
                runOnUiThread(() -> ToastUtils.show(LineSafeRecord.this, message));
            }

            @Override
            public void onFailure(String errorMsg) {
                runOnUiThread(() -> ToastUtils.show(LineSafeRecord.this, errorMsg));
            }
        });
    }

    /**
     * Differs from the Activity's own runOnUiThread only by case; it fills the resolution section
     * on the UI thread from the parsed reply.
     */
    private void runOnUIThread(JSONObject object){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TextView textView = (TextView)findViewById(R.id.textViewr219);
                // Missing keys default to the empty string, so the handler line reads
                // "position-name", or just the name when there is no position.
                String position = object.optString("handlePosition","");
                String name = object.optString("handleName","");
                if (position.length()>0){
                    textView.setText(position+"-"+name);
                }else {
                    textView.setText(name);
                }
                LinearLayout linearLayout = (LinearLayout)findViewById(R.id.resolveLayout);
                linearLayout.setVisibility(View.VISIBLE);
                // An empty or missing URL list keeps a zero-length array, which reaches the
                // default case and shows the empty image.
                String url = object.optString("remarkPhotoUrl","");
                String[] remarkPhotoUrls =new String[0];
                if (!TextUtils.isEmpty(url)){
                    remarkPhotoUrls = object.optString("remarkPhotoUrl","").split(",");}
                remarkImageView1.setVisibility(View.GONE);
                remarkImageView2.setVisibility(View.GONE);
                remarkImageView3.setVisibility(View.GONE);
                // Cases fall through as in onCreate; the break after case 1 stops control from
                // also reaching the default case.
                switch (remarkPhotoUrls.length){
                    case 3:
                        Glide.with(LineSafeRecord.this).load(CustomHttpUrl.fileDownload+remarkPhotoUrls[2]).placeholder(R.drawable.actionrecord)
                                .error(R.drawable.actionrecord).apply(RequestOptions.bitmapTransform(new RoundedCorners(20))).into(remarkImageView3);
                        remarkImageView3.setVisibility(View.VISIBLE);
                    case 2:
                        Glide.with(LineSafeRecord.this).load(CustomHttpUrl.fileDownload+remarkPhotoUrls[1]).placeholder(R.drawable.actionrecord)
                                .error(R.drawable.actionrecord).apply(RequestOptions.bitmapTransform(new RoundedCorners(20))).into(remarkImageView2);
                        remarkImageView2.setVisibility(View.VISIBLE);
                    case 1:
                        Glide.with(LineSafeRecord.this).load(CustomHttpUrl.fileDownload+remarkPhotoUrls[0]).placeholder(R.drawable.actionrecord)
                                .error(R.drawable.actionrecord).apply(RequestOptions.bitmapTransform(new RoundedCorners(20))).into(remarkImageView1);
                        remarkImageView1.setVisibility(View.VISIBLE);
                        break;
                    default:emptyImgView.setVisibility(View.VISIBLE);
                }
                // When the remark is empty, the whole remark view is removed rather than left
                // blank.
                String content = object.optString("remarkContent","");
                if (content.length()>0){
                    resolveContent.setText(object.optString("remarkContent",""));
                }else {
                    resolveContent.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only a resolved result from request 34 changes the page; backing out of LineResolve
        // leaves it as it was. The badge switches to the resolved text, and the button shows the
        // same text and stops taking clicks.
        if (requestCode==34&&resultCode==LineResolve.RESULT_RESOLVED){
            TextView textView = (TextView)findViewById(R.id.textView49);
            textView.setText(getResources().getString(R.string.line_re_ok));
            textView.setBackgroundResource(R.drawable.device_detail_state);
            intoResolveState =true;
            button.setText(getResources().getString(R.string.line_re_ok));
            button.setClickable(false);
        }
        super.onActivityResult(requestCode, resultCode, data);

    }
}
