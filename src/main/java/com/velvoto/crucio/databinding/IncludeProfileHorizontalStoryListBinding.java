/*
 * Binds a story strip whose root is a LinearLayout holding a RecyclerView, a more button and a
 * title. bind looks up the three children in that order, and a missing one stops it with a
 * NullPointerException naming its resource. The root is cast to LinearLayout only after all three
 * are found. The getters hand out the same three views under the names callers use.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kwad.sdk.R;

import li.etc.skywidget.button.SkyStateButton;

public final class IncludeProfileHorizontalStoryListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView storyList;

  @NonNull
  public final SkyStateButton moreButton;

  @NonNull
  public final TextView titleText;

  private IncludeProfileHorizontalStoryListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView storyList, @NonNull SkyStateButton moreButton,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.storyList = storyList;
    this.moreButton = moreButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeProfileHorizontalStoryListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131364672;
      RecyclerView storyList = ViewBindings.findChildViewById(rootView, id);
      if (storyList == null) {
        break missingId;
      }

      id = 2131365224;
      SkyStateButton moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      // Unlike the two lookups above, this ID comes from a named constant imported from another
      // package rather than a literal, so the error message names whatever resource that constant
      // refers to.
      id = R.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new IncludeProfileHorizontalStoryListBinding((LinearLayout) rootView, storyList,
          moreButton, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Callers read storyList under the name recyclerView. */
  @NonNull
  public RecyclerView getRecyclerView() {
    return storyList;
  }

  /** Callers read titleText under the name titleView. */
  @NonNull
  public TextView getTitleView() {
    return titleText;
  }

  /** Callers read moreButton, the header's right-hand text, under the name subTitleView. */
  @NonNull
  public SkyStateButton getSubTitleView() {
    return moreButton;
  }

  /** Callers read moreButton, the header's right-hand text, under the name subtitleView. */
  @NonNull
  public SkyStateButton getSubtitleView() {
    // getSubTitleView and getSubtitleView differ only in letter case and return the same
    // moreButton object.
    return moreButton;
  }
}
