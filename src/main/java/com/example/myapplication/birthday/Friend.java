/*
 * Holds one friend's profile link, display name, picture source and birthday day and month. It
 * also keeps a selection flag that FriendCheckListener writes and FriendAdapter reads back when it
 * binds a row.
 */
package com.example.myapplication.birthday;

public class Friend {
    public String url;
    public String name;
    public String profilePicture;
    public int day;
    public int month;
    public int year;
    public boolean isChecked;  // Thêm trường để theo dõi trạng thái của CheckBox

    public Friend(String url, String name, String profilePicture, int day, int month) {
        this.url = url;
        this.name = name;
        this.profilePicture = profilePicture;
        this.day = day;
        this.month = month;
        // The constructor takes no year, so a Friend built here gets 1990, which toString prints,
        // e.g. "Birthday: 5/3/1990".
        this.year = 1990;
        this.isChecked = false;  // Mặc định là chưa chọn
    }

    @Override
    public final String toString() {
        return "Name: " +
                name +
                ", Birthday: " +
                day +
                "/" +
                month +
                "/" +
                year +
                ", Profile URL: " +
                url;
    }
}
