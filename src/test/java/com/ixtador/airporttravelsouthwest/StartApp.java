/*
 * Runs the app once under Robolectric and prints what a user would see, set up through system
 * properties. The activity is built without being created, so the stored email and key and the
 * offline state are in place before setup() runs onCreate. After startup it prints any open dialog
 * and the URL the WebView loaded. It can then act as the portal through the WebView client, and it
 * prints the dashboard's URL if the dashboard was opened, followed by the stored preferences.
 */
package com.ixtador.airporttravelsouthwest;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Not a test: the README's start command. Starts the app as Android does, under Robolectric as
 * its host, and prints what it shows. -Demail, -Dkey and -Doffline=true set up the device;
 * -Dnavigate=URL and -Derror=true play the WebView's part during the auto-login.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launch);
        // get() returns the instance before any lifecycle call, so the preference keys can be read
        // from it before onCreate runs.
        MainActivity activity = controller.get();
        SharedPreferences settings = app.getSharedPreferences((String) null, Context.MODE_PRIVATE);
        // Missing properties store empty strings, so a run without -Demail and -Dkey starts with
        // no saved login.
        settings.edit().putString(activity.EMAIL_ADDRESS, System.getProperty("email", ""))
                .putString(activity.SKEY, System.getProperty("key", "")).commit();
        // Boolean.getBoolean is true only when the system property is the text "true".
        if (Boolean.getBoolean("offline")) {
            shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                    .setActiveNetworkInfo(null);
        }
        controller.setup();

        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a dialog that is still open is reported; one dismissed during startup is skipped.
        if (dialog != null && dialog.isShowing()) {
            String shown = "Dialog: " + (dialog instanceof ProgressDialog
                    ? shadowOf((ProgressDialog) dialog).getMessage()
                    : ((TextView) dialog.findViewById(android.R.id.message)).getText());
            if (dialog instanceof AlertDialog) {
                for (int which : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
                    Button button = ((AlertDialog) dialog).getButton(which);
                    // Adds a bracketed label for each button that has text; the offline start, for
                    // example, prints "Dialog: Internet connection not available [Try Again]
                    // [Exit]".
                    shown += button.getText().length() > 0 ? " [" + button.getText() + "]" : "";
                }
            }
            System.out.println(shown);
        }
        String loaded = shadowOf(activity.webView).getLastLoadedUrl();
        // Stays null when the start never loaded a page, such as offline, so nothing is printed.
        if (loaded != null) {
            System.out.println("WebView loads: " + loaded);
        }

        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        if (System.getProperty("navigate") != null) {
            System.out.println("Portal sends the page to: " + System.getProperty("navigate"));
            client.shouldOverrideUrlLoading(activity.webView, System.getProperty("navigate"));
        }
        if (Boolean.getBoolean("error")) {
            System.out.println("Page fails to load");
            // The error is reported for the URL loaded at startup, which plays the part of the
            // auto-login page failing.
            client.onReceivedError(activity.webView, WebViewClient.ERROR_HOST_LOOKUP, "Host not found", loaded);
        }

        Intent next = shadowOf(activity).getNextStartedActivity();
        // Only the next started activity is checked; a restart of MainActivity is not printed.
        if (next != null && next.getComponent().getClassName().equals(Dashboard.class.getName())) {
            Dashboard dashboard = Robolectric.buildActivity(Dashboard.class, next).setup().get();
            System.out.println("Dashboard shows: " + shadowOf(dashboard.webView).getLastLoadedUrl());
        }
        // The TreeMap sorts the keys, so every run prints them in the same order.
        System.out.println("Stored: " + new TreeMap<>(settings.getAll()));
    }
}
