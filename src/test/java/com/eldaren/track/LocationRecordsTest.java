/*
 * Checks, under Robolectric, how locations reach the locationlogs table and how its rows are read
 * and pruned. Each location service turns a simulated location into one row through
 * DbHandlerActivity, and the supervisor service starts the network service. The handler stores
 * rows, finds them, joins them with '#' and prunes them by age according to the PAcStatus
 * preference. Each test starts from an empty table with the handler made in setUp.
 */
package com.eldaren.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class LocationRecordsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private DbHandlerActivity db;

    @Before
    public void setUp() {
        db = new DbHandlerActivity(app, null, null, 4);
    }

    /**
     * Formats the moment a given number of days before now in the date pattern the rows use. The
     * long literal keeps the product from overflowing int: 40 days is 3,456,000,000 ms, above
     * Integer.MAX_VALUE of 2,147,483,647.
     */
    private static String daysAgo(int days) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - days * 86400000L));
    }

    /**
     * Stores a row with a fixed longitude of 77.5, and passes the same date string as both the
     * third and the sixth constructor argument. Rows therefore differ only in latitude and date,
     * so the joined latitudes show which rows survive.
     */
    private void insert(String lat, String date) {
        db.insertRecord(new ChildRecords(lat, "77.5", date, "5.0", "gps", date));
    }

    /** The stored rows' latitudes, as RetRecord joins them. */
    private String lats() {
        // RetRecord gives null on an empty table, so this returns null too rather than an empty
        // string.
        ChildRecords all = db.RetRecord();
        return all == null ? null : all.getloclat();
    }

    /** A fix from the service's provider is stored as a row; destroying the service stops updates. */
    private void recordsFix(Class<? extends Locationservice> service, String provider) {
        // Without this grant the service registers no listener at all, as
        // serviceWithoutLocationPermissionRequestsNothing shows.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Creating the service is enough for it to register its listener; no start command is
        // sent.
        ServiceController<? extends Locationservice> controller = Robolectric.buildService(service).create();
        ShadowLocationManager locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        Location fix = new Location(provider);
        fix.setLatitude(12.5);
        fix.setLongitude(77.25);
        fix.setAccuracy(8f);
        fix.setTime(System.currentTimeMillis());
        locations.simulateLocation(fix);
        // Runs whatever the location delivery posted to the main looper, so the row exists before
        // the table is queried.
        shadowOf(Looper.getMainLooper()).idle();

        // Reads the columns by SQL rather than through RetRecord, so each stored text is checked
        // on its own; try-with-resources closes the cursor even when an assertion fails.
        try (Cursor row = db.getReadableDatabase().rawQuery("select loclat, loclong, locdate, locaccuracy, locprovider from locationlogs", null)) {
            assertTrue(row.moveToFirst());
            assertEquals("12.5", row.getString(0));
            assertEquals("77.25", row.getString(1));
            // The stored date is the location's own time, cut to whole seconds by the pattern, not
            // the time of insertion.
            assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(fix.getTime())), row.getString(2));
            assertEquals("8.0", row.getString(3));
            assertEquals(provider, row.getString(4));
        }
        controller.destroy();
        assertTrue(locations.getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void gpsServiceRecordsFix() {
        recordsFix(Locationservice.class, LocationManager.GPS_PROVIDER);
    }

    @Test
    public void networkServiceRecordsFix() {
        recordsFix(LocationserviceNetwork.class, LocationManager.NETWORK_PROVIDER);
    }

    @Test
    public void serviceWithoutLocationPermissionRequestsNothing() {
        Robolectric.buildService(Locationservice.class).create();
        assertTrue(shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).getLocationUpdateListeners().isEmpty());
    }

    /** The supervisor starts the network service on its first check, 10 s after it starts. */
    @Test
    public void supervisorStartsLocationService() throws Exception {
        Robolectric.buildService(CheckLocationservice.class).create().startCommand(0, 1);
        Intent started = null;
        // The supervisor's check runs on real time, so the loop sleeps in 100 ms steps, up to 150
        // tries or 15 s, which leaves margin over the 10 s delay. If nothing starts, started stays
        // null and the assertion fails with a NullPointerException.
        for (int i = 0; i < 150 && started == null; i++) {
            Thread.sleep(100);
            started = shadowOf(app).getNextStartedService();
        }
        assertEquals(LocationserviceNetwork.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void destroyedSupervisorStopsSwitching() throws Exception {
        // Destroying right after the start command and then waiting 11 s, one second past the
        // first check, shows that no service is started once the supervisor is gone.
        Robolectric.buildService(CheckLocationservice.class).create().startCommand(0, 1).destroy();
        Thread.sleep(11000);
        assertNull(shadowOf(app).getNextStartedService());
    }

    /** Rows are stored, found by their exact date and joined by RetRecord. */
    @Test
    public void storesFindsAndJoinsRecords() {
        assertNull(db.RetRecord());
        insert("10.5", "2026-01-02 03:04:05");
        db.insertRecord_new(new ChildRecords("11.5", "78.5", "2026-01-03 03:04:05", null, null, null));
        ChildRecords found = db.findRecord("2026-01-03 03:04:05");
        assertEquals("11.5", found.getloclat());
        assertEquals("78.5", found.getloclong());
        // findRecord matches the whole date string, so a date-only prefix finds nothing.
        assertNull(db.findRecord("2026-01-03"));
        ChildRecords all = db.RetRecord();
        // RetRecord joins each column across the rows with '#', in insertion order.
        assertEquals("10.5#11.5", all.getloclat());
        assertEquals("77.5#78.5", all.getloclong());
        assertEquals("2026-01-02 03:04:05#2026-01-03 03:04:05", all.getlocdate());
    }

    @Test
    public void rowWithoutLatitudeIsDroppedAndLaterRowsKept() {
        // A row with a null latitude; a second handler made with the same arguments then reads
        // back only the later row's latitude.
        db.insertRecord_new(new ChildRecords(null, "78.5", "2026-01-03 03:04:05", null, null, null));
        db.insertRecord_new(new ChildRecords("11.5", "78.5", "2026-01-04 03:04:05", null, null, null));
        assertEquals("11.5", new DbHandlerActivity(app, null, null, 4).RetRecord().getloclat());
    }

    /** Free (or no) status keeps one day of rows, any other status thirty days. */
    @Test
    public void deleteRecordKeepsOneOrThirtyDays() {
        // Rows 0, 3 and 40 days old: a thirty-day window keeps the first two, a one-day window
        // only the first.
        insert("1", daysAgo(0));
        insert("3", daysAgo(3));
        insert("40", daysAgo(40));
        // Mode 0 is MODE_PRIVATE; deleteRecord reads PAcStatus from this preference file and
        // returns the status it used.
        app.getSharedPreferences("com.example.gpstracker", 0).edit().putString("PAcStatus", "paid").commit();
        assertEquals("paid", db.deleteRecord());
        assertEquals("1#3", lats());
        app.getSharedPreferences("com.example.gpstracker", 0).edit().remove("PAcStatus").commit();
        // With the key removed, the returned status is "pstatus" and the one-day window applies.
        assertEquals("pstatus", db.deleteRecord());
        assertEquals("1", lats());
    }

    @Test
    public void dailyAlarmReceiverKeepsOneOrThirtyDays() {
        // Runs AsyncTask background work inline on the calling thread, so anything the receiver
        // hands to an AsyncTask has finished when onReceive returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        insert("1", daysAgo(0));
        insert("3", daysAgo(3));
        insert("40", daysAgo(40));
        app.getSharedPreferences("com.example.gpstracker", 0).edit().putString("PAcStatus", "gold").commit();
        new DeleteRecAlarmReceiver().onReceive(app, new Intent());
        assertEquals("1#3", lats());
        app.getSharedPreferences("com.example.gpstracker", 0).edit().putString("PAcStatus", "free").commit();
        new DeleteRecAlarmReceiver().onReceive(app, new Intent());
        assertEquals("1", lats());
    }
}
