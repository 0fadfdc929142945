/*
 * Drives the account screens through Robolectric against Backend as one seeded account, using
 * MyTab's helpers to log in and to open screens. MyAccoutChange works in two steps: first a code
 * for the current number, then the new value. For a number change, the new number needs a code of
 * its own. code reads each code from Backend.smsCode after requesting it. Each test that changes
 * the number or password sets it back before it ends, and both are awaited as toasts after
 * confirming.
 */
package com.fenvetro.anjian.my;

import static com.fenvetro.anjian.my.MyTab.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.fenvetro.anjian.Backend;
import com.fenvetro.anjian.R;
import com.fenvetro.anjian.other.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The account screen and its two changes, as user 3 (周新), who puts the number and the password
 * back at the end. The codes are read from the stand-in's log, as at login.
 */
@RunWith(RobolectricTestRunner.class)
public class MyAccountTest {
    /**
     * The seeded account's credentials, which tests put back after changing them.
     */
    private static final String MOBILE = "13900000003";
    private static final String PASSWORD = "newhand01";

    /** Opens the account screen from the my tab and waits for the account it shows. */
    private static MyAccountManage account(MainActivity main, String mobile) {
        MyAccountManage account = MyTab.tapOpens(main, R.id.textView57, MyAccountManage.class);
        // The account screen fills from a request, so the helper waits for the expected number to
        // appear.
        Backend.await(() -> mobile.equals(text(account, R.id.textView70)));
        return account;
    }

    /** Asks for a code and types the one that the stand-in logged for the number. */
    private static void code(MyAccoutChange change, String mobile) throws Exception {
        change.findViewById(R.id.textView289).performClick();
        // Requesting a code starts a countdown whose label ends in 秒. Waiting for it means the
        // request went out before Backend's logged code is read.
        Backend.await(() -> text(change, R.id.textView289).endsWith("秒"));
        type(change, R.id.textView72, Backend.smsCode(mobile));
    }

    private static void type(MyAccoutChange change, int id, String text) {
        ((EditText) change.findViewById(id)).setText(text);
    }

    private static void confirmAndSee(MyAccoutChange change, String toast) {
        // Clearing toasts first means the wait can only match a toast raised by this confirm.
        ShadowToast.reset();
        change.findViewById(R.id.button6).performClick();
        Backend.await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void changeMobile(MainActivity main, String from, String to) throws Exception {
        MyAccoutChange change = MyTab.tapOpens(account(main, from), R.id.phoneLayout, MyAccoutChange.class);
        // The title tells the number-change mode from the password-change mode.
        assertEquals(change.getString(R.string.reset_number), text(change, R.id.textView12));
        code(change, from);
        change.findViewById(R.id.button6).performClick();
        // The first confirm checks the code, and the second step's fields appear only when it
        // passes.
        Backend.await(() -> change.findViewById(R.id.nameLayout).getVisibility() == View.VISIBLE);
        type(change, R.id.textView70, to);
        // The new number is verified with its own code.
        code(change, to);
        confirmAndSee(change, change.getString(R.string.reset_phone_success));
        assertTrue(change.isFinishing());
        // Reopening the account screen must show the new number.
        account(main, to);
    }

    private static void changePassword(MainActivity main, String password) throws Exception {
        MyAccoutChange change = MyTab.tapOpens(account(main, MOBILE), R.id.linearaccountmanage, MyAccoutChange.class);
        code(change, MOBILE);
        change.findViewById(R.id.button6).performClick();
        Backend.await(() -> change.findViewById(R.id.nameLayout).getVisibility() == View.VISIBLE);
        type(change, R.id.textView70, password);
        // The field that took the code takes the repeated password in the second step.
        type(change, R.id.textView72, password);
        confirmAndSee(change, change.getString(R.string.reset_pass_success));
        assertTrue(change.isFinishing());
    }

    @Test
    public void mobileChangesInTwoStepsAndLoginTakesTheNewNumber() throws Exception {
        MainActivity main = MyTab.open(MOBILE, PASSWORD, false);
        MyAccountManage account = account(main, MOBILE);
        assertEquals("江城建工集团", text(account, R.id.textView66));
        assertEquals("工程技术部", text(account, R.id.textView68));
        assertEquals("实习生", text(account, R.id.textView63));

        changeMobile(main, MOBILE, "13900000033");
        MainActivity again = MyTab.open("13900000033", PASSWORD, false);
        assertEquals("周新", text(again, R.id.textView54));
        // Puts the original number back for the other tests.
        changeMobile(again, "13900000033", MOBILE);
    }

    @Test
    public void aWrongCodeIsRefusedWithItsMessage() throws Exception {
        MainActivity main = MyTab.open(MOBILE, PASSWORD, false);
        MyAccoutChange change = MyTab.tapOpens(account(main, MOBILE), R.id.phoneLayout, MyAccoutChange.class);
        // The number is shown masked, keeping its first three and last four digits.
        assertTrue(text(change, R.id.textView63).contains("139****0003"));
        code(change, MOBILE);
        // Picks a code sure to differ from the logged one: 111111 if that is 000000, otherwise
        // 000000.
        type(change, R.id.textView72, "000000".equals(Backend.smsCode(MOBILE)) ? "111111" : "000000");
        confirmAndSee(change, "验证码错误");
        // A refused code keeps the second step hidden.
        assertEquals(View.GONE, change.findViewById(R.id.nameLayout).getVisibility());
    }

    @Test
    public void passwordChangesAfterTheCodeAndLoginTakesTheNewOne() throws Exception {
        MainActivity main = MyTab.open(MOBILE, PASSWORD, false);
        changePassword(main, "newhand02");
        MainActivity again = MyTab.open(MOBILE, "newhand02", false);
        // Restores the original password.
        changePassword(again, PASSWORD);
    }

    @Test
    public void aMalformedPasswordIsRefusedBeforeItIsSent() throws Exception {
        MainActivity main = MyTab.open(MOBILE, PASSWORD, false);
        MyAccoutChange change = MyTab.tapOpens(account(main, MOBILE), R.id.linearaccountmanage, MyAccoutChange.class);
        assertEquals(change.getString(R.string.reset_password), text(change, R.id.textView12));
        code(change, MOBILE);
        change.findViewById(R.id.button6).performClick();
        Backend.await(() -> change.findViewById(R.id.nameLayout).getVisibility() == View.VISIBLE);
        type(change, R.id.textView70, "abcdefgh");
        type(change, R.id.textView72, "abcdefgh");
        // Eight letters with no digit break the 8–16 mixed rule, and the screen stays open.
        confirmAndSee(change, "请输入8-16位字母数字混合密码");
        assertFalse(change.isFinishing());
        MyTab.open(MOBILE, PASSWORD, false);
    }
}
