/*
 * Common base type that lets FriendAdapter hold headers and friends in one list.
 */
package com.example.myapplication.birthday;

public abstract class ListItem {
    public ListItem() {
        super();
    }
}
