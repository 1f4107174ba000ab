package com.example.myapplication.iap;

public interface RecycleViewInterface {
    void purchaseProduct(int position, String idSubs);
}
