/*
 * Covers three behaviours under Robolectric. The first is the rating prompt that MainActivity
 * raises from the launch count, the first-launch date and dontshowagain in the apprater
 * preferences. The second is the parent screen's map, whose title comes from the childname
 * preference and whose link switches between map and list. The third is address lookup by
 * DownloadAddressTask_new, with a Geocoder shadow that returns a set answer and counts its calls.
 * Each launch is a fresh buildActivity().setup(), which the prompt counts as one app launch.
 */
package com.eldaren.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class RateMapAddressTest {
    /**
     * The preference file that MainActivity's rating prompt reads and writes; the tests check its
     * values and move the first-launch date back.
     */
    private final SharedPreferences rater = RuntimeEnvironment.getApplication().getSharedPreferences("apprater", 0);

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The rate dialog shown by the fifth launch, two days after the first. */
    private MainActivity launchUntilRateDialog() {
        // Four launches raise the count to four without a dialog, which the next line confirms.
        for (int i = 0; i < 4; i++) {
            Robolectric.buildActivity(MainActivity.class).setup();
        }
        assertNull(ShadowDialog.getLatestDialog());
        // Moving the first launch three days back, 259,200,000 ms, puts it past the two-day wait,
        // so the fifth launch shows the dialog.
        rater.edit().putLong("date_firstlaunch", System.currentTimeMillis() - 3 * 86400000L).commit();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Picks a child of the rate dialog's own layout by position: the tests use 2 for the happy
     * answer, 3 for the unhappy one and 4 to close. A change in the layout's order breaks them.
     */
    private static View rateButton(int index) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup layout = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        return layout.getChildAt(index);
    }

    /** Launches are counted; the fourth, two days on, prompts; dontshowagain stops it. */
    @Test
    public void rateDialogAfterLaunchesAndDays() {
        launchUntilRateDialog();
        assertEquals(5, rater.getLong("launch_count", 0));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        rateButton(4).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // With dontshowagain set, no dialog appears and the launch is not counted, so launch_count
        // stays 5.
        rater.edit().putBoolean("dontshowagain", true).commit();
        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(5, rater.getLong("launch_count", 0));
    }

    @Test
    public void happyRaterOpensStorePageAndStopsPrompt() {
        MainActivity main = launchUntilRateDialog();
        rateButton(2).performClick();
        AlertDialog happy = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.AppRate_happy), shadowOf(happy).getMessage().toString());
        // Agreeing opens the store page for the package through an ACTION_VIEW intent and sets
        // dontshowagain, so the prompt stops.
        happy.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.eldaren.track", store.getDataString());
        assertTrue(rater.getBoolean("dontshowagain", false));
    }

    @Test
    public void unhappyRaterAsksFeedbackAndCloses() {
        MainActivity main = launchUntilRateDialog();
        rateButton(3).performClick();
        AlertDialog unhappy = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.AppRate_unhappy), shadowOf(unhappy).getMessage().toString());
        // Confirming the feedback dialog closes it but leaves dontshowagain false.
        unhappy.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(unhappy.isShowing());
        assertFalse(rater.getBoolean("dontshowagain", false));
    }

    /** The parent's screen opens the map, whose link switches to the list and back. */
    @Test
    public void mapListSwitchBothWays() throws Exception {
        // Waits for the server before the parent screen is set up.
        TestServer.awaitStarted();
        PChildActivity parent = Robolectric.buildActivity(PChildActivity.class).setup().get();
        parent.findViewById(R.id.mapbtn).performClick();
        assertEquals(CustomWindows.class.getName(), shadowOf(parent).getNextStartedActivity().getComponent().getClassName());

        // The childname preference becomes the map's title; the value "my" below gives the
        // AppMyLoc_title string instead.
        parent.getSharedPreferences("com.example.gpstracker", 0).edit().putString("childname", "Kim").commit();
        CustomWindows map = Robolectric.buildActivity(CustomWindows.class).setup().get();
        assertEquals("Kim", ((TextView) map.findViewById(R.id.custometitlename)).getText().toString());
        TextView link = map.findViewById(R.id.icon);
        link.performClick();
        // The first switch, to the list, is followed by an idle so that the work it posted runs;
        // the switch back is checked straight after the click.
        idle();
        assertEquals(View.VISIBLE, map.findViewById(R.id.locationlistView).getVisibility());
        assertEquals(View.GONE, map.findViewById(R.id.FrameLayoutid).getVisibility());
        assertEquals(View.GONE, map.findViewById(R.id.LHMseekBar).getVisibility());
        assertEquals(map.getString(R.string.AppMyLoc_map), link.getText().toString());
        link.performClick();
        assertEquals(View.GONE, map.findViewById(R.id.locationlistView).getVisibility());
        assertEquals(View.VISIBLE, map.findViewById(R.id.FrameLayoutid).getVisibility());
        assertEquals(View.VISIBLE, map.findViewById(R.id.LHMseekBar).getVisibility());
        assertEquals(map.getString(R.string.AppMyLoc_list), link.getText().toString());
        // retruntohome finishes the map activity and accepts null for its view argument.
        map.retruntohome(null);
        assertTrue(map.isFinishing());

        parent.getSharedPreferences("com.example.gpstracker", 0).edit().putString("childname", "my").commit();
        CustomWindows mine = Robolectric.buildActivity(CustomWindows.class).setup().get();
        assertEquals(mine.getString(R.string.AppMyLoc_title), ((TextView) mine.findViewById(R.id.custometitlename)).getText().toString());
    }

    /** The Geocoder, answering what a test sets and counting its calls. */
    @Implements(Geocoder.class)
    public static class FakeGeocoder {
        /**
         * Static, so every Geocoder instance shares these; a test sets answer and zeroes calls
         * before counting.
         */
        static List<Address> answer = new ArrayList<>();
        static int calls;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Ignores its arguments: every call counts once and returns the same list.
            calls++;
            return answer;
        }
    }

    private static Address address(String... lines) {
        Address address = new Address(Locale.ENGLISH);
        for (int i = 0; i < lines.length; i++) {
            address.setAddressLine(i, lines[i]);
        }
        return address;
    }

    /**
     * Puts a "lat,lon" text in a TextView, runs the lookup task on it with a fresh MainActivity
     * and idles the looper. It then returns the text the task left there.
     */
    private static String lookUp(String latLon) {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        view.setText(latLon);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        new DownloadAddressTask_new(activity).execute(new PbAndAddress(view));
        idle();
        return view.getText().toString();
    }

    /** Every line of the Geocoder's address, kept in the LocHistory cache for the same text. */
    @Test
    @Config(shadows = FakeGeocoder.class)
    public void addressFromGeocoderThenCache() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        FakeGeocoder.calls = 0;
        FakeGeocoder.answer = List.of(address("1 Main St", "Bangalore", "India"));
        // The address lines are joined with commas and no spaces. The second lookup of the same
        // text comes from the cache, so the Geocoder is called only once.
        assertEquals("1 Main St,Bangalore,India", lookUp("12.5,77.25"));
        assertEquals("1 Main St,Bangalore,India", lookUp("12.5,77.25"));
        assertEquals(1, FakeGeocoder.calls);

        FakeGeocoder.answer = List.of(address("Only line"));
        assertEquals("Only line", lookUp("13.5,77.25"));
        assertEquals(2, FakeGeocoder.calls);
        // "2.5,77.25" is contained in "12.5,77.25", yet it misses the cache and calls the Geocoder
        // again, so containing a cached text is not enough for a hit.
        assertEquals("Only line", lookUp("2.5,77.25"));
        assertEquals(3, FakeGeocoder.calls);
    }
}
