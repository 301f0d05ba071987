package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import li.etc.skywidget.button.CyveNia;

/**
 * Binds the second video story detail header layout. bind() looks up six children under the given
 * root by ID, in a fixed order: a cover image, four CyveNia views and a title text. If all are
 * present, it builds an instance with the root cast to RelativeLayout. The first missing child
 * stops the lookup and is named in a NullPointerException.
 */
public final class IncludeVideoStoryDetailHeader2Binding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView coverImage;

  @NonNull
  public final CyveNia firstButton;

  @NonNull
  public final CyveNia secondButton;

  @NonNull
  public final CyveNia thirdButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final CyveNia fourthButton;

  /**
   * Four parameters share the type CyveNia, so swapping any two of them compiles but binds each
   * field to the other view. The argument order in bind() must match this order.
   */
  private IncludeVideoStoryDetailHeader2Binding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView coverImage, @NonNull CyveNia firstButton,
      @NonNull CyveNia secondButton, @NonNull CyveNia thirdButton,
      @NonNull TextView titleText, @NonNull CyveNia fourthButton) {
    this.rootView = rootView;
    this.coverImage = coverImage;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.titleText = titleText;
    this.fourthButton = fourthButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeVideoStoryDetailHeader2Binding bind(@NonNull View rootView) {
    // The label missingId and the local String of the same name do not clash, because Java keeps
    // labels and variables in separate namespaces.
    int id;
    missingId: {
      id = 2131362408;
      SimpleDraweeView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = 2131363200;
      CyveNia firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = 2131365522;
      CyveNia secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = 2131365553;
      CyveNia thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      id = 2131365593;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131365966;
      CyveNia fourthButton = ViewBindings.findChildViewById(rootView, id);
      if (fourthButton == null) {
        break missingId;
      }

      // The RelativeLayout cast throws ClassCastException if bind() is given a root of another
      // type.
      return new IncludeVideoStoryDetailHeader2Binding((RelativeLayout) rootView, coverImage,
          firstButton, secondButton, thirdButton, titleText, fourthButton);
    }
    // Turns the failing ID into a resource name for the message. getResourceName throws
    // Resources.NotFoundException itself if the ID is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
