/*
 * Binds a LinearLayout-rooted layout holding a chapter list, a tab strip, a loading view, title
 * and count texts, and two image buttons. bind looks up seven children by ID in a fixed order and
 * passes them to the private constructor. The first missing child ends it with a
 * NullPointerException naming that ID. The chapter list is looked up under recyclerView, and
 * titleText is also exposed through getTitleView.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import com.velvoto.theme.loading.LoadingView;
import li.etc.widget.SmartTabLayout3;

public final class DialogVideoStoryChapterBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final RecyclerView chapterList;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final TextView countText;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final SmartTabLayout3 tabLayout;

  /**
   * Parameters run in a different order from the fields, matching the lookup order in bind.
   * backButton and closeButton share a type, as do countText and titleText, so a swap compiles.
   */
  private DialogVideoStoryChapterBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView backButton, @NonNull LoadingView loadingView,
      @NonNull RecyclerView chapterList, @NonNull AppCompatImageView closeButton,
      @NonNull TextView countText, @NonNull SmartTabLayout3 tabLayout,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.chapterList = chapterList;
    this.closeButton = closeButton;
    this.countText = countText;
    this.loadingView = loadingView;
    this.titleText = titleText;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVideoStoryChapterBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // Lookups run in constructor order. For example, if both backButton and titleText are
      // missing, only backButton's ID is named, because the block exits at the first null.
      id = R.id.backButton;
      AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.loadingView;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // The chapter list carries the ID recyclerView in the layout, so renaming the chapterList
      // field does not affect this lookup.
      id = R.id.recyclerView;
      RecyclerView chapterList = ViewBindings.findChildViewById(rootView, id);
      if (chapterList == null) {
        break missingId;
      }

      id = R.id.closeButton;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.countText;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      SmartTabLayout3 tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException.
      return new DialogVideoStoryChapterBinding((LinearLayout) rootView, backButton, loadingView,
          chapterList, closeButton, countText, tabLayout, titleText);
    }
    // Reachable only by a break, so id is the first missing view's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Callers read titleText under the name titleView. */
  @NonNull
  public TextView getTitleView() {
    return titleText;
  }
}
