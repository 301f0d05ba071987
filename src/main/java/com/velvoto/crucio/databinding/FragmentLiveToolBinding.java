/*
 * Binds a LinearLayout-rooted layout of thirteen required child views: seven LinearLayouts, two
 * labels, two image views, a card frame and a horizontal scroll view. bind looks them up in a
 * fixed order and throws at the first one that is absent, naming its resource. Otherwise it hands
 * them with the root to the private constructor. The public final fields then give direct access
 * with no further lookups.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import li.etc.skywidget.button.SkyStateImageView;
import li.etc.skywidget.cardlayout.CardFrameLayout;

public final class FragmentLiveToolBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The ordinal field names follow the order in which bind looks the views up, not their position
   * on screen.
   */
  @NonNull
  public final LinearLayout firstLayout;

  @NonNull
  public final AppCompatImageView firstImage;

  @NonNull
  public final LinearLayout secondLayout;

  @NonNull
  public final SkyStateImageView cardImage;

  @NonNull
  public final LinearLayout thirdLayout;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final LinearLayout fourthLayout;

  @NonNull
  public final CardFrameLayout cardFrame;

  @NonNull
  public final LinearLayout fifthLayout;

  @NonNull
  public final HorizontalScrollView scrollView;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final LinearLayout sixthLayout;

  @NonNull
  public final LinearLayout seventhLayout;

  /**
   * Private; bind is the only caller and has checked all thirteen child arguments against null.
   */
  private FragmentLiveToolBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout firstLayout, @NonNull AppCompatImageView firstImage,
      @NonNull LinearLayout secondLayout, @NonNull SkyStateImageView cardImage,
      @NonNull LinearLayout thirdLayout, @NonNull TextView firstLabel,
      @NonNull LinearLayout fourthLayout, @NonNull CardFrameLayout cardFrame,
      @NonNull LinearLayout fifthLayout, @NonNull HorizontalScrollView scrollView,
      @NonNull TextView secondLabel, @NonNull LinearLayout sixthLayout,
      @NonNull LinearLayout seventhLayout) {
    this.rootView = rootView;
    this.firstLayout = firstLayout;
    this.firstImage = firstImage;
    this.secondLayout = secondLayout;
    this.cardImage = cardImage;
    this.thirdLayout = thirdLayout;
    this.firstLabel = firstLabel;
    this.fourthLayout = fourthLayout;
    this.cardFrame = cardFrame;
    this.fifthLayout = fifthLayout;
    this.scrollView = scrollView;
    this.secondLabel = secondLabel;
    this.sixthLayout = sixthLayout;
    this.seventhLayout = seventhLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Narrows the ViewBinding return type to LinearLayout, returning the root passed to bind.
    return rootView;
  }

  @NonNull
  public static FragmentLiveToolBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out with its id so the error can name it.
    int id;
    // Because the block ends in a return, the code after it runs only when a break left the block,
    // that is only when a lookup returned null.
    missingId: {
      // Each assignment to id comes right before its lookup, so at a break id holds the failing
      // id. If cardFrame is missing, the message names its id even though seven lookups already
      // succeeded.
      id = 2131361922;
      LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      // This numeric id matches the one used for backImage in FragmentLiveTabBinding; here it is
      // found under this layout's own root only.
      id = 2131362335;
      AppCompatImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = 2131362499;
      LinearLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = 2131363884;
      SkyStateImageView cardImage = ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      id = 2131363885;
      LinearLayout thirdLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdLayout == null) {
        break missingId;
      }

      id = 2131363886;
      TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = 2131364063;
      LinearLayout fourthLayout = ViewBindings.findChildViewById(rootView, id);
      if (fourthLayout == null) {
        break missingId;
      }

      id = 2131364275;
      CardFrameLayout cardFrame = ViewBindings.findChildViewById(rootView, id);
      if (cardFrame == null) {
        break missingId;
      }

      id = 2131364277;
      LinearLayout fifthLayout = ViewBindings.findChildViewById(rootView, id);
      if (fifthLayout == null) {
        break missingId;
      }

      id = 2131364682;
      // Required like the rest, so a layout without this scroll view makes bind fail even if all
      // later views exist.
      HorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = 2131364683;
      TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = 2131364744;
      LinearLayout sixthLayout = ViewBindings.findChildViewById(rootView, id);
      if (sixthLayout == null) {
        break missingId;
      }

      id = 2131364819;
      LinearLayout seventhLayout = ViewBindings.findChildViewById(rootView, id);
      if (seventhLayout == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all thirteen lookups succeeded; any other root
      // type throws ClassCastException here.
      return new FragmentLiveToolBinding((LinearLayout) rootView, firstLayout, firstImage,
          secondLayout, cardImage, thirdLayout, firstLabel, fourthLayout, cardFrame, fifthLayout,
          scrollView, secondLabel, sixthLayout, seventhLayout);
    }
    // getResourceName converts the failing id into its full resource name for the message, or
    // throws Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
