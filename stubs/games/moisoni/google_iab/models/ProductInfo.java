package games.moisoni.google_iab.models;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the billing connector's product details: a product that a run or test registers
 * in the stand-in connector. Type "inapp" has a one-time price, "subs" one subscription offer.
 */
public class ProductInfo {
    private final String product;
    private final String type;
    private final String title;
    private final String oneTimePurchaseOfferFormattedPrice;
    private final List<SubscriptionOfferDetails> subscriptionOfferDetails;

    public ProductInfo(String product, String type, String title, String formattedPrice, long priceAmountMicros) {
        this.product = product;
        this.type = type;
        this.title = title;
        boolean inapp = "inapp".equals(type);
        oneTimePurchaseOfferFormattedPrice = inapp ? formattedPrice : null;
        subscriptionOfferDetails = inapp ? Collections.emptyList()
                : Collections.singletonList(new SubscriptionOfferDetails(formattedPrice, priceAmountMicros));
    }

    public String getProduct() {
        return product;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getOneTimePurchaseOfferFormattedPrice() {
        return oneTimePurchaseOfferFormattedPrice;
    }

    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return subscriptionOfferDetails;
    }
}
