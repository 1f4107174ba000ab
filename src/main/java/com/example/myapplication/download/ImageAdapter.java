/*
 * Shows a list of ImageItem objects in a RecyclerView. Each cell is inflated from item_image, its
 * thumbnail is loaded with Glide, and its checkbox mirrors the item's checked flag. The
 * constructor stores the caller's list as is, so later edits to that list appear only after the
 * adapter is notified. Checkbox changes go to ItemCheckListener, which receives the item. Cell
 * clicks go to ItemClickListener, which receives the adapter, the item and the holder.
 */
package com.example.myapplication.download;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.myapplication.OnItemVideoClick;
import com.example.myapplication.R;

import java.util.List;

import listeners.ItemClickListener;
import listeners.ItemCheckListener;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {

    /**
     * Public callback that other code can set; this class never assigns it, so it stays null until
     * it is set from outside.
     */
    public OnItemVideoClick onItemVideoClick;
    private final List<ImageItem> imageList;
    private final LayoutInflater layoutInflater;

    public ImageAdapter(Context context, List<ImageItem> imageList) {
        this.imageList = imageList;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the cell itself; parent is still
        // passed so the layout parameters from item_image are applied.
        View view = layoutInflater.inflate(R.layout.item_image, parent, false);
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
        // RecyclerView supplies a position from 0 to getItemCount() - 1, so this get stays in
        // range as long as changes to the list are followed by notifications.
        ImageItem item = imageList.get(position);

        // Load image with Glide
        Glide.with(holder.itemView.getContext())
                .load(item.getImageUrl())
                .placeholder(R.drawable.plceholder)
                .into(holder.imageView);

        // Handle checkbox state changes
        holder.checkBox.setOnCheckedChangeListener(null); // Detach the old listener before updating the checked state
        // A recycled holder still shows the previous item's tick, so the checked state is restored
        // from this item on every bind.
        holder.checkBox.setChecked(item.isChecked());

        // Set only after setChecked, so the bind itself does not write back into the item; each
        // bind ties the listener to the item now at this position.
        holder.checkBox.setOnCheckedChangeListener(new ItemCheckListener(item));

        // Handle item clicks
        holder.itemView.setOnClickListener(new ItemClickListener(this, item, holder));
    }

    @Override
    public int getItemCount() {
        return imageList.size();
    }

    /**
     * Looks up the image and checkbox once when the cell is created, so binding does not repeat
     * findViewById.
     */
    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;
        public final CheckBox checkBox;

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            checkBox = itemView.findViewById(R.id.checkBox);
        }
    }
}
