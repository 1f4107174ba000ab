package games.moisoni.google_iab;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import games.moisoni.google_iab.enums.ErrorType;
import games.moisoni.google_iab.models.BillingResponse;
import games.moisoni.google_iab.models.ProductInfo;
import games.moisoni.google_iab.models.PurchaseInfo;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

/**
 * Stand-in for the billing-connector library (not served here), which wraps Play Billing. It
 * answers unpaid: it lists the products that the store holds for the app (its data file,
 * products.json beside it) and those a test registers, reports no earlier purchases, and ends
 * every purchase unpaid with an error the listener receives. Only a test's own
 * call, {@link #completePurchase}, completes one. The licence key is taken but not used: no
 * purchase here carries a store signature to check with it.
 * Its events come on the main thread, as the store service's answers do, once a listener is set.
 */
public class BillingConnector {
    private static final String STORE_FILE = "stubs/games/moisoni/google_iab/products.json";
    private static final Map<String, ProductInfo> PRODUCTS = new ConcurrentHashMap<>();
    private static volatile BillingConnector connected;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<String> nonConsumableIds = Collections.emptyList();
    private List<String> subscriptionIds = Collections.emptyList();
    private boolean shouldAutoAcknowledge;
    private boolean shouldEnableLogging;
    private BillingClient billingClient;
    private final List<ProductInfo> fetchedProducts = new ArrayList<>();
    private volatile BillingEventListener billingEventListener;

    static {
        try (Reader in = Files.newBufferedReader(Paths.get(STORE_FILE))) {
            for (JsonElement element : JsonParser.parseReader(in).getAsJsonArray()) {
                JsonObject product = element.getAsJsonObject();
                registerProduct(product.get("id").getAsString(), product.get("type").getAsString(), product.get("title").getAsString(),
                        product.get("price").getAsString(), product.get("price_micros").getAsLong());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public BillingConnector(Context context, String base64Key) {
    }

    /** The store's data or a test registers a product of type "inapp" or "subs"; the store knows no other. */
    public static void registerProduct(String id, String type, String title, String formattedPrice, long priceAmountMicros) {
        PRODUCTS.put(id, new ProductInfo(id, type, title, formattedPrice, priceAmountMicros));
    }

    /** For tests only, nothing in the app calls it: the store completes a paid purchase of a registered product. */
    public static void completePurchase(String productId) {
        BillingConnector connector = connected;
        ProductInfo product = PRODUCTS.get(productId);
        if (connector != null && product != null && connector.shouldAutoAcknowledge) {
            connector.post(listener -> listener.onPurchaseAcknowledged(new PurchaseInfo(product)));
        }
    }

    public BillingConnector setNonConsumableIds(List<String> nonConsumableIds) {
        this.nonConsumableIds = nonConsumableIds;
        return this;
    }

    public BillingConnector setSubscriptionIds(List<String> subscriptionIds) {
        this.subscriptionIds = subscriptionIds;
        return this;
    }

    public BillingConnector autoAcknowledge() {
        shouldAutoAcknowledge = true;
        return this;
    }

    /** No consumable products are set up here, so there is nothing to consume. */
    public BillingConnector autoConsume() {
        return this;
    }

    public BillingConnector enableLogging() {
        shouldEnableLogging = true;
        return this;
    }

    public BillingConnector connect() {
        // Unlike Play Billing, the client is made with no context or purchases listener; there it
        // comes from BillingClient.newBuilder(context). startConnection also takes no state
        // listener, and the products are fetched at once, while Play Billing connects
        // asynchronously and reports setup through a BillingClientStateListener.
        billingClient = new BillingClient();
        billingClient.startConnection();
        connected = this;
        fetch(nonConsumableIds, "inapp");
        fetch(subscriptionIds, "subs");
        log("Connected, " + fetchedProducts.size() + " products fetched");
        post(listener -> listener.onProductsFetched(fetchedProducts));
        post(listener -> listener.onPurchasedProductsFetched(Collections.emptyList()));
        return this;
    }

    private void fetch(List<String> ids, String type) {
        for (String id : ids) {
            ProductInfo product = PRODUCTS.get(id);
            if (product != null && product.getType().equals(type)) fetchedProducts.add(product);
        }
    }

    public void setBillingEventListener(BillingEventListener billingEventListener) {
        this.billingEventListener = billingEventListener;
    }

    public BillingClient getBillingClient() {
        return billingClient;
    }

    /** Starts the purchase flow, which here always ends unpaid. */
    public void purchase(Activity activity, String productId) {
        BillingResponse response;
        if (fetchedProducts.stream().noneMatch(product -> product.getProduct().equals(productId))) {
            response = new BillingResponse(ErrorType.PRODUCT_NOT_EXIST, "No product " + productId, 4);
        } else {
            response = new BillingResponse(ErrorType.BILLING_UNAVAILABLE, "No payment can be made here: " + productId + " stays unpaid", 3);
        }
        log("Purchase of " + productId + ": " + response.getErrorType());
        post(listener -> listener.onBillingError(response));
    }

    public void log(String message) {
        if (shouldEnableLogging) Log.d("BillingConnector", message);
    }

    /** Hands an event to the listener on the main thread; it waits for a listener, and is dropped once the connection ends. */
    private void post(Consumer<BillingEventListener> event) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (billingClient == null || !billingClient.isReady()) return;
                BillingEventListener listener = billingEventListener;
                if (listener == null) handler.postDelayed(this, 10);
                else event.accept(listener);
            }
        });
    }
}
