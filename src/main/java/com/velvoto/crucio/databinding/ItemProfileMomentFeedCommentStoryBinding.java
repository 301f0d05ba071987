/*
 * Gives direct, typed access to the views of one list-item layout: a frame root holding a
 * checkbox, a content row, a divider, and three included sub-layouts, each wrapped in its own
 * binding. inflate builds the view tree from a layout resource and passes its root to bind. bind
 * finds each required child by id and binds each included layout as soon as it is found. It either
 * returns a fully filled instance or throws, naming the first id it could not find, so a caller
 * never gets a partly filled binding.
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

public final class ItemProfileMomentFeedCommentStoryBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView checkbox;

  @NonNull
  public final IncludeMomentCommentBinding comment;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final IncludeProfileMomentHeaderBinding header;

  @NonNull
  public final IncludeProfileMomentSignBinding sign;

  @NonNull
  public final View divider;

  private ItemProfileMomentFeedCommentStoryBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView checkbox, @NonNull IncludeMomentCommentBinding comment,
      @NonNull LinearLayout content, @NonNull IncludeProfileMomentHeaderBinding header,
      @NonNull IncludeProfileMomentSignBinding sign, @NonNull View divider) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.comment = comment;
    this.content = content;
    this.header = header;
    this.sign = sign;
    this.divider = divider;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileMomentFeedCommentStoryBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater apply that parent's layout parameters, while false stops
    // the inflater from attaching the view itself; attaching happens below only on request, so
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(2131559310, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileMomentFeedCommentStoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break out of this labelled block skips the constructor and falls through to the throw with
    // id still set to the failed lookup; for example, if checkbox and comment are found but
    // content is not, the message names the content id.
    missingId: {
      id = R.id.checkbox;
      ImageView checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = 2131364119;
      View comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }
      // The include is bound right after its root is found, so a view missing inside it throws
      // from that binding's own bind before any later lookup here runs.
      IncludeMomentCommentBinding binding_comment = IncludeMomentCommentBinding.bind(comment);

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

      // The cast assumes the layout root is a FrameLayout; any other root type fails here with a
      // ClassCastException instead of the missing-view exception.
      return new ItemProfileMomentFeedCommentStoryBinding((FrameLayout) rootView, checkbox,
          binding_comment, content, binding_header, binding_sign, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
