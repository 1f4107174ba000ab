package games.moisoni.google_iab.models;

import java.util.Collections;
import java.util.List;

/** Stand-in for the billing connector's subscription offer: one offer of one pricing phase. */
public class SubscriptionOfferDetails {
    private final List<PricingPhases> pricingPhases;

    public SubscriptionOfferDetails(String formattedPrice, long priceAmountMicros) {
        pricingPhases = Collections.singletonList(new PricingPhases(formattedPrice, priceAmountMicros));
    }

    public List<PricingPhases> getPricingPhases() {
        return pricingPhases;
    }

    public static class PricingPhases {
        private final String formattedPrice;
        private final long priceAmountMicros;

        PricingPhases(String formattedPrice, long priceAmountMicros) {
            this.formattedPrice = formattedPrice;
            this.priceAmountMicros = priceAmountMicros;
        }

        public String getFormattedPrice() {
            return formattedPrice;
        }

        public long getPriceAmountMicros() {
            return priceAmountMicros;
        }
    }
}
