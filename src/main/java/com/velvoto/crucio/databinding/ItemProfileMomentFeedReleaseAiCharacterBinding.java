/*
 * Collects the views of one list-item layout, with a frame root, checkbox, content row, divider
 * and header, card and sign includes, into final fields. inflate creates the tree from a layout
 * resource and passes it to bind. bind searches for the children one at a time and binds each
 * include as soon as it is found. Any absent view makes it throw, naming the id it was looking
 * for. The ids it looks up match those of the like variant, but the layout resource inflated here
 * is different.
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

public final class ItemProfileMomentFeedReleaseAiCharacterBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView checkbox;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final IncludeMomentFeedAiCharacterCardBinding aiCharacterCard;

  @NonNull
  public final IncludeProfileMomentHeaderBinding header;

  @NonNull
  public final IncludeProfileMomentSignBinding sign;

  @NonNull
  public final View divider;

  /**
   * The parameter order puts header before aiCharacterCard, unlike the field order; the call at
   * the end of bind must keep this order.
   */
  private ItemProfileMomentFeedReleaseAiCharacterBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView checkbox, @NonNull LinearLayout content,
      @NonNull IncludeProfileMomentHeaderBinding header,
      @NonNull IncludeMomentFeedAiCharacterCardBinding aiCharacterCard,
      @NonNull IncludeProfileMomentSignBinding sign, @NonNull View divider) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.content = content;
    this.header = header;
    this.aiCharacterCard = aiCharacterCard;
    this.sign = sign;
    this.divider = divider;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileMomentFeedReleaseAiCharacterBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, so a null parent is allowed only when attachToParent is
    // false.
    View root = inflater.inflate(2131559315, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileMomentFeedReleaseAiCharacterBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // On a break, control skips the constructor and id still names the lookup that failed. For
    // example, a missing sign view is reported after checkbox, content, header and card have been
    // found and bound.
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
      View aiCharacterCard = ViewBindings.findChildViewById(rootView, id);
      if (aiCharacterCard == null) {
        break missingId;
      }
      // If the card's own bind finds a view missing, its exception propagates from here and names
      // an id inside the card.
      IncludeMomentFeedAiCharacterCardBinding binding_aiCharacterCard = IncludeMomentFeedAiCharacterCardBinding.bind(aiCharacterCard);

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

      // The root must be a FrameLayout for this cast; any other root type throws a
      // ClassCastException, not the missing-view exception.
      return new ItemProfileMomentFeedReleaseAiCharacterBinding((FrameLayout) rootView, checkbox,
          content, binding_header, binding_aiCharacterCard, binding_sign, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
