package games.moisoni.google_iab.models;

/** Stand-in for the billing connector's purchase: the product it is for. */
public class PurchaseInfo {
    private final ProductInfo productInfo;

    public PurchaseInfo(ProductInfo productInfo) {
        this.productInfo = productInfo;
    }

    public String getProduct() {
        return productInfo.getProduct();
    }
}
