/*
 * Robolectric tests that drive the splash and sign-up screens against a MockWebServer on port
 * 8089, queuing JSON replies in the order the screens make their requests. An RxJava hook makes
 * each request run on the test thread. idle() then delivers the results that were posted to the
 * main looper.
 */
package com.ixberio.klikinapp.ui.activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ixberio.klikinapp.R;
import com.ixberio.klikinapp.model.entities.IxberioSession;
import com.ixberio.klikinapp.utils.CredentialsPreference;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private static final String REFRESHED = "{\"token\":\"new\"}";
    private final MockWebServer mServer = new MockWebServer();

    @Before
    public void startServer() throws Exception {
        // Replaces Schedulers.io(), so the subscribeOn in Usecase.schedule runs the request
        // synchronously on the calling thread.
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
        mServer.start(8089);
    }

    @After
    public void stopServer() throws Exception {
        mServer.shutdown();
    }

    /**
     * Queues one reply per body, all with the same status; MockWebServer hands them out in queue
     * order.
     */
    private void enqueue(int code, String... bodies) {
        for (String body : bodies) {
            mServer.enqueue(new MockResponse().setResponseCode(code).setBody(body));
        }
    }

    /**
     * Runs the tasks posted to the main looper, where Usecase.schedule delivers results and
     * errors.
     */
    private static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    private static <T extends Activity> T launch(Class<T> screen) {
        T activity = Robolectric.setupActivity(screen);
        idle();
        return activity;
    }

    /**
     * Takes the next started intent off the queue, so a second call sees the one after it; this
     * throws if nothing was started.
     */
    private static String startedScreen(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static SplashActivity splash(String token) {
        new CredentialsPreference().setToken(token);
        return launch(SplashActivity.class);
    }

    private RegistrationActivity signUp(String email, boolean terms, int code, String... responses) {
        // Reply for the request the registration screen makes when it opens; {} leaves doubleLopd
        // false.
        enqueue(200, "{}");
        RegistrationActivity activity = launch(RegistrationActivity.class);
        // These are queued only after launch, so they answer the create-account request and any
        // requests that follow it.
        enqueue(code, responses);
        ((EditText) activity.findViewById(R.id.email)).setText(email);
        ((EditText) activity.findViewById(R.id.password)).setText("pw");
        ((EditText) activity.findViewById(R.id.repeat_password)).setText("pw");
        ((CheckBox) activity.findViewById(R.id.terms)).setChecked(terms);
        activity.findViewById(R.id.create_account).performClick();
        idle();
        return activity;
    }

    @Test
    public void splashRefreshesSavedLoginAndOpensTheOnlyCommercesHome() throws Exception {
        // Three replies in request order: the refresh, a config without androidConfig, and a
        // one-commerce list whose id m1 should reach SingleHomeActivity.
        enqueue(200, REFRESHED, "{}", "[{\"id\":\"m1\"}]");
        assertEquals("m1", shadowOf(splash("saved")).getNextStartedActivity().getStringExtra("commerceId"));
        // The first recorded request is the refresh, and it carries the saved token as its
        // Authorization header.
        assertEquals("saved", mServer.takeRequest().getHeader("Authorization"));
        assertEquals("new", new CredentialsPreference().getToken());
    }

    @Test
    public void splashWithoutSavedLoginOpensLogin() {
        // No reply is queued for an empty saved token, and the test expects LoginActivity next.
        assertEquals(LoginActivity.class.getName(), startedScreen(splash("")));
    }

    @Test
    public void splashWithFailedRefreshOpensLogin() {
        enqueue(401, "{}");
        assertEquals(LoginActivity.class.getName(), startedScreen(splash("old")));
    }

    @Test
    public void splashWithNewerPublishedVersionOffersTheStore() {
        // The config reply holds a store URL and a publishedVersion that the test name calls
        // newer; no commerces reply is queued.
        enqueue(200, REFRESHED, "{\"androidConfig\":{\"publishedVersion\":\"9.10.0\",\"storeUrl\":\"market://app\"}}");
        SplashActivity activity = splash("saved");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("market://app", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void signUpStoresTheLoginAndOpensFavouriteCommerce() {
        // Registration returns token t1, then a two-item commerce list; the test expects the
        // favourite-commerce screen, with t1 in both the session and the preferences.
        RegistrationActivity activity = signUp("a@b.es", true, 200, "{\"token\":\"t1\"}", "[{},{}]");
        assertEquals(FavouriteCommerceActivity.class.getName(), startedScreen(activity));
        assertEquals("t1", IxberioSession.getInstance().getToken());
        assertEquals("t1", new CredentialsPreference().getToken());
    }

    @Test
    public void signUpNamesADoubleLopdFranchiseInTheConsent() {
        // The reply to the launch-time request turns on doubleLopd, so the consent text should
        // name the franchise.
        enqueue(200, "{\"name\":\"Cafe Norte\",\"doubleLopd\":true}");
        TextView lopd = launch(RegistrationActivity.class).findViewById(R.id.lopd);
        assertTrue(lopd.getText().toString().contains("Cafe Norte"));
    }

    @Test
    public void signUpWithUnacceptedTermsShowsOnlyTheTermsError() {
        // The email nope is also invalid, yet the test expects only the terms toast and no email
        // error.
        EditText email = signUp("nope", false, 200).findViewById(R.id.email);
        assertEquals("Accept the terms", ShadowToast.getTextOfLatestToast());
        assertNull(email.getError());
    }

    @Test
    public void signUpWithInvalidEmailShowsTheEmailErrorAndSendsNothing() {
        // The count of 1 is the launch-time request alone, so the invalid form sent nothing.
        assertEquals("Invalid email", signUp("nope", true, 200).<EditText>findViewById(R.id.email).getError());
        assertEquals(1, mServer.getRequestCount());
    }

    @Test
    public void signUpWithKnownEmailNamesTheFranchiseItLastLoggedIn() {
        signUp("a@b.es", true, 412, "{\"lastLoginFranchiseName\":\"Cafe Norte\"}");
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("Cafe Norte"));
    }

    @Test
    public void signUpWithServerErrorShowsTheGenericError() {
        // A 500 reply with an empty JSON object should show the generic error text.
        signUp("a@b.es", true, 500, "{}");
        assertEquals("Something went wrong", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    // The README's start, left out of the test run: prints the screen or dialog that the launcher shows.
    @RunWith(RobolectricTestRunner.class)
    public static class Start {

        @Test
        public void start() throws Exception {
            // Unlike the tests above, this sets no scheduler hook and starts no mock server, so
            // requests run on Rx io threads against the configured base URL.
            SplashActivity activity = Robolectric.setupActivity(SplashActivity.class);
            Intent next;
            // Polls every 100 ms, idling the main looper, until a screen is started or a dialog
            // appears; there is no time limit.
            while ((next = shadowOf(activity).getNextStartedActivity()) == null && ShadowAlertDialog.getLatestAlertDialog() == null) {
                Thread.sleep(100);
                idle();
            }
            System.out.println(next != null ? next + " " + next.getExtras() : shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        }
    }
}
