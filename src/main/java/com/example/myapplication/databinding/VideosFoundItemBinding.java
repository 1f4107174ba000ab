/*
 * Holds a found-video row rooted in a RelativeLayout: a thumbnail, name and size texts, play,
 * rename and download images, and a LinearLayout named controll.
 */
package com.example.myapplication.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class VideosFoundItemBinding {
  public LinearLayout controll;

  public ImageView ivThumbnail;

  private RelativeLayout rootView;

  public ImageView videoFoundDownload;

  public TextView videoFoundName;

  public ImageView videoFoundPlay;

  public ImageView videoFoundRename;

  public TextView videoFoundSize;
}
