/*
 * Binds the AI chat share screen, whose root is a ConstraintLayout. It includes three sub-layouts
 * (long, panel and short), each wrapped in its own binding class. bind first resolves the cancel
 * views. Next it finds each include's root and immediately binds it through the nested class. Last
 * come the image and content views. If any id is missing, bind logs that id's resource name and
 * returns null instead of building an instance.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;

import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class FragmentAiChatShareBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout cancelLayout;

  @NonNull
  public final AppCompatImageView cancelView;

  @NonNull
  public final IncludeAiChatShareLongBinding shareLongLayout;

  @NonNull
  public final IncludeAiChatSharePanelBinding sharePanelLayout;

  @NonNull
  public final IncludeAiChatShareShortBinding shareShortLayout;

  @NonNull
  public final SimpleDraweeView imageView;

  /**
   * This is typed LinearLayout, so the view at content_layout must be a LinearLayout in this
   * layout, or bind throws. FragmentAiChatProfileBinding types its content_layout as plain View
   * and so accepts any class.
   */
  @NonNull
  public final LinearLayout contentLayout;

  private FragmentAiChatShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout cancelLayout, @NonNull AppCompatImageView cancelView,
      @NonNull IncludeAiChatShareLongBinding shareLongLayout,
      @NonNull IncludeAiChatSharePanelBinding sharePanelLayout,
      @NonNull IncludeAiChatShareShortBinding shareShortLayout, @NonNull SimpleDraweeView imageView, @NonNull LinearLayout contentLayout) {
    this.rootView = rootView;
    this.cancelLayout = cancelLayout;
    this.cancelView = cancelView;
    this.shareLongLayout = shareLongLayout;
    this.sharePanelLayout = sharePanelLayout;
    this.shareShortLayout = shareShortLayout;
    this.imageView = imageView;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * rootView must be a ConstraintLayout for the cast in the return. All eight lookups must succeed
   * for an instance to be created. Otherwise the result is null.
   */
  public static FragmentAiChatShareBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cancel_layout;
      FrameLayout cancelLayout = ViewBindings.findChildViewById(rootView, id);
      if (cancelLayout == null) {
        break missingId;
      }

      id = R.id.cancel_view;
      AppCompatImageView cancelView = ViewBindings.findChildViewById(rootView, id);
      if (cancelView == null) {
        break missingId;
      }

      // Each include follows the same two steps: confirm that its root view exists, then hand that
      // root to the nested binding's bind. The nested result is stored exactly as returned.
      id = R.id.share_long_layout;
      View shareLongLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareLongLayout == null) {
        break missingId;
      }
      IncludeAiChatShareLongBinding binding_shareLongLayout = IncludeAiChatShareLongBinding.bind(shareLongLayout);

      id = R.id.share_panel_layout;
      View sharePanelLayout = ViewBindings.findChildViewById(rootView, id);
      if (sharePanelLayout == null) {
        break missingId;
      }
      IncludeAiChatSharePanelBinding binding_sharePanelLayout = IncludeAiChatSharePanelBinding.bind(sharePanelLayout);

      id = R.id.share_short_layout;
      View shareShortLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareShortLayout == null) {
        break missingId;
      }
      IncludeAiChatShareShortBinding binding_shareShortLayout = IncludeAiChatShareShortBinding.bind(shareShortLayout);

      id = R.id.image_view;
      SimpleDraweeView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The three nested bindings are passed in long, panel, short order, matching the constructor
      // parameters. Passing them in another order would not compile, because each has a distinct
      // type.
      return new FragmentAiChatShareBinding((ConstraintLayout) rootView, cancelLayout, cancelView,
          binding_shareLongLayout, binding_sharePanelLayout, binding_shareShortLayout, imageView, contentLayout);
    }
    // Only the first missing id in lookup order is logged, for example share_panel_layout when it
    // and image_view are both absent.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
