/*
 * A one-method callback, so an adapter can be given a lambda or a method reference.
 */
package com.example.myapplication;

/**
 * Told which video a list's row stands for when that row is clicked.
 */
public interface OnItemVideoClick {
    void onVideoClick(String video);
}
