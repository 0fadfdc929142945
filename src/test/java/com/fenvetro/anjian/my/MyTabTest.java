/*
 * Checks the my tab for a user with a project: the name, the role line and the fields of the
 * project detail screen. It then logs out and logs in as a user without a project. The logout test
 * relies on the first user's token being removed from the userInfo preferences before the second
 * MyTab.open.
 */
package com.fenvetro.anjian.my;

import static com.fenvetro.anjian.my.MyTab.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.fenvetro.anjian.Backend;
import com.fenvetro.anjian.R;
import com.fenvetro.anjian.other.MainActivity;
import com.fenvetro.anjian.startUI.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The my tab itself: the user's name and role, the current project's detail, logging out. */
@RunWith(RobolectricTestRunner.class)
public class MyTabTest {

    @Test
    public void showsTheUserAndTheCurrentProjectsDetail() {
        MainActivity main = MyTab.open(Backend.MOBILE, Backend.PASSWORD, true);
        assertEquals("王建国", text(main, R.id.textView54));
        // The role line is the job string with the position appended.
        assertEquals(main.getString(R.string.job) + "安全主管", text(main, R.id.textView55));

        MyProManager detail = MyTab.tapOpens(main, R.id.textView56, MyProManager.class);
        Backend.await(() -> "滨江花园二期".equals(text(detail, R.id.textView80)));
        assertEquals("王建国", text(detail, R.id.textView84));
        assertEquals("江城市滨江路88号", text(detail, R.id.textView86));
        assertEquals("江城建工集团", text(detail, R.id.textView102));
        // Only the leading digits of this number are fixed by the check.
        assertTrue(text(detail, R.id.textView92).startsWith("86000"));
        // The survey unit has its own row; the area is not shown twice.
        assertEquals("江城勘察院", text(detail, R.id.textView108));
        // Only the end of this field is compared, so its leading label may be any text.
        assertTrue(text(detail, R.id.textView81).endsWith("2026-03-01"));
    }

    @Test
    public void logoutClearsTheUserAndTheNextUserStartsWithoutAProject() {
        MainActivity main = MyTab.open(Backend.MOBILE, Backend.PASSWORD, true);
        main.findViewById(R.id.button4).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Logout starts the login screen and finishes the main screen.
        assertTrue(main.isFinishing());
        assertNull(main.getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("userToken", null));

        // false tells MyTab.open not to wait for a project name on the home tab, since this user
        // has none.
        MainActivity next = MyTab.open("13900000003", "newhand01", false);
        assertEquals("周新", text(next, R.id.textView54));
        // Without a project of their own, the project entry opens nothing.
        next.findViewById(R.id.textView56).performClick();
        // With no project, the tap on textView56 starts no activity.
        assertNull(shadowOf(next).getNextStartedActivity());
    }
}
