/*
 * Opens the banner's target page inside the app, taking the BannerImageDTO passed in the starting
 * intent.
 */
package com.dorreria.lowcostplus.shopping.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorreria.lowcostplus.R;
import com.dorreria.lowcostplus.shopping.bean.BannerImageDTO;

/**
 * Shows the page of the banner passed under "banner_image_dto".
 */
public class BannerShowActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        // The extra must be present; without it bannerImageDTO is null and the next use throws.
        BannerImageDTO bannerImageDTO = (BannerImageDTO) getIntent().getSerializableExtra("banner_image_dto");
        WebView webView = findViewById(R.id.webView);
        // With a WebViewClient set, links tapped in the page load in this WebView instead of
        // leaving for a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(bannerImageDTO.getImage_url());
    }
}
