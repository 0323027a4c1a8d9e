/*
 * Activity that fills its screen with a web view and loads the address held in MainActivity's
 * appUrl.
 */
package com.ixtador.airporttravelsouthwest;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

public class Dashboard extends AppCompatActivity {

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById, or the web view lookup finds nothing.
        setContentView(R.layout.activity_dashboard);

        // Shows the portal, keeping its pages in the app.
        webView = findViewById(R.id.webView);
        webView.setWebViewClient(new WebViewClient());
        // Depends on MainActivity.getInstance() returning an instance whose appUrl is already set.
        webView.loadUrl(MainActivity.getInstance().appUrl);
    }
}
