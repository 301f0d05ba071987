/*
 * Holds typed references to the views of a share-message dialog whose root is a LinearLayout. bind
 * searches the root's descendants for ten ids in a fixed order and returns a fully populated
 * instance when all of them are present. Otherwise it stops at the first missing id, passes that
 * id's resource name to Logger2.fail and returns null. Callers get the root from getRoot and the
 * children from the public final fields, which the private constructor sets once.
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
import com.velvoto.theme.loading.LoadingView;

import unnamed.Logger2;

public final class DialogShareMessageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView aiAvatarView;

  @NonNull
  public final FrameLayout aiCardLayout;

  @NonNull
  public final LinearLayout buttonPanel;

  @NonNull
  public final AppStyleButton cancelView;

  @NonNull
  public final SimpleDraweeView coverView;

  @NonNull
  public final AppStyleButton doneView;

  @NonNull
  public final EditText editTextView;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView titleView;

  private DialogShareMessageBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView aiAvatarView, @NonNull FrameLayout aiCardLayout,
      @NonNull LinearLayout buttonPanel, @NonNull AppStyleButton cancelView,
      @NonNull SimpleDraweeView coverView, @NonNull AppStyleButton doneView,
      @NonNull EditText editTextView, @NonNull LoadingView loadingView,
      @NonNull TextView subtitleView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.aiAvatarView = aiAvatarView;
    this.aiCardLayout = aiCardLayout;
    this.buttonPanel = buttonPanel;
    this.cancelView = cancelView;
    this.coverView = coverView;
    this.doneView = doneView;
    this.editTextView = editTextView;
    this.loadingView = loadingView;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Precondition: rootView must be a LinearLayout, because the success path casts it. Any other
   * root type throws ClassCastException, but only after all ten lookups succeed.
   */
  public static DialogShareMessageBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id before searching, so a break leaves id naming the view that was
    // not found. For example, with cover_view absent the first four checks pass and the message
    // names cover_view, while done_view through title_view are never searched.
    missingId: {
      id = R.id.ai_avatar_view;
      // findChildViewById searches only the children of rootView and their descendants, so a view
      // that carries this id as the root itself would not match.
      SimpleDraweeView aiAvatarView = ViewBindings.findChildViewById(rootView, id);
      if (aiAvatarView == null) {
        break missingId;
      }

      id = R.id.ai_card_layout;
      FrameLayout aiCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (aiCardLayout == null) {
        break missingId;
      }

      id = R.id.button_panel;
      LinearLayout buttonPanel = ViewBindings.findChildViewById(rootView, id);
      if (buttonPanel == null) {
        break missingId;
      }

      id = R.id.cancel_view;
      AppStyleButton cancelView = ViewBindings.findChildViewById(rootView, id);
      if (cancelView == null) {
        break missingId;
      }

      id = R.id.cover_view;
      SimpleDraweeView coverView = ViewBindings.findChildViewById(rootView, id);
      if (coverView == null) {
        break missingId;
      }

      id = R.id.done_view;
      AppStyleButton doneView = ViewBindings.findChildViewById(rootView, id);
      if (doneView == null) {
        break missingId;
      }

      id = R.id.edit_text_view;
      EditText editTextView = ViewBindings.findChildViewById(rootView, id);
      if (editTextView == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.subtitle_view;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Arguments are positional, and two pairs share a type (the two SimpleDraweeViews and the
      // two AppStyleButtons). Swapping one pair compiles but binds the wrong view.
      return new DialogShareMessageBinding((LinearLayout) rootView, aiAvatarView, aiCardLayout,
          buttonPanel, cancelView, coverView, doneView, editTextView, loadingView, subtitleView,
          titleView);
    }
    // This line is reached only through a break. The resource name makes the log message readable
    // instead of showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
