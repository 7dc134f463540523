/*
 * Shows the terms and conditions page in a WebView with JavaScript enabled. A "Loading..."
 * progress dialog covers it until the page first finishes. The dialog is dismissed by the
 * WebViewClient when loading completes, or in onDestroy if the screen closes first.
 */
package com.zaldeza.connector.settings;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zaldeza.connector.R;

public class TermsConditionActivity extends AppCompatActivity {

    ProgressDialog progressDialog;
    private WebView webView;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.faq_page);
        webView = (WebView) findViewById(R.id.webView1);

        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }
        webView.getSettings().setJavaScriptEnabled(true);
        startWebView("https://app.example/termsconditions/");


    }
    @Override
    protected void onDestroy() {
        // Dismissing here keeps a still-showing dialog from outliving the activity when the screen
        // closes mid-load.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
        super.onDestroy();
    }

    private void startWebView(String url) {
        // Setting a WebViewClient keeps link navigation inside this WebView. onPageFinished can
        // fire more than once, and nulling the dialog after the first dismiss makes later calls do
        // nothing.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                try {
                    if(progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }

            @Override
            public void onLoadResource(WebView view, String url) {

            }
        });
        webView.loadUrl(url);
    }
}
