package games.moisoni.google_iab.enums;

/** Stand-in for the billing connector's error types: the ones the stand-in connector reports. */
public enum ErrorType {
    PRODUCT_NOT_EXIST,
    BILLING_UNAVAILABLE
}
