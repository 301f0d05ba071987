/*
 * Gives typed access to the views of the publisher dialog, whose root is a ConstraintLayout. Its
 * four CardFrameLayout fields are the create entries for aigc, moment, sugc and ugc, alongside a
 * close button. bind checks seven child ids in order, including a Barrier and a Space. It builds
 * the binding only if all are present; otherwise it logs the first missing id and returns null.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.skywidget.cardlayout.CardFrameLayout;

import unnamed.Logger2;

public final class DialogPublisherBinding implements ViewBinding {
  /**
   * Set from the view passed to bind, cast to ConstraintLayout, so a root of another type throws
   * ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView closeView;

  /**
   * The four create layouts share the type CardFrameLayout and differ only by id, so each field
   * must match its own id in bind.
   */
  @NonNull
  public final CardFrameLayout createAigcLayout;

  @NonNull
  public final CardFrameLayout createMomentLayout;

  @NonNull
  public final CardFrameLayout createSugcLayout;

  @NonNull
  public final CardFrameLayout createUgcLayout;

  /**
   * Private; bind is the only caller and passes only views it found.
   */
  private DialogPublisherBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull AppCompatImageView closeView, @NonNull CardFrameLayout createAigcLayout,
      @NonNull CardFrameLayout createMomentLayout, @NonNull CardFrameLayout createSugcLayout,
      @NonNull CardFrameLayout createUgcLayout, @NonNull Space space) {
    this.rootView = rootView;
    this.closeView = closeView;
    this.createAigcLayout = createAigcLayout;
    this.createMomentLayout = createMomentLayout;
    this.createSugcLayout = createSugcLayout;
    this.createUgcLayout = createUgcLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Returns null when a required view is missing, so callers must check the result.
   */
  public static DialogPublisherBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each failed lookup exits this labeled block with id still naming the view that was not
    // found. Later ids are not checked.
    missingId: {
      id = R.id.barrier;
      // The barrier id must name a Barrier, since the typed assignment throws ClassCastException
      // for any other class.
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.close_view;
      AppCompatImageView closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.create_aigc_layout;
      CardFrameLayout createAigcLayout = ViewBindings.findChildViewById(rootView, id);
      if (createAigcLayout == null) {
        break missingId;
      }

      id = R.id.create_moment_layout;
      CardFrameLayout createMomentLayout = ViewBindings.findChildViewById(rootView, id);
      if (createMomentLayout == null) {
        break missingId;
      }

      id = R.id.create_sugc_layout;
      CardFrameLayout createSugcLayout = ViewBindings.findChildViewById(rootView, id);
      if (createSugcLayout == null) {
        break missingId;
      }

      id = R.id.create_ugc_layout;
      CardFrameLayout createUgcLayout = ViewBindings.findChildViewById(rootView, id);
      if (createUgcLayout == null) {
        break missingId;
      }

      id = R.id.space_view;
      // The Space is looked up under the id space_view, not under its local name.
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned views.
      return new DialogPublisherBinding((ConstraintLayout) rootView, barrier, closeView,
          createAigcLayout, createMomentLayout, createSugcLayout, createUgcLayout, space);
    }
    // Example: if every view but create_ugc_layout is found, the loop of checks stops there and
    // the logged name has the form package:id/create_ugc_layout.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
