/*
 * List entry whose text FriendAdapter shows in a header row.
 */
package com.example.myapplication.birthday;

public class HeaderItem extends ListItem {
    public String headerText;

    public HeaderItem(String headerText) {
        this.headerText = headerText;
    }
}
