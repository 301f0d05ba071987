/*
 * Gives typed access to the role gift player dialog, whose root is a ConstraintLayout. The bound
 * views include a gift image, a SkyPagView, a count label and a loading text. bind looks up six
 * child ids in order and builds the binding only when all are present; otherwise it logs the first
 * missing id and returns null.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.widget.pag.SkyPagView;

import unnamed.Logger2;

public final class DialogRoleGiftPlayerBinding implements ViewBinding {
  /**
   * Set from the view passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView countView;

  @NonNull
  public final SimpleDraweeView imageView;

  /**
   * A TextView in this layout; the loading_view id is read as LoadingView in other bindings, so
   * the class depends on which layout is bound.
   */
  @NonNull
  public final TextView loadingView;

  @NonNull
  public final SkyPagView pagView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final LinearLayout viewGroup;

  /**
   * Private; bind is the only caller and passes views it has already null-checked.
   */
  private DialogRoleGiftPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView countView, @NonNull SimpleDraweeView imageView,
      @NonNull TextView loadingView, @NonNull SkyPagView pagView, @NonNull TextView textView,
      @NonNull LinearLayout viewGroup) {
    this.rootView = rootView;
    this.countView = countView;
    this.imageView = imageView;
    this.loadingView = loadingView;
    this.pagView = pagView;
    this.textView = textView;
    this.viewGroup = viewGroup;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Returns null if any required child is absent, so callers must check the result.
   */
  public static DialogRoleGiftPlayerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each null lookup exits this block with id naming the missing view; later ids are not
    // checked.
    missingId: {
      id = R.id.count_view;
      AppCompatTextView countView = ViewBindings.findChildViewById(rootView, id);
      if (countView == null) {
        break missingId;
      }

      id = R.id.image_view;
      SimpleDraweeView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.loading_view;
      TextView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.pag_view;
      // A pag_view of another class throws ClassCastException at this assignment.
      SkyPagView pagView = ViewBindings.findChildViewById(rootView, id);
      if (pagView == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.view_group;
      LinearLayout viewGroup = ViewBindings.findChildViewById(rootView, id);
      if (viewGroup == null) {
        break missingId;
      }

      // Reached only when all six lookups returned views.
      return new DialogRoleGiftPlayerBinding((ConstraintLayout) rootView, countView, imageView,
          loadingView, pagView, textView, viewGroup);
    }
    // Example: if count_view through pag_view are found but text_view is not, the message names
    // package:id/text_view.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
