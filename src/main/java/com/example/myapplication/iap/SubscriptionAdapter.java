/*
 * Binds ProductInfo items to sub_item rows, showing each title and price. A tap is forwarded with
 * the row's position and product id to the ProductClickListener, which starts the purchase. The
 * product list is held by reference, so the owner must notify the adapter after changing it.
 */
package com.example.myapplication.iap;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.myapplication.R;

import games.moisoni.google_iab.models.ProductInfo;

import java.util.List;

/**
 * The Premium screen's rows: each product's title and price; a tap starts its purchase.
 */
public class SubscriptionAdapter extends RecyclerView.Adapter<SubscriptionAdapter.ViewHolder> {

    private Context context;
    /**
     * Read on every bind and count, so it must not change without a notify call.
     */
    private List<ProductInfo> products;
    private ProductClickListener productClickListener;

    public SubscriptionAdapter(Context context, List<ProductInfo> products, ProductClickListener productClickListener) {
        this.context = context;
        this.products = products;
        this.productClickListener = productClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the context given to the constructor, not the parent's.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.sub_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ProductInfo product = products.get(position);
        holder.title.setText(product.getTitle());
        // a one-time product has its own price, a subscription the price of its first offer
        holder.price.setText(product.getSubscriptionOfferDetails().isEmpty() ? product.getOneTimePurchaseOfferFormattedPrice()
                : product.getSubscriptionOfferDetails().get(0).getPricingPhases().get(0).getFormattedPrice());
        // The position is read when the click happens, so a row that has moved reports where it is
        // now.
        holder.itemView.setOnClickListener(v -> productClickListener.purchaseProduct(holder.getAdapterPosition(), product.getProduct()));
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    /**
     * Holds the title and price views, looked up once per inflated row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView price;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            price = itemView.findViewById(R.id.price);
        }
    }
}
