package com.fenvetro.anjian.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.fenvetro.anjian.R;
import com.fenvetro.anjian.view.CommentTypeDialog;
import com.fenvetro.anjian.view.ToastUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class UtilHelpersTest {

    @Test
    public void secondCallWithinASecondIsFast() throws InterruptedException {
        assertFalse(JudgeFastClick.isFastMultClick());
        assertTrue(JudgeFastClick.isFastMultClick());
        Thread.sleep(1100);
        assertFalse(JudgeFastClick.isFastMultClick());
    }

    @Test
    public void chartNumbers() {
        assertEquals(10f, MathUtil.getWeight(0), 0f);
        assertEquals(40f, MathUtil.getWeight(37), 0f);
        assertEquals(40f, MathUtil.getWeight(40), 0f);
        assertEquals(200f, MathUtil.getWeight(123), 0f);
        assertEquals(0f, MathUtil.StringToFloat(""), 0f);
        assertEquals(-2.5d, MathUtil.StringToDouble("-2.5"), 0d);
    }

    @Test
    public void serverTimesAreShortened() {
        assertEquals("2021-03-05 14:22", DateFormatUtil.getMinute("2021-03-05 14:22:10"));
        assertEquals("2021-03-05", DateFormatUtil.getDay("2021-03-05 14:22:10"));
        assertEquals("", DateFormatUtil.getMinute(""));
        String[] days = GetRecentDate.getTime();
        assertEquals(7, days.length);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()), days[6]);
        assertEquals(Arrays.asList(0, 0, 0, 0, 0, 0, 0), Arrays.asList(GetRecentDate.getLineTableValue()));
    }

    @Test
    public void emptyToastIsNotShown() {
        ToastUtils.show(RuntimeEnvironment.getApplication(), null);
        assertNull(ShadowToast.getLatestToast());
        ToastUtils.show(RuntimeEnvironment.getApplication(), "已提交");
        assertEquals("已提交", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void typeDialogReportsTheCheckedItem() {
        List<Integer> clicked = new ArrayList<>();
        CommentTypeDialog[] dialog = new CommentTypeDialog[1];
        List<Integer> selected = new ArrayList<>();
        dialog[0] = new CommentTypeDialog(RuntimeEnvironment.getApplication(),
                new ArrayList<>(Arrays.asList("拍照", "相册")), v -> {
                    clicked.add(v.getId());
                    selected.add(dialog[0].getSelectItem());
                });
        dialog[0].show();
        ListView list = dialog[0].findViewById(R.id.typeListView);
        dialog[0].findViewById(R.id.textView168).performClick();
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        dialog[0].findViewById(R.id.textView168).performClick();
        dialog[0].findViewById(R.id.textView165).performClick();
        assertEquals(Arrays.asList(R.id.textView168, R.id.textView168, R.id.textView165), clicked);
        assertEquals(Arrays.asList(-1, 1, 1), selected);
    }
}
