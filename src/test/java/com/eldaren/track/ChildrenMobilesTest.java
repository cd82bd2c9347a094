/*
 * Robolectric tests of the parent's list of children's mobiles. Each test puts a parent id into
 * the session, opens EditDelmobileActivity and checks its rows, toasts, dialogs and preferences.
 * Rows are found by the name in their first field; the second child of a row holds the details and
 * the third holds the row's buttons.
 */
package com.eldaren.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChildrenMobilesTest {
    @Before
    public void setUp() throws Exception {
        // Called before each test, as the screen under test talks to the server.
        TestServer.awaitStarted();
    }

    /** Opens the screen for the parent whose id the session keeps. */
    private static EditDelmobileActivity open(String parentId) {
        // The parent id goes under the email key, where the session keeps the parent id; the name
        // is not checked.
        new SessionManager(RuntimeEnvironment.getApplication()).createLoginSession("uid", parentId);
        return Robolectric.buildActivity(EditDelmobileActivity.class).setup().get();
    }

    /**
     * Scans the list in order and returns the first row whose name field matches. It returns null
     * when none does, which the tests use to prove a removal.
     */
    private static ViewGroup row(EditDelmobileActivity screen, String name) {
        ViewGroup list = screen.findViewById(R.id.ChildDetails);
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) list.getChildAt(i);
            if (((EditText) row.getChildAt(0)).getText().toString().equals(name)) {
                return row;
            }
        }
        return null;
    }

    /**
     * Button 0 is rename and button 1 is remove, as the tests use them; idling afterwards runs
     * posted work.
     */
    private static void clickButton(ViewGroup row, int index) {
        ((ViewGroup) row.getChildAt(2)).getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The parent's screen opens the list of its children's mobiles, with the PIN of a waiting one. */
    @Test
    public void listsChildrenWithPinWhileWaiting() {
        PChildActivity parent = Robolectric.buildActivity(PChildActivity.class).setup().get();
        parent.findViewById(R.id.mobilesbtn).performClick();
        assertEquals(EditDelmobileActivity.class.getName(), shadowOf(parent).getNextStartedActivity().getComponent().getClassName());

        EditDelmobileActivity screen = open("2");
        // Parent 2 has two children, counted under AchildCount.
        assertEquals(2, screen.getSharedPreferences("com.example.gpstracker", 0).getInt("AchildCount", -1));
        // A child still waiting to link shows its PIN after the mobile number; a linked child
        // shows the number only.
        assertEquals("Mobile 9123400021  PIN 2121", ((TextView) row(screen, "Tom").getChildAt(1)).getText().toString());
        assertEquals("Mobile 9123400022", ((TextView) row(screen, "Ria").getChildAt(1)).getText().toString());
        assertNotNull(screen.findViewById(R.id.adView));

        // With PAcStatus set to paid, the reopened screen has no ad view.
        screen.getSharedPreferences("com.example.gpstracker", 0).edit().putString("PAcStatus", "paid").commit();
        assertNull(open("2").findViewById(R.id.adView));
    }

    /** A theme whose title view has no framework id still shows the list. */
    @Test
    public void listsWithoutFrameworkTitleView() {
        new SessionManager(RuntimeEnvironment.getApplication()).createLoginSession("uid", "2");
        ActivityController<EditDelmobileActivity> controller = Robolectric.buildActivity(EditDelmobileActivity.class);
        // The theme is set before setup, so onCreate runs under it.
        controller.get().setTheme(android.R.style.Theme_Material_Light);
        assertNotNull(row(controller.setup().get(), "Tom"));
    }

    @Test
    public void renamesChildAndRefusesEmptyName() {
        EditDelmobileActivity screen = open("3");
        ViewGroup row = row(screen, "Max");
        ((EditText) row.getChildAt(0)).setText("");
        // An empty name is refused with a toast, and the screen stays open.
        clickButton(row, 0);
        assertEquals(screen.getString(R.string.AppEditDelMobile_CNameValidationAlert), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        ((EditText) row.getChildAt(0)).setText("Maxi Lou");
        // A valid name is saved, the screen finishes, and a reload shows the new name.
        clickButton(row, 0);
        assertEquals(screen.getString(R.string.AppEditDelMobile_UpdateAlert), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        assertNotNull(row(open("3"), "Maxi Lou"));
    }

    @Test
    public void removesChildOnlyAfterYes() {
        EditDelmobileActivity screen = open("4");
        clickButton(row(screen, "Zoe"), 1);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(screen.getString(R.string.AppEditDelMobile_DelConfAlertstr), shadowOf(confirm).getMessage().toString());
        // No in the confirm dialog leaves the screen open and the child listed.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.isFinishing());

        clickButton(row(screen, "Leo"), 1);
        // Yes removes the child: the screen finishes, and a reload lists only the other child.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        EditDelmobileActivity reloaded = open("4");
        assertNull(row(reloaded, "Leo"));
        assertNotNull(row(reloaded, "Zoe"));
    }

    @Test
    public void closesWithoutChildrenAndOnCancel() {
        EditDelmobileActivity screen = open("5");
        // Parent 5 has no children, so the count is 0 and the screen finishes on its own.
        assertEquals(0, screen.getSharedPreferences("com.example.gpstracker", 0).getInt("AchildCount", -1));
        assertTrue(screen.isFinishing());

        EditDelmobileActivity other = open("2");
        // Cancel finishes the screen.
        other.cancelbtn_submit(null);
        assertTrue(other.isFinishing());
    }
}
