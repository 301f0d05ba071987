/*
 * Wraps one list-item layout whose root is a frame containing a checkbox, content row, divider, a
 * click placeholder view, and header, story card and sign includes. inflate inflates the layout
 * resource and forwards the root to bind. bind fetches the children in a set order, binding each
 * include the moment its root view is found, and builds the instance only after all eight views
 * are found; the first missing one aborts with its resource name. Four getters at the end give
 * some fields a second name and return the same objects the fields hold.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kwad.sdk.R;

public final class ItemProfileMomentFeedLikeStoryBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView checkbox;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final IncludeMomentFeedStoryCardBinding storyCard;

  @NonNull
  public final IncludeProfileMomentHeaderBinding header;

  @NonNull
  public final IncludeProfileMomentSignBinding sign;

  @NonNull
  public final View divider;

  @NonNull
  public final View placeholderClickView;

  private ItemProfileMomentFeedLikeStoryBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView checkbox, @NonNull LinearLayout content,
      @NonNull IncludeProfileMomentHeaderBinding header,
      @NonNull IncludeMomentFeedStoryCardBinding storyCard,
      @NonNull IncludeProfileMomentSignBinding sign, @NonNull View divider, @NonNull View placeholderClickView) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.content = content;
    this.header = header;
    this.storyCard = storyCard;
    this.sign = sign;
    this.divider = divider;
    this.placeholderClickView = placeholderClickView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileMomentFeedLikeStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is not attached by the inflater; the manual addView below needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(2131559313, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileMomentFeedLikeStoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Breaking from this block jumps to the throw, and id then holds the failed lookup. If the
    // divider is missing, for example, the earlier six lookups have passed and the message names
    // the divider id.
    missingId: {
      id = R.id.checkbox;
      ImageView checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = 2131364120;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = 2131364126;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      IncludeProfileMomentHeaderBinding binding_header = IncludeProfileMomentHeaderBinding.bind(header);

      id = 2131364128;
      View storyCard = ViewBindings.findChildViewById(rootView, id);
      if (storyCard == null) {
        break missingId;
      }
      // Binding the story card here means a view missing inside the card throws from its own bind
      // before the sign, divider and placeholder lookups run.
      IncludeMomentFeedStoryCardBinding binding_storyCard = IncludeMomentFeedStoryCardBinding.bind(storyCard);

      id = 2131364130;
      View sign = ViewBindings.findChildViewById(rootView, id);
      if (sign == null) {
        break missingId;
      }
      IncludeProfileMomentSignBinding binding_sign = IncludeProfileMomentSignBinding.bind(sign);

      id = 2131364405;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // This id is qualified with the app's own package because the short name R in this file
      // refers to the imported class.
      id = com.velvoto.crucio.R.id.placeholder_click_view;
      View placeholderClickView = ViewBindings.findChildViewById(rootView, id);
      if (placeholderClickView == null) {
        break missingId;
      }

      // The arguments follow the constructor's order, with header before storyCard and
      // placeholderClickView last, which differs from the field order above.
      return new ItemProfileMomentFeedLikeStoryBinding((FrameLayout) rootView, checkbox, content,
          binding_header, binding_storyCard, binding_sign, divider, placeholderClickView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Callers read sign under the name momentSignLayout. */
  @NonNull
  public IncludeProfileMomentSignBinding getMomentSignLayout() {
    // Returns the same object as the public field, so state read or set under either name is
    // shared.
    return sign;
  }

  /** Callers read content under the name contentLayout. */
  @NonNull
  public LinearLayout getContentLayout() {
    return content;
  }

  /** Callers read header under the name momentHeaderLayout. */
  @NonNull
  public IncludeProfileMomentHeaderBinding getMomentHeaderLayout() {
    return header;
  }

  /** Callers read storyCard under the name momentLayout. */
  @NonNull
  public IncludeMomentFeedStoryCardBinding getMomentLayout() {
    return storyCard;
  }
}
