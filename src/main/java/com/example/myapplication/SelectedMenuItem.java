/*
 * Read-only holder pairing an id with a type string.
 */
package com.example.myapplication;

public class SelectedMenuItem {
    private String id;
    private String type;

    public final String getId() {
        return this.id;
    }

    public final String getType() {
        return this.type;
    }
}
