/*
 * Wraps the views of one inflated item_profile_moment_feed_live row in typed fields, so a feed
 * adapter can reach them without repeated lookups. A caller either calls inflate, which inflates
 * the layout and hands the root to bind, or calls bind directly on a view already inflated from
 * that layout. bind resolves every child by ID in a fixed order and builds nested bindings for the
 * four included sub-layouts. The private constructor only stores those results, and three getters
 * expose the header, live card and sign bindings under a second set of names.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

public final class ItemProfileMomentFeedLiveBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView checkbox;

  /**
   * Holds the nested binding built over the included like layout rather than a plain View, so that
   * layout's children are reached through its own fields.
   */
  @NonNull
  public final IncludeCommonLikeLayoutBinding likeLayout;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final IncludeProfileMomentHeaderBinding header;

  @NonNull
  public final IncludeMomentLiveCardBinding liveCard;

  @NonNull
  public final IncludeProfileMomentSignBinding sign;

  @NonNull
  public final View spaceView;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final View placeholderClickView;

  private ItemProfileMomentFeedLiveBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView checkbox, @NonNull IncludeCommonLikeLayoutBinding likeLayout,
      @NonNull LinearLayout container, @NonNull IncludeProfileMomentHeaderBinding header,
      @NonNull IncludeMomentLiveCardBinding liveCard, @NonNull IncludeProfileMomentSignBinding sign,
      @NonNull View spaceView, @NonNull TextView contentText, @NonNull View placeholderClickView) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.likeLayout = likeLayout;
    this.container = container;
    this.header = header;
    this.liveCard = liveCard;
    this.sign = sign;
    this.spaceView = spaceView;
    this.contentText = contentText;
    this.placeholderClickView = placeholderClickView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileMomentFeedLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToParent forced to false lets the inflater build layout params
    // from the parent without adding the view. The add, when requested, happens explicitly below,
    // so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_profile_moment_feed_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileMomentFeedLiveBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path. id is assigned
    // before each search so that, after a break, it still names the view that was not found.
    missingId: {
      id = R.id.checkbox;
      ImageView checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.like_layout;
      View likeLayout = ViewBindings.findChildViewById(rootView, id);
      if (likeLayout == null) {
        break missingId;
      }
      // The included layout is found as a plain View and then wrapped by its own binding, whose
      // bind may itself throw if the included layout lacks one of its required children.
      IncludeCommonLikeLayoutBinding binding_likeLayout = IncludeCommonLikeLayoutBinding.bind(likeLayout);

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      IncludeProfileMomentHeaderBinding binding_header = IncludeProfileMomentHeaderBinding.bind(header);

      id = R.id.live_card;
      View liveCard = ViewBindings.findChildViewById(rootView, id);
      if (liveCard == null) {
        break missingId;
      }
      IncludeMomentLiveCardBinding binding_liveCard = IncludeMomentLiveCardBinding.bind(liveCard);

      id = R.id.sign;
      View sign = ViewBindings.findChildViewById(rootView, id);
      if (sign == null) {
        break missingId;
      }
      IncludeProfileMomentSignBinding binding_sign = IncludeProfileMomentSignBinding.bind(sign);

      id = R.id.space_view;
      View spaceView = ViewBindings.findChildViewById(rootView, id);
      if (spaceView == null) {
        break missingId;
      }

      id = R.id.content_text;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.placeholder_click_view;
      View placeholderClickView = ViewBindings.findChildViewById(rootView, id);
      if (placeholderClickView == null) {
        break missingId;
      }

      // Reaching this line means all nine children were found. The root itself must be a
      // FrameLayout, or the cast throws ClassCastException.
      return new ItemProfileMomentFeedLiveBinding((FrameLayout) rootView, checkbox,
          binding_likeLayout, container, binding_header, binding_liveCard, binding_sign, spaceView,
          contentText, placeholderClickView);
    }
    // getResourceName turns the unresolved ID into its resource name, so a missing sign view
    // yields a name ending in id/sign and the message points at the layout element.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Callers read sign under the name momentSignLayout. */
  @NonNull
  public IncludeProfileMomentSignBinding getMomentSignLayout() {
    // Returns the same instance as the public sign field, so either name reaches the same views.
    return sign;
  }

  /** Callers read liveCard under the name momentLiveCardLayout. */
  @NonNull
  public IncludeMomentLiveCardBinding getMomentLiveCardLayout() {
    return liveCard;
  }

  /** Callers read header under the name momentHeader. */
  @NonNull
  public IncludeProfileMomentHeaderBinding getMomentHeader() {
    return header;
  }
}
