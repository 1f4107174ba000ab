/*
 * Builds a premium screen that sells one non-consumable product and three subscriptions through a
 * BillingConnector. onCreate binds the views and then starts billing setup, which registers the
 * product ids, connects, and attaches a listener. When products arrive, the listener lists in-app
 * items first and subscriptions after them, most expensive first, in a RecyclerView backed by
 * SubscriptionAdapter. Taps come back through purchaseProduct. Restored or acknowledged purchases
 * set the shared Consts.IS_REMOVE_AD flag, and onDestroy ends the connection and detaches the
 * listener.
 */
package com.example.myapplication.iap;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.billingclient.api.BillingClient;
import com.example.myapplication.Consts;
import com.example.myapplication.R;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import games.moisoni.google_iab.models.BillingResponse;

import games.moisoni.google_iab.BillingConnector;
import games.moisoni.google_iab.BillingEventListener;


import games.moisoni.google_iab.models.ProductInfo;
import games.moisoni.google_iab.models.PurchaseInfo;
import games.moisoni.google_iab.models.SubscriptionOfferDetails;

public class PremiumActivity extends AppCompatActivity implements ProductClickListener {

    @BindView(R.id.recyclerview)
    public RecyclerView recyclerView;

    /**
     * Passed to the connector as the non-consumable ids, which holds the single in-app product.
     */
    public List<String> listProds = Arrays.asList(
            Consts.PRODUCT_ID
    );

    /**
     * Picks the first subscription offer and its first pricing phase in the sort comparator, and
     * the index passed to handleAdsPurchase.
     */
    public static final int ZERO_INDEX = 0;

    private BillingConnector billingConnector;
    /**
     * Holds subscriptions only, for sorting. It lives as long as the activity, so it keeps growing
     * across repeated product callbacks.
     */
    private final List<ProductInfo> fetchedProductInfoList = new ArrayList<>();
    /**
     * Backs the adapter: in-app products are added as they arrive, then the sorted subscriptions
     * are appended after them.
     */
    private final List<ProductInfo> finalList = new ArrayList<>();

    public SubscriptionAdapter adapter;

    /**
     * Guards against adding the same product id twice when products are delivered more than once.
     */
    public Set<String> setProduct = new HashSet<>();
    /**
     * Guards the append from the sorted subscription list into finalList, because that whole list
     * is walked again on every callback.
     */
    public Set<String> setProductFinal = new HashSet<>();


