package com.fenvetro.anjian.other;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fenvetro.anjian.R;

/**
 * Shows one document page (user agreement, privacy text, rating rules): the title from the
 * "docTitle" extra and the page at the "docUrl" address.
 */
public class UserItemFile extends AppCompatActivity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_item_file);
        ImageView back = findViewById(R.id.imageview);
        back.setOnClickListener(v -> finish());

        Bundle bundle = getIntent().getExtras();
        // Without extras the title is empty and no page is loaded.
        String docTitle = bundle == null ? "" : bundle.getString("docTitle", "");
        String docUrl = bundle == null ? null : bundle.getString("docUrl");
        TextView title = findViewById(R.id.textView12);
        title.setText(docTitle);

        webView = findViewById(R.id.webView);
        // Links inside the document open here rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        // A missing or empty address leaves the page blank.
        if (docUrl != null && !docUrl.isEmpty()) {
            webView.loadUrl(docUrl);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through pages opened inside the WebView. The screen closes only when no
        // history is left.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The WebView is always set in onCreate, so it is not null here. It is destroyed before
        // super.onDestroy.
        webView.destroy();
        super.onDestroy();
    }
}
