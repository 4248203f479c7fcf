/*
 * Shows the address built by SupportViewModel in a web view, under a toolbar whose navigation icon
 * closes the screen, with a progress bar tracking the load.
 */
package com.velveza.aivideo.ui.settings.help;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;

import com.velveza.aivideo.R;
import com.velveza.aivideo.ui.settings.help.viewmodel.SupportViewModel;

/**
 * A web page of the vendor's site: the view model builds its address, the web view shows it and
 * the progress bar follows the load.
 */
public final class SupportActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_action_cancel);
        toolbar.setNavigationOnClickListener(v -> finish());
        ProgressBar progressBar = findViewById(R.id.progressbar);
        WebView webView = findViewById(R.id.webview);
        // Setting a WebViewClient keeps links that the page follows inside this web view instead
        // of passing them to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar hides once progress reaches 100 and shows again for any lower value, so
                // it comes back when a later page starts loading.
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
        webView.loadUrl(new ViewModelProvider(this).get(SupportViewModel.class).buildURL());
    }
}
