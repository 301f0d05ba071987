/*
 * Binds the publish layout to typed fields: a nested collection card, an editor with its counter,
 * an image, a retry control, a toolbar and two more views. bind checks ten child IDs in order
 * beneath the root and runs the nested card binding as soon as card_layout is found. Only a
 * complete set produces a holder with final fields. The first missing ID is reported by resource
 * name through Logger2.fail, with null returned if that call returns. getTitleEditText and
 * getTitleCountView are aliases for editTextView and editTextCountView.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.MaterialToolbar;
import com.velvoto.crucio.R;
import com.velvoto.theme.button.AppStyleButton;

import li.etc.skywidget.cardlayout.CardFrameLayout;
import li.etc.skywidget.text.ShaderTextView;

import unnamed.Logger2;

public final class FragmentVideoHighlightUgcPublishBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Nested binding made in bind from the view under R.id.card_layout, rather than a view
   * reference.
   */
  @NonNull
  public final LayoutVideoHighlightUgcCollectionCardBinding cardLayout;

  @NonNull
  public final AppStyleButton doneView;

  @NonNull
  public final TextView editTextCountView;

  @NonNull
  public final AppCompatEditText editTextView;

  @NonNull
  public final SimpleDraweeView imageView;

  @NonNull
  public final AppCompatImageView moreView;

  @NonNull
  public final CardFrameLayout retryLayout;

  @NonNull
  public final ShaderTextView retryTextView;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private; bind is its only caller and null-checks each looked-up view before passing it here.
   */
  private FragmentVideoHighlightUgcPublishBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomBar,
      @NonNull LayoutVideoHighlightUgcCollectionCardBinding cardLayout,
      @NonNull AppStyleButton doneView, @NonNull TextView editTextCountView,
      @NonNull AppCompatEditText editTextView, @NonNull SimpleDraweeView imageView,
      @NonNull AppCompatImageView moreView, @NonNull CardFrameLayout retryLayout,
      @NonNull ShaderTextView retryTextView, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.cardLayout = cardLayout;
    this.doneView = doneView;
    this.editTextCountView = editTextCountView;
    this.editTextView = editTextView;
    this.imageView = imageView;
    this.moreView = moreView;
    this.retryLayout = retryLayout;
    this.retryTextView = retryTextView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static FragmentVideoHighlightUgcPublishBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still naming the ID being searched. For example, if
    // image_view is absent, bottom_bar through edit_text_view have passed, and R.id.image_view is
    // the one reported.
    missingId: {
      id = R.id.bottom_bar;
      // findChildViewById looks only beneath the root's children and returns null for a
      // non-ViewGroup root, so such a root fails on this first ID.
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.card_layout;
      View cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }
      // Binds the card subtree before any later ID here is checked, and hands the result to the
      // constructor unchanged.
      LayoutVideoHighlightUgcCollectionCardBinding binding_cardLayout = LayoutVideoHighlightUgcCollectionCardBinding.bind(cardLayout);

      id = R.id.done_view;
      AppStyleButton doneView = ViewBindings.findChildViewById(rootView, id);
      if (doneView == null) {
        break missingId;
      }

      id = R.id.edit_text_count_view;
      TextView editTextCountView = ViewBindings.findChildViewById(rootView, id);
      if (editTextCountView == null) {
        break missingId;
      }

      id = R.id.edit_text_view;
      AppCompatEditText editTextView = ViewBindings.findChildViewById(rootView, id);
      if (editTextView == null) {
        break missingId;
      }

      id = R.id.image_view;
      SimpleDraweeView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.more_view;
      AppCompatImageView moreView = ViewBindings.findChildViewById(rootView, id);
      if (moreView == null) {
        break missingId;
      }

      id = R.id.retry_layout;
      CardFrameLayout retryLayout = ViewBindings.findChildViewById(rootView, id);
      if (retryLayout == null) {
        break missingId;
      }

      id = R.id.retry_text_view;
      ShaderTextView retryTextView = ViewBindings.findChildViewById(rootView, id);
      if (retryTextView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameters. The cast throws ClassCastException
      // if the root is not a ConstraintLayout.
      return new FragmentVideoHighlightUgcPublishBinding((ConstraintLayout) rootView, bottomBar,
          binding_cardLayout, doneView, editTextCountView, editTextView, imageView, moreView,
          retryLayout, retryTextView, toolbar);
    }
    // Converts the int into its package:type/entry resource name, so the log shows which ID was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.fail("Missing required view with ID: ".concat(missingId));
    // Reached only if Logger2.fail returns normally, so callers may get null.
    return null;
  }

  /** Callers read editTextView under the name titleEditText. */
  @NonNull
  public AppCompatEditText getTitleEditText() {
    // Returns the field itself; the alias and editTextView always refer to the same widget.
    return editTextView;
  }

  /** Callers read editTextCountView, the title's length counter, under the name titleCountView. */
  @NonNull
  public TextView getTitleCountView() {
    return editTextCountView;
  }
}