    public List<String> subscriptionIds = new ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_premium);
        Log.d("PremiumDebug", "premium oncreate");

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Premium Screen");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // Must follow setContentView so the recyclerview id can be found, and must precede billing
        // setup because the callbacks touch recyclerView.
        ButterKnife.bind(this);
        initializeBillingClient();
    }

    private void initializeBillingClient() {
        Log.d("PremiumDebug", "initializeBillingClient");

        subscriptionIds.add(Consts.MONTHLY);
        subscriptionIds.add(Consts.WEEKLY);
        subscriptionIds.add(Consts.YEARLY);

        // configure product ids and flags, then connect
        BillingConnector connector = new BillingConnector(this, Consts.LICENSE_KEY);
        connector.setNonConsumableIds(listProds);
        connector.setSubscriptionIds(subscriptionIds);
        connector.autoAcknowledge();
        connector.autoConsume();
        connector.enableLogging();
        connector.connect();
        billingConnector = connector;


        (new Thread(new Runnable() {
            public void run() {
                // The listener's callbacks call UI methods through runOnUiThread, apart from the
                // two error toasts.
                billingConnector.setBillingEventListener(new BillingEventListener() {

                            @Override
                            public void onBillingError(BillingResponse error) {
                                Log.d("BillingConnector", "Error type: " + error.getErrorType() + " Response code: " + error.getResponseCode() + " Message: " + error.getDebugMessage());
                                Toast.makeText(PremiumActivity.this, "Error type: " + error.getErrorType() + " Response code: " + error.getResponseCode() + " Message: " + error.getDebugMessage(), Toast.LENGTH_SHORT).show();
                            }


                            @Override
                            public void onPurchasedProductsFetched(List purchases) {
                                for (PurchaseInfo purchase : (List<PurchaseInfo>) purchases) {
                                    String productId = purchase.getProduct();
                                    if (!Consts.IS_REMOVE_AD) {
                                        runOnUiThread(new Runnable() {
                                            public final void run() {
                                                Toast.makeText(PremiumActivity.this, "RESTORED previous purchase " + productId, Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }

                                    PremiumActivity.this.handleAdsPurchase(PremiumActivity.ZERO_INDEX);
                                }


                            }

                            @Override
                            public void onProductsFetched(List<ProductInfo> productDetails) {
                                for (ProductInfo skuDetail : productDetails) {
                                    Log.d("BillingConnector", "Product fetched: " + skuDetail.getProduct() + " price " + skuDetail.getOneTimePurchaseOfferFormattedPrice());

                                    // Any type other than "inapp" is treated as a subscription and
                                    // held back for price sorting. In-app products go straight
                                    // into finalList, so they come before every subscription.
                                    if (!skuDetail.getType().equals("inapp")) {

                                        if (!setProduct.contains(skuDetail.getProduct())) {

                                            setProduct.add(skuDetail.getProduct());
                                            fetchedProductInfoList.add(skuDetail);

                                        }
                                    } else {

                                        if (!setProduct.contains(skuDetail.getProduct())) {
                                            setProduct.add(skuDetail.getProduct());
                                            finalList.add(skuDetail);
                                        }
                                    }

                                }

                                // The adapter is built only when at least two subscriptions have
                                // been fetched. With a single subscription, nothing is shown.
                                if (fetchedProductInfoList.size() > 1) {

                                    // descending order of the first entry's value
                                    Collections.sort(fetchedProductInfoList, new Comparator() {
                                        @Override
                                        public final int compare(Object o1, Object o2) {
                                            ProductInfo p1 = (ProductInfo) o1;
                                            ProductInfo p2 = (ProductInfo) o2;

                                            // Reads the price of the first pricing phase of the
                                            // first offer. This assumes every subscription has at
                                            // least one offer and one phase.
                                            SubscriptionOfferDetails.PricingPhases detail1 = (SubscriptionOfferDetails.PricingPhases) ((SubscriptionOfferDetails) p1.getSubscriptionOfferDetails().get(ZERO_INDEX)).getPricingPhases().get(ZERO_INDEX);
                                            SubscriptionOfferDetails.PricingPhases detail2 = (SubscriptionOfferDetails.PricingPhases) ((SubscriptionOfferDetails) p2.getSubscriptionOfferDetails().get(ZERO_INDEX)).getPricingPhases().get(ZERO_INDEX);
                                            // Sorts by price in micros, highest first. For
                                            // example, with prices of 9990000 and 2990000, the
                                            // 9990000 product comes first. The comparator never
                                            // returns 0, so equal prices keep no fixed order.
                                            if (detail1.getPriceAmountMicros() < detail2.getPriceAmountMicros()) {
                                                return 1;
                                            }

                                            return -1;
                                        }
                                    });


                                    for (ProductInfo skuDetail : fetchedProductInfoList) {
                                        if (!setProductFinal.contains(skuDetail.getProduct())) {
                                            setProductFinal.add(skuDetail.getProduct());
                                            finalList.add(skuDetail);
                                        }
                                    }

                                    runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {
                                            recyclerView.setVisibility(View.VISIBLE);

                                            Log.d("PremiumDebug", "finalList size " + finalList.size());

                                            // The adapter is rebuilt from the shared finalList on
                                            // every qualifying callback.
                                            adapter = new SubscriptionAdapter(getApplicationContext(), finalList, PremiumActivity.this);
                                            recyclerView.setHasFixedSize(true);
                                            recyclerView.setLayoutManager(new LinearLayoutManager(PremiumActivity.this, LinearLayoutManager.VERTICAL, false));
                                            recyclerView.setAdapter(adapter);

                                        }
                                    });
                                }


                            }

                            @Override
                            public void onPurchaseAcknowledged(PurchaseInfo purchase) {
                                String productId = purchase.getProduct();
                                if (!Consts.IS_REMOVE_AD) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {


                                            Toast.makeText(PremiumActivity.this, "You have purchased  " + productId + " successfully", Toast.LENGTH_LONG).show();
                                        }
                                    });
                                }
                                PremiumActivity.this.handleAdsPurchase(PremiumActivity.ZERO_INDEX);
                            }

                        });
            }
        })).start();


    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Ends the connection only when the client reports it is ready. The listener is cleared
        // either way, so later callbacks no longer reach this destroyed activity.
        if (billingConnector != null) {
            BillingClient billingClient = billingConnector.getBillingClient();
            if (billingClient != null && billingClient.isReady()) {
                billingConnector.log("BillingConnector instance release: ending connection...");
                billingConnector.getBillingClient().endConnection();
            }
            billingConnector.setBillingEventListener(null);
        }

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Home still falls through to the superclass after finish().
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void purchaseProduct(int position, String idSubs) {

        if (position == 0) {
            billingConnector.purchase(this, Consts.PRODUCT_ID);
        } else {
            billingConnector.purchase(this, idSubs);

        }

    }

    private void handleAdsPurchase(int index) {
        // Sets a process-wide static flag that the toast checks above read. Once it is set, later
        // restore and purchase toasts are skipped.
        Consts.IS_REMOVE_AD = true;
    }


}
