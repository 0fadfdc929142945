// Stand-in for pdfviewpager (es.voghdev.pdfviewpager), written from the app's callers, called
// members only.
package es.voghdev.pdfviewpager.library.remote;

/** A file download; the app only implements its listener. */
public interface DownloadFile {

    /** Called on the main thread. */
    interface Listener {
        void onSuccess(String url, String destinationPath);

        void onFailure(Exception e);

        void onProgressUpdate(int progress, int total);
    }
}
