/*
 * Adapter for a RecyclerView that shows each QuickSettingsModel's title and description in a card.
 * Tapping a card opens the model's url in a full-screen dialog holding a WebView, with a button
 * that dismisses it. Each tap also increments a counter kept on SettingsActivity, so ad pacing is
 * shared across all cards. The list is held by reference, so getItemCount reflects its current
 * size.
 */
package com.example.myapplication;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class QuickSettingsAdapter extends RecyclerView.Adapter<QuickSettingsAdapter.ViewHolder> {
    public Intent intent;
    public List<QuickSettingsModel> list;
    public SettingsActivity activity;

    public QuickSettingsAdapter(List<QuickSettingsModel> itemList, SettingsActivity activity) {
        this.list = itemList;
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself, while the parent
        // still supplies layout params.
        View view = LayoutInflater.from(this.activity).inflate(R.layout.quick_settings_item, viewGroup, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        public CardView card;
        public TextView subHeader;
        public TextView tvHeader;
        public View viewHolder;

        public ViewHolder(@NonNull  View itemView) {
            super(itemView);
            card = itemView.findViewById(R.id.card);
            subHeader = itemView.findViewById(R.id.subHeader);
            tvHeader = itemView.findViewById(R.id.tvHeader);
            viewHolder = itemView.findViewById(R.id.viewHolder);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The click listener captures this model, so a recycled holder's click uses whatever row
        // it was last bound to.
        QuickSettingsModel model = this.list.get(position);
        holder.tvHeader.setText(model.title);
        holder.subHeader.setText(model.desc);
        holder.card.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SettingsActivity activity = QuickSettingsAdapter.this.activity;
                String url = model.url;
                // The counter is shared by all cards, e.g. taps that bring it to 3, 6 or 9 trigger
                // the ad, whichever card was tapped.
                activity.counter++;
                // Shows an interstitial on every third opened link
                if (activity.counter % 3 == 0) {
                    // The empty callback means the dialog below opens straight away instead of
                    // waiting for the ad to close.
                    AdUtils.loadAndShowInterstitialAd(activity, new AppInterfaces.InterstitialAdCallback() {
                        @Override
                        public void onAdClosed() {
                        }
                    });
                }
                Log.d("devtag", url);
                final Dialog dialog = new Dialog(activity);
                // The feature must be requested before setContentView,
                // because requesting a feature after the content is set throws.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_browser);
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                // Starting from the dialog window's current attributes keeps its other settings
                // when width and height are overridden.
                layoutParams.copyFrom(dialog.getWindow().getAttributes());
                // The dialog fills the screen. The attributes copied above
                // keep every other window setting.
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                dialog.getWindow().setAttributes(layoutParams);
                // Only the layout's own background shows.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                WebView webView = dialog.findViewById(R.id.webview);
                // A plain WebViewClient keeps link navigation inside this WebView instead of
                // handing it to another app.
                webView.setWebViewClient(new WebViewClient());
                webView.loadUrl(url);
                webView.getSettings().setJavaScriptEnabled(true);
                ((ImageButton) dialog.findViewById(R.id.btn_close)).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.list.size();
    }
}
