/*
 * Checks under Robolectric that DialogUpdate passes clicks on both its text views to the listener
 * it was built with. The test clicks the "立即更新" view and then textView180, and the listener
 * records their ids in that same order.
 */
package com.fenvetro.anjian.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.fenvetro.anjian.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogUpdateTest {
    @Test
    public void bothButtonsReachTheListener() {
        List<Integer> clicked = new ArrayList<>();
        DialogUpdate dialog = new DialogUpdate(RuntimeEnvironment.getApplication(),
                v -> clicked.add(v.getId()));
        dialog.show();
        TextView update = dialog.findViewById(R.id.textView181);
        assertEquals("立即更新", update.getText().toString());
        update.performClick();
        dialog.findViewById(R.id.textView180).performClick();
        assertEquals(List.of(R.id.textView181, R.id.textView180), clicked);
        // The dialog is still showing after both clicks, so neither click dismisses it by itself.
        assertTrue(dialog.isShowing());
    }
}
