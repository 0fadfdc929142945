/*
 * Drives the login screens under Robolectric against Backend. It covers password login, a wrong or
 * malformed password, the agreement dialog and its document links, SMS-code login, and the return
 * to login when the stored session is not accepted. The @Before method starts Backend and clears
 * the value held through AnJianApplicaion.setUserHfaj, so no test inherits a login from an earlier
 * one. Screens are built with Robolectric.buildActivity and clicked view by view. Asynchronous
 * results are checked through Backend.await conditions on toasts or button state, and started
 * activities through the activity's shadow or Backend.nextStarted.
 */
package com.fenvetro.anjian.startUI;

import static com.fenvetro.anjian.Backend.MOBILE;
import static com.fenvetro.anjian.Backend.PASSWORD;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvetro.anjian.Backend;
import com.fenvetro.anjian.R;
import com.fenvetro.anjian.application.AnJianApplicaion;
import com.fenvetro.anjian.home.Changepro;
import com.fenvetro.anjian.http.CustomHttpUrl;
import com.fenvetro.anjian.other.DialogAgreement;
import com.fenvetro.anjian.other.MainActivity;
import com.fenvetro.anjian.other.UserItemFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Logging in from the launcher screen against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Before
    public void startBackend() {
        Backend.start();
        // Clearing this static value matters because the first test asserts it is non-empty only
        // after its own login.
        AnJianApplicaion.setUserHfaj(null);
    }

    /**
     * setup() runs the activity through create, start and resume, so the edit texts exist before
     * their text is set. Nothing is clicked here, which leaves each test to choose its own
     * buttons.
     */
    private static LoginActivity loginScreen(String mobile, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.editText)).setText(mobile);
        ((EditText) login.findViewById(R.id.editText3)).setText(password);
        return login;
    }

    @Test
    public void passwordLoginOpensMainAndLaterRequestsCarryTheToken() {
        // The Intent that Backend.login returns targets MainActivity only on success, so checking
        // its class name is the success check.
        Intent next = Backend.login(MOBILE, PASSWORD);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(AnJianApplicaion.getUserHfaj().isEmpty());
        assertEquals("安全主管", AnJianApplicaion.getUserRole());

        // This project-list request is made after login and must return data containing the
        // project name. That shows the login's token is attached to later requests.
        String answer = Backend.get("https://www.service.example:8080/" + CustomHttpUrl.projectList);
        assertTrue(answer, answer.contains("滨江花园二期"));
        // A body that is not the server's JSON envelope (here a picture) is a failure, not silence.
        assertEquals("failure 请检查网络！", Backend.get(CustomHttpUrl.fileDownload + "deal-1.png"));
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() {
        LoginActivity login = loginScreen(MOBILE, "wrong2024");
        // radioButton is ticked first so that button2 logs in directly. Without it, button2 opens
        // the agreement dialog, as the agreement test shows.
        login.findViewById(R.id.radioButton).performClick();
        login.findViewById(R.id.button2).performClick();
        // The toast carries the server's message and arrives only after the request returns, so
        // the test waits on it instead of asserting at once.
        Backend.await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        // After the failed login, button2 must be clickable again, so the user can retry.
        assertTrue(login.findViewById(R.id.button2).isClickable());
    }

    @Test
    public void malformedPasswordIsRefusedBeforeAnyRequest() {
        LoginActivity login = loginScreen(MOBILE, "12345678");
        login.findViewById(R.id.button2).performClick();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        // This password is refused before the agreement check. Although radioButton is not ticked,
        // the dialog shown is not DialogAgreement, and no screen starts.
        assertFalse(shown instanceof DialogAgreement);
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void agreementDialogAgreeLogsInAndRefuseOrDismissFreesTheButton() {
        LoginActivity login = loginScreen(MOBILE, PASSWORD);
        login.findViewById(R.id.button2).performClick();
        // With radioButton unticked, button2 opens DialogAgreement. Clicking textView180 there
        // must free button2 at once.
        DialogAgreement dialog = (DialogAgreement) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.textView180).performClick();
        assertTrue(login.findViewById(R.id.button2).isClickable());

        login.findViewById(R.id.button2).performClick();
        // Cancelling the dialog, instead of choosing in it, must also make button2 clickable
        // again. Here the check goes through Backend.await.
        ShadowDialog.getLatestDialog().cancel();
        Backend.await(() -> login.findViewById(R.id.button2).isClickable());

        login.findViewById(R.id.button2).performClick();
        // textView181 is the agreeing choice, and it both logs in and ticks the agreement.
        ShadowDialog.getLatestDialog().findViewById(R.id.textView181).performClick();
        assertEquals(MainActivity.class.getName(), Backend.nextStarted(login).getComponent().getClassName());
        // The tick given in the dialog is the one the SMS screen receives.
        login.findViewById(R.id.textView251).performClick();
        // The extra is read with a default of false, so a true value can only have come from the
        // tick given in the dialog.
        assertTrue(shadowOf(login).getNextStartedActivity().getBooleanExtra("agreement", false));
    }

    @Test
    public void agreementLinksOpenTheirDocuments() {
        LoginActivity login = loginScreen(MOBILE, PASSWORD);
        login.findViewById(R.id.textView172).performClick();
        Intent doc = shadowOf(login).getNextStartedActivity();
        assertEquals(UserItemFile.class.getName(), doc.getComponent().getClassName());
        // Each link passes its document through the docUrl extra: textView172 gives the user
        // agreement and textView171 the privacy agreement.
        assertEquals(CustomHttpUrl.userAgreement, doc.getStringExtra("docUrl"));
        login.findViewById(R.id.textView171).performClick();
        assertEquals(CustomHttpUrl.privacyAgreement, shadowOf(login).getNextStartedActivity().getStringExtra("docUrl"));

        login.findViewById(R.id.button2).performClick();
        TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.textView182);
        // The dialog's body text must hold exactly two ClickableSpans. The second one opens the
        // document titled "《隐私保护》", read here from the docTitle extra.
        android.text.style.ClickableSpan[] links = ((android.text.Spanned) text.getText())
                .getSpans(0, text.length(), android.text.style.ClickableSpan.class);
        assertEquals(2, links.length);
        links[1].onClick(text);
        assertEquals("《隐私保护》", shadowOf(login).getNextStartedActivity().getStringExtra("docTitle"));

        // The Intent captured from the first link is fed back into UserItemFile, which checks that
        // the page itself shows "用户协议" in textView12.
        UserItemFile page = Robolectric.buildActivity(UserItemFile.class, doc).setup().get();
        assertTrue(((TextView) page.findViewById(R.id.textView12)).getText().toString().contains("用户协议"));
    }

    @Test
    public void smsLoginWithTheLoggedCodeAndAWrongOne() throws Exception {
        // This mobile differs from MOBILE, so the name checked after login can only come from the
        // SMS path.
        String mobile = "16600000002";
        LoginVertificationActivity sms = Robolectric.buildActivity(LoginVertificationActivity.class,
                new Intent().putExtra("agreement", true)).setup().get();
        ((EditText) sms.findViewById(R.id.editText)).setText(mobile);
        TextView send = sms.findViewById(R.id.textView252);
        send.performClick();
        // The send view's text changes to end in "秒" only after the click has been handled, so the
        // code has been requested before it is read back.
        Backend.await(() -> send.getText().toString().endsWith("秒"));

        ((EditText) sms.findViewById(R.id.editText3)).setText("000000".equals(Backend.smsCode(mobile)) ? "111111" : "000000");
        sms.findViewById(R.id.button2).performClick();
        Backend.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) sms.findViewById(R.id.editText3)).setText(Backend.smsCode(mobile));
        sms.findViewById(R.id.button2).performClick();
        assertEquals(MainActivity.class.getName(), Backend.nextStarted(sms).getComponent().getClassName());
        assertEquals("李晓梅", AnJianApplicaion.getUserName());
    }

    @Test
    public void anExpiredSessionReturnsToTheLoginScreen() {
        // The backend does not accept this value, so the first request made by Changepro must send
        // the app to LoginActivity.
        AnJianApplicaion.setUserHfaj("expired");
        Activity screen = Robolectric.buildActivity(Changepro.class).setup().get();
        assertEquals(LoginActivity.class.getName(), Backend.nextStarted(screen).getComponent().getClassName());
    }
}
