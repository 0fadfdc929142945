/*
 * Checks the about screen against the backend's version data. It covers the current version label,
 * the newer version offered, downloading the update once storage is allowed, leaving mid-download,
 * and the agreement links when nothing newer exists. Each test logs in with MyTab.open and reaches
 * the screen from the my tab. The download tests first point the public folders into external
 * storage, so the APK is read from the folder the download wrote to.
 */
package com.fenvetro.anjian.my;

import static com.fenvetro.anjian.my.MyTab.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.widget.ProgressBar;

import com.fenvetro.anjian.Backend;
import com.fenvetro.anjian.R;
import com.fenvetro.anjian.http.CustomHttpUrl;
import com.fenvetro.anjian.other.DialogUpdate;
import com.fenvetro.anjian.other.MainActivity;
import com.fenvetro.anjian.other.UserItemFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/** About the app: its version, the update from the stand-in, the agreement links. */
@RunWith(RobolectricTestRunner.class)
public class MyCopyRightTest {

    @Test
    public void aNewerVersionIsDownloadedAfterTheStoragePermissionAndHandedToTheInstaller() throws Exception {
        // As on a phone, the public folders (Download) lie in the external storage.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        MainActivity main = MyTab.open(Backend.MOBILE, Backend.PASSWORD, true);
        MyCopyRight about = MyTab.tapOpens(main, R.id.textView174, MyCopyRight.class);
        assertEquals("当前版本：1.0", text(about, R.id.textView176));
        // The newer version label fills in only after the backend answers, so it is awaited rather
        // than read at once.
        Backend.await(() -> "1.1.0".equals(text(about, R.id.textView178)));

        about.findViewById(R.id.checkversion).performClick();
        DialogUpdate dialog = (DialogUpdate) ShadowDialog.getLatestDialog();
        // textView181 confirms the update and closes the dialog; with no storage permission yet, a
        // permission request follows.
        dialog.findViewById(R.id.textView181).performClick();
        assertFalse(dialog.isShowing());

        // The system asks for storage and the user allows it; the result comes back to the screen.
        ShadowActivity.PermissionsRequest asked = shadowOf(about).getLastRequestedPermission();
        shadowOf(about.getApplication()).grantPermissions(asked.requestedPermissions);
        // Every requested permission is reported granted, so the result array has one entry per
        // requested name, in the same order.
        int[] granted = new int[asked.requestedPermissions.length];
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        // The callback is invoked by hand with the recorded request code, so the screen receives
        // the result of its own request.
        about.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);

        // The first started activity is the system permission request; the install intent comes
        // after it.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(about).getNextStartedActivity().getAction());
        Intent install = Backend.nextStarted(about);
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Progress at 100 shows the download reached its end before the installer intent was sent.
        assertEquals(100, ((ProgressBar) about.findViewById(R.id.progressBar)).getProgress());
        File apk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "hefuload/hefu_anjian.apk");
        // The served APK lies in the files folder beside the path in the standin.data system
        // property; the saved file must match it byte for byte.
        byte[] served = Files.readAllBytes(Paths.get(System.getProperty("standin.data")).resolveSibling("files/anjian-1.1.0.apk"));
        assertArrayEquals(served, Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void leavingWhileTheUpdateDownloadsNeitherCrashesNorInstalls() {
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        MainActivity main = MyTab.open(Backend.MOBILE, Backend.PASSWORD, true);
        MyCopyRight about = MyTab.tapOpens(main, R.id.textView174, MyCopyRight.class);
        Backend.await(() -> "1.1.0".equals(text(about, R.id.textView178)));
        // Permissions granted in advance let the confirm tap start the download directly.
        shadowOf(about.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        about.findViewById(R.id.checkversion).performClick();
        DialogUpdate dialog = (DialogUpdate) ShadowDialog.getLatestDialog();
        // The download request count is taken before the tap; a higher count later shows the
        // request reached the backend.
        int asked = Backend.requests("GET server/app/download");
        List<Throwable> thrown = Backend.uncaughtDuring(() -> {
            // The tap, the wait for the request and finish all run while holding the lock on
            // Backend.server(), so the screen is finished while its download is still under way.
            synchronized (Backend.server()) {
                dialog.findViewById(R.id.textView181).performClick();
                Backend.await(() -> Backend.requests("GET server/app/download") > asked);
                about.finish();
            }
        });
        // Nothing may be thrown while the screen goes away, and no installer may be started
        // afterwards.
        assertEquals(List.of(), thrown);
        assertNull(shadowOf(about).getNextStartedActivity());
    }

    @Test
    public void whenNoneIsNewerTheToastSaysSoAndTheLinksOpenTheDocuments() {
        MainActivity main = MyTab.open(Backend.MOBILE, Backend.PASSWORD, true);
        // The installed app is already the newest one the stand-in has.
        PackageInfo installed = shadowOf(main.getPackageManager()).getInternalMutablePackageInfo(main.getPackageName());
        // Setting the installed version code and name to the newest available leaves the check
        // with nothing newer to offer.
        installed.versionCode = 2;
        installed.versionName = "1.1.0";
        MyCopyRight about = MyTab.tapOpens(main, R.id.textView174, MyCopyRight.class);
        assertEquals("当前版本：1.1.0", text(about, R.id.textView176));
        about.findViewById(R.id.checkversion).performClick();
        Backend.await(() -> "当前应用已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        // With no newer version, the new-version label stays empty.
        assertEquals("", text(about, R.id.textView178));

        about.findViewById(R.id.useritem).performClick();
        Intent doc = shadowOf(about).getNextStartedActivity();
        assertEquals(UserItemFile.class.getName(), doc.getComponent().getClassName());
        // The title and URL travel as the docTitle and docUrl extras.
        assertEquals("《用户协议》", doc.getStringExtra("docTitle"));
        assertEquals(CustomHttpUrl.userAgreement, doc.getStringExtra("docUrl"));
        about.findViewById(R.id.useritemp).performClick();
        assertEquals(CustomHttpUrl.privacyAgreement, shadowOf(about).getNextStartedActivity().getStringExtra("docUrl"));
    }
}
