/*
 * Copies every checked-state change of a row's CheckBox into the bound Friend's isChecked, so the
 * selection lives in the data and survives row recycling.
 */
package com.example.myapplication.birthday;

import android.widget.CompoundButton;

public final class FriendCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final Friend friend;

    public FriendCheckListener(Friend friend) {
        this.friend = friend;
    }
    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked) {
        this.friend.isChecked = isChecked;
    }
}
