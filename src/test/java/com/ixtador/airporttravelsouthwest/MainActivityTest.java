/*
 * Robolectric tests that start MainActivity as the launcher would and check where it goes next.
 * Each test seeds the stored login fields and the network state, and some stand in for the portal
 * by calling the activity's WebViewClient directly. Each test then checks the dialogs shown, the
 * URL the WebView loaded, the activities started and the preferences written back. Dialog clicks
 * and broadcasts only take effect once the main looper has been idled.
 */
package com.ixtador.airporttravelsouthwest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final String APP_URL = "https://ride-portal.example/bookings/mobile-app/";

    private final Application app = RuntimeEnvironment.getApplication();

    private SharedPreferences prefs() {
        // Tests seed and read the activity's stored login fields through this same store.
        return app.getSharedPreferences((String) null, Context.MODE_PRIVATE);
    }

    private void goOffline() {
        // Clearing the active network makes ConnectivityReceiver.isConnected() return false.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
    }

    // Starts MainActivity as Android does, with the package's launch intent.
    private MainActivity start() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() runs the whole create, start and resume sequence, so onCreate has done its work
        // when this returns.
        return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    // The last activity that MainActivity started, or null; forgets the earlier ones.
    private Intent lastStarted(MainActivity activity) {
        Intent last = shadowOf(activity).getNextStartedActivity();
        // The empty loop drains the remaining entries, so a later call sees only activities
        // started after this one.
        while (shadowOf(activity).getNextStartedActivity() != null) {
        }
        return last;
    }

    private void assertDashboardOpened(MainActivity activity) {
        assertEquals(Dashboard.class.getName(), lastStarted(activity).getComponent().getClassName());
        // Opening the dashboard also has to finish MainActivity.
        assertTrue(activity.isFinishing());
    }

    private String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private void click(AlertDialog dialog, int which, String label) {
        assertEquals(label, dialog.getButton(which).getText().toString());
        dialog.getButton(which).performClick();
        // Idling runs the work the click posted to the main thread, such as dismissing the dialog
        // or starting an activity, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void offlineStartOffersTryAgainAndExit() {
        goOffline();
        MainActivity activity = start();
        // The offline start must show a blocking alert, and back or an outside tap must not close
        // it.
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Internet connection not available", message(alert));
        assertFalse(shadowOf(alert).isCancelable());
        // Discards whatever the start launched, so the check below sees only what Try Again
        // starts.
        lastStarted(activity);
        click(alert, DialogInterface.BUTTON_POSITIVE, "Try Again");
        assertTrue(activity.isFinishing());
        // Try Again restarts MainActivity by finishing it and launching a new one.
        assertEquals(MainActivity.class.getName(), lastStarted(activity).getComponent().getClassName());

        activity = start();
        lastStarted(activity);
        click((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEGATIVE, "Exit");
        assertTrue(activity.isFinishing());
        // Exit finishes the activity and starts nothing.
        assertNull(lastStarted(activity));
    }

    @Test
    public void startWithoutKeyResetsStatusAndOpensDashboard() {
        prefs().edit().putString("loginStatus", "Y").putString("customerName", "Ann")
                .putString("emailAddress", "ann@example.org").putString("sKey", "").commit();
        MainActivity activity = start();
        // The dialog from the start must be closed by the time the dashboard opens.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertDashboardOpened(activity);
        // With an empty key, the status is reset to N and the name is cleared instead of keeping
        // the stored Y.
        assertEquals("N", prefs().getString("loginStatus", null));
        assertEquals("", prefs().getString("customerName", null));
    }

    private MainActivity startAutoLogin() {
        prefs().edit().putString("emailAddress", "ann@example.org").putString("sKey", "a&b").commit();
        MainActivity activity = start();
        assertEquals(APP_URL + "login-auto.php?e=ann%40example.org&k=a%26b",
                shadowOf(activity.webView).getLastLoadedUrl());
        // The activity stays open while it waits for the portal to answer the auto-login.
        assertFalse(activity.isFinishing());
        // The start's own restart goes back to this instance instead of recreating it.
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0);
        return activity;
    }

    private WebViewClient client(MainActivity activity) {
        // The client MainActivity installed lets tests act as the portal, sending the page
        // somewhere or failing the load.
        return shadowOf(activity.webView).getWebViewClient();
    }

    @Test
    public void autoLoginResultStoresLogin() {
        MainActivity activity = startAutoLogin();
        // A redirect to l-result.php carries the login in n, e, p and k, and each value replaces
        // the stored one, so ann2 overwrites the seeded email.
        client(activity).shouldOverrideUrlLoading(activity.webView,
                APP_URL + "l-result.php?n=Ann&e=ann2@example.org&p=ann.png&k=k2");
        assertDashboardOpened(activity);
        assertEquals("Y", prefs().getString("loginStatus", null));
        assertEquals("Ann", prefs().getString("customerName", null));
        assertEquals("ann2@example.org", prefs().getString("emailAddress", null));
        assertEquals("ann.png", prefs().getString("customerProfilePic", null));
        assertEquals("k2", prefs().getString("sKey", null));
    }

    @Test
    public void refusedAutoLoginClearsEmailAndKey() {
        MainActivity activity = startAutoLogin();
        // A redirect to login.php with err set counts as a refusal.
        client(activity).shouldOverrideUrlLoading(activity.webView, APP_URL + "login.php?err=1");
        assertDashboardOpened(activity);
        assertEquals("N", prefs().getString("loginStatus", null));
        assertEquals("", prefs().getString("emailAddress", null));
        // A refused login wipes the stored email and key so the next start does not retry them.
        assertEquals("", prefs().getString("sKey", null));
    }

    @Test
    public void failedAutoLoginKeepsEmailAndKey() {
        MainActivity activity = startAutoLogin();
        // A load error is not a refusal: the dashboard still opens, but the stored email and key
        // are kept for the next start.
        client(activity).onReceivedError(activity.webView, -2, "unreachable", APP_URL);
        assertDashboardOpened(activity);
        assertEquals("ann@example.org", prefs().getString("emailAddress", null));
        assertEquals("a&b", prefs().getString("sKey", null));
    }

    @Test
    public void dashboardShowsPortal() {
        MainActivity activity = start();
        // Builds the Dashboard from the intent MainActivity actually sent, just as Android would.
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class, lastStarted(activity)).setup().get();
        assertEquals(APP_URL, shadowOf(dashboard.webView).getLastLoadedUrl());
    }

    @Test
    public void alertBoxShowsMessageUntilOk() {
        MainActivity activity = start();
        // The alert shows the message with a single OK button that closes it.
        activity.alertBox("Booking saved");
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Booking saved", message(alert));
        click(alert, DialogInterface.BUTTON_POSITIVE, "OK");
        assertFalse(alert.isShowing());
    }

    @Test
    public void connectionChangesReachListener() {
        MainActivity activity = start();
        assertSame(activity, MainActivity.getInstance());
        // After starting, the activity is both the global instance and the receiver's listener.
        assertSame(activity, ConnectivityReceiver.connectivityReceiverListener);
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        // The manifest has to register ConnectivityReceiver for this action, or the broadcasts
        // below would reach no one.
        assertEquals(ConnectivityReceiver.class.getName(),
                app.getPackageManager().queryBroadcastReceivers(change, 0).get(0).activityInfo.name);

        // A one-element array because the lambda can only capture effectively final variables.
        boolean[] told = new boolean[1];
        activity.setConnectivityListener(isConnected -> told[0] = isConnected);
        app.sendBroadcast(change);
        shadowOf(Looper.getMainLooper()).idle();
        // The default Robolectric network counts as connected, so the first broadcast reports
        // true.
        assertTrue(told[0]);
        goOffline();
        app.sendBroadcast(change);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(told[0]);
        // checkConnection() gives the same answer as the receiver.
        assertFalse(activity.checkConnection());
    }
}
