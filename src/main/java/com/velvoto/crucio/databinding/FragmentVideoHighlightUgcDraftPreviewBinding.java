/*
 * Binds the draft-preview layout to typed fields, including a nested collection-card binding. bind
 * resolves twelve child IDs beneath the root in declaration order. For card_layout it first finds
 * the view and then hands that subtree to LayoutVideoHighlightUgcCollectionCardBinding.bind, so
 * the card's own binding runs before the checks for failure_image_view onward. Success yields one
 * holder with final fields. The first missing ID is reported by resource name through
 * Logger2.fail, and null is returned if that call returns.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.velvoto.crucio.R;
import com.velvoto.crucio.feature.ugc_aiif.character.widget.AugcSketchLoadingTextView;

import li.etc.skywidget.cardlayout.CardFrameLayout;
import li.etc.skywidget.text.ShaderTextView;

import unnamed.Logger2;

public final class FragmentVideoHighlightUgcDraftPreviewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bottomBar;

  /**
   * Holds the nested binding made from the view found under R.id.card_layout, not that view
   * itself.
   */
  @NonNull
  public final LayoutVideoHighlightUgcCollectionCardBinding cardLayout;

  @NonNull
  public final ImageView failureImageView;

  @NonNull
  public final AugcSketchLoadingTextView loadingView;

  @NonNull
  public final TextView messageView;

  @NonNull
  public final AppCompatImageView moreView;

  @NonNull
  public final CardFrameLayout retryLayout;

  @NonNull
  public final ShaderTextView retryTextView;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Typed only as View, so bind accepts any view class under this ID, and callers need a cast for
   * subclass methods; progressBar is declared the same way.
   */
  @NonNull
  public final View coverErrorText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final View progressBar;

  /**
   * Private; bind is the only caller, and it has null-checked every looked-up view first.
   */
  private FragmentVideoHighlightUgcDraftPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bottomBar,
      @NonNull LayoutVideoHighlightUgcCollectionCardBinding cardLayout,
      @NonNull ImageView failureImageView, @NonNull AugcSketchLoadingTextView loadingView,
      @NonNull TextView messageView, @NonNull AppCompatImageView moreView,
      @NonNull CardFrameLayout retryLayout, @NonNull ShaderTextView retryTextView,
      @NonNull MaterialToolbar toolbar, @NonNull View coverErrorText, @NonNull TextView hintText, @NonNull View progressBar) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.cardLayout = cardLayout;
    this.failureImageView = failureImageView;
    this.loadingView = loadingView;
    this.messageView = messageView;
    this.moreView = moreView;
    this.retryLayout = retryLayout;
    this.retryTextView = retryTextView;
    this.toolbar = toolbar;
    this.coverErrorText = coverErrorText;
    this.hintText = hintText;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static FragmentVideoHighlightUgcDraftPreviewBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id holding the ID being searched. For example,
    // if hint_text is absent, the ten earlier lookups have passed, and id equals R.id.hint_text on
    // the error path.
    missingId: {
      id = R.id.bottom_bar;
      // findChildViewById searches beneath the root's children and returns null for a
      // non-ViewGroup root, so a non-group root fails here on the first ID.
      FrameLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.card_layout;
      // Looked up as a plain View, because it is only used as the root handed to the nested bind
      // below.
      View cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }
      // The card subtree is bound right away, before the remaining IDs here are checked, and the
      // resulting object goes to the constructor unchanged.
      LayoutVideoHighlightUgcCollectionCardBinding binding_cardLayout = LayoutVideoHighlightUgcCollectionCardBinding.bind(cardLayout);

      id = R.id.failure_image_view;
      ImageView failureImageView = ViewBindings.findChildViewById(rootView, id);
      if (failureImageView == null) {
        break missingId;
      }

      id = R.id.loading_view;
      AugcSketchLoadingTextView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.message_view;
      TextView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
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

      id = R.id.cover_error_text;
      View coverErrorText = ViewBindings.findChildViewById(rootView, id);
      if (coverErrorText == null) {
        break missingId;
      }

      id = R.id.hint_text;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      View progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed; the cast throws ClassCastException if the
      // root is another kind of ViewGroup.
      return new FragmentVideoHighlightUgcDraftPreviewBinding((ConstraintLayout) rootView,
          bottomBar, binding_cardLayout, failureImageView, loadingView, messageView, moreView,
          retryLayout, retryTextView, toolbar, coverErrorText, hintText, progressBar);
    }
    // The message carries the package:type/entry name of the first ID that was not found, not the
    // raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.fail("Missing required view with ID: ".concat(missingId));
    // Reached only if Logger2.fail returns normally, so callers may receive null.
    return null;
  }

  /** Callers read failureImageView under the name coverErrorIcon. */
  @NonNull
  public ImageView getCoverErrorIcon() {
    return failureImageView;
  }
}
