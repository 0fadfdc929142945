/*
 * Downloads a remote PDF and shows its pages in a swipeable pager. onCreate builds the address
 * from fileDownload plus the "docUrl" extra and creates a RemotePDFViewPager with this activity as
 * its DownloadFile listener. The library then reports progress, success or failure back through
 * the three callbacks. The pager is added to the container only on success, after its adapter is
 * set. onDestroy closes that adapter when one was made.
 */
package com.fenvetro.anjian.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fenvetro.anjian.R;
import com.fenvetro.anjian.http.CustomHttpUrl;
import com.fenvetro.anjian.view.ToastUtils;

import es.voghdev.pdfviewpager.library.RemotePDFViewPager;
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;
import es.voghdev.pdfviewpager.library.remote.DownloadFile;

public class PDFViewPagerActivity extends AppCompatActivity implements DownloadFile.Listener {
    private final static String TAG="PDFViewPagerActivity";
    private RemotePDFViewPager viewPager;// PDFView控件
    private PDFPagerAdapter adapter;
    private FrameLayout pdfContainer;
    private ProgressBar progressBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_p_d_f_view_pager);
        Bundle bundle=getIntent().getExtras();
        String docTitle=bundle.getString("docTitle");
        String docUrl=bundle.getString("docUrl");
        ImageView imageView=findViewById(R.id.imageview);
        imageView.setOnClickListener(v->finish());
        TextView titleView=(TextView) findViewById(R.id.textView12);
        if (!TextUtils.isEmpty(docTitle)){
            titleView.setText(docTitle);
        }
        String url= CustomHttpUrl.fileDownload+docUrl;
        pdfContainer=(FrameLayout)  findViewById(R.id.pdfContainer);
        progressBar=findViewById(R.id.progressBar6);
        // Creating the pager starts the download; it stays out of the layout until onSuccess.
        viewPager=new RemotePDFViewPager(this,url,this);
    }

    @Override
    public void onSuccess(String url, String destinationPath) {
        progressBar.setVisibility(View.INVISIBLE);
        // Opens the file by the last path segment of the URL; for example, ".../files/report.pdf"
        // gives "report.pdf".
        adapter=new PDFPagerAdapter(this,url.substring(url.lastIndexOf("/")+1,url.length()));
        viewPager.setAdapter(adapter);
        pdfContainer.addView(viewPager);
    }

    @Override
    public void onFailure(Exception e) {
        // The progress bar is hidden on both outcomes; failure shows a fixed "failure" toast.
        progressBar.setVisibility(View.INVISIBLE);
        ToastUtils.show(PDFViewPagerActivity.this,"failure");
    }

    @Override
    public void onProgressUpdate(int progress, int total) {
        // Progress is only logged and does not drive the progress bar.
        Log.d(TAG, "onProgressUpdate: "+progress+" / "+total);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter is null when the download never succeeded, so there is nothing to close.
        if (adapter != null) {
            adapter.close();
        }
    }
}
