/*
 * Binds a tabbed dialog whose ConstraintLayout root holds a close icon, two text views, a tab
 * strip, a bottom-sheet view pager and an image. bind looks up the six children in order and
 * throws NullPointerException naming the first absent ID. Otherwise it casts the root and passes
 * the views to the private constructor, and the resulting final fields stay fixed for the
 * binding's lifetime.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.BottomSheetViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.velvoto.crucio.R;

public final class DialogLiveUserLeaderboardTabBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imageClose;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final SmartTabLayout tabLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final BottomSheetViewPager viewPager;

  @NonNull
  public final SimpleDraweeView imageView;

  /**
   * Parameters and fields follow the same order, and bind must follow it too. messageText and
   * titleText share a type, so swapping them would compile but would bind the wrong views.
   */
  private DialogLiveUserLeaderboardTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageClose, @NonNull TextView messageText,
      @NonNull SmartTabLayout tabLayout, @NonNull TextView titleText,
      @NonNull BottomSheetViewPager viewPager, @NonNull SimpleDraweeView imageView) {
    this.rootView = rootView;
    this.imageClose = imageClose;
    this.messageText = messageText;
    this.tabLayout = tabLayout;
    this.titleText = titleText;
    this.viewPager = viewPager;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLiveUserLeaderboardTabBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: a failed lookup breaks out with id still set to the ID that was not found.
    missingId: {
      id = 2131362335;
      AppCompatImageView imageClose = ViewBindings.findChildViewById(rootView, id);
      if (imageClose == null) {
        break missingId;
      }

      id = 2131365112;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = 2131365122;
      SmartTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = 2131365188;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131365497;
      BottomSheetViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // image_view comes from the imported com.velvoto.crucio.R, while the other IDs in this
      // method are literal numbers.
      id = R.id.image_view;
      SimpleDraweeView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every child is found. A root of another
      // type throws ClassCastException here.
      return new DialogLiveUserLeaderboardTabBinding((ConstraintLayout) rootView, imageClose,
          messageText, tabLayout, titleText, viewPager, imageView);
    }
    // Turns the ID of the failed step into a resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
