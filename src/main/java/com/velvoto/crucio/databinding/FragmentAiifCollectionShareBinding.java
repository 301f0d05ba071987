/*
 * Holds typed references to the views of an already inflated collection-share layout: author,
 * name, description and bottom text views, a background SimpleDraweeView, a cancel icon and its
 * frame, a card content layout, an illustrations switcher and illustration view, a mask, an
 * empty-state view, a bottom button area and a nested binding for the included share panel. The
 * static bind resolves fourteen required ids in a fixed order and builds the share panel binding
 * as soon as its include root is found. At the first absent id it reports that id's resource name
 * and returns null. getSharePanelLayout returns the same nested binding under another name.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.ai_illustration.AIIFIllustrationView;
import com.velvoto.crucio.ui.ai_illustration.AIIFIllustrationsSwitcher;
import com.velvoto.crucio.ui.emptyview.EmptyView;

import li.etc.skywidget.cardlayout.CardConstraintLayout;

import unnamed.Logger2;

public final class FragmentAiifCollectionShareBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to FrameLayout and returned by getRoot.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView authorView;

  @NonNull
  public final SimpleDraweeView backgroundView;

  @NonNull
  public final TextView bottomView;

  @NonNull
  public final FrameLayout cancelLayout;

  @NonNull
  public final AppCompatImageView cancelView;

  @NonNull
  public final CardConstraintLayout contentLayout;

  @NonNull
  public final TextView descView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final AIIFIllustrationsSwitcher illustrationsSwitcher;

  /**
   * Typed as plain View, so any view class under mask_view passes the lookup, and only View
   * methods are available without a cast.
   */
  @NonNull
  public final View maskView;

  @NonNull
  public final TextView nameView;

  /**
   * Built from the view found under share_panel_layout. Its own bind resolves the children of that
   * included layout.
   */
  @NonNull
  public final IncludeAiifCollectionSharePanelBinding sharePanelBinding;

  @NonNull
  public final AIIFIllustrationView illustrationView;

  /**
   * Also kept as plain View, so any view class under bottom_button_layout satisfies the lookup.
   */
  @NonNull
  public final View bottomButtonLayout;

  /**
   * Parameter order must match the call in bind. Several parameters share a type, such as the four
   * TextViews and the two plain Views, so a swapped argument would still compile and point a field
   * at the wrong view.
   */
  private FragmentAiifCollectionShareBinding(@NonNull FrameLayout rootView,
      @NonNull TextView authorView, @NonNull SimpleDraweeView backgroundView,
      @NonNull TextView bottomView, @NonNull FrameLayout cancelLayout,
      @NonNull AppCompatImageView cancelView, @NonNull CardConstraintLayout contentLayout,
      @NonNull TextView descView, @NonNull EmptyView emptyView,
      @NonNull AIIFIllustrationsSwitcher illustrationsSwitcher, @NonNull View maskView,
      @NonNull TextView nameView, @NonNull IncludeAiifCollectionSharePanelBinding sharePanelBinding, @NonNull AIIFIllustrationView illustrationView, @NonNull View bottomButtonLayout) {
    this.rootView = rootView;
    this.authorView = authorView;
    this.backgroundView = backgroundView;
    this.bottomView = bottomView;
    this.cancelLayout = cancelLayout;
    this.cancelView = cancelView;
    this.contentLayout = contentLayout;
    this.descView = descView;
    this.emptyView = emptyView;
    this.illustrationsSwitcher = illustrationsSwitcher;
    this.maskView = maskView;
    this.nameView = nameView;
    this.sharePanelBinding = sharePanelBinding;
    this.illustrationView = illustrationView;
    this.bottomButtonLayout = bottomButtonLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Takes the root of an inflated collection-share layout. Lookups run in declaration order, and
   * the first null breaks out of the labeled block while id keeps that lookup's value for the
   * error path.
   */
  public static FragmentAiifCollectionShareBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.author_view;
      // findChildViewById is generic, so a view of another class under author_view fails with
      // ClassCastException at this assignment instead of yielding null.
      TextView authorView = ViewBindings.findChildViewById(rootView, id);
      if (authorView == null) {
        break missingId;
      }

      id = R.id.background_view;
      SimpleDraweeView backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.bottom_view;
      TextView bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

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

      id = R.id.content_layout;
      CardConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.desc_view;
      TextView descView = ViewBindings.findChildViewById(rootView, id);
      if (descView == null) {
        break missingId;
      }

      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.illustrations_switcher;
      AIIFIllustrationsSwitcher illustrationsSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (illustrationsSwitcher == null) {
        break missingId;
      }

      id = R.id.mask_view;
      View maskView = ViewBindings.findChildViewById(rootView, id);
      if (maskView == null) {
        break missingId;
      }

      id = R.id.name_view;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.share_panel_layout;
      View sharePanelLayout = ViewBindings.findChildViewById(rootView, id);
      if (sharePanelLayout == null) {
        break missingId;
      }
      // The share panel is bound before the last two lookups. If illustration_view or
      // bottom_button_layout is then missing, that nested binding is discarded along with the
      // rest.
      IncludeAiifCollectionSharePanelBinding sharePanelBinding = IncludeAiifCollectionSharePanelBinding.bind(sharePanelLayout);

      id = R.id.illustration_view;
      AIIFIllustrationView illustrationView = ViewBindings.findChildViewById(rootView, id);
      if (illustrationView == null) {
        break missingId;
      }

      id = R.id.bottom_button_layout;
      View bottomButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonLayout == null) {
        break missingId;
      }

      // rootView must be a FrameLayout, or this cast throws ClassCastException.
      return new FragmentAiifCollectionShareBinding((FrameLayout) rootView, authorView,
          backgroundView, bottomView, cancelLayout, cancelView, contentLayout, descView, emptyView,
          illustrationsSwitcher, maskView, nameView, sharePanelBinding, illustrationView, bottomButtonLayout);
    }
    // Only the first missing id is named. With mask_view and name_view both absent, the message
    // carries mask_view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read sharePanelBinding under the name sharePanelLayout. */
  @NonNull
  public IncludeAiifCollectionSharePanelBinding getSharePanelLayout() {
    return sharePanelBinding;
  }
}
