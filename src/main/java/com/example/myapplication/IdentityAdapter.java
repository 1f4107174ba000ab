/*
 * Binds each Identity of a caller-owned list to a ViewHolder that caches the four item_identity
 * views. The list is kept by reference, so the caller must call notifyDataSetChanged after
 * changing it. Each binding loads the avatar with Glide and installs a fresh click listener that
 * holds that row's identity.
 */
package com.example.myapplication;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;
import java.util.function.Consumer;

/**
 * The rows of the name changer's identities on item_identity: avatar, name, id and platform. A tap
 * on a row hands its identity on.
 */
public class IdentityAdapter extends RecyclerView.Adapter<IdentityAdapter.ViewHolder> {
    private final List<Identity> identities;
    private final Consumer<Identity> onClick;

    public IdentityAdapter(List<Identity> identities, Consumer<Identity> onClick) {
        this.identities = identities;
        this.onClick = onClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_identity, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Identity identity = identities.get(position);
        holder.nameTextView.setText(identity.name);
        // The id is formatted into the identity_id string rather than shown bare.
        holder.idTextView.setText(holder.itemView.getContext().getString(R.string.identity_id, identity.id));
        holder.platformTextView.setText(identity.platform.getRawValue());
        // Loading into the same view replaces its earlier Glide request, so a recycled row shows
        // plceholder until its own picture arrives.
        Glide.with(holder.avatarImageView).load(identity.pictureUrl).placeholder(R.drawable.plceholder).into(holder.avatarImageView);
        // Set anew on every bind, so a recycled row reports the identity it now shows, not the one
        // it held before.
        holder.itemView.setOnClickListener(view -> onClick.accept(identity));
    }

    @Override
    public int getItemCount() {
        return identities.size();
    }

    /**
     * Looks the views up once per inflated row, not on every bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView avatarImageView;
        final TextView nameTextView, idTextView, platformTextView;

        ViewHolder(View view) {
            super(view);
            avatarImageView = view.findViewById(R.id.avatarImageView);
            nameTextView = view.findViewById(R.id.nameTextView);
            idTextView = view.findViewById(R.id.idTextView);
            platformTextView = view.findViewById(R.id.platformTextView);
        }
    }
}
