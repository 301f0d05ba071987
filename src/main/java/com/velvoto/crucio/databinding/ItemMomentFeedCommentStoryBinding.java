/*
 * Binds the item_moment_feed_comment_story layout: a LinearLayout root holding two included
 * sub-layouts, a header and a comment. bind finds the root view of each include by id and passes
 * it to that include's own binding's bind. A view missing inside an include therefore fails there,
 * while a missing include fails here, with its id named. The two extra getters return the same
 * bindings as the public fields.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

public final class ItemMomentFeedCommentStoryBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final IncludeMomentCommentBinding commentInclude;

  @NonNull
  public final IncludeMomentHeaderBinding headerInclude;

  private ItemMomentFeedCommentStoryBinding(@NonNull LinearLayout rootView,
      @NonNull IncludeMomentCommentBinding commentInclude,
      @NonNull IncludeMomentHeaderBinding headerInclude) {
    this.rootView = rootView;
    this.commentInclude = commentInclude;
    this.headerInclude = headerInclude;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMomentFeedCommentStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the inflated root itself, which bind needs. When attachToParent
    // is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.item_moment_feed_comment_story, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMomentFeedCommentStoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The comment include is looked up and bound before the header, so if both are missing the
      // exception names commentInclude.
      id = R.id.commentInclude;
      View commentInclude = ViewBindings.findChildViewById(rootView, id);
      if (commentInclude == null) {
        break missingId;
      }
      IncludeMomentCommentBinding binding_commentInclude = IncludeMomentCommentBinding.bind(commentInclude);

      id = R.id.headerInclude;
      View headerInclude = ViewBindings.findChildViewById(rootView, id);
      if (headerInclude == null) {
        break missingId;
      }
      IncludeMomentHeaderBinding binding_headerInclude = IncludeMomentHeaderBinding.bind(headerInclude);

      return new ItemMomentFeedCommentStoryBinding((LinearLayout) rootView, binding_commentInclude,
          binding_headerInclude);
    }
    // id still holds the id of whichever lookup failed, and its resource name becomes part of the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Callers read headerInclude under the name momentHeaderLayout. */
  @NonNull
  public IncludeMomentHeaderBinding getMomentHeaderLayout() {
    return headerInclude;
  }

  /** Callers read commentInclude under the name momentCommentLayout. */
  @NonNull
  public IncludeMomentCommentBinding getMomentCommentLayout() {
    return commentInclude;
  }
}
