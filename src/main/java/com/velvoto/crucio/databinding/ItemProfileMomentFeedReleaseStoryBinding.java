/*
 * Gives typed access to the views of one inflated feed item layout, so callers never look them up
 * by id again. inflate builds the view tree and passes it to bind, which finds each required child
 * in a fixed order and throws on the first one absent. Only a complete set reaches the private
 * constructor. The header, story card and sign children are included layouts, so each is wrapped
 * in its own binding type. getRoot and the three alias getters return the stored objects
 * unchanged.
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

public final class ItemProfileMomentFeedReleaseStoryBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView checkbox;

  @NonNull
  public final LinearLayout content;

  /**
   * Binding of an included header layout, built by its own bind from the child view that bind
   * below finds.
   */
  @NonNull
  public final IncludeProfileMomentHeaderBinding header;

  @NonNull
  public final IncludeMomentFeedStoryCardBinding storyCard;

  @NonNull
  public final IncludeProfileMomentSignBinding sign;

  @NonNull
  public final View spacer;

  @NonNull
  public final View placeholderClickView;

  /**
   * Private, so instances come only from bind, after every required view has been found non-null.
   */
  private ItemProfileMomentFeedReleaseStoryBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView checkbox, @NonNull LinearLayout content,
      @NonNull IncludeProfileMomentHeaderBinding header,
      @NonNull IncludeMomentFeedStoryCardBinding storyCard,
      @NonNull IncludeProfileMomentSignBinding sign, @NonNull View spacer, @NonNull View placeholderClickView) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.content = content;
    this.header = header;
    this.storyCard = storyCard;
    this.sign = sign;
    this.spacer = spacer;
    this.placeholderClickView = placeholderClickView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileMomentFeedReleaseStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the call returns the new item root itself rather than
    // the parent; attaching by hand afterwards still lets bind work on the item's own tree.
    View root = inflater.inflate(2131559316, parent, false);
    // With attachToParent true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileMomentFeedReleaseStoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // This id comes from the imported R class, while placeholder_click_view below uses the app's
      // own R; both views must exist under rootView.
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
      // The include is bound as a whole, and the resulting binding, not the raw view, is what gets
      // stored.
      IncludeProfileMomentHeaderBinding binding_header = IncludeProfileMomentHeaderBinding.bind(header);

      id = 2131364128;
      View storyCard = ViewBindings.findChildViewById(rootView, id);
      if (storyCard == null) {
        break missingId;
      }
      IncludeMomentFeedStoryCardBinding binding_storyCard = IncludeMomentFeedStoryCardBinding.bind(storyCard);

      id = 2131364130;
      View sign = ViewBindings.findChildViewById(rootView, id);
      if (sign == null) {
        break missingId;
      }
      IncludeProfileMomentSignBinding binding_sign = IncludeProfileMomentSignBinding.bind(sign);

      id = 2131364405;
      View spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = com.velvoto.crucio.R.id.placeholder_click_view;
      View placeholderClickView = ViewBindings.findChildViewById(rootView, id);
      if (placeholderClickView == null) {
        break missingId;
      }

      // The cast means bind must be given the layout's own root; a root of any other type raises
      // ClassCastException here.
      return new ItemProfileMomentFeedReleaseStoryBinding((FrameLayout) rootView, checkbox, content,
          binding_header, binding_storyCard, binding_sign, spacer, placeholderClickView);
    }
    // Turns the id from the last assignment into its resource name for the message; for example,
    // if checkbox and content are found but the header is absent, id still holds 2131364126, so
    // that resource's name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Callers read sign under the name momentSignLayout. */
  @NonNull
  public IncludeProfileMomentSignBinding getMomentSignLayout() {
    return sign;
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
