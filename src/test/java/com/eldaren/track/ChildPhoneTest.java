/*
 * Robolectric tests of the child's side: linking by PIN, the parents and menu and exits of the
 * child main screen, and the settings screen where sharing with a parent is stopped. Each phone is
 * faked by setting the IMEI and SIM serial on the shadow TelephonyManager, and a linked phone also
 * gets a childinfo file holding its id. Screens are checked through the next started activity or
 * service, toasts, dialogs, view texts and the com.example.gpstracker preferences.
 */
package com.eldaren.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChildPhoneTest {
    /**
     * The Robolectric application context; files and preferences written through it are the ones
     * the screens read.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Called before each test, since the screens here send HTTP requests during the tests.
        TestServer.awaitStarted();
    }

    /** This phone, as the data file's links name it by IMEI and SIM serial; linked when childId is given. */
    private void phone(String imei, String sim, String childId) throws Exception {
        // The shadow returns these values from getDeviceId and getSimSerialNumber, which
        // AddpinActivity sends as IMEI and SimUid.
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setDeviceId(imei);
        shadowOf(tm).setSimSerialNumber(sim);
        // Without a childId no file is written, so the phone counts as unlinked for MainActivity's
        // childinfo check.
        if (childId != null) {
            try (FileOutputStream out = app.openFileOutput("childinfo", Context.MODE_PRIVATE)) {
                out.write(childId.getBytes());
            }
        }
    }

    private static String nextScreen(Activity activity) {
        // Removes one recorded start, so a later call sees only what is left; returns null when
        // none is recorded.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void idle() {
        // Runs the tasks queued on the main looper, so posted work, such as that of dialog
        // buttons, runs before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The Child choice of an unlinked phone asks for a PIN, which links it to the parent. */
    @Test
    public void childLinksByPin() throws Exception {
        // No childId means no childinfo, so the Child button must lead to AddpinActivity.
        phone("350000000000061", "8991000061", null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.childbtn).performClick();
        assertEquals(AddpinActivity.class.getName(), nextScreen(main));

        // The PIN screen is built directly rather than from the recorded intent.
        AddpinActivity addpin = Robolectric.buildActivity(AddpinActivity.class).setup().get();
        ((EditText) addpin.findViewById(R.id.pintxt)).setText("6161");
        // The server's reply to PIN 6161 is expected to be the id 61, stored as exactly those two
        // characters.
        addpin.findViewById(R.id.addpinbtn).performClick();
        try (FileInputStream in = app.openFileInput("childinfo")) {
            assertEquals("61", new String(in.readAllBytes()));
        }
        assertEquals(ChildMainScreen.class.getName(), nextScreen(addpin));
        // With childinfo now present, the same button goes straight to ChildMainScreen.
        main.findViewById(R.id.childbtn).performClick();
        assertEquals(ChildMainScreen.class.getName(), nextScreen(main));
    }

    @Test
    public void pinRefusedWhenUnknownOrEmpty() throws Exception {
        phone("350000000000062", "8991000062", null);
        AddpinActivity addpin = Robolectric.buildActivity(AddpinActivity.class).setup().get();
        // An empty PIN fails the hasText check, so no request is sent and no toast appears.
        addpin.findViewById(R.id.addpinbtn).performClick();
        assertNull(ShadowToast.getTextOfLatestToast());
        ((EditText) addpin.findViewById(R.id.pintxt)).setText("0000");
        addpin.findViewById(R.id.addpinbtn).performClick();
        // A non-numeric reply is shown as it stands, and nothing is stored or started.
        assertEquals("This PIN is not valid.", ShadowToast.getTextOfLatestToast());
        assertFalse(app.getFileStreamPath("childinfo").exists());
        assertNull(nextScreen(addpin));
    }

    /** The main screen shows the parents who may see the location and starts the recording. */
    @Test
    public void mainScreenShowsActiveParents() throws Exception {
        phone("350000000000071", "8991000071", "71");
        ChildMainScreen screen = Robolectric.buildActivity(ChildMainScreen.class).setup().get();
        assertEquals("gina@example.com", text(screen, R.id.pemtext1View));
        assertEquals("9876500008", text(screen, R.id.pmobtext2View));
        // The second-parent block is visible because this child has a second active parent.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.p2layout).getVisibility());
        assertEquals("success", screen.getSharedPreferences("com.example.gpstracker", 0).getString("ClientIDSentStatus", null));
        assertEquals(CheckLocationservice.class.getName(), shadowOf(screen).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void mainScreenWithOneParentNoRecordsOrNoChildinfo() throws Exception {
        // Child 73 has a single parent, so the second-parent block is gone.
        phone("350000000000073", "8991000073", "73");
        ChildMainScreen one = Robolectric.buildActivity(ChildMainScreen.class).setup().get();
        assertEquals("gina@example.com", text(one, R.id.pemtext1View));
        assertEquals(View.GONE, one.findViewById(R.id.p2layout).getVisibility());

        // Child 81 has no parent to show, so the no-one text appears and the email field is
        // hidden.
        phone("350000000000081", "8991000081", "81");
        ChildMainScreen none = Robolectric.buildActivity(ChildMainScreen.class).setup().get();
        assertEquals(none.getString(R.string.Appparentdetails_NOonecan), text(none, R.id.int_personcan));
        assertEquals(View.GONE, none.findViewById(R.id.pemtext1View).getVisibility());

        // Without childinfo, the screen sends the user back to MainActivity.
        app.deleteFile("childinfo");
        ChildMainScreen unlinked = Robolectric.buildActivity(ChildMainScreen.class).setup().get();
        assertEquals(MainActivity.class.getName(), nextScreen(unlinked));
    }

    @Test
    public void mainScreenMenuCloseAndBack() throws Exception {
        phone("350000000000073", "8991000073", "73");
        ChildMainScreen screen = Robolectric.buildActivity(ChildMainScreen.class).setup().get();
        // Clears any activity start recorded during setup, so the loop below reads only the starts
        // made by the menu.
        shadowOf(screen).getNextStartedActivity();
        // Menu item ids paired by position with the screens they open: 2 terms, 3 help, 5 privacy,
        // 7 other apps.
        int[] items = {2, 3, 5, 7};
        Class<?>[] opens = {TermsnConditionActivity.class, HelpFaqActivity.class, PrivacyPolicy.class, OurotherappsActivity.class};
        for (int i = 0; i < items.length; i++) {
            shadowOf(screen).clickMenuItem(items[i]);
            assertEquals(opens[i].getName(), nextScreen(screen));
        }
        // Item 4 opens a dialog instead of a screen.
        shadowOf(screen).clickMenuItem(4);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Item 1 leads to ChildActivity only after the looper has run.
        shadowOf(screen).clickMenuItem(1);
        idle();
        assertEquals(ChildActivity.class.getName(), nextScreen(screen));

        // Each exit gets a fresh screen, so each check reads only its own starts.
        ChildMainScreen closing = Robolectric.buildActivity(ChildMainScreen.class).setup().get();
        // Close and Back both lead to SplashScreen once queued work has run.
        closing.closeactivity_submit(null);
        idle();
        assertEquals(SplashScreen.class.getName(), nextScreen(closing));
        ChildMainScreen back = Robolectric.buildActivity(ChildMainScreen.class).setup().get();
        back.onBackPressed();
        idle();
        assertEquals(SplashScreen.class.getName(), nextScreen(back));
    }

    @Test
    public void mainScreenOffersLocationSettingsWhenNoProvider() throws Exception {
        phone("350000000000073", "8991000073", "73");
        // With no allowed location provider, the screen opens a dialog offering the location
        // settings.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED, "");
        ChildMainScreen screen = Robolectric.buildActivity(ChildMainScreen.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(screen.getString(R.string.AppParentMainScreen_LocSettingAlertstr), shadowOf(dialog).getMessage().toString());
        // The dialog's positive button opens the system location source settings.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
    }

    @Test
    public void mainScreenWithoutFrameworkTitleView() throws Exception {
        phone("350000000000073", "8991000073", "73");
        ActivityController<ChildMainScreen> controller = Robolectric.buildActivity(ChildMainScreen.class);
        // The theme is set before setup, so onCreate runs under it; the parent email must still be
        // filled in.
        controller.get().setTheme(android.R.style.Theme_Material_Light);
        assertEquals("gina@example.com", text(controller.setup().get(), R.id.pemtext1View));
    }

    /** The child stops sharing with a parent, who then no longer shows on the main screen. */
    @Test
    public void childStopsSharingWithParent() throws Exception {
        phone("350000000000091", "8991000091", "91");
        // Child 91 has one active parent, and the settings screen offers to stop sharing with that
        // parent.
        ChildActivity settings = Robolectric.buildActivity(ChildActivity.class).setup().get();
        assertEquals("iris@example.com", text(settings, R.id.pemtext1View));
        assertEquals(settings.getString(R.string.Appparentdetails_stopinstruction), text(settings, R.id.p1textView));
        settings.findViewById(R.id.p1btn).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(settings.getString(R.string.Appparentdetails_stoplocationconfirmationtxt), shadowOf(confirm).getMessage().toString());
        // Yes stops sharing: the first parent slot's status becomes Stopped and the screen hands
        // over to ChildMainScreen.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Stopped", settings.getSharedPreferences("com.example.gpstracker", 0).getString("childtopone_permission_location", null));
        assertEquals(ChildMainScreen.class.getName(), nextScreen(settings));

        ChildMainScreen screen = Robolectric.buildActivity(ChildMainScreen.class).setup().get();
        // The stopped parent is gone, so the main screen shows the no-one text.
        assertEquals(screen.getString(R.string.Appparentdetails_NOonecan), text(screen, R.id.int_personcan));
    }

    @Test
    public void twoParentsNoChangeAndMaximum() throws Exception {
        // Child 92 has two parents, the second one stopped, so there is no add button and the
        // second parent's button offers Start.
        phone("350000000000092", "8991000092", "92");
        ChildActivity settings = Robolectric.buildActivity(ChildActivity.class).setup().get();
        assertEquals(View.GONE, settings.findViewById(R.id.addpbtn).getVisibility());
        assertEquals(settings.getString(R.string.Appparentdetails_startbtn), ((Button) settings.findViewById(R.id.p2btn)).getText().toString());
        settings.findViewById(R.id.p1btn).performClick();
        // No leaves everything as it was: the screen stays open and the first slot stays Active.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(settings.isFinishing());
        assertEquals("Active", settings.getSharedPreferences("com.example.gpstracker", 0).getString("childtopone_permission_location", null));
        // With two parents, adding another is refused with the maximum toast.
        settings.addpbtn_submit(null);
        assertEquals(settings.getString(R.string.Appparentdetails_maxplocateinstruction), ShadowToast.getTextOfLatestToast());

        phone("350000000000073", "8991000073", "73");
        ChildActivity one = Robolectric.buildActivity(ChildActivity.class).setup().get();
        // With one parent, the other add button shows and leads to the PIN screen.
        assertEquals(View.VISIBLE, one.findViewById(R.id.addpbtn1).getVisibility());
        one.findViewById(R.id.addpbtn1).performClick();
        assertEquals(AddpinActivity.class.getName(), nextScreen(one));
    }

    @Test
    public void settingsWithNoParentLeft() throws Exception {
        // Child 62's parent list is empty here, so the first email field stays blank.
        phone("350000000000062", "8991000062", "62");
        ChildActivity settings = Robolectric.buildActivity(ChildActivity.class).setup().get();
        assertEquals("", text(settings, R.id.pemtext1View));
    }
}
