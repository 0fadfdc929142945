/*
 * Shows a document in a WebView by loading the bundled asset page index.html with the document's
 * full address appended as its query string. The title comes from the "docTitle" extra with a
 * trailing ".pdf" removed. Nothing is loaded when "docUrl" is missing or empty. When a document is
 * present, pull-to-refresh reloads the same address.
 */
package com.fenvetro.anjian.home;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.fenvetro.anjian.R;
import com.fenvetro.anjian.http.CustomHttpUrl;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class HomeStudyFile extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_study_file);
        ImageView imageView=findViewById(R.id.imageview);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Bundle bundle=getIntent().getExtras();
        String docTitle=bundle.getString("docTitle");
        String docUrl=bundle.getString("docUrl");
        WebView webView=(WebView) findViewById(R.id.webview);
        WebSettings settings = webView.getSettings();
        // JavaScript and file-URL access are turned on for the local asset page. Pinch zoom is
        // enabled while the on-screen zoom buttons are hidden.
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(true);
        settings.setAllowUniversalAccessFromFileURLs(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        settings.setDisplayZoomControls(false);
        if(docTitle!=null){
            TextView titleView=(TextView) findViewById(R.id.textView12);
            // Strips only a final, lower-case ".pdf": "Manual.pdf" becomes "Manual", "a.pdf.pdf"
            // becomes "a.pdf", and "Manual.PDF" is shown unchanged.
            if (docTitle.endsWith(".pdf")){
                int point = docTitle.lastIndexOf(".pdf");
                String title = docTitle.substring(0, point);
                titleView.setText(title);
            }else {
                titleView.setText(docTitle);
            }
        }
        if (docUrl !=null){
            if (!docUrl.isEmpty()){
                // The download base and the relative path are joined and appended to the asset URL
                // without encoding.
                String file=CustomHttpUrl.fileDownload+docUrl;
                SmartRefreshLayout smartRefreshLayout=findViewById(R.id.smartLayout);
                smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                    @Override
                    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                        // Reloads the same page and ends the refresh animation at once, without
                        // waiting for the page to finish.
                        webView.loadUrl("file:///android_asset/index.html?"+file);
                        refreshLayout.finishRefresh();// 结束刷新动画,
                    }
                });
                webView.loadUrl("file:///android_asset/index.html?"+file);
            }
        }
    }
}
