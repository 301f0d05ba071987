/*
 * Inflates the recommend footer layout and finds five views by ID below its LinearLayout root,
 * including a list and two buttons. inflate checks them in a fixed order inside a labeled block
 * and throws with the resource name of the first one not found. Otherwise it passes them with the
 * root to the private constructor, whose public final fields callers read directly.
 */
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
import com.velvoto.theme.button.AppStyleButton;

import li.etc.skywidget.button.SkyStateThemeButton;

public final class ItemStory3SegmentFooterRecommendBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppStyleButton readMoreButton;

  @NonNull
  public final SkyStateThemeButton subscribeButton;

  @NonNull
  public final TextView titleView;

  /**
   * Only inflate calls this, after every argument has been checked for null.
   */
  private ItemStory3SegmentFooterRecommendBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull RecyclerView recyclerView,
      @NonNull AppStyleButton readMoreButton, @NonNull SkyStateThemeButton subscribeButton,
      @NonNull TextView titleView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
    this.readMoreButton = readMoreButton;
    this.subscribeButton = subscribeButton;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStory3SegmentFooterRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // attachToParent is false, so the parent only provides layout params and the caller attaches
    // the root.
    View root = inflater.inflate(R.layout.item_story3_segment_footer_recommend, parent, false);
    // Reassigned before each lookup, so after a break it names the view that was not found.
    int id;
    missingId:
    {
      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(root, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(root, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The field name readMoreButton differs from the ID story_read_more_view. The simple
      // recommend binding looks up the same ID, so renaming it affects both.
      id = R.id.story_read_more_view;
      AppStyleButton readMoreButton = ViewBindings.findChildViewById(root, id);
      if (readMoreButton == null) {
        break missingId;
      }

      // The found view is assigned to a SkyStateThemeButton, so a view of another type at this ID
      // fails with ClassCastException.
      id = R.id.subscribe_view;
      SkyStateThemeButton subscribeButton = ViewBindings.findChildViewById(root, id);
      if (subscribeButton == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(root, id);
      if (titleView == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout.
      return new ItemStory3SegmentFooterRecommendBinding((LinearLayout) root, contentLayout,
          recyclerView, readMoreButton, subscribeButton, titleView);
    }
    // Example: if title_view is missing, the four earlier lookups pass and the message ends in
    // id/title_view.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
