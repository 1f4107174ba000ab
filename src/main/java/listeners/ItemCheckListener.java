/*
 * One listener per bound item. A change of the checkbox is written straight into the ImageItem
 * through setChecked, so the item holds the selection rather than the view.
 */
package listeners;

import android.widget.CompoundButton;

import com.example.myapplication.download.ImageItem;

/**
 * Keeps an item's checked flag in step with its cell's checkbox.
 */
public final class ItemCheckListener implements CompoundButton.OnCheckedChangeListener {
    private final ImageItem item;

    public ItemCheckListener(ImageItem item) {
        this.item = item;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        item.setChecked(isChecked);
    }
}
