/*
 * Drives the feedback screen as a user does: open it from the my tab, pick a type in the choice
 * dialog, type text, attach album photos and submit. The tests then read the last stored feedback
 * straight from the backend. choose, pick and submitAndSee are shared steps. pick and submitAndSee
 * call MyTab.later first, because the screens ignore a tap within a second of the previous one, so
 * each tap must keep that spacing. Each submit clears the toast shadow first, so only a toast
 * raised by that tap can end its wait.
 */
package com.fenvetro.anjian.my;

import static com.fenvetro.anjian.my.MyTab.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.fenvetro.anjian.Backend;
import com.fenvetro.anjian.R;
import com.fenvetro.anjian.http.CustomHttpUrl;
import com.fenvetro.anjian.other.MainActivity;
import com.fenvetro.anjian.view.CommentTypeDialog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** Feedback: a type from the stand-in, a text, photos from the album, submitted and stored. */
@RunWith(RobolectricTestRunner.class)
public class MyCommentTest {

    /** Waits for the choice dialog, checks the entry with this label and confirms. */
    private static void choose(String label) {
        // The dialog must be both the latest dialog and still showing. That way a dialog dismissed
        // by an earlier choose call is never taken for the new one.
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof CommentTypeDialog
                && ShadowDialog.getLatestDialog().isShowing());
        CommentTypeDialog dialog = (CommentTypeDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.typeListView);
        // Every row whose item equals the label is clicked. A label that matches no row clicks
        // nothing, and the failure only shows later as a wrong text or an unexpected toast.
        for (int i = 0; i < list.getCount(); i++) {
            if (label.equals(list.getItemAtPosition(i))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
        // textView168 confirms the choice, and the assertion after it proves the dialog closed
        // instead of staying open.
        dialog.findViewById(R.id.textView168).performClick();
        assertFalse(dialog.isShowing());
    }

    /** Taps a photo slot, picks the album, and the album returns the file. */
    private static void pick(MyComment screen, int slot, File image) {
        // The slot tap must come at least a second after the previous tap; otherwise the screen
        // drops it and no choice dialog appears for choose to find.
        MyTab.later();
        screen.findViewById(slot).performClick();
        choose(screen.getString(R.string.album));
        // The album choice must start an ACTION_PICK activity for result. The reply is fed back
        // through the shadow with RESULT_OK and a file URI for the generated image, the shape a
        // gallery reply takes.
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, asked.intent.getAction());
        shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
    }

    /**
     * Writes a solid 32 by 24 PNG of the given colour to a new temp file; each call in these tests
     * passes its own colour.
     */
    private static File image(String name, int rgb) throws Exception {
        BufferedImage picture = new BufferedImage(32, 24, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 32; x++) {
            for (int y = 0; y < 24; y++) {
                picture.setRGB(x, y, rgb);
            }
        }
        File file = File.createTempFile(name, ".png");
        ImageIO.write(picture, "png", file);
        return file;
    }

    /**
     * Clears earlier toasts before tapping submit, so the wait can only end on the toast this
     * submit raises. For example, with no type chosen it is the one asking for a type.
     */
    private static void submitAndSee(MyComment screen, String toast) {
        MyTab.later();
        ShadowToast.reset();
        screen.findViewById(R.id.button5).performClick();
        Backend.await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The last feedback that the stand-in holds for the logged-in user. */
    private static JSONObject lastStored() throws Exception {
        // Reads the user's feedback list from the backend by URL, not through the app, so the
        // assertions check what was stored rather than what the screen shows.
        JSONArray stored = new JSONArray(Backend.get("https://www.feedback.example:8080/" + CustomHttpUrl.commentList));
        // The newest entry is the last array element; an empty list would make this index -1 and
        // throw.
        return stored.getJSONObject(stored.length() - 1);
    }

    @Test
    public void feedbackWithTypeTextAndPhotosIsStored() throws Exception {
        MainActivity main = MyTab.open("16600000002", "site8888a", true);
        MyComment screen = MyTab.tapOpens(main, R.id.textView58, MyComment.class);
        // Submitting with nothing filled in is refused first, on the missing type.
        submitAndSee(screen, "请选择意见类型");

        // A pause is needed because this tap follows the submit tap closely.
        MyTab.later();
        screen.findViewById(R.id.textView61).performClick();
        choose("界面问题");
        assertEquals("界面问题", text(screen, R.id.textView61));
        // With a type chosen but no text, the refusal moves on to the text.
        submitAndSee(screen, "请简述您的意见");

        String content = "项目详情页的面积单位显示重复";
        ((EditText) screen.findViewById(R.id.editText2)).setText(content);
        // The counter shows characters typed over the limit of 100. This sentence has 14
        // characters, so it reads 14/100.
        assertEquals(content.length() + "/100", text(screen, R.id.textView164));
        // Text alone is still refused; the toast is now the set_upload_img string.
        submitAndSee(screen, screen.getString(R.string.set_upload_img));

        // Storage and camera permissions are granted up front, before either photo slot is tapped.
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        pick(screen, R.id.phone1, image("site", 0x3366CC));
        pick(screen, R.id.imageView5, image("crack", 0xCC3333));
        // After both picks, imageView6 and imageView9 are visible; the second test hides
        // imageView6 by deleting a photo.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.imageView6).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.imageView9).getVisibility());
        submitAndSee(screen, screen.getString(R.string.submit_successful));
        // A successful submit finishes the screen.
        Backend.await(screen::isFinishing);

        // The stand-in holds it: the user's feedback list ends with it, with both photos.
        JSONObject last = lastStored();
        assertEquals("界面问题", last.getString("commentType"));
        assertEquals(content, last.getString("commentContent"));
        // commentImg holds the photo references as one comma-separated string, so two photos split
        // into two parts.
        assertEquals(2, last.getString("commentImg").split(",").length);
    }

    @Test
    public void aPhotoDeletedAfterARefusedSubmitIsNotSent() throws Exception {
        MainActivity main = MyTab.open("16600000002", "site8888a", true);
        MyComment screen = MyTab.tapOpens(main, R.id.textView58, MyComment.class);
        MyTab.later();
        screen.findViewById(R.id.textView61).performClick();
        choose("界面问题");
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        pick(screen, R.id.phone1, image("dropped", 0x3366CC));
        pick(screen, R.id.imageView5, image("kept", 0xCC3333));
        ((EditText) screen.findViewById(R.id.editText2)).setText("   ");
        submitAndSee(screen, "请简述您的意见");  // refused by the stand-in after both uploads

        MyTab.later();
        // Tapping imageView8 removes the first photo, and imageView6 turns invisible. That photo
        // had been uploaded during the refused submit, and it must not reach the next submit.
        screen.findViewById(R.id.imageView8).performClick();
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.imageView6).getVisibility());
        ((EditText) screen.findViewById(R.id.editText2)).setText("删除的照片不应提交");
        submitAndSee(screen, screen.getString(R.string.submit_successful));

        JSONObject last = lastStored();
        assertEquals("删除的照片不应提交", last.getString("commentContent"));
        // One part means only the kept photo was sent, although both had been uploaded before.
        assertEquals(1, last.getString("commentImg").split(",").length);
    }
}
