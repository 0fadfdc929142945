/*
 * Exercises member management from the my tab for two kinds of users. In-house staff see an
 * organisation tab and a project tab; hired staff see only the project layout. Lists are read
 * through MyTab.rows, which lays out each RecyclerView so its rows are bound. Each row tap is
 * followed by MyTab.start, which builds the screen the tap requested. shown and tabs look
 * fragments up in the manager's fragment manager, and the rotation test counts those in the
 * R.id.fragment container.
 */
package com.fenvetro.anjian.my;

import static com.fenvetro.anjian.my.MyTab.rows;
import static com.fenvetro.anjian.my.MyTab.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvetro.anjian.Backend;
import com.fenvetro.anjian.Fragment.MyMemOrganization;
import com.fenvetro.anjian.Fragment.MyMemProject;
import com.fenvetro.anjian.R;
import com.fenvetro.anjian.other.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** Member management: the organisation and project tabs, a department's members, one member. */
@RunWith(RobolectricTestRunner.class)
public class MyMembersTest {

    /**
     * Pending main-thread work runs first, so a fragment committed just before is listed. The
     * first fragment of the given class wins, and if none is found the test fails.
     */
    private static View shown(MyMemManager manager, Class<? extends Fragment> tab) {
        ShadowLooper.idleMainLooper();
        for (Fragment f : manager.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + tab.getSimpleName());
    }

    @Test
    public void inHouseStaffSeeTheirDepartmentThenTheProjectsDepartments() {
        MainActivity main = MyTab.open(Backend.MOBILE, Backend.PASSWORD, true);
        MyMemManager manager = MyTab.tapOpens(main, R.id.textView274, MyMemManager.class);
        // linearLayout3 shown and normalLayout gone is the in-house layout; the hired-staff test
        // checks the reverse.
        Backend.await(() -> manager.findViewById(R.id.linearLayout3).isShown());
        assertEquals(View.GONE, manager.findViewById(R.id.normalLayout).getVisibility());

        View organization = shown(manager, MyMemOrganization.class);
        RecyclerView people = organization.findViewById(R.id.memberRecycle);
        // Rows appear only after the answer, so the count is awaited before the texts are
        // compared.
        Backend.await(() -> rows(people).size() == 3);
        assertEquals("安全管理部（3人）", ((android.widget.TextView) organization.findViewById(R.id.textView277)).getText().toString());
        // Each row reads name then position, joined by a space.
        assertEquals(List.of("王建国 安全主管", "陈刚 安全员", "刘芳 资料员"), rows(people));
        MyTab.tapRow(people, "陈刚");
        MyMemberInfoActivity info = MyTab.start(manager, MyMemberInfoActivity.class);
        // The member's mobile number arrives after the screen starts, so it is awaited.
        Backend.await(() -> "13700000021".equals(text(info, R.id.infoMobile)));
        assertEquals("陈刚", text(info, R.id.infoName));
        assertEquals("安全管理部", text(info, R.id.infoDept));

        // textView13 switches to the project tab.
        manager.findViewById(R.id.textView13).performClick();
        View project = shown(manager, MyMemProject.class);
        assertTrue(project.isShown());
        RecyclerView depts = project.findViewById(R.id.memberRecycle);
        Backend.await(() -> rows(depts).size() == 4);
        // Department rows read name then head count; an empty department still gets a row, with 0.
        assertEquals(List.of("安全管理部 2人", "工程技术部 1人", "监理组 2人", "质量检测组 0人"), rows(depts));
        // The header names the project in its own view.
        assertEquals("滨江花园二期", ((android.widget.TextView) project.findViewById(R.id.textView276)).getText().toString());

        MyTab.tapRow(depts, "监理组");
        MyMemMemberActivity members = MyTab.start(manager, MyMemMemberActivity.class);
        assertEquals("监理组", text(members, R.id.textView12));
        RecyclerView list = members.findViewById(R.id.recycleMember);
        Backend.await(() -> rows(list).size() == 2);
        assertEquals(List.of("李晓梅 安全员", "赵敏 监理工程师"), rows(list));
        MyTab.tapRow(list, "李晓梅");
        MyMemberInfoActivity other = MyTab.start(members, MyMemberInfoActivity.class);
        Backend.await(() -> "华信监理公司".equals(text(other, R.id.infoCompany)));
        assertEquals("16600000002", text(other, R.id.infoMobile));
    }

    /**
     * Only fragments in the R.id.fragment container count, so other fragments the manager holds
     * cannot change the sizes checked.
     */
    private static List<Fragment> tabs(MyMemManager manager) {
        List<Fragment> tabs = new ArrayList<>();
        for (Fragment f : manager.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.fragment) {
                tabs.add(f);
            }
        }
        return tabs;
    }

    @Test
    public void theTabsComeWhenTheAnswerFindsTheScreenPutAwayAndAreNotDoubledWhenItIsTurned() {
        MainActivity main = MyTab.open(Backend.MOBILE, Backend.PASSWORD, true);
        main.findViewById(R.id.textView274).performClick();
        Intent next = Backend.nextStarted(main);
        ActivityController<MyMemManager> screen;
        // While the lock on Backend.server() is held, the screen is built, then paused, saved and
        // stopped, so its answer is handled only after the screen is put away.
        synchronized (Backend.server()) {
            screen = Robolectric.buildActivity(MyMemManager.class, next).setup();
            // the user switches to another app before the answer comes
            screen.pause().saveInstanceState(new Bundle()).stop();
        }
        // Once the answer arrives at the stopped screen, exactly one tab must be added.
        Backend.await(() -> tabs(screen.get()).size() == 1);
        screen.restart().start().resume();

        Fragment restored;
        synchronized (Backend.server()) {
            // The screen is recreated under the lock, so the restored tab is captured before the
            // new answer is handled.
            restored = tabs(screen.recreate().get()).get(0);
        }
        // The new answer must remove the restored tab, and the count of one that follows shows its
        // replacement was not added beside it.
        Backend.await(() -> !tabs(screen.get()).contains(restored));
        assertEquals(1, tabs(screen.get()).size());
    }

    @Test
    public void hiredStaffSeeOnlyTheProjectAndAnEmptyDepartmentSaysSo() {
        MainActivity main = MyTab.open("16600000002", "site8888a", true);
        MyMemManager manager = MyTab.tapOpens(main, R.id.textView274, MyMemManager.class);
        Backend.await(() -> manager.findViewById(R.id.normalLayout).isShown());
        assertEquals(View.GONE, manager.findViewById(R.id.linearLayout3).getVisibility());
        // Hired staff end up with a single fragment, the project tab.
        Backend.await(() -> manager.getSupportFragmentManager().getFragments().size() == 1);

        RecyclerView depts = shown(manager, MyMemProject.class).findViewById(R.id.memberRecycle);
        Backend.await(() -> rows(depts).size() == 4);
        MyTab.tapRow(depts, "质量检测组");
        MyMemMemberActivity members = MyTab.start(manager, MyMemMemberActivity.class);
        RecyclerView list = members.findViewById(R.id.recycleMember);
        // The list is laid out on each poll so the empty view, imageView75, can be found once the
        // empty answer arrives.
        Backend.await(() -> {
            rows(list);
            return list.findViewById(R.id.imageView75) != null;
        });
        assertTrue(list.findViewById(R.id.imageView75).isShown());
    }
}
