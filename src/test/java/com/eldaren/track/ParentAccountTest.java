/*
 * Drives the parent account screens under Robolectric: login, signup, the forgotten-password
 * request and the links between screens. The tests check the session's stored id, toasts, files
 * and which activity each action starts. setUp waits for the server that login and signup use, and
 * makes AsyncTask work run inline. A click's request and its result handling therefore both finish
 * inside the click helper's looper idle.
 */
package com.eldaren.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import java.io.FileInputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ParentAccountTest {
    @Before
    public void setUp() throws Exception {
        // Blocks for up to 30 s until a connection to localhost port 80 succeeds, and fails the
        // test otherwise.
        TestServer.awaitStarted();
        // With this executor, each AsyncTask's background step runs on the calling thread instead
        // of a pool.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Idling after the click runs everything the click posted to the main looper, such as result
     * handlers, toasts and the interstitial's failure callback.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so successive calls walk the started
     * activities in order; null means none was started.
     */
    private static String nextScreen(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** A known parent logs in through the server; the session keeps the parent id. */
    @Test
    public void parentLogsIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.loginutxt, "anna@example.com");
        type(login, R.id.loginpwdtxt, "secret1");
        click(login, R.id.loginbtn);
        // The session's "email" entry holds the id the server answered with, "1", not the address
        // that was typed in.
        assertEquals("1", new SessionManager(login).getUserDetails().get("email"));
        assertEquals(PChildActivity.class.getName(), nextScreen(login));
    }

    @Test
    public void loginRefusesWrongPasswordAndBadForm() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.loginutxt, "anna@example.com");
        type(login, R.id.loginpwdtxt, "wrong");
        click(login, R.id.loginbtn);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("registered"));
        // The refused attempt leaves the login button enabled.
        assertTrue(login.findViewById(R.id.loginbtn).isEnabled());

        // A malformed address gets the form-error toast, starts no screen and stores no session
        // id.
        type(login, R.id.loginutxt, "not-an-email");
        click(login, R.id.loginbtn);
        assertEquals(login.getString(R.string.AppSignup_formerror), ShadowToast.getTextOfLatestToast());
        assertNull(nextScreen(login));
        assertNull(new SessionManager(login).getUserDetails().get("email"));
    }

    /** A new parent signs up, gets a session and the parent app type. */
    @Test
    public void parentSignsUp() throws Exception {
        SignupActivity signup = Robolectric.buildActivity(SignupActivity.class).setup().get();
        // Setting up the signup screen starts the account picker; consuming its intent here leaves
        // PChildActivity as the next started activity.
        shadowOf(signup).getNextStartedActivity(); // the account picker
        type(signup, R.id.parentnametxt, "Jo");
        type(signup, R.id.parentemailtxt, "jo@example.com");
        type(signup, R.id.parentpwdtxt, "secret10");
        type(signup, R.id.parentmobiletxt, "+98765 00010");
        click(signup, R.id.signup_btn);
        String id = new SessionManager(signup).getUserDetails().get("email");
        // The id is the number the server gives the new account; it is only checked to be above 9.
        assertTrue(Integer.parseInt(id) > 9);
        // The app type is written to the private file mlapptype as exactly the text "parent".
        try (FileInputStream in = signup.openFileInput("mlapptype")) {
            assertEquals("parent", new String(in.readAllBytes()));
        }
        assertEquals(PChildActivity.class.getName(), nextScreen(signup));
    }

    @Test
    public void signupRefusesTakenEmailMissingFieldAndShortPassword() {
        SignupActivity signup = Robolectric.buildActivity(SignupActivity.class).setup().get();
        type(signup, R.id.parentnametxt, "Anna");
        type(signup, R.id.parentemailtxt, "anna@example.com");
        type(signup, R.id.parentpwdtxt, "secret1");
        type(signup, R.id.parentmobiletxt, "9876500001");
        click(signup, R.id.signup_btn);
        // An address that is already registered is refused with a toast that mentions it exists.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("exist"));

        // A three-letter password gets the form-error toast.
        type(signup, R.id.parentpwdtxt, "abc");
        click(signup, R.id.signup_btn);
        assertEquals(signup.getString(R.string.AppSignup_formerror), ShadowToast.getTextOfLatestToast());
        type(signup, R.id.parentpwdtxt, "secret1");
        type(signup, R.id.parentmobiletxt, "");
        // The previous toast has the same text, so clearing it makes the assertion prove that the
        // empty mobile number raised a new one.
        ShadowToast.reset();
        click(signup, R.id.signup_btn);
        assertEquals(signup.getString(R.string.AppSignup_formerror), ShadowToast.getTextOfLatestToast());
        assertTrue(signup.findViewById(R.id.signup_btn).isEnabled());
    }

    @Test
    public void signupLinksAndAccountPicker() {
        SignupActivity signup = Robolectric.buildActivity(SignupActivity.class).setup().get();
        // The picker's intent is kept so that a result can be delivered to it later through
        // receiveResult.
        Intent picker = shadowOf(signup).getNextStartedActivityForResult().intent;
        TextView terms = signup.findViewById(R.id.termcondtextView);
        Spanned text = (Spanned) terms.getText();
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, spans.length);
        String[] shown = {"Terms and Conditions", "Privacy Policy"};
        String[] opens = {TermsnConditionActivity.class.getName(), PrivacyPolicy.class.getName()};
        for (ClickableSpan span : spans) {
            // The order of getSpans is not relied on: a span that starts before the first
            // "Privacy" is the terms link (index 0), and any other is the privacy link (index 1).
            int i = text.getSpanStart(span) < text.toString().indexOf("Privacy") ? 0 : 1;
            assertEquals(shown[i], text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString());
            // Clicking a span starts its activity, which nextScreen reads back at once.
            span.onClick(terms);
            assertEquals(opens[i], nextScreen(signup));
        }

        // RESULT_OK with KEY_ACCOUNT_NAME fills the email field, and a new login screen then shows
        // the same address, so the picked account outlives the signup screen.
        shadowOf(signup).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "kim@example.com"));
        assertEquals("kim@example.com", ((EditText) signup.findViewById(R.id.parentemailtxt)).getText().toString());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("kim@example.com", ((EditText) login.findViewById(R.id.loginutxt)).getText().toString());
    }

    /** The interstitial fails to load, then the forgotten password is asked of the server. */
    @Test
    public void forgotPassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The click's interstitial load fails during the helper's idle, and ForgotPasswordActivity
        // is the next screen started.
        click(login, R.id.fpwdbtn);
        assertEquals(ForgotPasswordActivity.class.getName(), nextScreen(login));

        // Robolectric records started activities without running them, so the forgot-password
        // screen is built directly.
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        type(forgot, R.id.fpwdemailtxt, "anna@example.com");
        click(forgot, R.id.fpwdsubmitbtn);
        assertEquals("Your password has been sent to your email.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forgotPasswordRefusesMalformedEmail() {
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        type(forgot, R.id.fpwdemailtxt, "anna@");
        click(forgot, R.id.fpwdsubmitbtn);
        assertTrue(((EditText) forgot.findViewById(R.id.fpwdemailtxt)).getError() != null);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backButtonsAndLinks() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.mbackbtn);
        assertEquals(MainActivity.class.getName(), nextScreen(login));

        SignupActivity signup = Robolectric.buildActivity(SignupActivity.class).setup().get();
        shadowOf(signup).getNextStartedActivity();
        click(signup, R.id.backbtn);
        assertEquals(MainActivity.class.getName(), nextScreen(signup));
        click(signup, R.id.loginbtn);
        assertEquals(LoginActivity.class.getName(), nextScreen(signup));

        // a free user's back with childname "my" passes the failed interstitial to the splash screen
        login.getSharedPreferences("com.example.gpstracker", 0).edit().putString("childname", "my").commit();
        LoginActivity myLogin = Robolectric.buildActivity(LoginActivity.class).setup().get();
        myLogin.onBackPressed();
        // InterstitialAd.loadAd posts its failure to the main looper, so the splash screen starts
        // only after this idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SplashScreen.class.getName(), nextScreen(myLogin));
    }
}
