/*
 * Binds a toolbar layout whose root is a FrameLayout. The static bind method looks up four child
 * views by resource id, and only when every one is found does it pass them to the private
 * constructor, which keeps them in public final fields. A caller obtains the inflated root view
 * first, then calls bind, then reads the fields or getRoot. A missing child ends the lookup early,
 * logs the resource name of that id and yields null instead of throwing.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class IncludeStory3DetailToolbarBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final View toolbarBackground;

  @NonNull
  public final AppCompatImageView closeView;

  @NonNull
  public final AppCompatImageView shareView;

  @NonNull
  public final TextView toolbarTitle;

  private IncludeStory3DetailToolbarBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView closeView, @NonNull AppCompatImageView shareView,
      @NonNull TextView toolbarTitle,
      @NonNull View toolbarBackground) {
    this.rootView = rootView;
    this.toolbarBackground = toolbarBackground;
    this.closeView = closeView;
    this.shareView = shareView;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * rootView must be a FrameLayout or the final cast throws ClassCastException. The lookups search
   * through rootView's children, so an id set on rootView itself does not count as found.
   */
  public static IncludeStory3DetailToolbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close_view;
      AppCompatImageView closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.share_view;
      AppCompatImageView shareView = ViewBindings.findChildViewById(rootView, id);
      if (shareView == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.toolbar_background;
      View toolbarBackground = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackground == null) {
        break missingId;
      }

      return new IncludeStory3DetailToolbarBinding((FrameLayout) rootView, closeView, shareView,
          toolbarTitle,
          toolbarBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
