package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.R;

public final class ItemStory3SegmentHeaderCopyrightBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  private ItemStory3SegmentHeaderCopyrightBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStory3SegmentHeaderCopyrightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // attachToParent is false, so the parent only provides layout params.
    View root = inflater.inflate(R.layout.item_story3_segment_header_copyright, parent, false);
    // A null root throws with message "rootView" before the cast.
    if (root == null) {
      throw new NullPointerException("rootView");
    }

    // The layout's top element must be a TextView, or this cast fails.
    return new ItemStory3SegmentHeaderCopyrightBinding((TextView) root);
  }
}
