/*
 * Called with the tapped row's position and product id, so the receiver can start that purchase.
 */
package com.example.myapplication.iap;

public interface ProductClickListener {
    void purchaseProduct(int position, String idSubs);
}
