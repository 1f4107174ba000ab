/*
 * Binds a caller-owned list of TaggedData to item_tagged_data rows. Each bind loads the author's
 * picture with Glide from the Graph picture address, fills the three text views and sets a new
 * click listener, so a recycled row never keeps the item it showed before. The caller changes the
 * list and must then call a notify method; UserTagActivity appends rows and notifies the inserted
 * range.
 */
package com.example.myapplication;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Rows of the posts a profile is tagged in: the author's picture and name, the message and its
 * time. A row's click hands the row's page id to onItemVideoClick (see VideoItemClickListener).
 */
public class TaggedDataAdapter extends RecyclerView.Adapter<TaggedDataAdapter.TaggedViewHolder> {

    /**
     * Public and assigned after construction, as UserTagActivity does in onCreate, so it has to be
     * set before any row is clicked.
     */
    public OnItemVideoClick onItemVideoClick;
    /** Held by reference, not copied: after changing it, call a notify method. */
    private final List<TaggedData> taggedList;
    private final LayoutInflater layoutInflater;

    public TaggedDataAdapter(Context context, List<TaggedData> taggedList) {
        this.taggedList = taggedList;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public TaggedViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TaggedViewHolder(layoutInflater.inflate(R.layout.item_tagged_data, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TaggedViewHolder holder, int position) {
        TaggedData item = taggedList.get(position);
        // The placeholder shows until the picture arrives. The address is
        // FB_GRAPH/<pageId>/picture, so page 123 gives ".../123/picture".
        Glide.with(holder.itemView.getContext())
                .load(Consts.FB_GRAPH + "/" + item.getPageId() + "/picture")
                .placeholder(R.drawable.plceholder)
                .into(holder.profileImageView);
        holder.nameTextView.setText(item.getName());
        holder.messageTextView.setText(item.getMessage());
        holder.createdTimeTextView.setText(item.getCreatedTime());
        // A listener is built on every bind so a click carries the item now at this position, not
        // the one from the row's earlier use.
        holder.itemView.setOnClickListener(new VideoItemClickListener(this, item));
    }

    @Override
    public int getItemCount() {
        return taggedList.size();
    }

    /**
     * Looks up the four views once per inflated row, so binding never searches the view tree.
     */
    static class TaggedViewHolder extends RecyclerView.ViewHolder {
        final ImageView profileImageView;
        final TextView nameTextView;
        final TextView messageTextView;
        final TextView createdTimeTextView;

        TaggedViewHolder(@NonNull View itemView) {
            super(itemView);
            profileImageView = itemView.findViewById(R.id.profileImageView);
            nameTextView = itemView.findViewById(R.id.nameTextView);
            messageTextView = itemView.findViewById(R.id.messageTextView);
            createdTimeTextView = itemView.findViewById(R.id.createdTimeTextView);
        }
    }
}
