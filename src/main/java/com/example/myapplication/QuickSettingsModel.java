/*
 * An immutable holder for a title, a description and the URL of the page the entry points to.
 */
package com.example.myapplication;

/** One Quick Settings entry: a settings page of the account. */
public class QuickSettingsModel {
    public final String title;
    public final String desc;
    public final String url;

    public QuickSettingsModel(String title, String desc, String url) {
        this.title = title;
        this.desc = desc;
        this.url = url;
    }
}
