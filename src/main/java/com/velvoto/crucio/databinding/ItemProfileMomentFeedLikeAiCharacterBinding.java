/*
 * Binds the views of one list-item layout, with a frame root, checkbox, content row, divider, a
 * header and a sign include, and a card include bound through its own binding. inflate creates the
 * tree from a layout resource and hands the root to bind. bind resolves the children in a fixed
 * order and returns a populated instance only when every lookup succeeds; otherwise it reports the
 * first missing id by its resource name. The fields are final, so the instance keeps referring to
 * the same views for its whole life.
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

public final class ItemProfileMomentFeedLikeAiCharacterBinding implements ViewBinding {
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
   * The parameters follow lookup order, not field declaration order: header comes before
   * aiCharacterCard. A new view must go in the matching position here and in the constructor call
   * in bind.
   */
  private ItemProfileMomentFeedLikeAiCharacterBinding(@NonNull FrameLayout rootView,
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
  public static ItemProfileMomentFeedLikeAiCharacterBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand rather than passed to the inflater, so parent must not be
    // null when it is true.
    View root = inflater.inflate(2131559312, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileMomentFeedLikeAiCharacterBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any break leaves this block with id holding the lookup that just failed. For example, if
    // header is missing, the checkbox and content lookups have already passed and the message
    // names the header id.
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
      // A failure inside the card's own bind surfaces as that binding's exception, naming an id
      // inside the card rather than one of this layout's ids.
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

      // The root is cast to FrameLayout, so a layout with a different root type throws a
      // ClassCastException here.
      return new ItemProfileMomentFeedLikeAiCharacterBinding((FrameLayout) rootView, checkbox,
          content, binding_header, binding_aiCharacterCard, binding_sign, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
