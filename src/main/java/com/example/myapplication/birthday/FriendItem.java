/*
 * Wraps a Friend so FriendAdapter shows it as a friend row.
 */
package com.example.myapplication.birthday;

public class FriendItem extends ListItem {
    public Friend friend;

    public FriendItem(Friend friend) {
        this.friend = friend;
    }
}
