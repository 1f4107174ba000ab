/*
 * SMALL, MEDIUM and FULL, ordered from the smallest layout to the full one.
 */
package com.example.myapplication;

/** The size of layout a native ad is shown in. */
public enum NativeAdType {
    SMALL, MEDIUM, FULL
}
