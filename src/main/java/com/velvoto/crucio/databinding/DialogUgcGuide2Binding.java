/*
 * Binds a dialog layout whose root is a FrameLayout to typed fields for its card content, action
 * button, page indicator, title text and image switcher. The static bind looks up the five
 * children by ID in a fixed order and builds the binding only when all are found. getRoot and
 * three alias getters then return those same views.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.msdk.adapter.BaiduMobAds.R;
import com.velvoto.theme.button.AppStyleButton;

import li.etc.skywidget.cardlayout.CardLinearLayout;

import me.relex.circleindicator.CircleIndicator;

public final class DialogUgcGuide2Binding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final CardLinearLayout contentLayout;

  @NonNull
  public final AppStyleButton actionButton;

  @NonNull
  public final CircleIndicator pageIndicator;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ImageSwitcher imageSwitcher;

  private DialogUgcGuide2Binding(@NonNull FrameLayout rootView,
      @NonNull CardLinearLayout contentLayout, @NonNull AppStyleButton actionButton,
      @NonNull CircleIndicator pageIndicator, @NonNull TextView titleView,
      @NonNull ImageSwitcher imageSwitcher) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.actionButton = actionButton;
    this.pageIndicator = pageIndicator;
    this.titleView = titleView;
    this.imageSwitcher = imageSwitcher;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // The root is the view given to bind, not one of its children.
    return rootView;
  }

  @NonNull
  public static DialogUgcGuide2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its ID in id before searching. When a break leaves this labeled block, id
    // still holds the first missing view's ID, which the error message then names. Later lookups
    // are skipped.
    missingId: {
      id = R.id.content_layout;
      CardLinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131362737;
      AppStyleButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = 2131363109;
      CircleIndicator pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = 2131365304;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = 2131365632;
      ImageSwitcher imageSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (imageSwitcher == null) {
        break missingId;
      }

      // The cast assumes the given root is a FrameLayout. Any other View type fails here with
      // ClassCastException, even after all five children were found.
      return new DialogUgcGuide2Binding((FrameLayout) rootView, contentLayout, actionButton,
          pageIndicator, titleView, imageSwitcher);
    }
    // getResourceName turns the numeric ID into its resource name for the message. It throws its
    // own exception if these resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing child is reported by throwing rather than by returning null, so a caller gets
    // either a complete binding or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Callers read pageIndicator under the name dotsView. */
  @NonNull
  public CircleIndicator getDotsView() {
    return pageIndicator;
  }

  /** Callers read actionButton under the name confirmView. */
  @NonNull
  public AppStyleButton getConfirmView() {
    return actionButton;
  }

  /** Callers read titleView, the text of the current guide page, under the name message. */
  @NonNull
  public TextView getMessage() {
    return titleView;
  }
}
