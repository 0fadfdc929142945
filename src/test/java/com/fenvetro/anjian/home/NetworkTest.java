/*
 * Opens the network page from the home tab with RankTest's helpers and follows its two links, the
 * wireless points table (textView114) and the Wi-Fi table (textView113). Each is started as a real
 * activity from the intent the network page issued, then checked once its data has arrived. A user
 * with no project is checked for the refusal, and the service page for its title.
 */
package com.fenvetro.anjian.home;

import static com.fenvetro.anjian.home.RankTest.home;
import static com.fenvetro.anjian.home.RankTest.open;
import static com.fenvetro.anjian.home.RankTest.row;
import static com.fenvetro.anjian.home.RankTest.start;
import static com.fenvetro.anjian.home.RankTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.fenvetro.anjian.Backend;
import com.fenvetro.anjian.R;
import com.fenvetro.anjian.application.AnJianApplicaion;
import com.fenvetro.anjian.other.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The network points (HomeNetwork, HomeNetWorkStation, HomeNetworkWifi) and the service page. */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
    /**
     * The app-wide project ID is static and outlives a test, so each test starts with no project.
     */
    @Before
    public void freshStart() {
        AnJianApplicaion.setProjectID(0);
    }

    @Test
    public void wirelessPointsTableShowsTheProjectsPoints() {
        Activity network = open(home(Backend.MOBILE, Backend.PASSWORD, true), R.id.button16);
        network.findViewById(R.id.textView114).performClick();
        Activity station = start(Backend.nextStarted(network));
        // The table's layout turns visible once the points have arrived, so it is the signal to
        // read the rows.
        Backend.await(() -> station.findViewById(R.id.linearlayout).getVisibility() == View.VISIBLE);
        // One row per point: 正东 first and 正西 third.
        assertEquals(3, ((androidx.recyclerview.widget.RecyclerView) station.findViewById(R.id.recycleview)).getAdapter().getItemCount());
        View east = row(station, R.id.recycleview, 0);
        assertEquals("正东", text(east, R.id.textView130));
        assertEquals("离线", text(east, R.id.textView139));
        // 正西's sixth device is off line: file6 is the seventh cell.
        assertEquals("离线", text(row(station, R.id.recycleview, 2), R.id.textView144));
    }

    @Test
    public void wifiTableHasAHeaderAndTheProjectsLights() {
        Activity network = open(home(Backend.MOBILE, Backend.PASSWORD, true), R.id.button16);
        network.findViewById(R.id.textView113).performClick();
        Activity wifi = start(Backend.nextStarted(network));
        // The Wi-Fi screen hides textView50 once its data is in.
        Backend.await(() -> wifi.findViewById(R.id.textView50).getVisibility() == View.GONE);
        // Row 0 is the column header, so the project's first access point is row 1.
        assertEquals("SSID", text(row(wifi, R.id.recycleview, 0), R.id.textView154));
        View first = row(wifi, R.id.recycleview, 1);
        assertEquals("BJHY-AP01", text(first, R.id.textView154));
        assertEquals("-48", text(first, R.id.textView156));
        assertEquals("149", text(row(wifi, R.id.recycleview, 2), R.id.textView158));
    }

    @Test
    public void withoutAProjectThePointsAreRefusedAndTheEmptyImageShows() {
        Activity network = open(home("13900000003", "newhand01", false), R.id.button16);
        network.findViewById(R.id.textView114).performClick();
        Activity station = start(Backend.nextStarted(network));
        // With no points the empty image shows and the table stays invisible.
        Backend.await(() -> station.findViewById(R.id.imageView32).getVisibility() == View.VISIBLE);
        assertEquals("无权查看该项目", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, station.findViewById(R.id.linearlayout).getVisibility());
    }

    @Test
    public void servicePageOpensFromTheHomeTab() {
        MainActivity main = home(Backend.MOBILE, Backend.PASSWORD, true);
        Activity serve = open(main, R.id.button17);
        assertTrue(serve instanceof HomeServe);
        // The title is looked up through the decor view and must match the serve_title string.
        assertEquals(serve.getString(R.string.serve_title), text(serve.getWindow().getDecorView(), R.id.textView12));
        assertTrue(serve.findViewById(R.id.textView12).isShown());
    }
}
