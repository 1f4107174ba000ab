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

import e.e_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import r5.i72;

import r8.v_2;
import r8.w_2;

import s8.a_2;

import t8.c_2;
import t8.d_2;

public class PremiumActivity extends e_2 implements RecycleViewInterface {

    @BindView(R.id.recyclerview)
    public RecyclerView recyclerView;

    public List<String> listProds = Arrays.asList(
            Consts.PRODUCT_ID
    );

    public static final int ZERO_INDEX = 0;

    private v_2 billingConnector;
    private final List<c_2> fetchedProductInfoList = new ArrayList<>();
    private final List<c_2> finalList = new ArrayList<>();

    public SubscriptionAdapter adapter;

    public Set<String> setProduct = new HashSet<>();
    public Set<String> setProductFinal = new HashSet<>();


    public List<String> subscriptionIds = new ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_premium);
        Log.d("PremiumDebug", "premium oncreate");

        if (J() != null) {
            J().p("Premium Screen");
            J().m(true);
            J().n();
        }
        ButterKnife.bind(this);
        initializeBillingClient();
    }

    private void initializeBillingClient() {
        Log.d("PremiumDebug", "initializeBillingClient");

        subscriptionIds.add(Consts.MONTHLY);
        subscriptionIds.add(Consts.WEEKLY);
        subscriptionIds.add(Consts.YEARLY);

        // configure product ids and flags, then connect
        v_2 connector = new v_2(this, Consts.LICENSE_KEY);
        connector.e = listProds;
        connector.f = subscriptionIds;
        connector.j = true;
        connector.k = true;
        connector.l = true;
        connector.e();
        billingConnector = connector;


        (new Thread(new Runnable() {
            public void run() {
                billingConnector.d = new w_2() {

                            @Override
                            public void a(i72 error) {
                                Log.d("BillingConnector", "Error type: " + (a_2) error.u + " Response code: " + error.r + " Message: " + (String) error.v);
                                Toast.makeText(PremiumActivity.this, "Error type: " + (a_2) error.u + " Response code: " + error.r + " Message: " + (String) error.v, Toast.LENGTH_SHORT).show();
                            }


                            @Override
                            public void b(List purchases) {
                                for (d_2 purchase : (List<d_2>) purchases) {
                                    String productId = purchase.c;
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
                            public void c(List<c_2> productDetails) {
                                for (c_2 skuDetail : productDetails) {
                                    Log.d("BillingConnector", "Product fetched: " + skuDetail.c + " price " + skuDetail.f);

                                    if (!skuDetail.d.equals("inapp")) {

                                        if (!setProduct.contains(skuDetail.c)) {

                                            setProduct.add(skuDetail.c);
                                            fetchedProductInfoList.add(skuDetail);

                                        }
                                    } else {

                                        if (!setProduct.contains(skuDetail.c)) {
                                            setProduct.add(skuDetail.c);
                                            finalList.add(skuDetail);
                                        }
                                    }

                                }

                                if (fetchedProductInfoList.size() > 1) {

                                    // descending order of the first entry's value
                                    Collections.sort(fetchedProductInfoList, new Comparator() {
                                        @Override
                                        public final int compare(Object o1, Object o2) {
                                            c_2 p1 = (c_2) o1;
                                            c_2 p2 = (c_2) o2;

                                            t8.e_2.a_2 detail1 = (t8.e_2.a_2) ((t8.e_2) p1.g.get(ZERO_INDEX)).b.get(ZERO_INDEX);
                                            t8.e_2.a_2 detail2 = (t8.e_2.a_2) ((t8.e_2) p2.g.get(ZERO_INDEX)).b.get(ZERO_INDEX);
                                            if (detail1.b < detail2.b) {
                                                return 1;
                                            }

                                            return -1;
                                        }
                                    });


                                    for (c_2 skuDetail : fetchedProductInfoList) {
                                        if (!setProductFinal.contains(skuDetail.c)) {
                                            setProductFinal.add(skuDetail.c);
                                            finalList.add(skuDetail);
                                        }
                                    }

                                    runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {
                                            recyclerView.setVisibility(View.VISIBLE);

                                            Log.d("PremiumDebug", "finalList size " + finalList.size());

                                            adapter = new SubscriptionAdapter(getApplicationContext(), finalList, PremiumActivity.this);
                                            recyclerView.setHasFixedSize(true);
                                            recyclerView.setLayoutManager(new LinearLayoutManager(1));
                                            recyclerView.setAdapter(adapter);

                                        }
                                    });
                                }


                            }

                            @Override
                            public void d(d_2 purchase) {
                                String productId = purchase.c;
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

                        };
            }
        })).start();


    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (billingConnector != null) {
            BillingClient billingClient = billingConnector.c;
            if (billingClient != null && billingClient.isReady()) {
                billingConnector.c("BillingConnector instance release: ending connection...");
                billingConnector.c.endConnection();
            }
            billingConnector.d = null;
        }

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void purchaseProduct(int position, String idSubs) {

        if (position == 0) {
            billingConnector.j(this, Consts.PRODUCT_ID);
        } else {
            billingConnector.j(this, idSubs);

        }

    }

    private void handleAdsPurchase(int index) {
        Consts.IS_REMOVE_AD = true;
    }


}
