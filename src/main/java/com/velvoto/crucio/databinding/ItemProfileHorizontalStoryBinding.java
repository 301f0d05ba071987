/*
 * Inflates item_profile_horizontal_story into a LinearLayout root and binds nine required
 * children. Eight are passed to the constructor; the ninth, coverForbiddenView, is assigned to a
 * non-final field right after construction. The two-argument inflate checks them in order from
 * image_view to cover_forbidden_view and returns null after logging the first ID it cannot find.
 * The three-argument form reuses it and may attach the root. Several getters give the same field
 * under different names, with two each for imageView, readPercentView and textView.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import li.etc.skywidget.cardlayout.CardFrameLayout;
import li.etc.unicorn.widget.UniExView;

import unnamed.Logger2;

public final class ItemProfileHorizontalStoryBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView imageView;

  @NonNull
  public final TextView interactionTypeView;

  @NonNull
  public final CardFrameLayout readPercentLayout;

  @NonNull
  public final TextView readPercentView;

  @NonNull
  public final TextView stickyView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final UniExView trackEventView;

  @NonNull
  public final TextView labelView;

  /** The cover's "forbidden" overlay the story rows hide on every bind; bind() sets it. */
  @NonNull
  public View coverForbiddenView;

  private ItemProfileHorizontalStoryBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView imageView, @NonNull TextView interactionTypeView,
      @NonNull CardFrameLayout readPercentLayout, @NonNull TextView readPercentView,
      @NonNull TextView stickyView, @NonNull TextView textView,
      @NonNull UniExView trackEventView, @NonNull TextView labelView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.interactionTypeView = interactionTypeView;
    this.readPercentLayout = readPercentLayout;
    this.readPercentView = readPercentView;
    this.stickyView = stickyView;
    this.textView = textView;
    this.trackEventView = trackEventView;
    this.labelView = labelView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  public static ItemProfileHorizontalStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Inflating with attachToRoot false uses parent for layout parameters only; any attaching is
    // done by the three-argument overload.
    View rootView = inflater.inflate(R.layout.item_profile_horizontal_story, parent, false);
    int id;
    // Because id is reassigned before every lookup, the code after the block always sees the ID of
    // the failing view. With nine lookups, cover_forbidden_view is checked only after the other
    // eight have been found.
    missingId: {
      id = R.id.image_view;
      SimpleDraweeView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.interaction_type_view;
      TextView interactionTypeView = ViewBindings.findChildViewById(rootView, id);
      if (interactionTypeView == null) {
        break missingId;
      }

      id = R.id.read_percent_layout;
      CardFrameLayout readPercentLayout = ViewBindings.findChildViewById(rootView, id);
      if (readPercentLayout == null) {
        break missingId;
      }

      id = R.id.read_percent_view;
      TextView readPercentView = ViewBindings.findChildViewById(rootView, id);
      if (readPercentView == null) {
        break missingId;
      }

      id = R.id.sticky_view;
      TextView stickyView = ViewBindings.findChildViewById(rootView, id);
      if (stickyView == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.track_event_view;
      UniExView trackEventView = ViewBindings.findChildViewById(rootView, id);
      if (trackEventView == null) {
        break missingId;
      }

      id = R.id.label_view;
      TextView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      // This view gets the same required check as the others, so a layout without
      // cover_forbidden_view makes inflate return null even though the constructor never takes
      // this view.
      id = R.id.cover_forbidden_view;
      View coverForbiddenView = ViewBindings.findChildViewById(rootView, id);
      if (coverForbiddenView == null) {
        break missingId;
      }

      // The constructor leaves coverForbiddenView unset. The next line fills it before the binding
      // leaves this method, and since the constructor is private and only called here, every
      // binding from inflate has it.
      ItemProfileHorizontalStoryBinding binding = new ItemProfileHorizontalStoryBinding((LinearLayout) rootView, imageView,
          interactionTypeView, readPercentLayout, readPercentView, stickyView, textView,
          trackEventView, labelView);
      binding.coverForbiddenView = coverForbiddenView;
      return binding;
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  @NonNull
  public static ItemProfileHorizontalStoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Adds the root to parent only when attachToParent is true, after the full lookup has produced
    // a binding.
    ItemProfileHorizontalStoryBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }

  /** Callers read imageView under the name ivCover. */
  @NonNull
  public SimpleDraweeView getIvCover() {
    return imageView;
  }

  /** Callers read imageView, the cover, under the name coverImageView. */
  @NonNull
  public SimpleDraweeView getCoverImageView() {
    // Same object as getIvCover; both names lead to imageView.
    return imageView;
  }

  /** Callers read readPercentLayout under the name readOrSeenLayout. */
  @NonNull
  public CardFrameLayout getReadOrSeenLayout() {
    return readPercentLayout;
  }

  /** Callers read readPercentView under the name readOrSeenTextView. */
  @NonNull
  public TextView getReadOrSeenTextView() {
    return readPercentView;
  }

  /** Callers read readPercentView under the name tvReadStatus. */
  @NonNull
  public TextView getTvReadStatus() {
    // getReadOrSeenTextView and this method return the same readPercentView.
    return readPercentView;
  }

  /** Callers read stickyView, the pinned mark, under the name pinnedView. */
  @NonNull
  public TextView getPinnedView() {
    return stickyView;
  }

  /** Callers read textView, the story name, under the name storyNameTextView. */
  @NonNull
  public TextView getStoryNameTextView() {
    return textView;
  }

  /** Callers read textView, the story name, under the name tvName. */
  @NonNull
  public TextView getTvName() {
    // Shares textView with getStoryNameTextView, so both names refer to one TextView.
    return textView;
  }

  /** Callers read trackEventView under the name baseTrackView. */
  @NonNull
  public UniExView getBaseTrackView() {
    return trackEventView;
  }
}
