/*
 * Wraps one inflated item_ugc_dialog3_ai_loading_aside tree and exposes its children through final
 * fields. The two-argument inflate builds the tree without attaching it, looks up nine IDs in a
 * fixed order and passes the found views to the private constructor. At the first ID with no
 * matching view it logs that ID's resource name with Logger2.i and returns null. The
 * three-argument inflate reuses this path and can then add the root to a parent.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.loading.AiLoadingView;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.button.SkyStateImageView;

import unnamed.Logger2;

@SuppressWarnings({"NullableProblems", "RedundantSuppression"})
public final class ItemUgcDialog3AiLoadingAsideBinding implements ViewBinding {
  // Returned by getRoot; inflate casts the inflated root to RelativeLayout, which throws
  // ClassCastException if the layout's top element is another type.
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final SimpleDraweeView authorAvatarView;

  @NonNull
  public final LinearLayout authorLayout;

  @NonNull
  public final TextView authorNameView;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final SkyStateImageView editorView;

  @NonNull
  public final AiLoadingView loadingView;

  @NonNull
  public final TextView textView;

  // Declared as plain View, so any view class carrying R.id.container passes the lookup; it is the
  // last ID inflate checks.
  @NonNull
  public final View container;

  // Private: only inflate creates instances, and only once each lookup has produced a non-null
  // view.
  private ItemUgcDialog3AiLoadingAsideBinding(@NonNull RelativeLayout rootLayout,
      @NonNull SkyStateButton aiLabelView, @NonNull SimpleDraweeView authorAvatarView,
      @NonNull LinearLayout authorLayout, @NonNull TextView authorNameView,
      @NonNull FrameLayout contentLayout, @NonNull SkyStateImageView editorView,
      @NonNull AiLoadingView loadingView, @NonNull TextView textView, @NonNull View container) {
    this.rootLayout = rootLayout;
    this.authorAvatarView = authorAvatarView;
    this.authorLayout = authorLayout;
    this.authorNameView = authorNameView;
    this.contentLayout = contentLayout;
    this.editorView = editorView;
    this.loadingView = loadingView;
    this.textView = textView;
    this.container = container;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemUgcDialog3AiLoadingAsideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // attachToRoot is false, so parent, which may be null, only shapes the root's layout
    // parameters and does not receive the view here.
    View root = inflater.inflate(R.layout.item_ugc_dialog3_ai_loading_aside, parent, false);
    // Kept outside the labeled block so that after a break it names the view that was not found,
    // e.g. R.id.loading_view if that is the only missing view.
    int id;
    // A failed check breaks out at once, so IDs after the first missing one are not looked up and
    // the return inside this block is skipped.
    missingId: {
      id = R.id.ai_label_view;
      SkyStateButton aiLabelView = ViewBindings.findChildViewById(root, id);
      if (aiLabelView == null) {
        break missingId;
      }

      id = R.id.author_avatar_view;
      SimpleDraweeView authorAvatarView = ViewBindings.findChildViewById(root, id);
      if (authorAvatarView == null) {
        break missingId;
      }

      id = R.id.author_layout;
      LinearLayout authorLayout = ViewBindings.findChildViewById(root, id);
      if (authorLayout == null) {
        break missingId;
      }

      id = R.id.author_name_view;
      TextView authorNameView = ViewBindings.findChildViewById(root, id);
      if (authorNameView == null) {
        break missingId;
      }

      id = R.id.content_layout;
      FrameLayout contentLayout = ViewBindings.findChildViewById(root, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.editor_view;
      SkyStateImageView editorView = ViewBindings.findChildViewById(root, id);
      if (editorView == null) {
        break missingId;
      }

      id = R.id.loading_view;
      AiLoadingView loadingView = ViewBindings.findChildViewById(root, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(root, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.container;
      View container = ViewBindings.findChildViewById(root, id);
      if (container == null) {
        break missingId;
      }

      // Argument order must match the constructor; authorNameView and textView are both TextView,
      // so swapping them would compile yet bind the wrong views.
      return new ItemUgcDialog3AiLoadingAsideBinding((RelativeLayout) root, aiLabelView,
          authorAvatarView, authorLayout, authorNameView, contentLayout, editorView, loadingView,
          textView, container);
    }
    // Converts the failing ID into its full package:type/entry resource name for the log message.
    String missingId = root.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    // The caller gets null whenever any of the nine lookups fails.
    return null;
  }

  // Runs the two-argument inflate first, then adds the root to parent with addView only when
  // attachToParent is true.
  @NonNull
  public static ItemUgcDialog3AiLoadingAsideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    ItemUgcDialog3AiLoadingAsideBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }
}
