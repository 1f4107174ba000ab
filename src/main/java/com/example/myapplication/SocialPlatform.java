/*
 * Supported social platforms, each holding its display-cased name as rawValue.
 */
package com.example.myapplication;

public enum SocialPlatform {
    FACEBOOK("Facebook"),
    INSTAGRAM("Instagram");

    private final String rawValue;

    SocialPlatform(String v) {
        this.rawValue = v;
    }

    public String getRawValue() {
        return rawValue;
    }
}
