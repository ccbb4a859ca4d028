package com.pelbetra.base.activities;

import android.os.Bundle;
import android.webkit.WebView;

/**
 * The licences of the libraries the app uses.
 */
public class LicensesActivity extends HoneycommbActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl("file:///android_asset/licenses.html");
    }
}
