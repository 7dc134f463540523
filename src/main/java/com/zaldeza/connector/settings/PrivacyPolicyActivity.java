package com.zaldeza.connector.settings;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zaldeza.connector.R;

/**
 * Shows the privacy policy page in a WebView, with a progress dialog until the page finishes
 * loading.
 */
public class PrivacyPolicyActivity extends AppCompatActivity {
    private WebView webView;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.faq_page);

        //getting the webview from xml
        webView = (WebView) findViewById(R.id.webView1);

        if(progressDialog==null) {
            progressDialog =new ProgressDialog(this);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        //enabling java script for the page
        webView.getSettings().setJavaScriptEnabled(true);

        //loading the privacy policy to the webview
        startWebView("https://app.example/privacy-policy/");

    }

    @Override
    protected void onDestroy() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
    /**
     * The client is set before loadUrl so this load reports onPageFinished to it.
     */
    private void startWebView(String url) {

        //Create a new WebViewClient
        WebViewClient webViewClient = new WebViewClient() {

            @Override
            public void onLoadResource(WebView view, String url) {

            }

            //Hide loader once the page has loaded
            public void onPageFinished(WebView view, String url) {
                try{
                    if(progressDialog != null && progressDialog.isShowing()){
                        progressDialog.dismiss();
                        progressDialog=null;
                    }

                }catch(Exception e){
                    e.printStackTrace();
                }


            }
        };

        //Set web view client
        webView.setWebViewClient(webViewClient);

        //Load url in web view
        webView.loadUrl(url);
    }
}
