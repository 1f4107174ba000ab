/*
 * Dispatches clicks by mode. One mode selects a category and its children in a CategoryAdapter.
 * The other starts a profile lookup from the URL typed into an edit text. The target and extra are
 * held as Object and are cast only on click.
 */
package com.example.myapplication;

import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Mode 0 needs a CategoryAdapter target and a CategoryItem extra. Any other mode needs a
 * ProfilePictureVIewerActivity and an AppCompatEditText.
 */
public final class CategoryOrProfileClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;
    public final Object extra;

    public CategoryOrProfileClickListener(Object target, Object extra, int mode) {
        this.mode = mode;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0 -> {
                CategoryAdapter adapter = (CategoryAdapter) target;
                DelActiActivity.CategoryItem categoryItem = (DelActiActivity.CategoryItem) extra;
                // Delegates to the adapter's static helper, which is given the adapter and the
                // clicked item.
                CategoryAdapter.selectItemAndChildren(adapter, categoryItem);
            }

            default -> {
                ProfilePictureVIewerActivity activity = (ProfilePictureVIewerActivity) target;
                AppCompatEditText editText = (AppCompatEditText) extra;
                // Whitespace-only input counts as empty.
                if (editText.getText().toString().trim().isEmpty()) {
                    // The message is a string literal, not a resource, so it is not translated.
                    Toast.makeText(activity, "Please input your friend url", Toast.LENGTH_LONG).show();
                } else {
                    // The progress bar is shown before the lookup thread starts.
                    activity.progressBar.setVisibility(View.VISIBLE);
                    // replaceAll takes "www" as a regex and replaces every occurrence in the url,
                    // not only the host prefix.
                    String url = editText.getText().toString().trim().replaceAll("www", "mbasic");
                    // The lookup runs on a new thread with mode 2 and is given the rewritten URL.
                    new Thread(new ProfileLookupRunnable(activity, url, 2)).start();
                }
            }
        }
    }
}
