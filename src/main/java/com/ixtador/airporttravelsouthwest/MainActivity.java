/*
 * Decides where the app goes at launch. It resets the stored login flag, then checks connectivity
 * through ConnectivityReceiver. When offline it shows a retry/exit dialog; when online it either
 * opens the Dashboard directly or tries an automatic sign-in in the WebView with the stored email
 * and key. The WebView client stores or clears login data in shared preferences depending on the
 * URL it is sent to. Loading an l-result.php URL, any other URL, a load error and missing
 * credentials all end in Dashboard(), which starts the Dashboard activity and finishes this one.
 */
package com.ixtador.airporttravelsouthwest;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity implements
        ConnectivityReceiver.ConnectivityReceiverListener {


    /**
     * Every getSharedPreferences call in this class passes this name, so all reads and writes
     * below share one preferences file.
     */
    private static final String PREFS_NAME = null;

    AlertDialog.Builder builder;
    /**
     * Set in onCreate and returned by getInstance; onResume goes through it to register this
     * activity as the connectivity listener.
     */
    private static MainActivity mInstance;
    WebView webView;

    /**
     * Preference keys written both in onCreate and in the WebView client; renaming one leaves
     * values stored under the old key unread.
     */
    public String LOGIN_STATUS = "loginStatus";
    public String CUSTOMER_NAME = "customerName";
    public String EMAIL_ADDRESS = "emailAddress";
    public String PROFILE_PIC = "customerProfilePic";
    public String SKEY = "sKey";


    /**
     * Shown while the auto-login page loads; Dashboard and alertBox dismiss it first if it is
     * still showing.
     */
    private ProgressDialog dialog;

    public final String appHost = "ride-portal.example";
    public final String appDomainUrl = "https://"+appHost+"/bookings/";
    public final String appUrl = appDomainUrl+"mobile-app/";

    private String line = null;

    private ConnectivityReceiver connectivityReceiver;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        builder = new AlertDialog.Builder(this);
        mInstance = this;

        webView = findViewById(R.id.webView);
        dialog = new ProgressDialog(this);

        // Starts the package's launch intent with CLEAR_TOP and SINGLE_TOP before the rest of
        // onCreate runs.
        Intent intent = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);

        // At every start the status is reset to N and the name cleared, but email and key are kept
        // so the auto-login below can use them.
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        SharedPreferences.Editor edit = settings.edit();
        edit.putString(LOGIN_STATUS, "N");
        edit.putString(CUSTOMER_NAME, "");
        edit.commit();


        // Register Internet Connection receiver
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The receiver is created and registered only on API 24 and above; onDestroy relies on
            // it staying null otherwise.
            connectivityReceiver = new ConnectivityReceiver();
            registerReceiver(connectivityReceiver,
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        // Offline: show a non-cancelable dialog at the bottom of the screen; nothing is loaded and
        // Dashboard is not reached until a button is pressed.
        if(!checkConnection()){
            AlertDialog.Builder alert = new AlertDialog.Builder(this);

            alert.setMessage("Internet connection not available")
                    .setCancelable(false)
                    .setPositiveButton("Try Again", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, final int id) {
                            // Finishes this instance and restarts it with the same intent, so
                            // onCreate runs the connectivity check again.
                            finish();
                            startActivity(getIntent());
                        }
                    })
                    .setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, final int id) {
                            finish();
                        }
                    });

            AlertDialog alertBox = alert.create();
            // The no-title feature is requested before show(), since window features must be set
            // before the dialog's content is created.
            alertBox.requestWindowFeature(Window.FEATURE_NO_TITLE);
            alertBox.getWindow().getAttributes().gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            alertBox.show();

        }else {
            dialog.setMessage("Loading...");
            dialog.show();
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            final String autoLoginEmail = settings.getString(EMAIL_ADDRESS, "");
            final String autoLoginKey = settings.getString(SKEY, "");

            // If either stored credential is empty there is nothing to auto-login with, so go
            // straight to the Dashboard.
            if(autoLoginEmail.isEmpty() || autoLoginKey.isEmpty()){
                Dashboard();
            }else{

                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // Example: a URL ending l-result.php?n=A&e=B&k=C sets n, e and k from the
                        // query, leaves p null, and stores status Y.
                        if( url.contains("l-result.php") ){
                            Uri uri = Uri.parse(url);
                            String n = null, e = null, p = null, k = null;
                            // Only the four known parameters are read; any that is absent keeps
                            // its variable null and that null is what gets written below.
                            for(String nameParam : uri.getQueryParameterNames()){
                                if(nameParam.equals("n")){
                                    n = uri.getQueryParameter(nameParam);
                                }
                                if(nameParam.equals("e")){
                                    e = uri.getQueryParameter(nameParam);
                                }
                                if(nameParam.equals("p")){
                                    p = uri.getQueryParameter(nameParam);
                                }
                                if(nameParam.equals("k")){
                                    k = uri.getQueryParameter(nameParam);
                                }
                            }

                            SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
                            SharedPreferences.Editor edit = settings.edit();
                            edit.putString(LOGIN_STATUS, "Y");
                            edit.putString(CUSTOMER_NAME, n);
                            edit.putString(EMAIL_ADDRESS, e);
                            edit.putString(PROFILE_PIC, p);
                            edit.putString(SKEY, k);
                            edit.commit();


                            Dashboard();
                            // Returning false lets the WebView go on loading the URL even though
                            // the activity is already finishing.
                            return false;
                        }else{

                            // Any other URL counts as a failed auto-login: email and key are
                            // cleared so the next start goes straight to the Dashboard.
                            SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
                            SharedPreferences.Editor edit = settings.edit();
                            edit.putString(LOGIN_STATUS, "N");
                            edit.putString(EMAIL_ADDRESS, "");
                            edit.putString(SKEY, "");
                            edit.commit();

                            Dashboard();
                        }

                        return false;
                    }
                    @Override
                    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                        // A failed load also routes to the Dashboard, so the user is not left
                        // waiting on the loading dialog.
                        Dashboard();
                    }
                });

                // Email and key are URL-encoded so characters such as & or + in them do not split
                // or alter the query.
                webView.loadUrl(appUrl+"login-auto.php?e="+Uri.encode(autoLoginEmail)+"&k="+Uri.encode(autoLoginKey));

            }


        }


    }

    /**
     * Dismisses the loading dialog before finishing so it does not outlive this activity, then
     * hands over to the Dashboard, once.
     */
    public void Dashboard(){
        // The WebView client can call this more than once for one load, such as a navigation
        // followed by an error; once finishing, later calls do nothing.
        if (isFinishing()) {
            return;
        }
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        Intent myIntent = new Intent(MainActivity.this, Dashboard.class);
        MainActivity.this.startActivity(myIntent);
        finish();
    }


    // Shows the message in a dialog
    public void alertBox(String message) {

        // The loading dialog is dismissed first so the message is not shown alongside it.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }

        // The builder field is reused, so each call replaces the message and button set by the
        // previous call.
        builder.setMessage(message)
        .setCancelable(true)
        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog alert = builder.create();

        alert.show();

    }


    /**
     * Connectivity changes after launch are ignored; only the check in onCreate affects
     * navigation.
     */
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {

    }

    /**
     * Returns the MainActivity that last ran onCreate, or null if none has.
     */
    public static synchronized MainActivity getInstance() {
        return mInstance;
    }

    public void setConnectivityListener(ConnectivityReceiver.ConnectivityReceiverListener listener) {
        // The listener is a static field on ConnectivityReceiver, so it is shared by all receivers
        // and replaced by each call.
        ConnectivityReceiver.connectivityReceiverListener = listener;
    }
    public boolean checkConnection() {
        return ConnectivityReceiver.isConnected();
    }
    @Override
    protected void onResume() {
        super.onResume();

        // register connection status listener
        MainActivity.getInstance().setConnectivityListener(this);
    }
    @Override
    protected void onDestroy() {
        // Null below API 24, where nothing was registered, so unregistering is skipped there.
        if (connectivityReceiver != null) {
            unregisterReceiver(connectivityReceiver);
        }
        super.onDestroy();
    }
}
