/*
 * Shows a mixed list of HeaderItem and FriendItem entries in a RecyclerView. getItemViewType picks
 * a view type from the item's class, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills that holder from the item at the same position. Each bind gives the row's
 * CheckBox a listener that holds the row's own Friend object from the list, so a tick changes
 * friend.isChecked directly and a later bind restores the box from it.
 */
package com.example.myapplication.birthday;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.myapplication.R;

import java.util.List;

public class FriendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    private List<ListItem> itemList;

    // View types
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_FRIEND = 1;

    public FriendAdapter(List<ListItem> itemList, Context context) {
        this.itemList = itemList;
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // Anything that is not a HeaderItem counts as a friend row, so every entry must be a
        // HeaderItem or a FriendItem, or the cast in onBindViewHolder fails.
        return itemList.get(position) instanceof HeaderItem ? TYPE_HEADER : TYPE_FRIEND;
    }

    @Override
    public int getItemCount() {
        // Headers and friends are counted together, so adapter positions index itemList directly.
        return itemList.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class was chosen by getItemViewType for this same position, so it decides
        // which cast of the list item is safe here.
        if (holder instanceof HeaderViewHolder) {
            HeaderItem headerItem = (HeaderItem) itemList.get(position);
            ((HeaderViewHolder) holder).headerText.setText(headerItem.headerText);
        } else {
            FriendItem friendItem = (FriendItem) itemList.get(position);
            FriendViewHolder friendHolder = (FriendViewHolder) holder;
            Friend friend = friendItem.friend;

            friendHolder.nameText.setText(friend.name);
            // Glide uses the context stored in the holder, which is the adapter's context handed
            // over in onCreateViewHolder.
            Glide.with(friendHolder.context).load(friend.profilePicture)
                    .placeholder(R.drawable.plceholder)
                    .into(friendHolder.profileImage);

            // Bind checked state and set listener; detach the recycled listener first
            friendHolder.checkBox.setOnCheckedChangeListener(null);
            // Without the null listener just before, setChecked on a recycled holder would fire
            // the previous row's FriendCheckListener and overwrite that other Friend's isChecked.
            friendHolder.checkBox.setChecked(friend.isChecked);
            // A new listener on each bind ties the box to this position's Friend only.
            friendHolder.checkBox.setOnCheckedChangeListener(new FriendCheckListener(friend));
        }
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // attachToRoot is false because RecyclerView adds the view itself, while parent still
            // supplies the layout params.
            return new HeaderViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_header, parent, false));
        } else {
            // Friend rows receive the adapter's context rather than the parent's, and Glide later
            // loads images with it.
            return new FriendViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_friend, parent, false), context);
        }
    }

    /**
     * Caches the header row's TextView so each bind skips the lookup.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView headerText;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            headerText = itemView.findViewById(R.id.headerText);
        }
    }

    /**
     * Looks up the name, picture and checkbox views once per inflated friend row and keeps the
     * context for Glide.
     */
    public static class FriendViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public ImageView profileImage;
        public CheckBox checkBox;
        public Context context;

        public FriendViewHolder(View itemView, Context context) {
            super(itemView);
            this.nameText = itemView.findViewById(R.id.nameText);
            this.profileImage = itemView.findViewById(R.id.profileImage);
            this.checkBox = itemView.findViewById(R.id.checkBox);
            this.context = context;
        }
    }
}
