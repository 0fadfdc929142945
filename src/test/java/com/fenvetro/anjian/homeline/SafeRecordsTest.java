/*
 * Exercises the safety-record screens against Backend through Robolectric: the LineSafe list,
 * LineSafeAdd, LineSafeRecord and the DialogDeleteSafeRecord confirmation. It also supplies the
 * static helpers ResolveTest imports. openChaosEntry walks login, home and the HomeScanning menu
 * to yield a menu entry's intent. row and rowOf locate list rows by scrolling each into view,
 * addPhoto drives the photo picker dialog, and later spaces taps a second apart. Backend's request
 * counters are read before and after actions to prove what was or was not sent.
 */
package com.fenvetro.anjian.homeline;

import static com.fenvetro.anjian.Backend.MOBILE;
import static com.fenvetro.anjian.Backend.PASSWORD;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvetro.anjian.Backend;
import com.fenvetro.anjian.R;
import com.fenvetro.anjian.application.AnJianApplicaion;
import com.fenvetro.anjian.custom.Safe;
import com.fenvetro.anjian.home.HomeScanning;
import com.fenvetro.anjian.other.DialogDeleteSafeRecord;
import com.fenvetro.anjian.other.MainActivity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;

/**
 * The safety records (乱象整治 → 安全生产&人人有责) as a user works them against the stand-in:
 * the list, deleting a record, adding one with photos, and a record's detail.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SafeRecordsTest {
    /**
     * Picture files made by pictureIn live here and are removed after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void freshApp() {
        // Restarts Backend so each test sees only seeded records and request counts from this
        // test.
        Backend.start();
        AnJianApplicaion.setProjectID(0);  // a fresh app process has no current project yet
    }

    /** Logs in, opens the home tab's 乱象整治 menu and taps its entry; returns the intent it starts. */
    static Intent openChaosEntry(String mobile, String password, int entry) {
        // The project-list count is taken before login so the wait below can tell when the home
        // screen has asked again.
        int asked = Backend.requests("GET project/show/list");
        MainActivity home = Robolectric.buildActivity(MainActivity.class, Backend.login(mobile, password)).setup().get();
        Backend.await(() -> Backend.requests("GET project/show/list") > asked);
        // A second passes before the tap so the double-tap guard accepts it.
        later();
        home.findViewById(R.id.button18).performClick();
        HomeScanning menu = Robolectric.buildActivity(HomeScanning.class, Backend.nextStarted(home)).setup().get();
        // The entry is a position in the menu list: in these tests 0 leads to LineSafe and 1 to
        // LineResolveList.
        row(menu.findViewById(R.id.recycleview), entry).performClick();
        // Returns the intent unbuilt, so each caller builds the target either as a controller or
        // as a plain activity.
        return Backend.nextStarted(menu);
    }

    /** The row at the position, scrolled into view. */
    static View row(RecyclerView list, int position) {
        // RecyclerView makes holders only for laid-out positions. Scrolling, then idling the main
        // looper, lays the row out; without this, findViewHolderForAdapterPosition returns null. A
        // position of -1 or past the end still gives a null holder and a NullPointerException.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The position of the row that shows the description, or -1. */
    static int rowOf(RecyclerView list, String content) {
        // Every row is scrolled into view in turn, and rows whose layout has no textView211 are
        // skipped by the null check.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView text = row(list, i).findViewById(R.id.textView211);
            if (text != null && content.equals(text.getText().toString())) {
                // The first match wins, so two rows with the same description give the lower
                // position.
                return i;
            }
        }
        return -1;
    }

    /** How many photos a row or a detail screen shows among its photo views. */
    static int photosShown(View in, int... ids) {
        // Only VISIBLE views count; INVISIBLE and GONE both count as no photo. Each id must exist
        // under the given view, or findViewById returns null.
        int n = 0;
        for (int id : ids) {
            n += in.findViewById(id).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return n;
    }

    /** A second passes between a user's taps (the app's double-tap guards read the wall clock). */
    static void later() {
        try {
            // Sleeping one real second moves the wall clock the app's guards read. Idling the
            // looper for a second then runs anything posted with a delay up to that long. An
            // interruption fails the test instead of skipping the wait.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Taps a photo slot, picks camera (0) or album (1), allows access once, and returns the image. */
    static void addPhoto(Activity screen, int slot, int type, File image) throws Exception {
        // Spaced from the previous tap so the slot's guard accepts it.
        later();
        screen.findViewById(slot).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView types = dialog.findViewById(R.id.typeListView);
        // Selects by position and id: 0 is camera and 1 is album, as the action checks below
        // confirm.
        types.performItemClick(null, type, type);
        dialog.findViewById(R.id.textView168).performClick();
        ShadowActivity shadow = shadowOf(screen);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        // On first use the app asks for runtime permissions, which Robolectric records as a
        // started activity with this action. The result array is all zeros, which is
        // PERMISSION_GRANTED. Once it is delivered the app starts the real picker, which is
        // fetched next.
        if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(started.intent.getAction())) {
            ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
            shadow.grantPermissions(asked.requestedPermissions);
            screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
            started = shadow.getNextStartedActivityForResult();
        }
        if (type == 0) {
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.getAction());
            Uri output = started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // The camera writes the picture where the app's FileProvider address points.
            Files.copy(image.toPath(), new File(Environment.getExternalStorageDirectory(), output.getLastPathSegment()).toPath());
            // The camera returns no data intent, so the app has to read the picture from the
            // address it handed out.
            shadow.receiveResult(started.intent, Activity.RESULT_OK, null);
        } else {
            assertEquals(Intent.ACTION_PICK, started.intent.getAction());
            // The album hands back the picked file as the result's data URI.
            shadow.receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        }
    }

    /** A small real picture, as a camera or the album holds it. */
    static File pictureIn(TemporaryFolder folder, String name, int color) throws Exception {
        // A 64×48 single-colour bitmap saved as PNG gives a small valid image, and callers pass
        // different colours. The quality argument has no effect for PNG.
        File file = folder.newFile(name);
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (OutputStream out = Files.newOutputStream(file.toPath())) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void listShowsTheProjectsRecordsWithPhotosAndARowOpensItsDetail() {
        LineSafe safe = Robolectric.buildActivity(LineSafe.class, openChaosEntry(MOBILE, PASSWORD, 0)).setup().get();
        RecyclerView list = safe.findViewById(R.id.recyclerview);
        // More than one item means the project's records have arrived.
        Backend.await(() -> list.getAdapter().getItemCount() > 1);
        assertEquals(-1, rowOf(list, "临时用电线路拖地敷设"));  // project 2's record
        View row = row(list, rowOf(list, "脚手架外侧未挂设密目安全网"));
        assertEquals("3号楼东侧外架", ((TextView) row.findViewById(R.id.textView213)).getText().toString());
        // The row splits role and name across two views, the role ending in a spaced dash.
        assertEquals("安全员 -", ((TextView) row.findViewById(R.id.textViewt212)).getText().toString());
        assertEquals("李晓梅", ((TextView) row.findViewById(R.id.textViewt213)).getText().toString());
        assertEquals(2, photosShown(row, R.id.imageView41, R.id.imageView43, R.id.imageView44));
        // Waits until a photo download was requested, so image loading has begun before the
        // adapter is rebound below.
        Backend.await(() -> Backend.requests("GET file/download/safe-2.png") > 0);
        // A row that held a record with more photos than its strip takes, bound again to this
        // record, shows its photos.
        LineSafeAdapter adapter = (LineSafeAdapter) list.getAdapter();
        // A Gson round trip copies the record, so setting four photo names on the copy leaves the
        // shown record untouched. Four is one more than the row's three photo views.
        Safe shown = adapter.getItem(rowOf(list, "脚手架外侧未挂设密目安全网"));
        Safe many = new Gson().fromJson(new Gson().toJson(shown), Safe.class);
        many.setPhotoUrl("safe-1.png,safe-2.png,safe-3.png,safe-4.png");
        BaseViewHolder recycled = adapter.onCreateViewHolder(list, 0);
        // Binding the four-photo copy hides the whole strip. Binding the original into the same
        // holder must show it again with two photos, which catches state left behind in a reused
        // holder.
        adapter.convert(recycled, many);
        assertEquals(View.GONE, recycled.itemView.findViewById(R.id.linearlaoutImg).getVisibility());
        adapter.convert(recycled, shown);
        assertEquals(View.VISIBLE, recycled.itemView.findViewById(R.id.linearlaoutImg).getVisibility());
        assertEquals(2, photosShown(recycled.itemView, R.id.imageView41, R.id.imageView43, R.id.imageView44));

        // The row's content area opens the detail screen.
        row.findViewById(R.id.linearlayout).performClick();
        LineSafeRecord record = Robolectric.buildActivity(LineSafeRecord.class, Backend.nextStarted(safe)).setup().get();
        assertEquals("脚手架外侧未挂设密目安全网", ((TextView) record.findViewById(R.id.textView215)).getText().toString());
        // The expected time is two days before today at 09:30, so the expectation moves with the
        // run date.
        assertEquals(java.time.LocalDate.now().minusDays(2) + " 09:30", ((TextView) record.findViewById(R.id.textView217)).getText().toString());
        assertEquals("3号楼东侧外架", ((TextView) record.findViewById(R.id.textView219)).getText().toString());
        // Unlike the row, the detail joins role and name with no spaces.
        assertEquals("安全员-李晓梅", ((TextView) record.findViewById(R.id.textView221)).getText().toString());
        assertEquals(2, photosShown(record.getWindow().getDecorView(), R.id.imageView51, R.id.imageView52, R.id.imageView50));
        assertEquals(View.GONE, record.findViewById(R.id.layout_subbut).getVisibility());
    }

    @Test
    public void deleteAsksFirstCancelKeepsTheRowAndConfirmRemovesItForGood() {
        // Kept as a controller so the same activity can be refreshed later.
        ActivityController<LineSafe> screen = Robolectric.buildActivity(LineSafe.class, openChaosEntry(MOBILE, PASSWORD, 0)).setup();
        RecyclerView list = screen.get().findViewById(R.id.recyclerview);
        String content = "灭火器压力不足未更换";
        Backend.await(() -> rowOf(list, content) >= 0);

        // The delete icon opens a DialogDeleteSafeRecord confirmation instead of deleting at once.
        row(list, rowOf(list, content)).findViewById(R.id.imageView45).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DialogDeleteSafeRecord && dialog.isShowing());
        dialog.findViewById(R.id.button9).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(rowOf(list, content) >= 0);

        row(list, rowOf(list, content)).findViewById(R.id.imageView45).performClick();
        // Confirm is clicked through the earlier dialog reference, which relies on the second tap
        // showing that same dialog again.
        dialog.findViewById(R.id.button3).performClick();
        Backend.await(() -> "删除成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(-1, rowOf(list, content));

        // Pulling down asks the stand-in again: the record is gone there too.
        int asked = Backend.requests("POST safe/list/msg");
        ((SmartRefreshLayout) screen.get().findViewById(R.id.smartLayout)).autoRefresh();
        // Each poll advances time a second so the refresh and its delayed request can run. The
        // check needs both a new list request and rows back, so the list emptied during the
        // refresh does not satisfy it.
        Backend.await(() -> {
            later();
            return Backend.requests("POST safe/list/msg") > asked && list.getAdapter().getItemCount() > 1;
        });
        assertEquals(-1, rowOf(list, content));
        // Another record still listed shows the list reloaded rather than emptied.
        assertTrue(rowOf(list, "脚手架外侧未挂设密目安全网") >= 0);
    }

    @Test
    public void addRecordWithCameraAndAlbumPhotosShowsOnTheListWithThem() throws Exception {
        ActivityController<LineSafe> screen = Robolectric.buildActivity(LineSafe.class, openChaosEntry(MOBILE, PASSWORD, 0)).setup();
        screen.get().findViewById(R.id.textView216).performClick();
        LineSafeAdd add = Robolectric.buildActivity(LineSafeAdd.class, Backend.nextStarted(screen.get())).setup().get();
        // The list goes to the background while the add screen is in front, and is restarted
        // below.
        screen.pause().stop();

        ((EditText) add.findViewById(R.id.textView61)).setText("5号楼电梯井口");
        ((EditText) add.findViewById(R.id.editText2)).setText("电梯井口防护门未关闭");
        // Ten typed characters give the counter 10/100.
        assertEquals("10/100", ((TextView) add.findViewById(R.id.textView164)).getText().toString());
        // One camera photo and two album photos fill the next free slots in turn.
        addPhoto(add, R.id.phone1, 0, pictureIn(folder, "camera.png", 0xFFCC3333));
        addPhoto(add, R.id.imageView5, 1, pictureIn(folder, "album1.png", 0xFF3333CC));
        addPhoto(add, R.id.imageView9, 1, pictureIn(folder, "album2.png", 0xFF33CC33));
        // imageView10 is visible with three photos in and becomes INVISIBLE once one is removed.
        assertEquals(View.VISIBLE, add.findViewById(R.id.imageView10).getVisibility());
        later();
        add.findViewById(R.id.imageView6).performClick();  // the second photo goes
        assertEquals(View.INVISIBLE, add.findViewById(R.id.imageView10).getVisibility());

        int uploads = Backend.requests("POST file/upload");
        later();
        add.findViewById(R.id.button5).performClick();
        Backend.await(add::isFinishing);
        // Exactly two uploads follow the submit, one per remaining photo, so the removed photo is
        // never sent.
        assertEquals(uploads + 2, Backend.requests("POST file/upload"));

        screen.restart().resume();
        RecyclerView list = screen.get().findViewById(R.id.recyclerview);
        // The new record is awaited at position 0, the top of the list.
        Backend.await(() -> rowOf(list, "电梯井口防护门未关闭") == 0);
        View row = row(list, 0);
        assertEquals("5号楼电梯井口", ((TextView) row.findViewById(R.id.textView213)).getText().toString());
        // The author shown is the logged-in account.
        assertEquals("王建国", ((TextView) row.findViewById(R.id.textViewt213)).getText().toString());
        assertEquals(2, photosShown(row, R.id.imageView41, R.id.imageView43, R.id.imageView44));
    }

    @Test
    public void eachMissingFieldHasItsOwnMessageAndNothingIsSent() throws Exception {
        // Starts at the add screen with every field empty.
        LineSafeAdd add = Robolectric.buildActivity(LineSafeAdd.class, openChaosEntryThenAdd()).setup().get();
        // Record and photo upload counts are summed and must stay unchanged across the refused
        // taps.
        int sent = Backend.requests("POST safe/msg/upload") + Backend.requests("POST file/upload");
        // Messages come in this order: location, description, then photo. Each pass fills only the
        // field just reported, so the next check is reached.
        String[] expected = {"请输入所在位置", "请详细描述", add.getString(R.string.set_upload_img)};
        for (String message : expected) {
            later();
            add.findViewById(R.id.button5).performClick();
            assertEquals(message, ShadowToast.getTextOfLatestToast());
            if (message.equals(expected[0])) {
                ((EditText) add.findViewById(R.id.textView61)).setText("塔吊基础");
            } else {
                ((EditText) add.findViewById(R.id.editText2)).setText("积水未排");
            }
        }
        // Nothing reached Backend for any of the three refusals.
        assertEquals(sent, Backend.requests("POST safe/msg/upload") + Backend.requests("POST file/upload"));
    }

    /** From the list to the add screen, as a user gets there. */
    static Intent openChaosEntryThenAdd() {
        LineSafe safe = Robolectric.buildActivity(LineSafe.class, openChaosEntry(MOBILE, PASSWORD, 0)).setup().get();
        safe.findViewById(R.id.textView216).performClick();
        return Backend.nextStarted(safe);
    }

    @Test
    public void aPhotoDeletedAfterAFailedSubmitIsNotSentWithTheRecord() throws Exception {
        LineSafeAdd add = Robolectric.buildActivity(LineSafeAdd.class, openChaosEntryThenAdd()).setup().get();
        ((EditText) add.findViewById(R.id.textView61)).setText("钢筋加工棚");
        ((EditText) add.findViewById(R.id.editText2)).setText("切断机防护罩缺失");
        addPhoto(add, R.id.phone1, 1, pictureIn(folder, "good.png", 0xFF888800));
        addPhoto(add, R.id.imageView5, 1, pictureIn(folder, "dropped.png", 0xFF008888));
        // An empty file passes the picker, but its upload is refused and the refusal text shown as
        // a toast.
        addPhoto(add, R.id.imageView9, 1, folder.newFile("broken.png"));  // an empty file
        later();
        add.findViewById(R.id.button5).performClick();
        Backend.await(() -> "没有收到文件".equals(ShadowToast.getTextOfLatestToast()));
        // The failed submit leaves the screen open with its photos still in place.
        assertFalse(add.isFinishing());

        later();
        add.findViewById(R.id.imageView6).performClick();  // drops the second photo, already uploaded
        later();
        add.findViewById(R.id.imageView6).performClick();  // and the broken one that moved into its place
        // Old toasts are cleared so none from the failure remain.
        ShadowToast.reset();
        later();
        add.findViewById(R.id.button5).performClick();
        Backend.await(add::isFinishing);

        // Built with no intent; the list loads for the project chosen at this test's login.
        LineSafe safe = Robolectric.buildActivity(LineSafe.class).setup().get();
        RecyclerView list = safe.findViewById(R.id.recyclerview);
        Backend.await(() -> rowOf(list, "切断机防护罩缺失") >= 0);
        // Only the first photo reaches the record, although the second had already been uploaded
        // before it was removed.
        assertEquals(1, photosShown(row(list, rowOf(list, "切断机防护罩缺失")), R.id.imageView41, R.id.imageView43, R.id.imageView44));
    }
}
