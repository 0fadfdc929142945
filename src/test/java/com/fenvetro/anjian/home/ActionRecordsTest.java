/*
 * Opens HomeAction from the home tab's action button with SceneDevicesTest's helpers, checks each
 * behaviour alarm type's name and count for the current project, then opens the first type's
 * records and checks their order and content; a user with no project gets a refusal toast instead.
 */
package com.fenvetro.anjian.home;

import static com.fenvetro.anjian.home.SceneDevicesTest.home;
import static com.fenvetro.anjian.home.SceneDevicesTest.open;
import static com.fenvetro.anjian.home.SceneDevicesTest.row;
import static com.fenvetro.anjian.home.SceneDevicesTest.rows;
import static com.fenvetro.anjian.home.SceneDevicesTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvetro.anjian.Backend;
import com.fenvetro.anjian.R;
import com.fenvetro.anjian.other.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Behaviour alarms from the home tab: the types with their counts, and one type's records. */
@RunWith(RobolectricTestRunner.class)
public class ActionRecordsTest {

    @Test
    public void alarmTypesWithCountsOpenThatTypesRecords() throws Exception {
        MainActivity main = home(Backend.MOBILE, Backend.PASSWORD);
        HomeAction types = open(main, main.findViewById(R.id.actionbut), HomeAction.class);
        // project 1's alarms: two without a helmet, one intrusion, one smoking
        assertEquals(List.of(List.of("未戴安全帽", "2"), List.of("危险区域闯入", "1"), List.of("违规吸烟", "1")),
                rows(types, R.id.recycleview, R.id.textView_action_name, R.id.textView_action_count));

        // Tapping row 0, the helmet type, opens its record list, whose title textView12 repeats
        // the type's name.
        HomeActionRecord records = open(types, row(types, R.id.recycleview, 0), HomeActionRecord.class);
        assertEquals("未戴安全帽", text(records, R.id.textView12));
        List<List<String>> list = rows(records, R.id.recycleview,
                R.id.textView_record_name, R.id.textView_record_text, R.id.textView_record_camera, R.id.textView_record_time);
        assertEquals(2, list.size());
        // newest first: today's at 09:12, then yesterday's at 16:05, both from the east gate
        assertEquals(List.of("未戴安全帽", "3号楼未佩戴安全帽", "东门摄像头"), list.get(0).subList(0, 3));
        assertEquals("东门未佩戴安全帽", list.get(1).get(1));
        // Only the time of day is checked, since the date part depends on the day the test runs.
        assertTrue(list.get(0).get(3), list.get(0).get(3).endsWith("09:12:00"));
        assertTrue(list.get(1).get(3), list.get(1).get(3).endsWith("16:05:00"));
    }

    @Test
    public void userWithoutAProjectIsRefusedTheAlarms() throws Exception {
        MainActivity main = home("13900000003", "newhand01");
        HomeAction types = open(main, main.findViewById(R.id.actionbut), HomeAction.class);
        // The refusal reaches the user as a toast; waiting on it also waits for the server's
        // answer.
        Backend.await(() -> "无权查看该项目".equals(ShadowToast.getTextOfLatestToast()));
        // only the empty view
        assertEquals(1, ((androidx.recyclerview.widget.RecyclerView) types.findViewById(R.id.recycleview)).getAdapter().getItemCount());
    }
}
