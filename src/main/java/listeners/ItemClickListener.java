/*
 * Built with the adapter, item and holder of one cell. onClick reads adapter.onItemVideoClick when
 * the click happens, so a callback set after binding still applies. With no callback, toggle flips
 * the checkbox as a tap on it would, and any change listener on the box runs.
 */
package listeners;

import android.view.View;

import com.example.myapplication.download.ImageAdapter;
import com.example.myapplication.download.ImageItem;

/**
 * A click on a grid cell: hands the item's video to the adapter's onItemVideoClick where one is
 * set, else toggles the cell's checkbox.
 */
public final class ItemClickListener implements View.OnClickListener {
    private final ImageAdapter adapter;
    private final ImageItem item;
    private final ImageAdapter.ImageViewHolder holder;

    public ItemClickListener(ImageAdapter adapter, ImageItem item, ImageAdapter.ImageViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (adapter.onItemVideoClick != null) {
            adapter.onItemVideoClick.onVideoClick(item.videoUrl);
        } else {
            holder.checkBox.toggle();
        }
    }
}
