package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

public final class ItemStory3SegmentFooterCopyrightBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView copyrightView;

  @NonNull
  public final RecyclerView recyclerView;

  private ItemStory3SegmentFooterCopyrightBinding(@NonNull LinearLayout rootView,
      @NonNull TextView copyrightView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.copyrightView = copyrightView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStory3SegmentFooterCopyrightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View root = inflater.inflate(R.layout.item_story3_segment_footer_copyright, parent, false);
    int id;
    // A failed lookup breaks out of this block, skipping the return, and id still holds that
    // lookup's ID.
    missingId:
    {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(root, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.story_copyright_view;
      TextView copyrightView = ViewBindings.findChildViewById(root, id);
      if (copyrightView == null) {
        break missingId;
      }

      return new ItemStory3SegmentFooterCopyrightBinding((LinearLayout) root, copyrightView,
          recyclerView);
    }
    // Example: with story_copyright_view absent, the recycler lookup passes and the message ends
    // in id/story_copyright_view.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
