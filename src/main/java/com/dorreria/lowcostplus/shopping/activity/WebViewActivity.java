/*
 * Opens a store offer's page inside the app, taking the CompearBean passed in the starting intent.
 */
package com.dorreria.lowcostplus.shopping.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorreria.lowcostplus.R;
import com.dorreria.lowcostplus.shopping.bean.CompearBean;

/**
 * Shows the store page of the offer passed under "compearbean".
 */
public class WebViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        // The extra must be present; a missing "compearbean" leaves compearBean null, and getUrl
        // then throws.
        CompearBean compearBean = (CompearBean) getIntent().getSerializableExtra("compearbean");
        WebView webView = findViewById(R.id.webView);
        // Keeps link navigation inside this WebView instead of handing it to a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(compearBean.getUrl());
    }
}
