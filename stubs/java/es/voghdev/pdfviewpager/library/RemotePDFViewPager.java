// Stand-in for pdfviewpager (es.voghdev.pdfviewpager), written from the app's callers, called
// members only.
package es.voghdev.pdfviewpager.library;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import es.voghdev.pdfviewpager.library.remote.DownloadFile;

/**
 * A pager for a PDF at a URL. Creating it downloads the URL on a background thread into the
 * context's cache dir, under the last part of the URL as file name, and reports progress and the
 * result to the listener on the main thread. The caller then sets a PDFPagerAdapter on it.
 */
public class RemotePDFViewPager extends ViewPager {
    private static final int BUFFER_SIZE = 8192;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public RemotePDFViewPager(Context context, String url, DownloadFile.Listener listener) {
        super(context);
        File destination = new File(context.getCacheDir(), url.substring(url.lastIndexOf("/") + 1));
        new Thread(() -> download(url, destination, listener)).start();
    }

    private void download(String url, File destination, DownloadFile.Listener listener) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(destination)) {
                int total = connection.getContentLength();
                int progress = 0;
                byte[] buffer = new byte[BUFFER_SIZE];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    progress += read;
                    int done = progress;
                    mainHandler.post(() -> listener.onProgressUpdate(done, total));
                }
            } finally {
                connection.disconnect();
            }
            mainHandler.post(() -> listener.onSuccess(url, destination.getAbsolutePath()));
        } catch (IOException e) {
            mainHandler.post(() -> listener.onFailure(e));
        }
    }
}
