/*
 * Binds the comment editor layout under a FrameLayout root. bind finds seven child views by id in
 * order (avatar, content layout, edit text, name, send button, confirm button and bottom layout)
 * and passes them to the private constructor. None of them is an included layout, so no nested
 * binding is built. The first missing id is named to Logger2.error, after which bind returns null.
 * Two getters give rootView and contentLayout under other names.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import com.velvoto.theme.button.AppStyleButton;
import li.etc.skywidget.button.SkyStateImageView;

import unnamed.Logger2;

/**
 * Created only by bind; all fields are final and assigned once.
 */
public final class FragmentStoryDialogEditorBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SimpleDraweeView avatarView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final EditText editTextView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final SkyStateImageView sendView;

  @NonNull
  public final AppStyleButton confirmButton;

  /**
   * Typed only as View, so callers that need layout-specific methods must cast it themselves.
   */
  @NonNull
  public final View bottomLayout;

  private FragmentStoryDialogEditorBinding(@NonNull FrameLayout rootView,
      @NonNull SimpleDraweeView avatarView, @NonNull LinearLayout contentLayout,
      @NonNull EditText editTextView, @NonNull TextView nameView,
      @NonNull SkyStateImageView sendView, @NonNull AppStyleButton confirmButton, @NonNull View bottomLayout) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.contentLayout = contentLayout;
    this.editTextView = editTextView;
    this.nameView = nameView;
    this.sendView = sendView;
    this.confirmButton = confirmButton;
    this.bottomLayout = bottomLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Returns null if any of the seven ids is missing below rootView. The root must be a FrameLayout
   * or the final cast throws ClassCastException.
   */
  public static FragmentStoryDialogEditorBinding bind(@NonNull View rootView) {
    // Example: if avatar_view and content_layout are found but edit_text_view is not, id is
    // R.id.edit_text_view when the block is left, and that name is reported.
    int id;
    // Breaks out with the id of the first missing view.
    missingId: {
      id = R.id.avatar_view;
      SimpleDraweeView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.edit_text_view;
      // The assignment casts the lookup result, so a view with this id that is not an EditText
      // throws instead of being reported as missing.
      EditText editTextView = ViewBindings.findChildViewById(rootView, id);
      if (editTextView == null) {
        break missingId;
      }

      id = R.id.name_view;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.send_view;
      SkyStateImageView sendView = ViewBindings.findChildViewById(rootView, id);
      if (sendView == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      AppStyleButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      View bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      // Reached only after all seven lookups returned a view.
      return new FragmentStoryDialogEditorBinding((FrameLayout) rootView, avatarView, contentLayout,
          editTextView, nameView, sendView, confirmButton, bottomLayout);
    }
    // Only a break from the labelled block reaches this; the id still holds the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read rootView under the name rootLayout. */
  @NonNull
  public FrameLayout getRootLayout() {
    return rootView;
  }

  /** Callers read contentLayout under the name contentView. */
  @NonNull
  public LinearLayout getContentView() {
    return contentLayout;
  }
}
