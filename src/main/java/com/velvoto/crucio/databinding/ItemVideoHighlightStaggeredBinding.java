/*
 * Gives typed access to the item_video_highlight_staggered layout: author text, avatar and cover
 * images, the card around the cover, description, label, like count and the animated like view,
 * all under a RelativeLayout root. inflate resolves the eight children in declaration order and
 * stops at the first one missing, logging its resource name and returning null. The three-argument
 * inflate wraps that method and attaches the root to the parent only on request.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.widget.like.LikeV5AnimatedView;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.button.SkyStateThemeButton;
import li.etc.skywidget.cardlayout.CardFrameLayout;

import unnamed.Logger2;

public final class ItemVideoHighlightStaggeredBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public final TextView authorView;

  public final SimpleDraweeView avatarView;

  public final CardFrameLayout coverLayout;

  public final SimpleDraweeView coverView;

  public final TextView descView;

  public final SkyStateButton labelView;

  public final SkyStateThemeButton likeCountView;

  public final LikeV5AnimatedView likeView;

  private ItemVideoHighlightStaggeredBinding(RelativeLayout rootView,
      TextView authorView, SimpleDraweeView avatarView,
      CardFrameLayout coverLayout, SimpleDraweeView coverView,
      TextView descView, SkyStateButton labelView,
      SkyStateThemeButton likeCountView, LikeV5AnimatedView likeView) {
    this.rootView = rootView;
    this.authorView = authorView;
    this.avatarView = avatarView;
    this.coverLayout = coverLayout;
    this.coverView = coverView;
    this.descView = descView;
    this.labelView = labelView;
    this.likeCountView = likeCountView;
    this.likeView = likeView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ItemVideoHighlightStaggeredBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // The view is always inflated unattached here; the parent is used only to build matching
    // layout params.
    View root = inflater.inflate(R.layout.item_video_highlight_staggered, parent, false);
    // Kept outside the labeled block so the logging code after it can still see which lookup
    // failed.
    int id;
    missingId: {
      // ViewBindings.findChildViewById searches the root's descendants and returns null when no
      // view has the id, which is what each following check tests for.
      id = R.id.author_view;
      TextView authorView = ViewBindings.findChildViewById(root, id);
      if (authorView == null) {
        break missingId;
      }

      id = R.id.avatar_view;
      SimpleDraweeView avatarView = ViewBindings.findChildViewById(root, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.cover_layout;
      CardFrameLayout coverLayout = ViewBindings.findChildViewById(root, id);
      if (coverLayout == null) {
        break missingId;
      }

      id = R.id.cover_view;
      SimpleDraweeView coverView = ViewBindings.findChildViewById(root, id);
      if (coverView == null) {
        break missingId;
      }

      id = R.id.desc_view;
      TextView descView = ViewBindings.findChildViewById(root, id);
      if (descView == null) {
        break missingId;
      }

      id = R.id.label_view;
      SkyStateButton labelView = ViewBindings.findChildViewById(root, id);
      if (labelView == null) {
        break missingId;
      }

      id = R.id.like_count_view;
      SkyStateThemeButton likeCountView = ViewBindings.findChildViewById(root, id);
      if (likeCountView == null) {
        break missingId;
      }

      id = R.id.like_view;
      LikeV5AnimatedView likeView = ViewBindings.findChildViewById(root, id);
      if (likeView == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a RelativeLayout, otherwise
      // ClassCastException is thrown.
      return new ItemVideoHighlightStaggeredBinding((RelativeLayout) root, authorView, avatarView,
          coverLayout, coverView, descView, labelView, likeCountView, likeView);
    }
    // Only a break reaches this point. For example, if label_view is absent, the first five
    // lookups succeed, id is left at R.id.label_view, and its resource name is logged before null
    // is returned.
    Logger2.error("Missing required view with ID: ".concat(root.getResources().getResourceName(id))
    );
    return null;
  }

  /**
   * Lets callers choose whether the new root is added to parent. Inflation itself is still done
   * unattached by the two-argument method.
   */
  public static ItemVideoHighlightStaggeredBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    ItemVideoHighlightStaggeredBinding binding = inflate(inflater, parent);
    // When the flag is true, parent must be non-null, because addView is called on it directly
    // after inflation.
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }
}
