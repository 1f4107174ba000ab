/*
 * Shows the account deletion help page in a WebView under a toolbar with an up arrow, and requests
 * an interstitial ad as the screen opens.
 */
package com.example.myapplication;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class DeleteAccActivity extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poke);


        Toolbar toolbar = findViewById(R.id.toolbara);
        toolbar.setTitle("Delete Account");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        WebView webView = findViewById(R.id.webview);
        webView.loadUrl(Consts.FB_M + "/help/delete_account?rdrhc");
        // JavaScript is switched on only after loadUrl has started the load. The ad's close
        // callback does nothing, so the page stays as loaded.
        webView.getSettings().setJavaScriptEnabled(true);

        AdUtils.loadAndShowInterstitialAd(this, new AppInterfaces.InterstitialAdCallback() {
            @Override
            public void onAdClosed() {

            }
        });

    }
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Up finishes the screen, but the item is still passed on to the superclass, whose result
        // is returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
