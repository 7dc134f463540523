/*
 * Shows the FAQ web page in a WebView with JavaScript enabled. A "Loading..." ProgressDialog
 * opened in onCreate covers the page until onPageFinished dismisses it. The dialog field is shared
 * between onCreate, the WebViewClient and onDestroy, and it is set to null once dismissed.
 */
package com.zaldeza.connector.settings;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zaldeza.connector.R;

public class FAQActivity extends AppCompatActivity {
    private WebView webView;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.faq_page);
        webView = (WebView) findViewById(R.id.webView1);

        // The field starts as null on each new instance, so the dialog is shown on every create.
        if(progressDialog == null){
            progressDialog = new ProgressDialog(FAQActivity.this);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        webView.getSettings().setJavaScriptEnabled(true);
        String pdf = "https://app-help.example/faq-user/";
        startWebView(pdf);
    }

    private void startWebView(String url) {
        // Dismiss the loading dialog once the page has finished loading
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource (WebView view, String url) {

            }
            @Override
            public void onPageFinished(WebView view, String url) {
                try{
                    // onPageFinished may run more than once for one load, and the null and
                    // isShowing checks turn later calls into no-ops.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                }catch(Exception exception){
                    exception.printStackTrace();
            }
        }
        });

        webView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        // Dismisses a dialog that is still showing so it does not outlive the activity window when
        // the user leaves before loading ends.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
        super.onDestroy();
    }


}
