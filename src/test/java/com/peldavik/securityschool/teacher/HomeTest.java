/*
 * Tests the teacher home screen: the class map with its fence polygon and SOS markers, the SOS
 * icon's unread colour, the locate button, the paged warning list and the version update dialog.
 * Each test logs in through the inherited login helper and then drives the shared device by
 * tapping, swiping, waiting and settling. It checks the views as well as the fake server's arrays
 * and request log. Tests edit the server's JSON arrays in place to change what the next poll or
 * reload returns. The view helpers look views up by id, so they work only once login has shown the
 * main screen.
 */
package com.peldavik.securityschool.teacher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.Marker;
import com.google.gson.JsonArray;
import com.peldavik.phone.Device;
import com.peldavik.securityschool.teacher.activity.ImportantReminderActivity;
import com.peldavik.securityschool.teacher.adapter.ImportantReminderAdapter;
import com.peldavik.securityschool.teacher.utils.DataCacheUtils;
import com.peldavik.server.SchoolServer;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

public class HomeTest extends AppTestCase {

    /** Lets the app's own threads (map drawing, image loading) finish. */
    private void until(BooleanSupplier done) {
        // Allows up to 300 settle rounds and checks the condition before each one, so a condition
        // that is already true costs no settling. The final assert fails the test if 300 rounds
        // were not enough, instead of looping forever.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            device.settle();
        }
        assertTrue(done.getAsBoolean());
    }

    private String text(String id) {
        return ((TextView) device.find(id)).getText().toString();
    }

    private AMap map() {
        return ((TextureMapView) device.find("map")).getMap();
    }

    private List<String> markerTitles() {
        List<String> titles = new ArrayList<>();
        for (Marker marker : map().getMapScreenMarkers()) {
            // The title is read from the snippet TextView inside the custom view of each marker's
            // first icon. Sorting makes the result independent of the order in which markers were
            // added.
            titles.add(((TextView) marker.getOptions().getIcons().get(0).getView().findViewById(R.id.snippet)).getText().toString());
        }
        Collections.sort(titles);
        return titles;
    }

    private int sosColour() {
        Drawable drawable = ((ImageView) device.find("iv_sos")).getDrawable();
        // Samples pixel (1,1) of the bitmap. Any other kind of drawable gives 0, which matches
        // neither colour the tests wait for, so until keeps settling.
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap().getPixel(1, 1) : 0;
    }

    private int reminderRows() {
        // Counts the adapter's data list rather than the laid-out child views, so rows scrolled
        // off screen still count.
        return ((ImportantReminderAdapter) ((RecyclerView) device.find("rv_community")).getAdapter()).getData().size();
    }

    /**
     * The fragment package is instrumented so that the home map's wall clock is the device's, as the poll's
     * handler clock is; the device has then been on for 20 s.
     */
    @Test
    @Config(instrumentedPackages = "com.peldavik.securityschool.teacher.fragment")
    public void mapShowsClassFenceAndSosStudentsAndPollsEvery20s() {
        // Advances the device clock by 20 s before login, which gives the uptime the Javadoc
        // describes.
        device.waitMs(20000);
        login();
        assertEquals("三年级二班", text("tv_left"));
        assertEquals("07:30-17:30", text("tv_alarm_time"));
        // The fence and the markers are drawn on the map's own threads, so the test waits for one
        // polygon and two markers instead of asserting at once.
        until(() -> map().getPolygons().size() == 1 && map().getMapScreenMarkers().size() == 2);
        assertEquals(4, map().getPolygons().get(0).getPoints().size());
        assertEquals(30.2760, map().getPolygons().get(0).getPoints().get(0).latitude, 1e-9);
        assertEquals(List.of("刘洋发出SOS求助", "李华发出SOS求助"), markerTitles());
        // Two circles are expected alongside the two SOS markers, and the first has a radius of
        // 35.
        assertEquals(2, map().getCircles().size());
        assertEquals(35, map().getCircles().get(0).getRadius(), 0);
        assertNull(((MainActivity) device.top()).getSupportFragmentManager().findFragmentByTag("NewVersionDialog"));

        // Dropping the first SOS entry on the server makes the next poll return one student. The
        // following 20 s wait lets that poll run.
        device.server.array("sos").remove(0);
        device.waitMs(20000);
        until(() -> map().getMapScreenMarkers().size() == 1);
        assertEquals(List.of("刘洋发出SOS求助"), markerTitles());
        // Two class list requests are expected in total, which means exactly one poll ran during
        // the second 20 s.
        assertEquals(2, device.server.log.stream().filter(l -> l.startsWith("/sc/teacher/class/list")).count());
    }

    @Test
    public void sosIconShowsUnreadWarningsUntilTheListIsOpened() {
        login();
        // 0xFFE53935 is the colour while warnings are unread. After the list has been opened and
        // closed, the test expects 0xFF9E9E9E.
        until(() -> sosColour() == 0xFFE53935);
        device.tap("iv_sos");
        assertTrue(device.top() instanceof ImportantReminderActivity);
        // Opening the list stores the current time on the first cached warning, and the test
        // allows up to 60000 ms between that moment and now.
        long readTime = DataCacheUtils.loadListCache(app(), "Teacher_Data_Cache").get(0).getWarningTime();
        assertTrue(System.currentTimeMillis() - readTime < 60000);
        device.back();
        until(() -> sosColour() == 0xFF9E9E9E);
    }

    @Test
    public void locateButtonSaysWhetherStudentsCallSos() {
        login();
        until(() -> map().getMapScreenMarkers().size() == 2);
        device.tap("iv_back");
        assertEquals("已定位报警学生位置", Device.lastToast());
        // With SOS students present, the locate button moves the camera to a bounds that covers
        // them.
        assertNotNull(map().getCamera().bounds);

        device.server.array("sos").remove(0);
        device.server.array("sos").remove(0);
        // Shown again, the home tab reloads the class list.
        device.tap("iv_sos").back();
        until(() -> map().getMapScreenMarkers().isEmpty());
        device.tap("iv_back");
        assertEquals("当前没有报警学生", Device.lastToast());
        // With no students, the camera is centred at latitude 30.2741 instead of on a bounds.
        assertEquals(30.2741, map().getCamera().target.latitude, 1e-9);
    }

    @Test
    public void reminderListPagesNewestFirstAndReloadsOnPullDown() {
        login();
        device.tap("iv_sos");
        // The first page holds 10 rows, and the newest warning is in the top row.
        assertEquals(10, reminderRows());
        assertEquals("【李华】发出SOS求助", text("tv_content"));
        assertEquals("05/11 15:17:00", text("tv_time"));
        RecyclerView list = (RecyclerView) device.find("rv_community");
        list.scrollToPosition(9);
        // Pulling up from row 9, the last row, loads page 2. This adds 2 rows for a total of 12.
        device.settle().swipe("up", "refresh_layout");
        assertEquals(12, reminderRows());
        list.scrollToPosition(0);
        // Pulling down reloads page 1 and replaces the rows, so the count drops back to 10.
        device.settle().swipe("down", "refresh_layout");
        assertEquals(10, reminderRows());
        List<String> pages = new ArrayList<>();
        for (String line : device.server.log) {
            if (line.startsWith("/sc/teacher/warning/list")) {
                // Keeps only the digits after "pageNo": in each logged request body. The expected
                // sequence is two page-1 requests before the pull-up, then page 2, then page 1
                // again.
                pages.add(line.replaceAll(".*\"pageNo\":(\\d+).*", "$1"));
            }
        }
        assertEquals(List.of("1", "1", "2", "1"), pages);
    }

    @Test
    public void emptyReminderListShowsTheEmptyView() {
        JsonArray warnings = device.server.array("warnings");
        // The warnings array is emptied before login, so every warning request returns no items.
        while (warnings.size() > 0) {
            warnings.remove(0);
        }
        login();
        device.tap("iv_sos");
        // find fails the test if no view shows the empty_data text.
        device.find(app().getString(R.string.empty_data));
        assertEquals(0, reminderRows());
    }

    @Test
    public void failedReminderRequestShowsRetryWhichReloads() throws Exception {
        login();
        // Stopping the server after login makes only the warning request fail, and that failure
        // shows the tv_refresh retry view.
        device.server.stop();
        device.tap("iv_sos");
        device.find("tv_refresh");
        // A new server is started at the app's configured URL. Copying the tokens keeps the
        // earlier login valid, and the finally block stops this server even when an assert fails.
        SchoolServer again = SchoolServer.at(app().getString(R.string.server_url));
        try {
            again.tokens.putAll(device.server.tokens);
            device.tap("tv_refresh");
            assertEquals(10, reminderRows());
        } finally {
            again.stop();
        }
    }

    @Test
    public void newerVersionDownloadsTheApkShowingProgressThenAsksToInstallIt() throws Exception {
        // Raising the served version name to 1.1.0 makes login show the update dialog.
        device.server.array("appVersions").get(0).getAsJsonObject().addProperty("versionName", "1.1.0");
        login();
        assertEquals("V1.1.0", text("tv_versionName"));
        assertEquals("修复已知问题，提升稳定性", text("tv_description"));
        TextView ok = (TextView) device.find("tv_ok");
        device.tap("tv_ok");
        // device.outside collects intents sent outside the app. The download is done once the
        // install intent appears there.
        until(() -> !device.outside().isEmpty());
        assertEquals("正在更新 100.0%", ok.getText().toString());
        Intent install = device.outside().get(0);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(Environment.getExternalStorageDirectory(), "Download/com.peldavik.securityschool.teacher.apk");
        try (InputStream served = new URL(device.server.baseUrl + "/sc/settings/version/apk/teacher.apk").openStream()) {
            // The saved file must equal the served APK byte for byte.
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(apk.toPath()));
        }
        // Once the install intent has been sent, device.top() is expected to be null.
        assertNull(device.top());
    }

    @Test
    public void failedDownloadSaysSo() {
        device.server.array("appVersions").get(0).getAsJsonObject().addProperty("versionName", "1.1.0");
        login();
        // Stopping the server after login lets the dialog appear and makes only the download fail.
        // The app then shows the failure toast and closes the dialog, leaving the main screen.
        device.server.stop();
        device.tap("tv_ok");
        until(() -> "下载失败".equals(Device.lastToast()));
        assertTrue(device.top() instanceof MainActivity);
        assertNull(((MainActivity) device.top()).getSupportFragmentManager().findFragmentByTag("NewVersionDialog"));
    }
}
